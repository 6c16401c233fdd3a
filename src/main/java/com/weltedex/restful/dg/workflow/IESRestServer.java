/*
 * Declares one JSON GET endpoint that returns the data source types.
 */
package com.weltedex.restful.dg.workflow;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

public interface IESRestServer {

    @GET
    @Path("getDataSourceType")
    @Produces({"application/json"})
    public String getDataSourceType();
}
