/*
 * Declares the JAX-RS contract for a generic CRUD REST resource. It covers paging, listing,
 * condition queries, lookup by id or name, single and batch deletion, save, update and a tree
 * fetch keyed by organization. Every method returns its result as a String, and the POST methods
 * take the request body as raw JSON text.
 */
package com.weltedex.common.framework.rest;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

public interface BaseRestServerInterface {

	/**
	 * 从参数起始位置,到指定长度的记录
	 *
	 * @param jsonStr 
	 *            主要包含charset:字符集编码、indexBegin:起始索引、 sumRecord:总记录数
	 * @return 根据分页起始索引和总记录数获取的数据列表
	 */
	@POST
	@Path("getPage")
	@Consumes("application/json")
	@Produces("application/json")
	String getPage(String jsonStr);

	@GET
	@Path("getAll")
	@Produces("application/json")
	String getAll();

	@POST
	@Path("getByWhere")
	@Consumes("application/json")
	String getByWhere(String jsonStr);

	/**
	 * Lookups and deletions take their keys from query parameters, such as getById?id=..., and not
	 * from the path.
	 */
	@GET
	@Path("getById")
	String getById(@QueryParam("id") String id);

	@GET
	@Path("getByName")
	String getByName(@QueryParam("name") String name);

	@GET
	@Path("deleteById")
	String deleteById(@QueryParam("id") String id);

	@GET
	@Path("deleteByIds")
	String deleteByIds(@QueryParam("ids") String ids);

	/**
	 * MODEL转换成实体类，并保存
	 * 
	 * @param jsonStr
	 * @return
	 */
	@POST
	@Path("save")
	@Consumes("application/json")
	@Produces("application/json")
	String save(String jsonStr);

	/**
	 * MODEL转换成实体类，并更新
	 * 
	 * @param jsonStr
	 * @return
	 */
	@POST
	@Path("update")
	@Consumes("application/json")
	@Produces("application/json")
	String update(String jsonStr);

	/**
	 * 根据组织订数据权限树
	 * 
	 * @param orgId
	 * @return
	 */
	@GET
	@Path("getTreeData")
	String getTreeData(@QueryParam("orgId") String orgId);

}
