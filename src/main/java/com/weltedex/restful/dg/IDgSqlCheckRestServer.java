/*
 * Declares one POST to checkSql that takes the raw body as a String; it extends no base interface.
 */
package com.weltedex.restful.dg;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

public interface IDgSqlCheckRestServer {
    @POST
    @Path("checkSql")
   @Produces({ MediaType.APPLICATION_JSON })
    String checkSql(String data);
}
