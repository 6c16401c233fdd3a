/*
 * Declares JAX-RS endpoints for an app deployment record: a POST name check read from the request
 * body, and lifecycle actions that each take an id query parameter.
 */
package com.weltedex.restful.platform;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

public interface IAppDeployRestServer extends BaseRestServerInterface {
    @POST
    @Path("checkName")
    @Consumes(MediaType.APPLICATION_JSON)
    String checkName(String name);

    /**
     * JAX-RS ignores the leading slash in these paths, so they resolve just like the unslashed
     * checkName path.
     */
    @GET
    @Path("/deploy")
    public String deploy(@QueryParam("id") String id);

    @GET
    @Path("/start")
    public String start(@QueryParam("id") String id);

    @GET
    @Path("/stop")
    public String stop(@QueryParam("id") String id);

    @GET
    @Path("/uninstall")
    public String uninstall(@QueryParam("id") String id);

    @GET
    @Path("/findAllHostComputerByAppHostId")
    public String findAllHostComputerByAppHostId();
}
