/*
 * Declares endpoints for service records: lookup by catalog, SQL text generation, database type
 * lookup and status updates. The GET methods take query parameters, and the POST methods take a
 * raw JSON string.
 */
package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * @description： IRsServiceInfoServer  接口
 */
public interface IRsServiceInfoRestServer extends BaseRestServerInterface {

    /**
    * @Description: 根据目录id查询服务
    **/
    @GET
    @Path("getServiceByCatalog")
    @Produces(MediaType.APPLICATION_JSON)
    String getServiceByCatalog(@QueryParam(value="clientId")  String clientId,@QueryParam(value="catalogId")  String catalogId);

    /**
    * @Description: 获得生成的sql语句， 根据接口id
    **/
    @POST
    @Path("getTableSql")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String getTableSql(String condition);


   /**
    * dataType and tableId are both optional at the HTTP level, and a missing one is passed as
    * null.
    */
   @GET
   @Path("getDBType")
   @Produces(MediaType.APPLICATION_JSON)
   String getDBType(@QueryParam(value="dataType") String dataType,@QueryParam(value="tableId") String tableId);


   /**
    * JAX-RS ignores the leading slash, so the path is the same as updateStatus.
    */
   @POST
   @Path("/updateStatus")
   @Consumes(MediaType.APPLICATION_JSON)
   @Produces(MediaType.APPLICATION_JSON)
   String updateStatus(String condition);




}
