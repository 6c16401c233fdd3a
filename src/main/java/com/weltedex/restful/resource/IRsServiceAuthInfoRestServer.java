/*
 * Declares endpoints for service access: token issue, token check, record creation and a service
 * check. Only the token check is a GET; the other three take a JSON body as a raw string.
 */
package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * @description： IRsServiceAuthInfoServer  接口
 */
public interface IRsServiceAuthInfoRestServer extends BaseRestServerInterface {

    /**
     * JAX-RS ignores the leading slash, so this resolves to getAccessToken relative to the
     * resource path.
     */
    @POST
    @Path("/getAccessToken")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String getAccessToken(String condition);

    /**
    * @Description: 检查access_token
    **/
    @GET
    @Path("/checkAccessToken")
    @Produces(MediaType.APPLICATION_JSON)
    String checkAccessToken(@QueryParam(value="token") String token,@QueryParam(value="sId") String sId);

    /**
     * save is exposed at creating, not at a path matching its name.
     */
    @POST
    @Path("/creating")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String save(String condition);

    @POST
    @Path("/checkService")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String checkService(String condition);
}
