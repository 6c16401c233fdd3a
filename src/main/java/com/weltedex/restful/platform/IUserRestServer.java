/*
 * Declares JAX-RS endpoints for users: POST checks of a name and a login name, user lookups, a
 * password edit and check, a login check, and licence and logo queries, all returning strings.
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

public interface IUserRestServer extends BaseRestServerInterface {

    @POST
    @Path("checkName")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String checkName(String name);


    @POST
    @Path("checkLoginName")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String checkLoginName(String loginName);

    @GET
    @Path("findByLoginName")
    @Produces(MediaType.APPLICATION_JSON)
    public String findByLoginName(@QueryParam("loginName") String loginName);

    @GET
    @Path("getUserInfo")
    @Produces(MediaType.APPLICATION_JSON)
    public String getUserInfo();

    @POST
    @Path("editPassWord")
    @Consumes(MediaType.APPLICATION_JSON)
    public String editPassWord(String pwdStr);

    /**
     * Both id and passWord are bound from the query string rather than from the request body, and
     * each is null when left out.
     */
    @GET
    @Path("checkPwdById")
    @Produces(MediaType.APPLICATION_JSON)
    public String checkPwdById(@QueryParam("id") String id,@QueryParam("passWord") String passWord);

    @POST
    @Path("loginCheck")
    @Produces(MediaType.APPLICATION_JSON)
    public String loginCheck(String loginInfo);

    @GET
    @Path("getlicenceInfo")
    @Produces(MediaType.APPLICATION_JSON)
    public String getlicenceInfo();

    @GET
    @Path("getLogoPng")
    @Produces(MediaType.APPLICATION_JSON)
    public String getLogoPng();
}
