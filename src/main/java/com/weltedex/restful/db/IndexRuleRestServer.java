/*
 * Exposes JAX-RS GET endpoints under db/indexRuleRestServer that forward index-rule requests to
 * the remote provider from DataBaseConsumer.getIndexRuleProvider() and return JSON strings. Each
 * endpoint fills a JsonViewObject with successPack or failPack and serializes it with fastjson, so
 * responses carry that wrapper rather than a bare value. save and deleteByIds override base-class
 * operations and also write an operation log entry. findColumn first resolves a metadata version
 * through the metadata-version provider, then asks the index-rule provider for that version's
 * columns.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.rest.view.JsonViewObject;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.DatabaseMetaData;
import com.weltedex.entity.db.DatabaseMetaDataRdbmsInfo;
import com.weltedex.entity.db.DatabaseMetaDataVersion;
import com.weltedex.entity.db.IndexRule;
import com.weltedex.entity.db.IndexRuleMapping;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("db/indexRuleRestServer")
public class IndexRuleRestServer extends BaseRestServerInterfaceImpl<IndexRule> {


    @Override
    public DubboBaseInterface<IndexRule> getDubboBaseInterface() {
        // Supplies the provider that the inherited base operations use; deleteByIds below reaches
        // it through this method.
        return DataBaseConsumer.getIndexRuleProvider();
    }
    @GET
    @Path("checkName")
    @Produces({MediaType.APPLICATION_JSON})
    public String checkName(@QueryParam(value = "name")String name){
    	boolean flag = false;
    	String result = "";
    	try {
			// The provider's boolean is packed as-is, so the client sees true or false inside the
			// wrapper; on any exception the error is packed and logged instead.
			flag = DataBaseConsumer.getIndexRuleProvider().checkName(name);
			jsonView.successPack(flag);
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error(e.getMessage(), e);
		}
    	result = JSON.toJSONString(jsonView);
    	return result;
    }
    @GET
    @Path("index/checkName")
    public String checkDocType(@QueryParam("indexId")String indexId, 
    		@QueryParam("docType") String docType){
    	boolean flag = false;
    	String result = "";
    	try {
    		// Both query parameters are copied onto a fresh IndexRule, which the provider receives
    		// as the check criteria; either may be null if the client omits it.
    		IndexRule indexRule = new IndexRule();
    		indexRule.setIndexId(indexId);
    		indexRule.setIndexDoctype(docType);
    		if( indexRule != null ) {
    			flag = DataBaseConsumer.getIndexRuleProvider().checkDocType(indexRule);
    			// The flag is turned into the string "true" or "false" before packing, so the
    			// payload is JSON nested inside the wrapper's JSON.
    			result = JSON.toJSONString(flag);
    		}
    		jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
		}
    	result = JSON.toJSONString(jsonView);
    	return result;
    }
    @GET
    @Path("index/getIndexCols")
    public String getIndexCols(@QueryParam("indexId")String indexId, 
    		@QueryParam("docType") String docType ) {
    	String result = "";
    	try {
			// Both parameters are required; if either is null, or the provider returns no map or
			// no properties entry, result stays the empty string and that is what gets packed.
			if ( indexId != null && docType != null ){
				Map<String, Object> map = DataBaseConsumer.getIndexRuleProvider().getIndexCols(indexId, docType);
    			if ( map != null ) {
    				// The provider's map is read as a mapping definition: a properties entry
    				// holding one map per field name, each with a type key.
    				Map<String, Object> properties = (Map<String, Object>) map.get("properties");
    				Map<String, Object> cols = new HashMap<String, Object>();
    				if( properties != null ) {
    					Iterator<String> keys = properties.keySet().iterator();
        				while( keys.hasNext() ) {
        					String key = keys.next() ;	
        					Map<String, Object> types = ( Map<String, Object> ) properties.get( key ) ;
        					// For properties {name:{type:text}, age:{type:integer}}, cols becomes
        					// {name:text, age:integer}; a field map without type yields a null
        					// value, and a non-map entry throws ClassCastException, which is
        					// packed as a failure.
        					cols.put( key , types.get("type")) ;
        				}
        				// cols is serialized here and then serialized again inside jsonView, so
        				// clients receive it as an escaped JSON string.
        				result = JSON.toJSONString( cols ) ; 
    				}
    			}
    		}
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
		}
    	result = JSON.toJSONString(jsonView);
    	return result;
    }
    /**
     * 保存索引规则
     */
    @Override
    public String save(String jsonStr) {
        String id = null;
        String result = "";
        try {
            IndexRule indexRule = JSON.parseObject(jsonStr, IndexRule.class);
            // If parsing yields null, the provider is not called and id stays null, so a null id
            // is packed and the save is logged as unsuccessful.
            if (indexRule != null)
                id = DataBaseConsumer.getIndexRuleProvider().save(indexRule);
            jsonView.successPack(id);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("IndexRuleRestServerImpl save is error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        result = JSON.toJSONString(jsonView);
        // The log is written outside the try, so it records both outcomes; success is judged only
        // by whether an id came back.
        addOperationLog("保存数据", "jsonStr=" + jsonStr, id != null, "");
        return result;
    }
    @GET
    @Path("checkIsUse")
    public String checkIsUse(@QueryParam(value = "ids") String ids) {
        boolean flag = false;
        String result = "";
        int count = 0;
        try {
            if (ids != null) {
                // ids is a comma-separated list; each id is checked separately and count tallies
                // those in use, so "a,b" with only b in use gives count 1 and "true". A null ids
                // leaves result empty.
                String[] idArray = ids.split(",");
                for (String id : idArray) {
                    flag = DataBaseConsumer.getIndexRuleProvider().checkIsUse(id);
                    if (flag) {
                        count++;
                    }
                }

                if (count > 0) {
                    result = "true";
                }else {
                    result = "false";
                }
            }
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("delete the dataSource data error,{dataSourceId:" + ids + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }
    @GET
    @Path("findColumn")
    public String findColumn(@QueryParam("metadataId") String metadataId){
        try {
            Map<String, Object> query = Maps.newHashMap();
            query.put("metadataId", metadataId);
            // Only the first version returned for the metadata id is used to look up columns; a
            // null or empty list returns a failure wrapper whose message names the metadataId.
            List<DatabaseMetaDataVersion> versions =
                    DataBaseConsumer.getDatabaseMetaDataVersionProvider().findByMap(query);
            if (versions != null && !versions.isEmpty()) {
                List<DatabaseMetaDataRdbmsInfo> list = DataBaseConsumer.getIndexRuleProvider().findColumn(versions.get(0).getId());
                jsonView.successPack(list);
            } else {
                return JSON.toJSONString(jsonView.failPack("Can not find metadataVersion object by metadataId,"
                        + "{metadataId:" + metadataId + "}"));
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("Query MetaDataRdbmsInfo list by metadataVersionId failure.", e);
        }
        return JSON.toJSONString(jsonView);
    }
    
    @GET
    @Path("findExistColumn")
    public String findExistColumn(@QueryParam("indexId") String indexId){
    	String result = "";
    	try{
    		// Blank ids skip the lookup. Each mapping becomes an object with id from the metadata
    		// info id, label from the column name and type from the column type. Only
    		// DubboProviderException is caught here; other exceptions leave the method.
    		if( StringUtils.isNotBlank(indexId) ){
    			List<IndexRuleMapping> list = DataBaseConsumer.getIndexRuleProvider().findExistColumn(indexId);
    			if( list != null && list.size() > 0){
    				JSONArray array = new JSONArray();
    				for(IndexRuleMapping irm : list){
    					JSONObject data = new JSONObject();
    					data.put("id", irm.getMetadataInfoId());
    					data.put("label", irm.getColumnName());
    					data.put("type", irm.getColumnType());
    					array.add(data);
    				}
    				jsonView.successPack(array);
    			}

    		}
    	}catch(DubboProviderException e){
    		jsonView.failPack(e);
    		e.printStackTrace();
    	}
    	
    	result = JSON.toJSONString(jsonView);
    	return result;
    }

    /**
     * Builds an id/label array where label joins field name and type, so a field name with type
     * varchar gives name(varchar).
     */
    private JSONArray listToJsonArray(List<DatabaseMetaDataRdbmsInfo> list){
        JSONArray array = new JSONArray();
        for(DatabaseMetaDataRdbmsInfo metaDataRdbmsInfo:list){
            JSONObject data = new JSONObject();
            data.put("id",metaDataRdbmsInfo.getId());
            data.put("label",metaDataRdbmsInfo.getFieldName() + "(" + metaDataRdbmsInfo.getFieldType() + ")");
            array.add(data);
        }
        return array;
    }
    
    /**
     * 删除对象
     */
    @Override
    public String deleteByIds(String ids) {
        String result = "true";
        try {
            // The provider returns false rather than throwing when deletion is refused; that
            // branch sets status and message directly instead of using failPack. Both
            // non-exception branches log the operation as successful, with the outcome carried in
            // the last argument.
            boolean retFlag = this.getDubboBaseInterface().deleteByIds(ids);
            if( !retFlag ){
            	jsonView.setStatus("false");
            	jsonView.setMessage("删除数据失败,存在多条相同索引库,相同索引类型数据,不允许删除!");
            	addOperationLog("删除数据", "id=" + ids, true, "失败,存在多条相同索引库,相同索引类型数据,不允许删除!");
            } else {
            	jsonView.successPack(result);
            	addOperationLog("删除数据", "id=" + ids, true, "删除成功");
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            addOperationLog("删除数据", "id=" + ids, false, e.getMessage());
            log.error("IndexRuleRestServerImpl deleteByIds is error,{Id:" + ids + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }
    
    @GET
    @Path("findMetadata")
    public String findMetadata(@QueryParam("metaDataTypeId") String metaDataTypeId){
        // Uses a local wrapper rather than the inherited jsonView, and packs the list already
        // serialized to a JSON string.
        JsonViewObject jsonView = new JsonViewObject();
        try {
            List<DatabaseMetaData> list = DataBaseConsumer.getIndexRuleProvider().findMetaData(metaDataTypeId);
            jsonView.successPack(JSON.toJSONString(list));
        } catch (DubboProviderException e) {
            e.printStackTrace();
            jsonView.failPack(e);
        }
        return JSON.toJSONString(jsonView);
    }
    
    /**
     * 从源物理表刷新字段和类型到索引字段名称和索引字段类型
     */
    @GET
    @Path("importFromDB")
    public String importFromDB(@QueryParam("id") String id,@QueryParam("clear") boolean clear){

        try {
            // clear is passed straight to the provider; JAX-RS maps a missing clear parameter to
            // false. Success packs true, since the call returns nothing to report.
            DataBaseConsumer.getIndexRuleProvider().updateAndImportFromDB(id,clear);
            jsonView.successPack(true);
        } catch (DubboProviderException e) {
            e.printStackTrace();
            jsonView.failPack(e);
        }
        return JSON.toJSONString(jsonView);
    }
}
