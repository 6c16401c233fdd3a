/*
 * Declares JAX-RS endpoints for organisations: POST checks of a name and a code sent as JSON
 * bodies, and GET queries for org lists and a tree, each answering with JSON.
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

public interface IDeptRestServer extends BaseRestServerInterface {
    @POST
    @Path("checkName")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String checkName(String name);

    @POST
    @Path("checkCode")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String checkCode(String code);

    /**
     * Unlike getOtherUserOrgList, this takes no user id, so the request does not pass in the user.
     */
    @GET
    @Path("getLocalUserOrgList")
    @Produces(MediaType.APPLICATION_JSON)
    String getLocalUserOrgList();

    @GET
    @Path("getOtherUserOrgList")
    @Produces(MediaType.APPLICATION_JSON)
    String getOtherUserOrgList(@QueryParam("userId") String userId);

    /**
     * orgId is read from the query string and is null when it is left out.
     */
    @GET
    @Path("getTreeById")
    @Produces(MediaType.APPLICATION_JSON)
    String getTreeById(@QueryParam("orgId") String orgId);


}
