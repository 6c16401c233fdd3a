package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import java.io.InputStream;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataParam;

/**
 * @description： IRsDgFileDirServer  接口
 */
public interface IRsDgFileDirRestServer extends BaseRestServerInterface {

    /**
     * 上传文件
     *
     * @param uploadedInputStream
     * @return
     */
    @Path("uploadTemplate")
    @POST
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    String uploadTemplate(@FormDataParam("file") InputStream uploadedInputStream,
                          @FormDataParam("file") FormDataContentDisposition fileDetail);

    /**
     * 文件下载
     *
     * @param itemId
     * @return
     */
    @Path("downloadTemplate/{itemId}")
    @GET
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    Response downloadTemplate(@PathParam("itemId") String itemId);
}
