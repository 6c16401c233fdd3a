/*
 * Declares one POST checkName endpoint whose name argument is the whole JSON request body.
 */
package com.weltedex.restful.platform;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.MediaType;

public interface IResourcePackRestServer extends BaseRestServerInterface {
    @POST
    @Path("checkName")
    @Consumes(MediaType.APPLICATION_JSON)
    String checkName(String name);
}
