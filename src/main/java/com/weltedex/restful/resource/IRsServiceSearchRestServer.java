package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
* @Description： 服务搜索接口
*/
public interface IRsServiceSearchRestServer extends BaseRestServerInterface {

    /**
    * @Description: 服务搜索
    * @Param: id 应用id
    * @Param： 参数   ｛"name":"电信","orgCode":""｝ name 名称 ， orgCode 机构编码
    **/
    @POST
    @Path("/search/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    String search(@PathParam("id") String id,String condition);

}
