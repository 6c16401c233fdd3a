package com.weltedex.restful.db.workflow;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

/**
 * 文件系统 接口类定义
 *
 */

public interface IFileSystemRestServer {

    /**
     * 获取目录下所有的文件文件夹
     *
     * @param id 文件配置ID
     * @return
     * @throws Exception
     */
    @GET
    @Path("listFileDirAll")
    @Produces("application/json")
    public String listFileDirAll(@QueryParam("id") String id) throws Exception;

    /**
     * @param id 文件配置ID
     * @return
     * @throws Exception
     */
    @GET
    @Path("checkConn")
    @Produces("application/json")
    public String checkConn(@QueryParam("id") String id) throws Exception;

    /**
     * @param id 文件配置ID
     * @return
     * @throws Exception
     */
    @GET
    @Path("exists")
    @Produces("application/json")
    public String exists(@QueryParam("id") String id) throws Exception;

    /**
     * @param id 文件配置ID
     * @return
     * @throws Exception
     */
    @GET
    @Path("listFileAndDir")
    @Produces("application/json")
    public String listFileAndDir(@QueryParam("id") String id) throws Exception;

    /**
     * @param id 文件配置ID
     * @return
     * @throws Exception
     */
    @GET
    @Path("listFileAndDirTree")
    @Produces("application/json")
    public String listFileAndDirTree(@QueryParam("id") String id, @QueryParam("pId") String pId) throws Exception;

    /**
     * @param id 文件配置ID
     * @return
     * @throws Exception
     */
    @GET
    @Path("listDirTree")
    @Produces("application/json")
    public String listDirTree(@QueryParam("id") String id, @QueryParam("pId") String pId) throws Exception;

    /**
     * @param id 文件配置ID
     * @param pId 上级目录名称
     * @param fileSourceId 文件源id
     * @return
     * @throws Exception
     */
    @GET
    @Path("listDirTreeChiled")
    @Produces("application/json")
    public String listDirTreeChiled(@QueryParam("id") String id, @QueryParam("fileSourceId") String fileSourceId, @QueryParam("pId") String pId) throws Exception;

    /**
     * 获取目录下所有的文件
     *
     * @param id 文件配置ID
     * @return
     * @throws Exception
     */
    @GET
    @Path("listFiles")
    @Produces("application/json")
    public String listFiles(@QueryParam("id") String id) throws Exception;


    /**
     * 获取所有文件源类型
     * @return
     */
    @GET
    @Path("getFileSourceTypes")
    @Produces("application/json")
    public String getFileSourceTypes();

    /**
     * 根据文件源类型获取对应文件源
     * @param sourceType
     * @return
     */
    @GET
    @Path("getFileSource")
    @Produces("application/json")
    public String getFileSource(@QueryParam("sourceType") String sourceType);

    /**
     * 获取所有文件格式类型
     * @return
     */
    @GET
    @Path("getDataFormat")
    @Produces("application/json")
    public String getDataFormat();

    /**
     *获取文件下的字段属性
     * @param sourceId 文件源
     * @param filePath 文件路径
     * @param fileFormat 文件格式
     * @param sheetIndex sheet的索引
     * @param rowIndex 开始的行索引
     * @param isDir 文件或目录
     * @return
     */
    @GET
    @Path("getColumnsByFile")
    @Produces("application/json")
    public String getColumnsByFile(@QueryParam("sourceId") String sourceId, @QueryParam("filePath") String filePath,
                                   @QueryParam("fileFormat") String fileFormat, @QueryParam("sheetIndex") String sheetIndex,
                                   @QueryParam("rowIndex") String rowIndex, @QueryParam("isDir") String isDir);

    /**
     * 获取文件下的sheet名称
     * @param sourceId 文件源
     * @param filePath 文件路径
     * @param fileFormat 文件格式
     * @param isDir 文件或目录
     * @return
     */
    @GET
    @Path("getSheetNameByFile")
    @Produces("application/json")
    String getSheetNameByFile(@QueryParam("sourceId") String sourceId,
                             @QueryParam("filePath") String filePath, @QueryParam("fileFormat") String fileFormat, @QueryParam("isDir") String isDir);

    /**
     * 获取所有数据类型
     * @return
     */
    @GET
    @Path("getDataType")
    @Produces("application/json")
    public String getDataType();

    /**
     * 获取所有传输类型
     * @return
     */
    @GET
    @Path("getTransMode")
    @Produces("application/json")
    public String getTransMode();

}
