/*
 * Declares JSON endpoints for cluster nodes: start and stop by ids, a name check on a posted body,
 * and a detail lookup by one id.
 */
package com.weltedex.restful.dg;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

public interface IDgClusterNodeRestServer extends BaseRestServerInterface {
    /**
     * The ids query value arrives as one unparsed String, and is null if omitted; stop takes the
     * same form.
     */
    @GET
    @Path("start")
    @Produces({ MediaType.APPLICATION_JSON })
    String start(@QueryParam("ids") String dataIds);

    @GET
    @Path("stop")
    @Produces({ MediaType.APPLICATION_JSON })
    String stop(@QueryParam("ids") String dataIds);

    @POST
    @Path("checkName")
    @Produces({ MediaType.APPLICATION_JSON })
    String checkName(String data);

    /**
     * JAX-RS ignores the leading slash here, so this resolves like its unslashed sibling paths.
     */
    @GET
    @Path("/getDetail")
    @Produces({ MediaType.APPLICATION_JSON })
    String getDetail(@QueryParam("id") String clusterNodeId);
}
