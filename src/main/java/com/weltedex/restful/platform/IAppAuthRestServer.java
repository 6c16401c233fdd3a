/*
 * Declares one JAX-RS GET endpoint that answers with JSON, on top of the shared base REST
 * interface.
 */
package com.weltedex.restful.platform;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

public interface IAppAuthRestServer extends BaseRestServerInterface {
    /**
     * Both values come from the query string, and one that is left out arrives as null.
     */
    @GET
    @Path("auth")
    @Produces(MediaType.APPLICATION_JSON)
    String auth(@QueryParam("userName") String userName,@QueryParam("appCode") String appCode);
}
