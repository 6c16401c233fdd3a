/*
 * Declares one GET endpoint that takes no parameters and returns a data source tree as a string.
 */
package com.weltedex.restful.platform;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.core.MediaType;

public interface IDataSourceRestServer extends BaseRestServerInterface {
    @GET
    @Path("getDataSourceTree")
    @Consumes(MediaType.APPLICATION_JSON)
    String getDataSourceTree();
}
