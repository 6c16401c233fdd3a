package com.weltedex.restful.dv;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * 图表分类
 */
public interface IDvImageCategoryRestServer extends BaseRestServerInterface  {	
	/**
	 * 获取图表分类树型结构
	 * @return json字符串
	 */
	@GET
	@Path("getImageCatagoryTree")
	@Produces(MediaType.APPLICATION_JSON)
	String getImageCatagoryTree();
}
