/*
 * Declares two POST endpoints for column lists, each taking a JSON condition as a raw string and
 * returning a String.
 */
package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * @description： IRsRpDataAuthServer  接口
 */
public interface IRsRpDataAuthRestServer extends BaseRestServerInterface {

    /**
     * Served at publishColumnList, so the path differs from the method name.
     */
    @POST
    @Path("publishColumnList")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String getPublishColumnList(String condition);

    /**
     * The body is not mapped to an object, so the implementation must parse the condition itself.
     */
    @POST
    @Path("columnList")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String getColumnList(String condition);


}
