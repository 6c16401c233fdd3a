/*
 * Declares the JAX-RS contract for cluster groups. It adds a POST checkName, which reads the raw
 * request body and returns JSON, to the inherited base operations.
 */
package com.weltedex.restful.etl;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

public interface IEtlClusterGroupRestServer extends BaseRestServerInterface {

    /**
     * 查询数据库中是否已经存在
     * @param jsonStr
     * @return
     */
    @POST
    @Path("checkName")
    @Produces("application/json")
    public String checkName(String jsonStr);
}
