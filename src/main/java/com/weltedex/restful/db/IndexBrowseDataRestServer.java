/*
 * Exposes REST endpoints for browsing and changing data held in indexes. Each endpoint reads its
 * request parameters, passes them to the index browse provider obtained from DataBaseConsumer, and
 * returns the shared jsonView serialized with either the result or the caught exception. Calls
 * that carry an index manager id first load that IndexManager, then add its storage server ip,
 * port and cluster name to the parameter map. getIndexTree builds node ids of the form index#type,
 * and getMapping, getPage, empty and deleteAll split such ids on '#' back into an index name and a
 * type.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.ValueFilter;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.rest.view.JsonViewObject;
import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.entity.db.IndexManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 索引数据浏览访问接口
 */
@Path("db/indexBrowseDataRestServer")
public class IndexBrowseDataRestServer{
	
	private Logger log = LoggerFactory.getLogger(IndexBrowseDataRestServer.class);
	
	/**
	 * Response wrapper shared by every endpoint here; each call overwrites it with successPack or
	 * failPack before serializing it, so its content is whatever the latest call packed.
	 */
	protected JsonViewObject jsonView = new JsonViewObject();
	
	@POST
    @Path("deleteByIds")
	@Produces("application/json")
    public String deleteByIds(String jsonStr) {
		String result = "";
		try {
			Map<String,Object> mapBean = new HashMap<String,Object>();
			// Blank input and the literal "{}" are both rejected here; in those cases the map
			// stays empty and is still handed to the provider below.
			if (!StringUtils.isBlank(jsonStr) && StringUtils.isNotBlank(jsonStr) && !"{}".equalsIgnoreCase(jsonStr)) {
				JSONObject data = JSONObject.parseObject(jsonStr);
				String id = data.getString("id");
				String indexName = data.getString("indexName");
				String indexType = data.getString("indexType");
				String ids = data.getString("ids");
				//数据对象
				IndexManager indexManager = DataBaseConsumer.getIndexManagerProvider().findById(id);
				// The id field names the index manager record, not a document; its server ip, port
				// and cluster name tell the provider which cluster to address, while ids carries
				// the documents to delete.
				mapBean.put("ip", indexManager.getStorageServer().getIp());
				mapBean.put("port", indexManager.getPort());
				mapBean.put("clusterName", indexManager.getClusterName());
				mapBean.put("indexName", indexName);
				mapBean.put("indexType", indexType);
				mapBean.put("ids", ids);
			}
			DataBaseConsumer.getIndexBrowseDataProvider().deleteByIds(mapBean); 
			// result is never reassigned, so a successful delete carries an empty string as
			// payload.
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("indexDataBrowseRestServer deleteByIds is error,{jsonStr:"+ jsonStr +"}",e);
		}
		return JSON.toJSONString(jsonView);
	}
	@POST
    @Path("findById")
	@Produces("application/json")
    public String findById(String jsonStr) {
		try {
			Map<String,Object> mapBean = new HashMap<String,Object>();
			if (!StringUtils.isBlank(jsonStr) && StringUtils.isNotBlank(jsonStr) && !"{}".equalsIgnoreCase(jsonStr)) {
				JSONObject data = JSONObject.parseObject(jsonStr);
				String id = data.getString("id");
				String indexName = data.getString("indexName");
				String indexType = data.getString("indexType");
				String index_id = data.getString("index_id");
				//数据对象
				IndexManager indexManager = DataBaseConsumer.getIndexManagerProvider().findById(id);
				mapBean.put("ip", indexManager.getStorageServer().getIp());
				mapBean.put("port", indexManager.getPort());
				mapBean.put("clusterName", indexManager.getClusterName());
				mapBean.put("indexName", indexName);
				mapBean.put("indexType", indexType);
				// index_id is the document id and goes in under key id, because the manager id was
				// only needed for the lookup above.
				mapBean.put("id", index_id);
			}
			Map<String, Object> data =  DataBaseConsumer.getIndexBrowseDataProvider().findById(mapBean); 
			// The found document is turned into a JSON string before packing, so the payload is a
			// string rather than a nested object.
			jsonView.successPack(JSONObject.toJSONString(data));
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("indexDataBrowseRestServer findById is error,{jsonStr:"+ jsonStr +"}",e);
		}
		return JSON.toJSONString(jsonView);
	}
	
	@GET
	@Path("getIndexTree")
	@Produces("application/json")
	public String getIndexTree(@QueryParam("id") String id) {

		// A blank id fails at once, packing a NullPointerException, without calling the provider.
		if (StringUtils.isBlank(id)) {
			log.error("Accepted param(id) was null");
			return JSON.toJSONString(jsonView.failPack(new NullPointerException()));
		}
		List<Map<String, String>> list = Lists.newArrayList();
		try {
			Map<String, String[]> data = DataBaseConsumer.getIndexBrowseDataProvider().getIndexesAndTypes(id);

			// 封装成结果节点列表
			for (String key : data.keySet()){
				String[] strs = data.get(key);
				// The provider maps each index name to its type names; indexes with no types add
				// no nodes.
				if(strs == null || strs.length == 0){
					continue;
				}
				for(String str : strs){
					Map<String,String> child = Maps.newHashMap();
					// Example: index logs with type doc yields id logs#doc, name doc and parentId
					// logs; that id is the nodeId later split on '#'.
					child.put("id", key + "#" + str);
					child.put("name", str);
					child.put("parentId", key);
					child.put("type", "1");
					list.add(child);
				}
			}
			jsonView.successPack(list);
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("Failed to query all indexes and types in elasticsearch by storageIndexManager.{storageIndexManagerId:"+ id +"}",e);
		}
		return JSON.toJSONString(jsonView);
	}

	@POST
	@Path("getMapping")
	@Consumes("application/json")
	@Produces("application/json")
	public String getMapping(String jsonStr) {

		// id is the index manager id and nodeId an index#type id as built by getIndexTree.
		JSONObject param = JSON.parseObject(jsonStr);
		String id = (String)param.get("id");
		String nodeId = (String) param.get("nodeId");
		if (!StringUtils.isNotBlank(id,nodeId)) {
			log.error("Accepted params ware null.");
			return JSON.toJSONString(jsonView.failPack(new NullPointerException()));
		}
		//获取索引名
		String[] indexAndType = nodeId.split("#");
		// For nodeId logs#doc this gives indexName logs and indexType doc; a nodeId without '#'
		// throws on element 1 before the try is reached.
		String indexName = indexAndType[0];
		String indexType =indexAndType[1];
		try {
			List<String> mapping = DataBaseConsumer.getIndexBrowseDataProvider().getMappingByIndexAndType(id,indexName,indexType);
			jsonView.successPack(mapping);
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("Query mapping of elasticsearch by index and type failure,{storageIndexManagerId:"+ id +",indexName:"+ indexName +",indexType:"+indexType+"}",e);
		}
		return JSON.toJSONString(jsonView);
	}

@POST
@Path("empty")
public String empty(String jsonStr) {
	
	// indexId names the index manager, and index holds an index#type id that is split the same way
	// as in getMapping.
	JSONObject param = JSON.parseObject(jsonStr);
	String indexId = (String) param.get("indexId");
	String indeStr = (String) param.get("index");
	String[] strs = indeStr.split("#");
	String index = strs[0];
	String docType = strs[1];
	try {
		// The provider's boolean selects success with "true" or failure with "false"; only
		// DubboProviderException is caught here.
		if(DataBaseConsumer.getIndexBrowseDataProvider().empty(indexId, index, docType)){
			jsonView.successPack("true");	
		}else{
			jsonView.failPack("false");
		}
	} catch (DubboProviderException e) {
		jsonView.failPack(e);
		e.printStackTrace();
	}
	return JSON.toJSONString(jsonView);
}

	/**
	 * 分页查询数据列表
	 */
	@POST
	@Path("getPage")
	@Consumes("application/json")
	@Produces("application/json")
	public String getPage(String jsonStr) {
		try {
			Page page = JSON.parseObject(jsonStr, Page.class);
			
			String objCondition = page.getCondition().toString();
			if (!StringUtils.isNotBlank(objCondition) || "{}".equalsIgnoreCase(objCondition)) {
				return JSON.toJSONString(jsonView.failPack(new NullPointerException()));
			}

			JSONObject param = JSONObject.parseObject(objCondition);
			String id = (String)param.get("id");
			String nodeId = (String) param.get("nodeId");
			String fieldName = (String) param.get("fieldName");
			String storageName = (String) param.get("storageName");
			if (!StringUtils.isNotBlank(id,nodeId)) {
				log.error("Accepted params ware null.");
				return JSON.toJSONString(jsonView.failPack(new NullPointerException()));
			}
			//获取索引名
			String[] indexAndType = nodeId.split("#");
			String indexName = indexAndType[0];
			String indexType =indexAndType[1];
			// The field-filtered query runs when neither fieldName nor storageName equals ""; a
			// key absent from the condition yields null, which also differs from "", so it takes
			// this branch too.
			if(!"".equals(fieldName)&&!"".equals(storageName)){
				page = DataBaseConsumer.getIndexBrowseDataProvider().getDataListByPage(id, indexName, indexType,storageName,fieldName,page);
			}else{
				page = DataBaseConsumer.getIndexBrowseDataProvider().getDataListByPage(id, indexName, indexType,page);
			}
			//处理对象字段转json
			if (page != null && page.getRows() != null) {
				List<Map<String, Object>> list = page.getRows();
				for (Map<String, Object> map : list) {
					Iterator<String> iterator = map.keySet().iterator();
					while (iterator.hasNext()) {
						String key = iterator.next();
						Object val = map.get(key);
						// Nested objects and arrays are replaced by their JSON text so each row
						// stays flat. For example, {lat=1, lon=null} becomes the string
						// {"lat":1,"lon":null}, with null members kept.
						if (val instanceof Map || val instanceof List) {
							map.put(key, JSON.toJSONString(val, SerializerFeature.WriteMapNullValue));
						}
					}
				}

			}
            jsonView.successPack(page);
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("indexDataBrowseRestServer getPage is error,{jsonStr:"+ jsonStr +"}",e);
		}
		// Every null value in the response is written as an empty string.
		ValueFilter filter = new ValueFilter() {  
		    public Object process(Object object, String key, Object value) {  
		       if(value==null){ 
		    	   return "";
		       }
		       return value;
		    }
		};
	    // DisableCircularReferenceDetect writes repeated objects in full instead of as reference
	    // markers.
	    return JSON.toJSONString(jsonView,filter,SerializerFeature.DisableCircularReferenceDetect);
	}

	/**
	 * 删除索引类型下的全部数据
	 */
	@GET
	@Path("deleteAll")
	@Produces("application/json")
	public boolean deleteAll(@QueryParam("id") String id, @QueryParam("nodeId") String nodeId) {

		// Returns a bare boolean instead of jsonView; false covers blank params, a caught provider
		// exception, and a false reply from the provider.
		if (!StringUtils.isNotBlank(id,nodeId)) {
			log.error("Accepted params ware null.");
			return false;
		}
		//获取索引名
		String[] indexAndType = nodeId.split("#");
		String indexName = indexAndType[0];
		String indexType =indexAndType[1];
		boolean del = false;
		try {
			del = DataBaseConsumer.getIndexBrowseDataProvider().deleteAll(id, indexName,indexType);
		} catch (DubboProviderException e) {
			e.printStackTrace();
		}

		return del;
	}
	
}
