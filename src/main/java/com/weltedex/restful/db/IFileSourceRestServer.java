package com.weltedex.restful.db;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * 
 * <p>Description : 文件资源管理Restful服务接口</p>
 */
public interface IFileSourceRestServer extends BaseRestServerInterface{
	/**
	 * <p>Description: [检查文件资源名称唯一性]</p>
	 * @param jsonStr
	 * @type String
	 * @return String
	 */
	@POST
	@Path("checkName")
	@Produces(MediaType.APPLICATION_JSON)
	public String checkName(String jsonStr);
	
	/**
	 * <p>Description: [生成文件资源树]</p>
	 * @type String
	 * @return String
	 */
	@GET
	@Path("getSourceTree")
	@Produces(MediaType.APPLICATION_JSON)
	public String getSourceTree();
	
	/**
	 * <p>Description: [获取类型下拉列表]</p>
	 * @type String
	 * @return String
	 */
	@GET
	@Path("getTypeList")
	@Produces(MediaType.APPLICATION_JSON)
	public String getTypeList();
	
	/**
	 * <p>Description: [根据类型id获取类型下拉列表]</p>
	 * @param typeId
	 * @type String
	 * @return String
	 */
	@GET
	@Path("getDsTypeList")
	@Produces(MediaType.APPLICATION_JSON)
	public String getDsTypeListByTypeId(@QueryParam("typeId") String typeId);
	
	/**
	 * <p>Description: [文件资源树获取]</p>
	 * @type String
	 * @return String
	 */
	@GET
	@Path("fileDataBrowTree")
	public String fileDataBrowTree();
	
}
