/*
 * Declares two POST endpoints for resource applications, each taking a JSON condition as a raw
 * string and returning a String.
 */
package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * @description： IRsRpResourceAppServer  接口
 */
public interface IRsRpResourceAppRestServer extends BaseRestServerInterface {

    /**
     * getColumnList is served at columnList.
     */
    @POST
    @Path("columnList")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String getColumnList(String condition);

    /**
     * Returns the check result as a String for the caller to parse.
     */
    @POST
    @Path("checkApplication")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String checkApplication(String condition);

}
