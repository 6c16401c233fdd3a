/*
 * Declares GET endpoints for file-based data sources, most of them addressed by a source id passed
 * in the id query parameter. They cover connection and existence checks, flat and tree listings of
 * files and directories, and fixed option lists for source types, sources by type, data formats,
 * data types and transfer modes. getColumnsByFile reads column definitions from a file, using the
 * format, sheet, row and directory values it is given. The source-bound methods declare throws
 * Exception, so an implementation may let their failures propagate.
 */
package com.weltedex.restful.etl.workflow;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

public interface IFileSystemRestServer {
    @GET
    @Path("listFileDirAll")
    @Produces("application/json")
    public String listFileDirAll(@QueryParam("id") String sourceId)  throws Exception;

    @GET
    @Path("checkConn")
    @Produces("application/json")
    public String checkConn(@QueryParam("id") String sourceId)  throws Exception;

    @GET
    @Path("exists")
    @Produces("application/json")
    public String exists(@QueryParam("id") String sourceId)  throws Exception;

    /**
     * 获取文件目录列表
     */
    @GET
    @Path("listFileAndDir")
    @Produces("application/json")
    public String listFileAndDir(@QueryParam("id") String sourceId)  throws Exception;;

    /**
     * Takes the parent node id from the query parameter pId alongside the source id; both arrive
     * as raw strings.
     */
    @GET
    @Path("listFileAndDirTree")
    @Produces("application/json")
    public String listFileAndDirTree(@QueryParam("id") String sourceId,@QueryParam("pId") String parentId) throws Exception;

    @GET
    @Path("listFiles")
    @Produces("application/json")
    public String listFiles(@QueryParam("id") String sourceId)  throws Exception;


    /**
     * From here on no method declares a checked exception; getFileSource filters by a sourceType
     * query parameter, and the other option lists take no arguments.
     */
    @GET
    @Path("getFileSourceTypes")
    @Produces("application/json")
    public String getFileSourceTypes();


    @GET
    @Path("getFileSource")
    @Produces("application/json")
    public String getFileSource(@QueryParam("sourceType") String sourceType);

    @GET
    @Path("getDataFormat")
    @Produces("application/json")
    public String getDataFormat();

    /**
     * 获取数据类型
     */
    @GET
    @Path("getDataType")
    @Produces("application/json")
    public String getDataType();

    /**
     * 获取上传格式
     */
    @GET
    @Path("getTransMode")
    @Produces("application/json")
    public String getTransMode();


    /**
     * 根据文件获取字段列表
     */
    @GET
    @Path("getColumnsByFile")
    @Produces("application/json")
    public String getColumnsByFile(@QueryParam("sourceId") String id ,
                                    @QueryParam("filePath") String filePathName,
                                    @QueryParam("fileFormat") String fileFormat ,
                                    @QueryParam("sheetIndex") String sheetIndex ,
                                    @QueryParam("rowIndex") String rowIndex ,
                                    @QueryParam("isDir") String isDir);
}
