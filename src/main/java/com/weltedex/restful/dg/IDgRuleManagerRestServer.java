/*
 * Declares rule endpoints: a posted name check, lists of basic and custom rules, and the
 * attributes of one custom rule selected by id.
 */
package com.weltedex.restful.dg;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

public interface IDgRuleManagerRestServer extends BaseRestServerInterface {

    @POST
    @Path("checkName")
    @Produces({ MediaType.APPLICATION_JSON })
    String checkName(String data);

    /**
     * Bound to POST even though it reads no body, so a GET to getBasicRuleList will not match it.
     */
    @POST
    @Path("getBasicRuleList")
    @Produces({ MediaType.APPLICATION_JSON })
    String getBasicRuleList();

    @GET
    @Path("getCustomRuleList")
    @Produces({ MediaType.APPLICATION_JSON })
    String getCustomRuleList();

    @GET
    @Path("getCustomRuleAttr")
    @Produces({ MediaType.APPLICATION_JSON })
    String getCustomRuleAttr(@QueryParam("id")String id);
}
