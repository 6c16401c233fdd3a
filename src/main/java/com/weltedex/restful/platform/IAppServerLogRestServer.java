/*
 * Declares one POST endpoint that takes an id as the request body and answers with JSON.
 */
package com.weltedex.restful.platform;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

public interface IAppServerLogRestServer extends BaseRestServerInterface {
    @POST
    @Path("saveAppLogByAppId")
    @Produces(MediaType.APPLICATION_JSON)
    String saveAppLogByAppId(String id);
}
