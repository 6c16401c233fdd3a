/*
 * Declares JAX-RS endpoints for roles: POST name and code checks that read the request body, a
 * POST lookup by code, and parameterless GET queries.
 */
package com.weltedex.restful.platform;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

public interface IRoleRestServer extends BaseRestServerInterface
{
    @POST
    @Path("checkName")
    @Consumes(MediaType.APPLICATION_JSON)
    String checkName(String name);

    @POST
    @Path("checkCode")
    @Consumes(MediaType.APPLICATION_JSON)
    String checkCode(String code);

    @GET
    @Path("getUserRole")
    public String getUserRole();

    /**
     * Although this is a POST that declares a JSON body, code is taken from the query string and
     * no parameter receives the body.
     */
    @POST
    @Path("findByCode")
    @Consumes(MediaType.APPLICATION_JSON)
    public String findByCode(@QueryParam("code")String code);

    @GET
    @Path("getRoleList")
    public String getRoleList();
}
