/*
 * Declares JAX-RS endpoints for host computers: a GET connection test, and POST checks of a name
 * and an IP sent as request bodies.
 */
package com.weltedex.restful.platform;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

public interface IHostComputerRestServer extends BaseRestServerInterface {
    /**
     * Port is bound as a String, so any numeric parsing and range checking fall to the
     * implementation.
     */
    @GET
    @Path("connectTest")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String connectTest(@QueryParam("ip") String ip, @QueryParam("port") String port);

    @POST
    @Path("checkName")
    @Consumes(MediaType.APPLICATION_JSON)
    String checkName(String name);

    @POST
    @Path("checkIp")
    @Consumes(MediaType.APPLICATION_JSON)
    String checkIp(String ip);
}
