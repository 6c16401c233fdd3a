/*
 * Declares workflow endpoints: deploy and undeploy by an ids query value, a posted name check,
 * starting one workflow by id, and listing plugin nodes.
 */
package com.weltedex.restful.dg;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

public interface IDgWorkflowManagerRestServer extends BaseRestServerInterface {

    /**
     * ids arrives as one unparsed String and is null if omitted; unDeploy takes the same form.
     */
    @GET
    @Path("deploy")
    @Produces({MediaType.APPLICATION_JSON})
    String deploy(@QueryParam("ids") String dataIds);

    @GET
    @Path("unDeploy")
    @Produces({MediaType.APPLICATION_JSON})
    String unDeploy(@QueryParam("ids") String dataIds);

    /**
     * The parameter named id receives the posted body, not a query value.
     */
    @POST
    @Path("checkName")
    @Produces({ MediaType.APPLICATION_JSON })
    String checkName(String id);

    @GET
    @Path("startWorkFlow")
    @Produces({ MediaType.APPLICATION_JSON })
    String startWorkFlow(@QueryParam("id")String id);

    @GET
    @Path("getWfPluginNodeList")
    @Produces({ MediaType.APPLICATION_JSON })
    String getWfPluginNodeList();
}
