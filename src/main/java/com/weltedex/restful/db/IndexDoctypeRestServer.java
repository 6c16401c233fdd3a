/*
 * Serves REST endpoints for document type records, handing the index doctype provider to the
 * inherited base class and adding endpoints for name checks, configured type names, field mappings
 * and import. updateMapping and createMapping both turn the request's mappings array into
 * IndexDoctypeMapping beans and pass them, with the doctype id, to the provider. deleteByIds and
 * getPage replace the inherited versions: deletion writes an operation log entry for each outcome,
 * and paging serializes the page itself rather than the response wrapper.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.config.ConfigHelper;
import com.weltedex.common.framework.domain.TrackableEntity;
import com.weltedex.common.framework.rest.view.JsonViewObject;
import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.common.utils.BeanObjectToMap;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.IndexDoctype;
import com.weltedex.entity.db.IndexDoctypeMapping;
import com.tscloud.sdk.cloudindexdb.exception.NotFoundIndexException;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 文档类型数据处理
 * 
 *
 */
@Path("db/indexDoctypeRestServer")
public class IndexDoctypeRestServer extends BaseRestServerInterfaceImpl<IndexDoctype> {

	/**
	 * Gives the inherited generic endpoints the provider they call.
	 */
	@Override
	public DubboBaseInterface<IndexDoctype> getDubboBaseInterface() {
		return DataBaseConsumer.getIndexDoctypeProvider();
	}

	@GET
	@Path("checkName")
	@Produces("application/json")
	public JsonViewObject checkName(@QueryParam("name") String name,@QueryParam("id") String id){
		boolean flag = false;
		try {
			flag = DataBaseConsumer.getIndexDoctypeProvider().checkName(name,id);
			jsonView.successPack(flag);
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error(e.getMessage(), e);
		}
		return jsonView;
	}

	@GET
	@Path("getTypes")
	@Consumes("application/json")
	@Produces("application/json")
	public String[] getTypes() {
			// Type names come from the es_types configuration value, a comma-separated list, so
			// "a,b" gives two entries.
			String types = ConfigHelper.getValue("es_types");
			return types.split(",");
	}
	
	@GET
	@Path("getMappings")
	@Produces("application/json")
	public List<IndexDoctypeMapping> getMapping(@QueryParam("id")String id) throws Exception {
		return DataBaseConsumer.getIndexDoctypeProvider().getMappings(id);
	}


	@POST
	@Path("updateMapping")
	@Produces("application/json")
	public JsonViewObject updateMappings(String str) throws Exception {
		
		JSONObject jsonObject = JSON.parseObject(str);
		
		// mappings must be a JSON array of objects; BeanUtils fills each IndexDoctypeMapping from
		// an object's keys by property name.
		Object[] objs = ((JSONArray)jsonObject.get("mappings")).toArray();
		 
		List<IndexDoctypeMapping> mappings = new ArrayList<IndexDoctypeMapping>();
		
		for(Object map: objs){
			IndexDoctypeMapping mapping = new IndexDoctypeMapping();
			BeanUtils.populate(mapping, (Map<String, Object>)map);
			mappings.add(mapping);
		}
		
		// The conversion above runs outside the try, so a conversion error leaves the method as an
		// exception instead of being packed into jsonView.
		String id = (String) jsonObject.get("id");
		
		try {
			DataBaseConsumer.getIndexDoctypeProvider().updateMapping(id,mappings);
			jsonView.successPack(true);
		} catch (Exception e) {
			jsonView.failPack(e);
		}
		
		return jsonView;
	}
	@POST
	@Path("importAndSave")
	@Produces("application/json")
	public JsonViewObject importAndSave(String str) {
		
		IndexDoctype doctype = JSON.parseObject(str, IndexDoctype.class);
		
		try {
			// A false reply from the provider is still packed as success, with false as payload.
			if (DataBaseConsumer.getIndexDoctypeProvider().importAndSave(doctype)) {
				jsonView.successPack(true);	
			}else{
				jsonView.successPack(false);
			}	    	
		} catch (Exception e) {
			jsonView.failPack(e);
		}
		
		return jsonView;
	}
	@POST
	@Path("createMapping")
	@Produces("application/json")
		public JsonViewObject createMapping(String str) throws InvocationTargetException, IllegalAccessException {
			
			JSONObject jsonObject = JSON.parseObject(str);
			
			Object[] objs = ((JSONArray)jsonObject.get("mappings")).toArray();
			 
			List<IndexDoctypeMapping> mappings = new ArrayList<IndexDoctypeMapping>();
			
			for(Object map: objs){
				IndexDoctypeMapping mapping = new IndexDoctypeMapping();
				BeanUtils.populate(mapping, (Map<String, Object>)map);
				mappings.add(mapping);
			}
			
			String id = (String) jsonObject.get("id");
			
			try {
				DataBaseConsumer.getIndexDoctypeProvider().createMapping(id,mappings);
				jsonView.successPack(true);
			} catch (NotFoundIndexException e) {
				jsonView.failPack("索引在ES中不存在！请先创建索引！");
			} catch (Exception e) {
				jsonView.failPack(e);
			}
			
			return jsonView;
		}
	/**
	 * 重写批量删除方法   
	 * @param ids
	 * @return json
	 */
	@Override
	public String deleteByIds(String ids) {
		
		try {
			// Both provider outcomes are packed as success, with "true" or "false" as payload, so
			// callers must read the payload; only an exception reaches failPack.
			boolean flag  = DataBaseConsumer.getIndexDoctypeProvider().deleteByIds(ids);
			
			if(flag){
				jsonView.successPack("true","删除数据成功!");
				//记录删除操作日志
	            addOperationLog("删除数据","ids="+ids,true);
				}else{
				
				jsonView.successPack("false", "删除数据");
				//记录删除操作日志
	            addOperationLog("删除数据","ids="+ids,false);
				}
		} catch (Exception e) {
			jsonView.failPack("false", "删除数据失败!");
			//记录删除操作日志
            addOperationLog("删除数据","id="+ids,false);
			log.error("BaseRestServerInterfaceImpl deleteByIds is error,{Id:"+ ids +"}",e);
		}
		return JSON.toJSONString(jsonView);
	}
	
	@Override
	public String getPage(String jsonStr) {
		// Stays null if parsing throws, and a null page is then what gets serialized.
		Page page = null;
		try {
			Map<String,Object> mapBean = Maps.newHashMap();
			if (!StringUtils.isBlank(jsonStr)) {
				page = JSON.parseObject(jsonStr, Page.class);
				if (page != null) {
					TrackableEntity entity = null;
					if (page.getCondition() != null) {
						String objCondition = page.getCondition().toString();
						if (StringUtils.isNotBlank(objCondition) && !"{}".equalsIgnoreCase(objCondition)) {
							// The condition is parsed into the managed entity class, and that bean
							// is then converted into the filter map for findByPage.
							entity = JSON.parseObject(objCondition, getEntityClass());
						}
					}
					//转换成map
					mapBean = BeanObjectToMap.convertBean(entity); 
				}
			} else {
				// Blank input pages with default Page settings and an empty filter map.
				page = new Page();
			}
			//分页查询
            page = getDubboBaseInterface().findByPage(page, mapBean);
            jsonView.successPack(page);
            addOperationLog("分页查询", jsonStr, true);
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("分页查询", jsonStr, false);
			log.error("BaseRestServerInterfaceImpl getPage is error,{jsonStr:"+ jsonStr +"}",e);
		}
		// Serializes the page rather than jsonView, writing dates as yyyy-MM-dd HH:mm:ss and
		// keeping null fields.
		return JSON.toJSONStringWithDateFormat(page, "yyyy-MM-dd HH:mm:ss",SerializerFeature.WriteMapNullValue);
	}


}
