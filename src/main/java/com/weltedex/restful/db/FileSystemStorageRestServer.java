/*
 * Serves REST endpoints for file-system storage records and for browsing directories inside a
 * storage, delegating to the file-system-storage Dubbo provider from DataBaseConsumer. Handlers
 * fill the inherited jsonView and return it as JSON, and the tree endpoints emit nodes carrying an
 * id, a name and isParent. getPage instead returns the Page itself, and jsonToStr reshapes storage
 * lists into id/label pairs.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.domain.TrackableEntity;
import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.common.tool.FileInfo;
import com.weltedex.common.utils.BeanObjectToMap;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.FileSystemStorage;
import com.tscloud.sdk.cloudfs.CloudFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * 
 * <p>Description : 文件系统配置管理Restful服务接口</p>
 */
@Path("db/fileSystemStorageRestServer")
public class FileSystemStorageRestServer extends BaseRestServerInterfaceImpl<FileSystemStorage>{
	
	public FileSystemStorageRestServer() {
		super();
	}
	
	@Override
	public DubboBaseInterface<FileSystemStorage> getDubboBaseInterface() {
		return DataBaseConsumer.getFileSystemStorageProvider();
	}
	
	@Override
	public String getPage(String jsonStr) {
		Page page = null;
		try {
			Map<String, Object> mapBean = Maps.newHashMap();
			if(!StringUtils.isBlank(jsonStr)) {
				page = JSON.parseObject(jsonStr, Page.class);
				if(page != null) {
				    TrackableEntity entity = null;
					// The condition is null-checked before toString. A blank or "{}" condition
					// leaves the entity null before it is flattened into the query map.
					if(page.getCondition() != null) {
					    Object objCondition = page.getCondition();
					    String condition = objCondition.toString();
					    if(StringUtils.isNotBlank(condition) && !"{}".equalsIgnoreCase(condition)) {
					    	entity = JSON.parseObject(condition, getEntityClass());
					    }
					}
					mapBean = BeanObjectToMap.convertBean(entity);
				}
			} else {
				page = new Page();
			}	
			page = getDubboBaseInterface().findByPage(page, mapBean);
			jsonView.successPack(page);
			addOperationLog("分页查询", jsonStr, true);
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("分页查询", jsonStr, false);
			log.error("BaseRestServerInterfaceImpl getPage is error,{" + "jsonStr:" + jsonStr + "}", e);
		}
		// Both paths return the Page rather than jsonView, so a failure yields the page as it
		// stood when the exception occurred instead of an error package. WriteMapNullValue keeps
		// null-valued fields in the output.
		return JSON.toJSONStringWithDateFormat(page, "yyyy-MM-dd HH:mm:ss", SerializerFeature.WriteMapNullValue);
	}
	
	@GET
	@Path("findRootDir")
	@Produces(MediaType.APPLICATION_JSON)
	public String findRootDir() {
		try {
			// Every storage record becomes a root node with isParent true. Failures are only
			// printed to stderr, leaving jsonView as it was.
			List<FileSystemStorage> list = DataBaseConsumer.getFileSystemStorageProvider().findAll();
			JSONArray array = new JSONArray();
			for(FileSystemStorage storage : list) {
				JSONObject data = new JSONObject();
				data.put("id", storage.getId());
				data.put("name", storage.getName());
				data.put("isParent", true);
				array.add(data);
			}
			// The array is packed as its JSON string, so the payload is a string nested inside the
			// jsonView JSON.
			jsonView.successPack(array.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return JSON.toJSONString(jsonView);
	}
	
	/**
	 * <p>Description: [检查名称唯一性]</p>
	 * @param id
	 * @param name
	 * @type String
	 * @return String
	 */
	@GET
	@Path("checkName")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public String checkName(@QueryParam(value="id") String id,
			@QueryParam(value="name") String name) {
		String result = null;
		try {
			if(name != null){
				// Same contract as the configuration check: a null name skips the call and returns
				// jsonView without a new package.
				boolean flag = DataBaseConsumer.getFileSystemStorageProvider().checkName(id, name);
				result = JSON.toJSONString(flag);
				jsonView.successPack(result);
			}
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("JSON parse error,{" + "jsonStr:" + name + "}," + e.getMessage(), e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}
	
	/**
	 * <p>Description: [根据文件系统配置id查询存储列表]</p>
	 * @param filesystemConfigId
	 * @type String
	 * @return String
	 */
	@GET
	@Path("findByFilesystemConfigId")	
	public String findByFilesystemConfigId(@QueryParam("filesystemConfigId") String filesystemConfigId) {
		// A blank id returns null instead of a JSON envelope.
		if(StringUtils.isBlank(filesystemConfigId)) {
			log.error("Accepted filesystemConfigId param was null" );
			return null;
		}
		
		Map<String, Object> query = Maps.newHashMap();
		// The provider filters by the property name fileSystemConfigId, which is spelled
		// differently from the query parameter.
		query.put("fileSystemConfigId", filesystemConfigId);
		try {
			List<FileSystemStorage> list = null;
			try {
				list = DataBaseConsumer.getFileSystemStorageProvider().findByMap(query);
			} catch (DubboProviderException e) {
				e.printStackTrace();
			}
			if(list != null) {
				jsonView.successPack(jsonToStr(list));
			}
		} catch (Exception e) {
			log.error("Query FileStorage list by filesystemConfigId fail,{" + "jsonStr:" + filesystemConfigId + "}", e);
			jsonView.failPack(e.getMessage());
		}
		return JSON.toJSONString(jsonView);
	}
	
	/**
	 * <p>Description: [查询目录下所有文件信息]</p>
	 * @param id 存储id
	 * @param path 存储路径
	 * @type String
	 * @return String
	 */
	@GET
	@Path("findFileInfo")
	public String findFileInfo(@QueryParam("id") String id, @QueryParam("path") String path) {
		try {
			List list = null;
			try {
				// The provider lists entries under path within storage id. Any failure is printed
				// and likewise leaves jsonView untouched.
				list = DataBaseConsumer.getFileSystemStorageProvider().findDirList(id, path);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(list != null) {
				jsonView.successPack(JSON.toJSONString(list));
			}
		} catch (Exception e) {
			log.error("Query FileStorage list by findFileInfo fail,{" + "id:" + id + ",path:" + path + "}", e);
			jsonView.failPack(e.getMessage());
		}
		return JSON.toJSONString(jsonView);
	}
	
	/**
	 * <p>Description: [查询一级目录]</p>
	 * @param id 文件系统存储id
	 * @param path 路径
	 * @type String
	 * @return String
	 */
	@GET
	@Path("findDirs")
	public String findDirs (@QueryParam("id") String id, @QueryParam("path") String path) {
		try {
			List<CloudFile> list = null;
			try {
				list = DataBaseConsumer.getFileSystemStorageProvider().findDir(id,path);
			} catch (Exception e) {
				e.printStackTrace();
				// Unlike the other listing endpoints, a provider failure here returns a failure
				// package immediately.
				return JSON.toJSONString(jsonView.failPack(e));
			}
			List<FileInfo> files = new ArrayList<FileInfo>();
			if(list != null) {
				for (CloudFile file : list){
					FileInfo fileInfo = new FileInfo();
					// Each child's full path becomes its node id and the requested path becomes
					// its parent id, and every node is marked as a directory, so an id can be
					// passed back as path to list the next level. For example, a child at /a/b
					// under path /a yields id /a/b and parentId /a.
					fileInfo.setId(file.getPath());
					fileInfo.setName(file.getName());
					fileInfo.setParentId(path);
					fileInfo.setIsParent(true);
					fileInfo.setDir(true);
					files.add(fileInfo);
				}
			}
			jsonView.successPack(JSON.toJSONString(files));
		} catch (Exception e) {
			e.printStackTrace();
			jsonView.failPack(e);
		}
		return JSON.toJSONString(jsonView);
	}
	

	@Override
	public String save(String jsonStr) {
		String result = "";
		try {
			TrackableEntity entity = JSON.parseObject(jsonStr, getEntityClass());
			if(entity != null){
				// Same "exists" handling as the configuration server: a duplicate only sets the
				// message and skips the operation log.
				result = getDubboBaseInterface().save((FileSystemStorage) entity);
				if("exists".equals(result)){
					jsonView.setMessage("exists");
				} else {
					jsonView.successPack(result);
					addOperationLog("保存数据", "jsonStr="+jsonStr, true);
				}
			}
		} catch (Exception e) {
			jsonView.failPack("false", "保存数据失败！"+e.getMessage());
			addOperationLog("保存数据", "jsonStr="+jsonStr, false);
			log.error("BaseRestServerInterfaceImpl save is error,{" + "jsonStr:" + jsonStr + "}," + e.getMessage(), e);
		}
		return JSON.toJSONString(jsonView);
	}
	
	@Override
	public String update(String jsonStr) {
		String result = "";
		try {
			TrackableEntity entity = JSON.parseObject(jsonStr, getEntityClass());
			if(entity != null){
				// The boolean update result is converted to its string form before packing.
				result = String.valueOf(getDubboBaseInterface().update((FileSystemStorage) entity));
				jsonView.successPack(result);
				addOperationLog("更新数据", "jsonStr="+jsonStr, true);
			}
		} catch (Exception e) {
			jsonView.failPack("false", "更新数据失败！"+e.getMessage());
			addOperationLog("更新数据", "jsonStr="+jsonStr, false);
			log.error("BaseRestServerInterfaceImpl update is error,{" + "jsonStr:" + jsonStr + "}," + e.getMessage(), e);
		}
		return JSON.toJSONString(jsonView);
	}
	
	/**
	 * Reshapes storages into id/label maps, the shape returned by findByFilesystemConfigId.
	 */
	private String jsonToStr(List<FileSystemStorage> fileStorageList) {
		List<Map<String, String>> list = Lists.newArrayList();
		for(FileSystemStorage fs : fileStorageList) {
			Map<String, String> label = Maps.newHashMap();
			label.put("id", fs.getId());
			label.put("label", fs.getName());
			list.add(label);
		}
		return JSON.toJSONString(list);
	}
}
