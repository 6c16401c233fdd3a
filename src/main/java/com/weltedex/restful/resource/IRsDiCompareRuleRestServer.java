package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;
import com.weltedex.entity.resource.RsDiCompareDetail;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * @title： IRsDiCompareRuleServer
 * @description： IRsDiCompareRuleServer  接口
 */
public interface IRsDiCompareRuleRestServer extends BaseRestServerInterface {

    //根据sourceId 查询历史任务快照的表结构
    @GET
    @Path("getRelationShip/{sourceId}")
    @Produces(MediaType.APPLICATION_JSON)
    List<RsDiCompareDetail> getRelationShip(@PathParam("sourceId") String sourceId);

}
