/*
 * Declares JAX-RS endpoints for apps: two POST checks that take a JSON body and two GET lookups,
 * all answering with JSON.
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

public interface IAppRestServer extends BaseRestServerInterface {
    @POST
    @Path("checkName")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String checkName(String name);

    /**
     * The app code arrives as the whole request body string, not as a query parameter.
     */
    @POST
    @Path("appCodeCheck")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String appCodeCheck(String appCode);

    @GET
    @Path("findByUserId")
    @Produces(MediaType.APPLICATION_JSON)
    String findByUserId(@QueryParam("userId") String userId);

    /**
     * Takes no parameters, so the request passes no user value to this method.
     */
    @GET
    @Path("getAppListByUser")
    @Produces(MediaType.APPLICATION_JSON)
    String getAppListByUser();
}
