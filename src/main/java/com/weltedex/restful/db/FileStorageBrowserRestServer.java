/*
 * Lets a client browse and manage files held by a file-system storage service. It lists
 * directories, pages file lists with an optional name filter, deletes files or whole directories,
 * and streams a file download. Each handler checks its key parameter, calls a DataBaseConsumer
 * provider and reports through a jsonView serialized to JSON, except download, which returns a
 * binary Response. The handlers here write to this class's own jsonView field, which hides the
 * inherited one, while inherited handlers keep using the base field.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.rest.view.JsonViewObject;
import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.common.tool.FileInfo;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.FileSource;
import com.tscloud.sdk.cloudfs.CloudFile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.StreamingOutput;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

@Path("db/fileStorageBrowserRestServer")
public class FileStorageBrowserRestServer extends BaseRestServerInterfaceImpl{
	private static final Logger log = LogManager.getLogger(FileStorageBrowserRestServer.class);
	protected JsonViewObject jsonView = new JsonViewObject();

	/**
	 * 最大文件尺寸(4M)
	 */
	private static long MAX_FILE_SIZE = 4*1024*1024;

	@Override
	public DubboBaseInterface getDubboBaseInterface() {
		return DataBaseConsumer.getFileSystemStorageProvider();
	}

	/**
	 * 通过服务id以及路径显示目录列表
	 * @param id 服务id
	 * @param path 需要显示的路径
	 * @return
	 */
	@GET
	@Path("findDirList")
	public String findDirList(@QueryParam("id") String id, @QueryParam("path") String path){
		String result = "";
		// A blank id is refused before any provider call is made.
		if(StringUtils.isBlank(id)){
            log.error("Accepted id of params is null.");
            return JSON.toJSONString(jsonView.failPack("Accepted id of params is null."));
		}
		try {
			List<FileInfo> list = null;
			try {
				list = DataBaseConsumer.getFileSystemStorageProvider().findDirList(id, path);
			} catch (Exception e) {
				e.printStackTrace();
				return JSON.toJSONString(jsonView.failPack(e));
			}
			// A null or empty list gives a success whose data is the empty string rather than
			// "[]".
			if(list != null && !list.isEmpty()){
				result = JSON.toJSONStringWithDateFormat(list, JSON.DEFFAULT_DATE_FORMAT);
			}
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("Query file directory list by id and path failure."+
					"{id:"+id+",path:"+path+"}", e);
		}
		return JSON.toJSONString(jsonView);
	}

	/**
	 * 查询文件信息-分页显示
	 */
	@POST
	@Path("findByPage")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public String findByPage(String jsonStr){
		try {
			FileInfo entity = null;
			Page page = JSON.parseObject(jsonStr, Page.class);
			// The paging condition is serialized back to text and parsed as a FileInfo. A missing
			// condition throws here and ends in the catch below as a failure.
			String objCondition = page.getCondition().toString();
			if(StringUtils.isNotBlank(objCondition)){
				entity = JSON.parseObject(objCondition, FileInfo.class);
			}
			// Only the id is required here; the path may be null and is passed on as it is.
			if(entity == null || StringUtils.isBlank(entity.getId())){
				log.error("The id of fileInfo is null.");
				return JSON.toJSONString(jsonView.failPack("The id or path of fileInfo is null."));
			}
			// A null or empty name selects the unfiltered listing; otherwise the trimmed name is
			// passed as a filter.
			if(entity.getFileName() == null || "".equals(entity.getFileName())){
				page = DataBaseConsumer.getFileSystemStorageProvider()
						.findFileListByPage(entity.getId(), entity.getPath(), page);
			} else {
				page = DataBaseConsumer.getFileSystemStorageProvider()
						.findFileListByPage(entity.getId(), entity.getPath(), entity.getFileName().trim(), page);
			}
			// WriteMapNullValue keeps null fields in the page JSON, and dates use fastjson's
			// default format.
			jsonView.successPack(JSON.toJSONStringWithDateFormat(page, JSON.DEFFAULT_DATE_FORMAT, SerializerFeature.WriteMapNullValue));
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("Page query file list failure.", e);
		}
		return JSON.toJSONString(jsonView);
	}

	@GET
	@Path("deleteByIds")
	public String deleteByIds(@QueryParam("storageId") String storageId,
			@QueryParam("fileIds") String fileIds) {
		// Only fileIds is checked; storageId is passed on even when it is blank.
		if(StringUtils.isBlank(fileIds)){
			return JSON.toJSONString(jsonView.failPack("None data selected."));
		}
		try {
			boolean result = DataBaseConsumer.getFileSystemStorageProvider().deleteFileBrowerByIds(storageId, fileIds);
			if (result) {
				jsonView.successPack("true", "删除成功！！");
			} else {
				jsonView.failPack("false","文件系统数据不存在，删除失败!!");
			}
		} catch (Exception e) {
			log.error("Delete file fail.", e);
			jsonView.failPack(e + "删除失败！！");
		}
		return JSON.toJSONString(jsonView);
	}

	@GET
	@Path("deleteByDir")
	public String deleteByDir(@QueryParam("id") String id,
			@QueryParam("path") String path) {
		if(StringUtils.isBlank(id)){
			return JSON.toJSONString(jsonView.failPack("None data selected."));
		}
		try {
			boolean isDel = false;
			try {
				isDel = DataBaseConsumer.getFileSystemStorageProvider().delFileByDir(id, path);
			} catch (DubboProviderException e) {
				// A provider exception is only printed and leaves isDel false, so it is reported
				// as missing data.
				e.printStackTrace();
			}
			if (isDel) {
				jsonView.successPack(isDel+ "", "删除成功!!");
			} else {
				jsonView.failPack(isDel + "","数据不存在，删除失败!!");
			}
		} catch (Exception e) {
			log.error("Delete file fai.", e);
			jsonView.failPack(e + "删除失败！！");
		}
		return JSON.toJSONString(jsonView);
	}
	
	/***
     * 下载指定的文件
     * @param storageId 服务实例id
     * @param fileId 文件节点
     * @param filePath 路径
     * @return 返回输出流
     */
	@GET  
	@Path("/download")  
	@Produces(MediaType.APPLICATION_OCTET_STREAM)
	public Response download(
			@QueryParam("storageId") final String storageId, 
			@QueryParam("fileId") final String fileId, 
			@QueryParam("filePath") final String filePath){
		 String fileName = null ; 
		try {
			// A missing source, or any exception while the response is being prepared, ends in the
			// 400 branch below.
			FileSource fileSource = DataBaseConsumer.getFileSourceProvider().findById(storageId);
			String sourceType = fileSource.getSourceType();
			StreamingOutput stream = new StreamingOutput(){  
	                // This field initializer runs when the anonymous object is created. The
	                // provider's download call therefore happens inside the try, before the
	                // response is built, and its failures also give 400.
	                InputStream inputStream = DataBaseConsumer.getDataExportProvider().download(fileSource, filePath, fileId);
	                public void write(OutputStream os) throws IOException, WebApplicationException {  
	                    try {  
	                        // Copies in 1024-byte chunks until read returns -1. Any error is
	                        // rethrown as IOException, and the stream is closed in finally whether
	                        // or not copying finished.
	                        byte[] bytes = new byte[1024];  
	                        int n = inputStream.read(bytes);  
	                        while(n != -1){  
	                            os.write(bytes, 0, n);  
	                            n = inputStream.read(bytes);  
	                        }  
	                    } catch (Exception e) {  
	                        throw new IOException(e);  
	                    }finally{  
	                        if(inputStream != null)  
	                            inputStream.close();  
	                    }  
	                }  
	            };
	        // Only this source type takes the name from the CloudFile record. The name's GB2312
	        // bytes are reread as ISO-8859-1 so they pass through the header byte for byte.
	        if(sourceType.equals("00000100")){
	        	CloudFile cloudFile = DataBaseConsumer.getFileSourceProvider().findCloudFileById(fileId,storageId);
		        fileName = new String(cloudFile.getName().getBytes("GB2312"),"ISO_8859_1");
	        }else{
	        	// The name is the text after the last '/', so "a/b/c.txt" gives "c.txt". A path
	        	// with no '/' is used whole, because lastIndexOf returns -1 and the substring
	        	// starts at 0.
	        	fileName = filePath.substring(filePath.lastIndexOf("/")+1);
	        }
	        
			// The filename goes into Content-disposition without quotes. The body is written only
			// when the container calls write on the stream.
			return Response.ok(stream)  
			        .header("Content-Type", "application/octet-stream;charset=GBK")  
	                .header("Content-disposition", "attachment;filename=" + fileName).build();  
		} catch (Exception e) {
            log.error("download down error,{" + "storageId:" + storageId + ",fileId:" + fileId +"}," + e.getMessage(), e);
			return Response.status(Status.BAD_REQUEST).build();
		}  
	}
}
