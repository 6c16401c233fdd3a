/*
 * Declares the rule REST contract on top of the base operations. POST checkName takes the raw JSON
 * body, getBasicRuleList and getCustomRuleList take no input, and getCustomRuleAttr takes an id
 * query parameter. getBasicRuleList is bound to POST while the other reads use GET, so clients
 * must send the matching verb. All return JSON strings.
 */
package com.weltedex.restful.etl;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

public interface IEtlRuleManagerRestServer extends BaseRestServerInterface {

    /**
     * 查询数据库中是否已经存在
     *
     * @param jsonStr
     * @return
     */
    @POST
    @Path("checkName")
    @Produces("application/json")
    public String checkName(String jsonStr);

    /**
     * 查询所有基础规则列表
     *
     * @return
     */
    @POST
    @Path("getBasicRuleList")
    @Produces("application/json")
    public String getBasicRuleList();

    /**
     * 查询所有自定义规则列表
     *
     * @return
     */
    @GET
    @Path("getCustomRuleList")
    @Produces("application/json")
    public String getCustomRuleList();

    /**
     * 查询所有自定义规则的字段详情
     *
     * @return
     */
    @GET
    @Path("getCustomRuleAttr")
    @Produces("application/json")
    public String getCustomRuleAttr(@QueryParam("id") String id);
}
