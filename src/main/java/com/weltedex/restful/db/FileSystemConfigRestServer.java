/*
 * Exposes REST endpoints for file-system configuration records, each delegating to the
 * file-system-config Dubbo provider from DataBaseConsumer. Every handler follows one pattern:
 * parse the request, call the provider, fill the inherited jsonView with a success or failure
 * package, write an operation log for writes and queries, and return jsonView serialized with
 * fastjson. getPage differs on success, returning the Page itself rather than jsonView.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.domain.TrackableEntity;
import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.common.utils.BeanObjectToMap;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.FileSystemConfig;

import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * 
 * <p>Description : 文件管理系统配置管理Restful服务接口</p>
 */
@Path("db/fileSystemConfigRestServer")
public class FileSystemConfigRestServer extends BaseRestServerInterfaceImpl<FileSystemConfig>{
	
	public FileSystemConfigRestServer() {
		super();
	}
	
	@Override
	public DubboBaseInterface<FileSystemConfig> getDubboBaseInterface() {
		return DataBaseConsumer.getFileSystemConfigProvider();
	}

	@Override
	public String getById(String id) {
		return super.getById(id);
	}

	@Override
	public String save(String jsonStr) {
		String result = "";
		try {
			// The body is bound to the entity class reported by the base class. If fastjson yields
			// null, as for an empty body, no provider call is made and jsonView is returned as it
			// stands.
			TrackableEntity entity = JSON.parseObject(jsonStr, getEntityClass());
			if(entity != null){
				result = getDubboBaseInterface().save((FileSystemConfig) entity);
				// The provider signals a duplicate by returning the literal "exists". In that case
				// only the message is set and no operation log is written; any other return value
				// is packed as the success payload.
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
		boolean result = false;
		try {
			TrackableEntity entity = JSON.parseObject(jsonStr, getEntityClass());
			if(entity != null){
				// The provider's boolean outcome is packed directly, so a false update still goes
				// through successPack and is logged as a success.
				result = getDubboBaseInterface().update((FileSystemConfig) entity);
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
	 * <p>Description: [测试连接]</p>
	 * @param id
	 * @type String
	 * @return String
	 */
	@GET
	@Path("checkConn")
	public String checkConn(@QueryParam(value="id") String id){
		boolean flag = false;
		String result = "";
		try {
			// The connection test runs on the provider by record id. The boolean is first
			// serialized to the string "true" or "false", and that string becomes the payload.
			flag = DataBaseConsumer.getFileSystemConfigProvider().checkConn(id);
			result = JSON.toJSONString(flag);
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("JSON parse error,{" + "jsonStr:" + id + "}," + e.getMessage(), e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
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
			// A missing name skips the check entirely, so jsonView is returned without a fresh
			// success or failure package.
			if(name != null){
				boolean flag = DataBaseConsumer.getFileSystemConfigProvider().checkName(id, name);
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
	 * <p>Description: [执行删除操作]</p>
	 * @param ids 需删除的id
	 * @type String
	 * @return String
	 */
	@Override
	@GET
	@Path("/deleting")
	public String deleteByIds(@QueryParam("ids") String ids) {
		boolean flag = false;
		try {
			// ids is passed to the provider unchanged as one string. A false return becomes a
			// failure package and a failed log entry rather than an exception.
			flag = DataBaseConsumer.getFileSystemConfigProvider().deleteByIds(ids);
			if(flag){
				jsonView.successPack(String.valueOf(true), "删除数据成功!");
				addOperationLog("删除数据", "ids="+ids, true);
			} else {
				jsonView.failPack(String.valueOf(false), "删除数据");
				addOperationLog("删除数据", "ids="+ids, false);
			}
		} catch (Exception e) {
			addOperationLog("删除数据", "id="+ids, false);
			// An exception whose cause is an Exception becomes a failure response. One with no
			// cause, or with an Error as cause, is logged and rethrown wrapped in
			// RuntimeException, so the client gets no jsonView.
			if(!(e.getCause() instanceof Exception)) {
				log.error("BaseRestServerInterfaceImpl deleteByIds is error,{" + "Id:" + ids + "}", e);
				throw new RuntimeException(e);
			} else {
				jsonView.failPack(String.valueOf(false), "删除数据失败!");
			}
		}
		return JSON.toJSONString(jsonView);
	}
	
	/**
	 * <p>Description: [分页查询]</p>
	 * @param jsonStr 
	 * @type String
	 * @return String
	 */
	@POST
	@Path("/byPage")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Override
	public String getPage(String jsonStr) {
		String result = "";
		Page page = null;
		try {
			Map<String, Object> mapBean = Maps.newHashMap();
			if(!StringUtils.isBlank(jsonStr)) {
				page = JSON.parseObject(jsonStr, Page.class);
				if(page != null) {
				    TrackableEntity entity = null;

				    Object objCondition = page.getCondition();
				    String Condition = objCondition.toString();

				    // The condition's string form is parsed into an entity only when it is
				    // non-blank and not the empty object "{}". The entity's properties are then
				    // flattened into the query map passed to findByPage.
				    if(StringUtils.isNotBlank(Condition) && !"{}".equalsIgnoreCase(Condition)) {
				    	entity = JSON.parseObject(Condition, getEntityClass());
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
			// The failure path returns jsonView. Success falls through to serialize the Page with
			// a fixed date pattern and circular-reference detection off, so repeated objects are
			// written out in full instead of as references.
			return JSON.toJSONString(jsonView);
		}
		return JSON.toJSONStringWithDateFormat(page, "yyyy-MM-dd HH:mm:ss", SerializerFeature.DisableCircularReferenceDetect);
	}
}
