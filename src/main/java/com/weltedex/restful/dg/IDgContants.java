/*
 * Declares three GET endpoints that return JSON lookups: a source tree and two type lists, the
 * second filtered by typeId. Unlike its siblings, it extends no base interface.
 */
package com.weltedex.restful.dg;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

public interface IDgContants {

    /**
     * 加载元数据树
     */

    @GET
    @Path("getSourceTree")
    @Produces({ MediaType.APPLICATION_JSON })
    String getSourceTree();

    @GET
    @Path("getTypeList")
    @Produces({ MediaType.APPLICATION_JSON })
    String getTypeList();


    /**
     * Served at getDsTypeList rather than at the method's name; typeId is null when the query
     * omits it.
     */
    @GET
    @Path("getDsTypeList")
    @Produces({ MediaType.APPLICATION_JSON })
    String getDsTypeListByTypeId(@QueryParam("typeId") String typeId);

}
