/*
 * Declares the workflow category REST contract. It adds a POST checkName, which reads the raw JSON
 * body, to the inherited base operations.
 */
package com.weltedex.restful.etl;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

public interface IEtlWorkflowCategoryRestServer extends BaseRestServerInterface {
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
