/*
 * Declares the system configuration REST contract, with checkName consuming JSON, getSystemInfo,
 * and getLicenseInfo. None of these declares @Produces.
 */
package com.weltedex.restful.etl;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

public interface ISystemConfigureRestServer extends BaseRestServerInterface {

    @POST
    @Path("checkName")
    @Consumes("application/json")
    public String checkName(String jsonStr);

    /**
     * The query parameter named "name" is bound to the ip argument.
     */
    @GET
    @Path("getSystemInfo")
    public String getSystemInfo(@QueryParam("name")String ip);

    @GET
    @Path("getLicenseInfo")
    public String getLicenseInfo() throws Exception;
}
