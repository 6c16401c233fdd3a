/*
 * Declares a second JAX-RS CRUD contract with path-style routes: list all, page, query by
 * condition, fetch by id, batch delete, create and update. Bodies and results are JSON text.
 */
package com.weltedex.restful.db;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

public interface BaseRestServerInterface  {

	@GET
	@Path("/byAll")
	@Produces("application/json")
	String getAll();

	@POST
	@Path("/byPage")
	@Consumes("application/json")
	@Produces("application/json")
	String getPage(String jsonStr);
	
	
	@POST
	@Path("/byCondition")
	@Consumes("application/json")
	String getByWhere(String jsonStr);

	/**
	 * The id is the last path segment, so GET .../abc asks for record abc.
	 */
	@GET
	@Path("/{id}")
	String getById(@PathParam(value = "id") String id);
	
	/**
	 * 根据主键批量删除，参数以@QueryParam方式获取
	 * @param ids
	 * @return
	 */
	@GET
	@Path("/deleting")
	String deleteByIds(@QueryParam("ids") String ids);

	/**
	 * MODEL转换成实体类，并保存
	 */
	@POST
	@Path("/creating")
	@Consumes("application/json")
	@Produces("application/json")
	String save(String jsonStr);
	
	/**
	 * MODEL转换成实体类，并更新
	 */
	@POST
	@Path("/updating")
	@Consumes("application/json")
	@Produces("application/json")
	String update(String jsonStr);
	
}
