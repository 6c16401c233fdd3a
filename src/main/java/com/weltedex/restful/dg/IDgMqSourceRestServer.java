/*
 * Declares one endpoint: a POST to checkName whose raw request body reaches the method as a
 * String, answered with JSON.
 */
package com.weltedex.restful.dg;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

public interface IDgMqSourceRestServer extends BaseRestServerInterface {

    @POST
    @Path("checkName")
    @Produces({ MediaType.APPLICATION_JSON })
    String checkName(String data);
}
