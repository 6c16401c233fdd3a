package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * @description： IRsServiceInterfaceServer  接口
 */
public interface IRsServiceInterfaceRestServer extends BaseRestServerInterface {


   /**
    * @Description: 查询该服务下的所有对外接口
    **/
   @GET
   @Path("/getServiceInterface")
   @Produces(MediaType.APPLICATION_JSON)
   String getServiceInterface(@QueryParam(value="sId") String sId);


}
