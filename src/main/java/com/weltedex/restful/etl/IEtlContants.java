/*
 * Declares one GET operation, getSourceTree, which takes no input and returns JSON; it extends no
 * base interface.
 */
package com.weltedex.restful.etl;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

public interface IEtlContants {

    /**
     * 获取资源树
     * @return tree
     */
    @GET
    @Path("getSourceTree")
    @Produces("application/json")
    public String getSourceTree();
}
