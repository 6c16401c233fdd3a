/*
 * Declares the table REST contract beyond the base operations. saveBatchTables consumes and
 * produces JSON for a batch of tables, each with nested columns. getSelect returns dropdown data
 * for one dbSourceId, and sync takes a single id. All return JSON strings.
 */
package com.weltedex.restful.etl;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

public interface IEtlTableRestServer extends BaseRestServerInterface {
    /**
     * 保存多个表
     * @param jsonStr 结构为
     * [{tableName:"", number:10001, tableAnnotation:"描述1", tableType:"产品表", columns:[
     *     {columnName:"列簇1", type:"int8"(hbase), columnAnnotation:'描述1', number:10001},
     *     {columnName:"列簇2", type:"int8"(hbase), columnAnnotation:'描述2', number:20002},
     *     ...
     * ]}, {...}]
     */
    @POST
    @Path("saveBatchTables")
    @Consumes("application/json")
    @Produces("application/json")
    String saveBatchTables(String jsonStr);

    /**
     * 返回下拉列表数据
     */
    @GET
    @Path("getSelect")
    @Produces("application/json")
    String getSelect(@QueryParam("dbSourceId") String dbSourceId);

    /**
     * Takes a single id query parameter and returns a JSON string.
     */
    @GET
    @Path("sync")
    @Produces("application/json")
    String sync(@QueryParam("id") String id);
}
