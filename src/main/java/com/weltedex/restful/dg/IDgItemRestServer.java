/*
 * Declares item endpoints: a posted name check, a GET for the item tree, and a GET for data
 * sources filtered by the itemManageId and type query values.
 */
package com.weltedex.restful.dg;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

public interface IDgItemRestServer extends BaseRestServerInterface {

    @POST
    @Path("checkName")
    @Produces({ MediaType.APPLICATION_JSON })
    String checkName(String data);

    @GET
    @Path("getItemTree")
    @Produces({ MediaType.APPLICATION_JSON })
    String getItemTree();
    /**
     * Both query values arrive as raw Strings and are null when omitted.
     */
    @GET
    @Path("getDataSourceByItemManageId")
    @Produces({ MediaType.APPLICATION_JSON })
    String getDataSourceByItemManageId(@QueryParam("itemManageId")String itemManageId, @QueryParam("type")String type);
}
