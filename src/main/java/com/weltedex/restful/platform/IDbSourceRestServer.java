/*
 * Declares JAX-RS endpoints for database sources: a POST name check that takes a JSON body, and
 * GET list lookups plus a connection test that take query parameters.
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

public interface IDbSourceRestServer extends BaseRestServerInterface {
    @POST
    @Path("checkName")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String checkName(String name);

    @GET
    @Path("getDbSourceList")
    @Consumes(MediaType.APPLICATION_JSON)
    String getDbSourceList();

    /**
     * sourceType comes from the query string, and when it is absent the method receives null
     * rather than an empty string.
     */
    @GET
    @Path("getDbSourceListBySourceType")
    @Consumes(MediaType.APPLICATION_JSON)
    String getDbSourceListBySourceType(@QueryParam("sourceType") String sourceType);

    @GET
    @Path("testConnection")
    @Consumes(MediaType.APPLICATION_JSON)
    String testConnection(@QueryParam("id") String id);
}
