/*
 * Declares one JAX-RS endpoint: a POST to checkName that receives the raw request body as a String
 * and answers with JSON.
 */
package com.weltedex.restful.dg;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

public interface IDgClusterGroupRestServer extends BaseRestServerInterface {
    @POST
    @Path("checkName")
    @Produces({ MediaType.APPLICATION_JSON })
    String checkName(String data);
}
