/*
 * Declares table endpoints: a JSON POST that saves a batch of tables, a GET select listing by
 * dbSourceId, and a GET sync for one id.
 */
package com.weltedex.restful.dg;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

public interface IDgTableRestServer extends BaseRestServerInterface {

    /**
     * Accepts only requests sent as application/json, with the body passed to the method raw.
     */
    @Consumes({ MediaType.APPLICATION_JSON })
    @POST
    @Path("saveBatchTables")
    @Produces({ MediaType.APPLICATION_JSON })
    String saveBatchTables(String data);



    @GET
    @Path("getSelect")
    @Produces({ MediaType.APPLICATION_JSON })
    String getSelect(@QueryParam("dbSourceId")String dbSourceId);

    /**
     * id is a raw query String and is null when the query omits it.
     */
    @GET
    @Path("sync")
    @Produces({ MediaType.APPLICATION_JSON })
    String sync(@QueryParam("id")String id);
}
