/*
 * Declares configuration endpoints: a JSON name check and GET lookups for system and license info.
 * None sets @Produces, so the response type is left to the runtime.
 */
package com.weltedex.restful.dg;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

public interface IDgSystemConfigureRestServer extends BaseRestServerInterface {

    @POST
    @Path("checkName")
    @Consumes({ MediaType.APPLICATION_JSON })
    String checkName(String data);

    @GET
    @Path("getSystemInfo")
    String getSystemInfo(@QueryParam("name") String name);

    /**
     * The checked Exception is passed up to the JAX-RS runtime to handle.
     */
    @GET
    @Path("getLicenseInfo")
    String getLicenseInfo() throws Exception;
}
