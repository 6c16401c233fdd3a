/*
 * Declares a single POST to checkEs that takes the raw body as a String; it extends no base
 * interface.
 */
package com.weltedex.restful.dg;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

public interface IDgEsCheckRestServer {

    @POST
    @Path("checkEs")
    @Produces({MediaType.APPLICATION_JSON})
    String checkEs(String data);
}
