/*
 * Declares the JAX-RS GET endpoints for relational data sources, each returning a JSON string.
 * They cover listing source types and sources, listing a source's tables, testing a connection,
 * building table SQL from ids, and reading columns for a SQL text or a table id. Parameters arrive
 * as query strings whose names differ between methods: id, sourceId, tableId and ids.
 */
package com.weltedex.restful.dg.workflow;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

public interface IDBRestServer {
    @GET
    @Path("getTables")
    @Produces({"application/json"})
    public String getTables(@QueryParam("id") String sourceId);

    @GET
    @Path("testConn")
    @Produces({"application/json"})
    public String testConn(@QueryParam("id") String sourceId);

    @GET
    @Path("getDataSourceType")
    @Produces({"application/json"})
    public String getDataSourceType();

    @GET
    @Path("getDataSource")
    @Produces({"application/json"})
    public String getDataSource(@QueryParam("sourceType") String sourceType);

    @GET
    @Path("getDataSourceTables")
    @Produces({"application/json"})
    public String getDataSourceTables(@QueryParam("sourceId") String sourceId
            , @QueryParam("type") String type);

    @GET
    @Path("getTableSql")
    @Produces({"application/json"})
    public String getTableSql(@QueryParam("ids") String ids);

    /**
     * The query text itself is passed as the sql query parameter, next to the source it should run
     * against.
     */
    @GET
    @Path("getColumns")
    @Produces({"application/json"})
    public String getColumns(@QueryParam("sql") String sql
            , @QueryParam("sourceId") String sourceId);

    @GET
    @Path("getColumnsByTableId")
    @Produces({"application/json"})
    public String getColumnsByTableId(@QueryParam("tableId") String tableId
            , @QueryParam("sourceId") String sourceId);
}
