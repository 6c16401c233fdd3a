package com.weltedex.restful.etl;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

/**
 * File catalog endpoints. Batch paths carry isfile flags, and the two GET methods filter by
 * fileSourceId, with isDir "1" for directories and "0" otherwise.
 */
public interface IEtlFileCatalogRestServer extends BaseRestServerInterface {
    /**
     * 批量创建文件路径
     * @param jsonStr 包含 dbSourceId 和 filePaths = [{path:"", isfile:1},...]
     */
    @POST
    @Path("saveBatchPaths")
    @Consumes("application/json")
    @Produces("application/json")
    String saveBatchPaths(String jsonStr);

    /**
     * 创建一个或多个目录及其下属文件
     * @param jsonStr dir = [{path:"", isfile:1},...]
     */
    @POST
    @Path("createDirs")
    @Consumes("application/json")
    @Produces("application/json")
    String createDirs(String jsonStr);

    /**
     * 根据文件源id查找这个文件源下所有文件
     * @return null if none
     */
    @GET
    @Path("getFileCatalog")
    @Produces("application/json")
    String getFileCatalog(@QueryParam("fileSourceId") String fileSourceId);

    /**
     * 返回指定文件源下的目录或文件节点
     * @param isDir 是否为目录 1表示是，0表示否
     * @return null if none
     */
    @GET
    @Path("getFileCatalogDir")
    @Produces("application/json")
    String getFileCatalogDir(@QueryParam("fileSourceId") String fileSourceId, @QueryParam("isDir") String isDir);
}
