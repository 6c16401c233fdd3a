/*
 * Declares server endpoints, all of them GETs: saveServer by one id, and start and stop, each
 * taking an ids query value as one unparsed String.
 */
package com.weltedex.restful.dg;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

public interface IDgServerSummaryRestServer extends BaseRestServerInterface {
    /**
     * saveServer is reached with GET, so its id travels in the query string rather than in a
     * request body.
     */
    @GET
    @Path("saveServer")
    @Produces({ MediaType.APPLICATION_JSON })
    String saveServer(@QueryParam("id") String id);

    @GET
    @Path("start")
    @Produces({ MediaType.APPLICATION_JSON })
    String start(@QueryParam("ids") String dataIds);

    @GET
    @Path("stop")
    @Produces({ MediaType.APPLICATION_JSON })
    String stop(@QueryParam("ids") String dataIds);
}
