/*
 * Declares the JAX-RS GET endpoints for file sources, each producing a JSON string. They cover
 * checking a connection or existence, listing files and directories (flat, complete, or as a
 * tree), listing source types, sources, data formats, data types and transfer modes, and reading
 * columns from a file. Most operations accept a source id through the id query parameter, and
 * several declare throws Exception, leaving error handling to the implementation and framework.
 */
package com.weltedex.restful.dg.workflow;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

public interface IFileSystemRestServer {
    @GET
    @Path("listFileDirAll")
    @Produces({"application/json"})
    public String listFileDirAll(@QueryParam("id") String fileSourceId) throws Exception;

    @GET
    @Path("checkConn")
    @Produces({"application/json"})
    public String checkConn(@QueryParam("id") String fileSourceId) throws Exception;

    @GET
    @Path("exists")
    @Produces({"application/json"})
    public String exists(@QueryParam("id") String fileSourceId) throws Exception;

    @GET
    @Path("listFileAndDir")
    @Produces({"application/json"})
    public String listFileAndDir(@QueryParam("id") String fileSourceId) throws Exception;

    /**
     * The pId query parameter carries the file path of the tree node whose children are requested.
     */
    @GET
    @Path("listFileAndDirTree")
    @Produces({"application/json"})
    public String listFileAndDirTree(@QueryParam("id") String fileSourceId
            , @QueryParam("pId") String filePath) throws Exception;

    @GET
    @Path("listFiles")
    @Produces({"application/json"})
    public String listFiles(@QueryParam("id") String fileSourceId) throws Exception;

    @GET
    @Path("getFileSourceTypes")
    @Produces({"application/json"})
    public String getFileSourceTypes();

    @GET
    @Path("getFileSource")
    @Produces({"application/json"})
    public String getFileSource(@QueryParam("sourceType") String sourceType);

    @GET
    @Path("getDataFormat")
    @Produces({"application/json"})
    public String getDataFormat();

    /**
     * Every argument arrives as a string, including sheetIndex, rowIndex and isDir, so any
     * conversion to numbers or booleans happens in the implementation.
     */
    @GET
    @Path("getColumnsByFile")
    @Produces({"application/json"})
    public String getColumnsByFile(@QueryParam("sourceId") String sourceId, @QueryParam("filePath") String filePath
            , @QueryParam("fileFormat") String fileFormat, @QueryParam("sheetIndex") String sheetIndex
            , @QueryParam("rowIndex") String rowIndex, @QueryParam("isDir") String isDir);

    @GET
    @Path("getDataType")
    @Produces({"application/json"})
    public String getDataType();

    @GET
    @Path("getTransMode")
    @Produces({"application/json"})
    public String getTransMode();
}
