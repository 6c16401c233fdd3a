/*
 * Receives a multipart upload and stores each named file part in a new per-request folder under
 * the app folder of respack.path. Parts over 100 KB are buffered in WEB-INF/temp, and each part's
 * temporary data is deleted once it has been copied out. On success the reply carries one string
 * holding the file name, saved path, readable size and folder name, separated by SPLIT_FLAG. On
 * failure it carries a message naming the limit or error that stopped the upload. GET requests are
 * handled the same way as POST.
 */
package com.weltedex.servlet;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.config.ConfigHelper;
import com.weltedex.common.framework.rest.view.JsonViewObject;
import com.weltedex.common.utils.DateUtil;
import com.weltedex.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadBase;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Servlet implementation class TempDirUploadHandleServlet
 */
@WebServlet(name = "TempDirUploadHandleServlet")
public class TempDirUploadHandleServlet extends HttpServlet {
    /**
     * Logger used for the upload steps and for failures.
     */
    private static final Logger log = LogManager.getLogger(TempDirUploadHandleServlet.class);
    /**
     * Separator placed between the four parts of the success payload; a client splits on it to
     * read them back.
     */
    private static final String SPLIT_FLAG = "$_@@_$";

    /**
     * 处理post请求，保存文件至配置项respack.path下的app目录
     */
    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        // Folder name made from "resource" and a millisecond timestamp; it is returned as the
        // payload's last part.
        String resourceenname = "resource"+DateUtil.getCurrentDate("yyyyMMddHHmmssS");
        //得到当前项目下的temp文件夹路径
        String tempPath = this.getServletContext().getRealPath("/WEB-INF/temp");
        File tmpFile = new File(tempPath);
        //创建temp目录
        if (!tmpFile.exists()) {
            // mkdir creates only the last folder level, so the WEB-INF folder must already exist.
            tmpFile.mkdir();
        }

        String filePath = "";//上传文件路径
        String fileName = "";//文件名称
        File tarFile = null;
        long fileLen = 0;//上传文件大小
        String fileSize = "";//上传文件大小
        String msg = "上传文件成功.";
        boolean uploaded = false;

        //上传文件的核心操作类
        DiskFileItemFactory factory = new DiskFileItemFactory();
        //设置缓冲区的大小为100kb
        factory.setSizeThreshold(1024 * 100);
        //此为临时文件夹，当文件超过缓冲区大小时，存入此文件夹，当上传完毕请手动删除
        factory.setRepository(tmpFile);

        log.info("开始上传文件.....");
        //1. 创建上传文件核心解析类
        ServletFileUpload upload = new ServletFileUpload(factory);
        //2. 设置文件名称编码集
        upload.setHeaderEncoding("UTF-8");
        //3. 设置上传文件大小
        upload.setFileSizeMax(1024 * 1024 * 1808L);//单个文件最大值
        // Going over either limit throws a typed exception that is caught below and named in the
        // failure message.
        upload.setSizeMax(1024 * 1024 * 1808L);//上传文件的总的大小

        List<FileItem> list;
        try {
            list = upload.parseRequest(request);
            for (FileItem item : list) {
                //需要判断文件是普通字段还是文件
                if (!item.isFormField()) {//false: 文件      true: 文本内容
                    fileName = item.getName();
                    if (fileName != null && !fileName.trim().equals("")) {
                        //去掉文件名中的相对路径名,例如a\b\c.jpg---->c.jpg
                        fileName = fileName.substring(Math.max(fileName.lastIndexOf("\\"), fileName.lastIndexOf("/")) + 1);
                        String path = ConfigHelper.getValue("respack.path");
                        log.info("path:" + path);
                        // Example: path P and file a.zip give P/app/resourceT/a.zip, where T is
                        // the timestamp.
                        filePath = path + "/app/"+ resourceenname + "/" + fileName;
                        log.info("filepath:" + filePath);
                        tarFile = new File(filePath);
                        if (tarFile != null && !tarFile.getParentFile().exists()) {
                            // Creates the request folder and any missing parents before the file
                            // is created.
                            tarFile.getParentFile().mkdirs();
                        }
                        tarFile.createNewFile();
                        // The size is read from the parsed part before it is written, then turned
                        // into text by FileUtil.convertFileSize.
                        fileLen = item.getSize();
                        fileSize = FileUtil.convertFileSize(fileLen);
                        item.write(tarFile);
                        //删除临时文件
                        item.delete();
                    }
                }
            }
            msg = "文件上传成功！";
            // Reached also when no file part was sent; the payload then has empty name, path and
            // size.
            uploaded = true;
        } catch (FileUploadBase.FileSizeLimitExceededException e) {
            msg = "单个文件超出最大值.";
            log.error(msg, e);
        } catch (FileUploadBase.SizeLimitExceededException e) {
            msg = "上传文件的总的大小超出限制的最大值.";
            log.error(msg, e);
        } catch (Exception e) {
            msg = "文件上传失败！";
            log.error(msg, e);
        }

        //返回信息
        JsonViewObject jsonView = new JsonViewObject();
        if (uploaded) {
            // Example: a.zip saved at P/app/resourceT/a.zip gives
            // "a.zip$_@@_$P/app/resourceT/a.zip$_@@_$" followed by the size, the separator and
            // "resourceT". With several files the values describe the last one written.
            jsonView.successPack(fileName+SPLIT_FLAG+filePath+SPLIT_FLAG+fileSize+SPLIT_FLAG+resourceenname);
            jsonView.setMessage(msg);
        } else {
            // A failed upload returns only the message, with no payload.
            jsonView.failPack(msg);
        }

        response.setCharacterEncoding("utf-8");
        response.setContentType("text/html");
        PrintWriter outs = response.getWriter();
        outs.print(JSON.toJSONString(jsonView));
        outs.flush();
        outs.close();

        //删除临时目录
        tmpFile.delete();
    }

    /**
     * 处理get请求，交由doPost处理
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // GET is handled exactly like POST.
        doPost(request, response);
    }

}
