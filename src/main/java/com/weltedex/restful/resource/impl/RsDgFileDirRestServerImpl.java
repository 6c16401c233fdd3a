/*
 * Handles file-directory records over REST and adds template upload and download to the inherited
 * generic operations. Both template methods forward to the same remote provider. Upload passes the
 * re-decoded file name and the request stream, then returns the JSON view. Download asks the
 * provider for the stored file name and content by item id, then builds an attachment response.
 */
package com.weltedex.restful.resource.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsDgFileDirProvider;
import com.weltedex.entity.resource.RsDgFileDir;
import com.weltedex.restful.resource.IRsDgFileDirRestServer;

import java.io.InputStream;

import javax.ws.rs.Path;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.media.multipart.FormDataContentDisposition;

@Path("resource/rsDgFileDirRestServer")
public class RsDgFileDirRestServerImpl extends BaseRestServerInterfaceImpl<RsDgFileDir> implements IRsDgFileDirRestServer {

    private IRsDgFileDirProvider rsDgFileDirService = ResConsumer.getRsDgFileDirProvider();

    @Override
    public DubboBaseInterface<RsDgFileDir> getDubboBaseInterface() {
        rsDgFileDirService = ResConsumer.getRsDgFileDirProvider();
        return rsDgFileDirService;
    }

    @Override
    public String uploadTemplate(InputStream is, FormDataContentDisposition disposition) {
        try {
            // 文件名按ISO8859-1字节重新解码为UTF-8
            String name = new String(disposition.getFileName().getBytes("ISO8859-1"), "UTF-8");
            String result = rsDgFileDirService.uploadTemplate(name, is);
            jsonView.successPack(result);
        } catch (Exception e) {
            e.printStackTrace();
            jsonView.failPack(e);
            log.error("uploading template failed",e);
        }

        return JSON.toJSONString(jsonView);
    }

    @Override
    public Response downloadTemplate(String itemId) {
        try {
            // The file name goes into the Content-Disposition header exactly as the provider
            // returns it. A provider failure gives an HTTP 500 response with the exception as its
            // entity.
            String fileName = rsDgFileDirService.getTemplateFileName(itemId);
            InputStream is = rsDgFileDirService.downloadTemplate(itemId);
            return Response.ok(is).header("Content-Disposition", "attachment;filename=" + fileName).build();
        } catch (DubboProviderException e) {
            e.printStackTrace();
            log.error("downloading template failed",e);
            return Response.serverError().entity(e).build();
        }
    }

}
