/*
 * Declares one JAX-RS GET endpoint that returns the available data source types as JSON.
 */
package com.weltedex.restful.db.workflow;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

public interface IESRestServer {
    /**
     * 获取所有数据源类型
     * @return
     */
    @GET
    @Path("getDataSourceType")
    @Produces("application/json")
    public String getDataSourceType();
}
