package com.weltedex.restful.dv;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * 业务对象-大主题分类
 */
public interface IDvBusinessCategoryRestServer extends BaseRestServerInterface  {	
	/**
	 * 获取树形结构
	 * @return json字符串
	 */
	@GET
	@Path("tree")
	@Produces(MediaType.APPLICATION_JSON)
	String findTreeNode();
}
