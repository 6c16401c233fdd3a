/*
 * Declares workflow task endpoints: GETs to start and stop, each taking an ids query value, and a
 * POST name check on the raw body.
 */
package com.weltedex.restful.dg;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

public interface IDgWorkflowTaskRestServer extends BaseRestServerInterface {
    /**
     * ids is passed through as one String and is null if omitted; splitting it is up to the
     * implementation.
     */
    @GET
    @Path("start")
    @Produces({ MediaType.APPLICATION_JSON })
    String start(@QueryParam("ids") String dataIds);

    @GET
    @Path("stop")
    @Produces({ MediaType.APPLICATION_JSON })
    String stop(@QueryParam("ids") String dataIds);
    @POST
    @Path("checkName")
    @Produces({ MediaType.APPLICATION_JSON })
    String checkName(String data);
}
