package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * @description： IRsServiceLogsServer  接口
 */
public interface IRsServiceLogsRestServer extends BaseRestServerInterface {

    /**
     * @Description: 统计年-按月 调用情况
     * @Param： 参数类型是json {"conditionFlag":"1","year":2018,"param": {"id":"服务id"，“monthflag”:“true” }}
     **/
    @POST
    @Path("/getStatisticsByMonth")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String getStatisticsByMonth(String condition);

}
