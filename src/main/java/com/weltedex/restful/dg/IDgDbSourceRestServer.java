/*
 * Declares database-source endpoints: a posted name check, a GET listing keyed by the yId and mId
 * query values, and a POST to createTable that carries its input as the raw body.
 */
package com.weltedex.restful.dg;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

public interface IDgDbSourceRestServer extends BaseRestServerInterface {

    @POST
    @Path("checkName")
    @Produces({ MediaType.APPLICATION_JSON })
    String checkName(String data);

    @GET
    @Path("getTabs")
    @Produces({ MediaType.APPLICATION_JSON })
    String getTabs(@QueryParam("yId") String yId,@QueryParam("mId") String mId);

    @POST
    @Path("createTable")
    @Produces({ MediaType.APPLICATION_JSON })
    String createTable(String data);
}
