/*
 * Exposes file-catalog operations as REST endpoints. Each method parses its JSON or id argument,
 * calls the catalog provider fetched from DataBaseConsumer, and records the outcome in the
 * inherited jsonView. Most methods also write an operation-log entry, and most return jsonView
 * serialized with fastjson. The provider field is set in the constructor and fetched again by
 * getDubboBaseInterface, so deleteByIds and the direct provider calls reach the same provider
 * source.
 */
package com.weltedex.restful.db.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.common.tool.FileInfo;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.IFileCatalogProvider;
import com.weltedex.entity.db.FileCatalog;
import com.weltedex.restful.db.IFileCatalogRestServer;
import com.weltedex.restful.db.vo.TreeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

import org.apache.commons.lang.StringUtils;

@Path("db/fileCatalogRestServer")
public class FileCatalogRestServerImpl extends BaseRestServerInterfaceImpl<FileCatalog> implements IFileCatalogRestServer {

	public IFileCatalogProvider fileCatalogProvider;
	
	public FileCatalogRestServerImpl(){
		// The provider is filled here so that every endpoint can call it without first going
		// through getDubboBaseInterface.
		this.fileCatalogProvider = DataBaseConsumer.getFileCatalogProvider();
	}

	@SuppressWarnings("unchecked")
	@Override
	public DubboBaseInterface<FileCatalog> getDubboBaseInterface() {
		// The provider is fetched again on every call and cast to the generic base interface,
		// which lets the inherited CRUD logic and deleteByIds work against it.
		this.fileCatalogProvider = DataBaseConsumer.getFileCatalogProvider();
		return (DubboBaseInterface<FileCatalog>) this.fileCatalogProvider;
	}

	@Override
	public String saveBatchPaths(String json) {
		FileCatalog fileCatalog = JSON.parseObject(json, FileCatalog.class);
		String result ="";
		try {
			// The provider signals failure with the string "false", and any other string is passed
			// on as the success payload. A null result makes equals throw, and the catch below
			// handles it.
			result = fileCatalogProvider.saveBatchPaths(fileCatalog);
			if(result.equals("false")) {
				jsonView.failPack("false","保存失败！");
				addOperationLog("保存失败", "jsonStr="+fileCatalog.getFileSourceId(),false);
			}else {
                jsonView.successPack(result);
                addOperationLog("保存成功", "jsonStr="+fileCatalog.getFileSourceId(),true);
            }
		} catch (Exception e) {
			// Only the message is set here, so jsonView is not repacked as a failure before it is
			// serialized.
			jsonView.setMessage("保存失败！");
			addOperationLog("保存失败", "jsonStr="+fileCatalog.getFileSourceId(),false);
			log.error("DgTableRestServerImpl saveBatchTables is error,{jsonStr:" +fileCatalog.getFileSourceId() + "}," + e.getMessage(),e);
		}
		return JSON.toJSONString(jsonView);
	}

	@Override
	public String createDirs(String json) {
		FileCatalog fileCatalog = JSON.parseObject(json, FileCatalog.class);
		boolean result =false;
		try {
			// A false return produces the failure pack. An exception skips both branches and goes
			// to the catch.
			result = fileCatalogProvider.createDirs(fileCatalog);
			if(!result) {
				jsonView.failPack("false", "保存失败！");
				addOperationLog("保存失败", "jsonStr=" + fileCatalog.getFileSourceId(), false);
			} else {
				jsonView.successPack("true", "保存成功");
				addOperationLog("保存成功", "jsonStr=" + fileCatalog.getFileSourceId(), true);
			}
		} catch (Exception e) {
			jsonView.setMessage("保存失败！");
			addOperationLog("保存失败", "jsonStr="+fileCatalog.getFileSourceId(),false);
			log.error("DgTableRestServerImpl saveBatchTables is error,{jsonStr:" +fileCatalog.getFileSourceId() + "}," + e.getMessage(),e);
		}
		return JSON.toJSONString(jsonView);
	}

	@Override
	public String getFileCatalog(String fileSourceId) {
		String result ="";
		try {
			// When fileSourceId is blank, no query runs and jsonView is serialized as it stands.
			if (StringUtils.isNotBlank(fileSourceId)){
				Map map = new HashMap();
				map.put("fileSourceId", fileSourceId);
				List<FileCatalog> list = fileCatalogProvider.findByMap(map);
				List<TreeVO> voList = new ArrayList();
				for(FileCatalog fileInfo : list){
                    // The catalog path fills both of the first two TreeVO arguments, and the next
                    // two are left as empty strings.
                    voList.add(new TreeVO(fileInfo.getPath(),fileInfo.getPath(),"","",fileInfo.getIsDir()));
				}
				// With no matching rows, result stays "" and successPack still runs, so an empty
				// catalog returns success with an empty payload.
				if(voList.size()>0){
					result = JSON.toJSONStringWithDateFormat(voList, "yyyy-MM-dd HH:mm:ss");
					addOperationLog("查询文件和目录", "id="+fileSourceId, true);
				}
				jsonView.successPack(result);
			}
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("获取文件和路径", "id="+fileSourceId, false);
			log.error("DgFileCatalogRestServerImpl getFileCatalog error,{id:" + fileSourceId + "}", e) ;
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	@Override
	public String getFileCatalogDir(String fileSourceId, String isDir) {
		String result ="";
		try {
			if (StringUtils.isNotBlank(fileSourceId)){
				Map map = new HashMap();
				map.put("fileSourceId", fileSourceId);
				// Unlike getFileCatalog, the query map also carries isDir, which narrows the rows
				// the provider returns.
				map.put("isDir",isDir);
				List<FileCatalog> list = fileCatalogProvider.findByMap(map);
				List<TreeVO> voList = new ArrayList();
				for(FileCatalog fileInfo : list){
					voList.add(new TreeVO(fileInfo.getPath(),fileInfo.getPath(),"","",fileInfo.getIsDir()));
				}
				if(voList.size()>0){
					result = JSON.toJSONStringWithDateFormat(voList, "yyyy-MM-dd HH:mm:ss");
					addOperationLog("查询文件和目录", "id="+fileSourceId, true);
				}
				jsonView.successPack(result);
			}
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("获取文件和路径", "id="+fileSourceId, false);
			log.error("DgFileCatalogRestServerImpl getFileCatalog error,{id:" + fileSourceId + "}", e) ;
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	public String deleteByIds(String ids) {
		boolean flag = true;
		int count = 0,deleteCount=0;
		StringBuffer reason = new StringBuffer();
		try {
			if (!StringUtils.isBlank(ids)) {
				String[] idArray = ids.split(",");
				deleteCount= idArray.length;
				for(String id : idArray){
					// Each id is deleted separately, and a failed id is counted out rather than
					// stopping the loop. For example, with "a,b,c" where only b fails, deleteCount
					// is 3 and count is 2.
					flag = getDubboBaseInterface().deleteById(id);
					if (flag){
						count++ ;
					}
				}
			}
			// Every id must succeed to report "true". Blank ids leave count at 0, so they take the
			// "false" branch. Partial success is still sent through successPack, with "false" as
			// the flag and the deleted count in the message.
			if(count > 0 && count == deleteCount){
				jsonView.successPack("true", "删除数据成功!");
				addOperationLog("删除数据", "ids="+ids, true);
			}
			else {
				jsonView.successPack("false", "删除数据："+count+"条,  失败原因："+String.valueOf(reason));
				addOperationLog("删除数据", "ids="+ids, false);
			}
		} catch (Exception e) {
			jsonView.failPack("false", "删除数据失败!" + e.getMessage());
			addOperationLog("删除数据", "id="+ids, false);
			log.error("BaseRestServerInterfaceImpl deleteByIds is error,{Id:" + ids + "}",e);
		}
		return JSON.toJSONString(jsonView);
	}

	@Override
	public String findByFileSourceId(String fileSourceId) {
		String result = "";
		try {
		  List<FileCatalog> flist = fileCatalogProvider.findByFileSourceId(fileSourceId);
			// The list is returned as raw JSON without the jsonView wrapper. After a provider
			// exception, the empty string is returned instead.
			result = JSON.toJSONString(flist);
		}catch(DubboProviderException e){
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String findFileByPage(String jsonStr){
		try{
			FileInfo entity = null;
			Page page = JSON.parseObject(jsonStr, Page.class);
			// The page condition is serialized to text and then parsed back as a FileInfo, so its
			// fields must match FileInfo property names.
			String objCondition = page.getCondition().toString();
			if(com.weltedex.common.utils.StringUtils.isNotBlank(objCondition)) {
				entity = JSON.parseObject(objCondition, FileInfo.class);
			}
			if(entity == null || com.weltedex.common.utils.StringUtils.isBlank(entity.getId())) {
				log.error("The id of fileInfo is null.");
				return JSON.toJSONString(jsonView.failPack("The id or path of fileInfo is null."));
			}
			// The file name is trimmed before the query, and null stays null so that the provider
			// receives no name filter.
			page = fileCatalogProvider.findFileByPage(entity.getId(), entity.getPath(), entity.getFileName() == null ? null : entity.getFileName().trim(), page);
			// WriteMapNullValue keeps null map entries in the page JSON instead of dropping them.
			jsonView.successPack(JSON.toJSONStringWithDateFormat(page, JSON.DEFFAULT_DATE_FORMAT, SerializerFeature.WriteMapNullValue));
		}catch(Exception e){
			jsonView.failPack(e);
			log.error("Page query file list failure.",e);
		}
		return JSON.toJSONString(jsonView);
	}

	@Override
	public String deleteFile(String storageId, String fileIds, String filePath) {
		try {
			boolean result = fileCatalogProvider.deleteFile(storageId, fileIds,filePath);
			if (result) {
				jsonView.successPack("true", "删除成功！！");
			} else {
				jsonView.failPack("false","文件系统数据不存在，删除失败!!");
			}
		} catch (DubboProviderException e) {
			log.error("Delete file fail.", e);
			jsonView.failPack(e + "删除失败！！");
		}
		return JSON.toJSONString(jsonView);
	}
}
