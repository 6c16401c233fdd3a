package com.weltedex.restful.db;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * 
 * <p>Description : 文件目录管理Restful服务接口</p>
 */
public interface IFileCatalogRestServer extends BaseRestServerInterface{
	
	/**
	 * <p>Description: [批量添加文件路径]</p>
	 * @param jsonStr 文件信息 json 字符串
	 * @type String
	 * @return String
	 */
	@POST
	@Path("saveBatchPaths")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public String saveBatchPaths(String jsonStr);
	
	/**
	 * <p>Description: [创建文件目录]</p>
	 * @param jsonStr 文件信息 json 字符串
	 * @type String
	 * @return String
	 */
	@POST
	@Path("createDirs")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public String createDirs(String jsonStr);
	
	/**
	 * <p>Description: [查询文件目录的所有路径]</p>
	 * @param fileSourceId 文件存储id
	 * @type String
	 * @return String
	 */
	@GET
	@Path("getFileCatalog")
	@Produces(MediaType.APPLICATION_JSON)
	public String getFileCatalog(@QueryParam("fileSourceId") String fileSourceId);
	
	/**
	 * <p>Description: [查询文件目录的所有路径（过滤文件）]</p>
	 * @param fileSourceId 文件存储id
	 * @param isDir 是否文件夹
	 * @type String
	 * @return String
	 */
	@GET
	@Path("getFileCatalogDir")
	@Produces(MediaType.APPLICATION_JSON)
	public String getFileCatalogDir(@QueryParam("fileSourceId") String fileSourceId, 
			@QueryParam("isDir") String isDir);
	
	/**
	 * <p>Description: [根据文件资源id查询存储目录及文件]</p>
	 * @param fileSourceId 文件资源id
	 * @type String
	 * @return String
	 */
	@GET
	@Path("findByFileSourceId")
	@Produces(MediaType.APPLICATION_JSON)
	public String findByFileSourceId(@QueryParam("fileSourceId") String fileSourceId);
	
	/**
	 * <p>Description: [文件分页查询]</p>
	 * @param jsonStr
	 * @type String
	 * @return String
	 */
	@POST
	@Path("findFileByPage")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public String findFileByPage(String jsonStr);
	
	/**
	 * <p>Description: [删除文件]</p>
	 * @param storageId
	 * @param fileIds
	 * @param filePath
	 * @type String
	 * @return String
	 */
	@GET
	@Path("deleteFile")	
	public String deleteFile(@QueryParam("storageId") String storageId, @QueryParam("fileIds") String fileIds,
			@QueryParam("filePath") String filePath);
}
