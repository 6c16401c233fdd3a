/*
 * Declares file-catalog endpoints: two JSON POSTs, one saving a batch of paths and one creating
 * directories, and two GET lookups keyed by fileSourceId.
 */
package com.weltedex.restful.dg;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

public interface IDgFileCatalogRestServer extends BaseRestServerInterface {
    @Consumes({ MediaType.APPLICATION_JSON })
    @POST
    @Path("saveBatchPaths")
    @Produces({ MediaType.APPLICATION_JSON })
    String saveBatchPaths(String data);


    @Consumes({ MediaType.APPLICATION_JSON })
    @POST
    @Path("createDirs")
    @Produces({ MediaType.APPLICATION_JSON })
    String createDirs(String data);

    @GET
    @Path("getFileCatalog")
    @Produces({ MediaType.APPLICATION_JSON })
    String getFileCatalog(@QueryParam("fileSourceId") String fileSourceId);

    /**
     * isDir stays a raw String and is null when omitted; how it is read is left to the
     * implementation.
     */
    @GET
    @Path("getFileCatalogDir")
    @Produces({ MediaType.APPLICATION_JSON })
    String getFileCatalogDir(@QueryParam("fileSourceId")String fileSourceId,@QueryParam("isDir")String isDir);
}
