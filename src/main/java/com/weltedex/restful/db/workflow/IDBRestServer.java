/*
 * Declares the JAX-RS GET endpoints for relational data sources, each returning a JSON string. In
 * the implementation they chain: getDataSourceType lists types, getDataSource lists sources of one
 * type, and getDataSourceTables lists stored table records whose ids getTableSql takes
 * comma-separated. getColumns then reads the columns of such SQL against a source.
 */
package com.weltedex.restful.db.workflow;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

/**
 * getTableSql binds the "ids" query parameter to a parameter named id, so the raw comma-separated
 * string arrives unchanged.
 */
public interface IDBRestServer {
    /**
     * 获取表
     * @param id
     * @return
     */
    @GET
    @Path("getTables")
    @Produces("application/json")
    public String getTables(@QueryParam("id")String id);
    /**
     * 测试数据库连接
     * @param id
     * @return
     */
    @GET
    @Path("testConn")
    @Produces("application/json")
    public String testConn(@QueryParam("id")String id);
    /**
     * 获取所有数据源类型
     * @return
     */
    @GET
    @Path("getDataSourceType")
    @Produces("application/json")
    public String getDataSourceType();
    /**
     * 获取数据源
     * @param sourceType
     * @return
     */
    @GET
    @Path("getDataSource")
    @Produces("application/json")
    public String getDataSource(@QueryParam("sourceType")String sourceType);
    /**
     * 获取对应数据源下的表
     * @param sourceId
     * @return
     */
    @GET
    @Path("getDataSourceTables")
    @Produces("application/json")
    public String getDataSourceTables(@QueryParam("sourceId")String sourceId,@QueryParam("type")String type);

    /**
     * Topic配置 拼装sql
     */
    @GET
    @Path("getTableSql")
    @Produces("application/json")
    public String getTableSql(@QueryParam("ids") String id);
    /**
     * 根据sql 获取字段
     */
    @GET
    @Path("getColumns")
    @Produces("application/json")
    public String getColumns(@QueryParam("sql") String sql,@QueryParam("sourceId") String sourceId);

    
    /**
     * 获取表对应的字段
     * @param tableId
     * @param sourceId 
     * @return
     */
    @GET
    @Path("getColumnsByTableId")
    @Produces("application/json")
    public String getColumnsByTableId(@QueryParam("tableId") String tableId,@QueryParam("sourceId") String sourceId);

    
}
