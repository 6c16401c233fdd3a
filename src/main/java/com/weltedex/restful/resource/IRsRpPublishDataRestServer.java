/*
 * Declares endpoints for published data: paged theme and primary queries, a publish check,
 * deletion and a data fetch. All of these take a JSON body as a raw string, while the organization
 * lookup reads two query parameters.
 */
package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * @description： IRsRpPublishDataServer  接口
 */
public interface IRsRpPublishDataRestServer extends BaseRestServerInterface {

    /**
     * The path drops the find prefix, so callers use themePublishDataByPage.
     */
    @POST
    @Path("themePublishDataByPage")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String findThemePublishDataByPage(String condition);

    /**
     * Has the same shape as the theme query: one JSON body in, one String out.
     */
    @POST
    @Path("primaryPublishDataByPage")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String findPrimaryPublishDataByPage(String condition);

    /**
     * Both type and itemId are optional at the HTTP level, and a missing one reaches the
     * implementation as null.
     */
    @GET
    @Path("getAuthOrgList")
    @Produces(MediaType.APPLICATION_JSON)
    String getAuthOrgList(@QueryParam("type") String type,@QueryParam("itemId") String itemId);

    /**
     * Answers with a String that the caller must read to learn the check result.
     */
    @POST
    @Path("checkHasPublish")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String checkHasPublish(String condition);

    /**
     * Deletion goes through POST with a JSON body rather than through an HTTP DELETE.
     */
    @POST
    @Path("deletePublish")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String deletePublish(String condition);

    /**
     * Bound to POST publishData despite its get prefix, because the condition travels in the
     * request body.
     */
    @POST
    @Path("publishData")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String getPublishData(String condition);

}
