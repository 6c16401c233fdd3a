/*
 * Exposes database metadata operations as JAX-RS endpoints under db/databaseMetaDataRestServer,
 * passing each lookup to the Dubbo metadata provider from DataBaseConsumer, and for countDBdata
 * also to the table-data-count provider. Most handlers fill the shared jsonView with successPack
 * or failPack and return it serialized by fastjson, so callers receive the view's JSON rather than
 * the raw data. Handlers that skip packing return the view as it already stands. countDBdata is
 * the exception and returns a plain map. getDubboBaseInterface gives the base class the provider
 * for its generic operations, and getAll replaces the base version.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.utils.DataTypeUtil;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.DatabaseMetaData;
import com.weltedex.entity.db.DatabaseTableDataCount;
import com.weltedex.utils.db.datasource.DataSourcesReader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

@Path("db/databaseMetaDataRestServer")
public class DatabaseMetaDataRestServer extends BaseRestServerInterfaceImpl<DatabaseMetaData> {
    private static final Logger log = LogManager.getLogger(DatabaseMetaDataRestServer.class);

    /**
     * Supplies the provider that the base class's generic handlers use, and that getAll and
     * getByTypeId in this class also call.
     */
    @Override
    public DubboBaseInterface<DatabaseMetaData> getDubboBaseInterface() {
        return DataBaseConsumer.getDatabaseMetaDataProvider();
    }
    /**
     * Builds one flat list: first the type entries for each non-ES data source node, then those
     * nodes themselves. Each node's "id" value drives its own provider call.
     */
    @GET
    @Path("metadataTypeTree")
    public String metadataTypeTree() {
        try {
            List<Map<String, String>> allTypes = Lists.newArrayList();
            List<Map<String, String>> nodes = DataSourcesReader.getReader().getDatabaseNodes("id");
            Iterator<Map<String, String>> it = nodes.iterator();
            while (it.hasNext()) {
                Map<String, String> node = it.next();
                // es资源暂不支持此功能
                if (DataTypeUtil.isEs(node.get("id"))) {
                    // Removing through the iterator keeps the loop valid and also drops the ES
                    // node from the nodes appended later, so ES sources appear nowhere in the
                    // result.
                    it.remove();
                    continue;
                }
                List<Map<String, String>> types = DataBaseConsumer.getDatabaseMetaDataProvider().metadataTypeTree(node.get("id"));
                allTypes.addAll(types);
            }
            // Appended after the loop, so all type entries come before the nodes; e.g. nodes A and
            // B with two types each give four type maps followed by A and B.
            allTypes.addAll(nodes);
            jsonView.successPack(allTypes);
        } catch (Exception e) {
            // A failure from the reader or from any provider call discards the partly built list
            // and packs the exception instead.
            jsonView.failPack(e);
            log.error("failed to get metadata type tree data", e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * Packs the provider's checkName result for a probe entity holding the name and storage
     * manager id; both query values are passed through even when null.
     */
    @GET
    @Path("checkName")
    @Consumes("application/json")
    @Produces("application/json")
    public String checkName(@QueryParam("name") String name, @QueryParam("storageManagerId") String storageManagerId) {
        boolean flag = false;
        try {
            DatabaseMetaData metaData = new DatabaseMetaData();
            metaData.setName(name);
            metaData.setStorageManagerId(storageManagerId);
            if (metaData != null) {
                flag = DataBaseConsumer.getDatabaseMetaDataProvider().checkName(metaData);
            }
            jsonView.successPack(flag);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error(e.getMessage(), e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * Packs "true" when at least one comma-separated id is in use according to the provider, and
     * "false" otherwise. Every id is checked, even after a hit; e.g. "a,b" with only b in use
     * counts 1 and yields "true". A missing ids parameter packs an empty string as success.
     */
    @GET
    @Path("checkIsUse")
    public String checkIsUse(@QueryParam("ids") String ids) {
        boolean flag = false;
        String result = "";
        int count = 0;
        try {
            if (ids != null) {
                // An empty ids string splits into a single empty id, which is still sent to the
                // provider.
                String[] idArray = ids.split(",");
                for (String id : idArray) {
                    flag = DataBaseConsumer.getDatabaseMetaDataProvider().checkIsUse(id);
                    if (flag) {
                        count++;
                    }
                }
                if (count > 0) {
                    result = "true";
                } else {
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


    /**
     * Unlike findByStorageId, this rejects a blank storage manager id up front and packs the list
     * itself rather than a JSON string of it; only a non-empty list is packed as success.
     */
    @GET
    @Path("getByStorageId")
    @Consumes("application/json")
    public String getByStorageId(@QueryParam("storageManagerId") String storageManagerId) {
        try {
            if (StringUtils.isBlank(storageManagerId)) {
                // Returns early with a failure view, so a blank id never reaches the provider.
                return JSON.toJSONString(jsonView.failPack("Accepted jsonStr was null."));
            }
            List<DatabaseMetaData> list = DataBaseConsumer.getDatabaseMetaDataProvider().findByStorageId(storageManagerId);
            if (list != null && list.size() > 0) {
                jsonView.successPack(list);
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("根据条件查询失败！", e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * The list is serialized to a JSON string and that string is packed, so the data arrives as
     * quoted JSON text inside the outer view. A null or empty list packs an empty string, and only
     * DubboProviderException is caught.
     */
    @GET
    @Path("findByStorageId")
    public String findByStorageId(@QueryParam("storageManagerId") String storageManagerId) {
        List<DatabaseMetaData> list = null;
        String result = "";
        try {
            list = DataBaseConsumer.getDatabaseMetaDataProvider().findByStorageId(storageManagerId);
            if (list != null && list.size() > 0) {
                result = JSON.toJSONString(list);
            }
            jsonView.successPack(result);
        } catch (DubboProviderException e) {
            jsonView.failPack(e);
            log.error(e);
        }
        // result is reused: the packed inner string is replaced by the serialized view that is
        // actually returned.
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * Same shape as findByStorageId, but listToJsonArray reduces each entry to an id/label pair
     * before it is serialized into the packed string.
     */
    @GET
    @Path("findMetaDataAndVersionByStorageId")
    public String findMetaDataAndVersionByStorageId(@QueryParam("storageManagerId") String storageManagerId) {
        List<DatabaseMetaData> list = null;
        String result = "";
        try {
            list = DataBaseConsumer.getDatabaseMetaDataProvider().findMetaDataAndVersionByStorageId(storageManagerId);
            if (list != null && list.size() > 0) {
                result =listToJsonArray(list).toJSONString();
            }
            jsonView.successPack(result);
        } catch (DubboProviderException e) {
            jsonView.failPack(e);
            e.printStackTrace();
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * 同步表字段
     */
    @POST
    @Path("updateTableField/{id}")
    @Produces("application/json")
    public String updateTableField(@PathParam("id") String id){
        String result = "";
        try {
            String sync= DataBaseConsumer.getDatabaseMetaDataProvider().updateTableField(id);
            // Only a reply equal to "true", ignoring case, counts as success; any other text,
            // including null, packs the failure message.
            if("true".equalsIgnoreCase(sync)){
                jsonView.successPack(sync);
            }else{
                jsonView.failPack("同步失败");
            }

        }  catch (DubboProviderException e) {
            jsonView.failPack(e);
            e.printStackTrace();
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * Turns each record into {id: "<id>#<versionId>", label: tableName}, keeping input order; e.g.
     * id m1 with version v2 and table orders gives {"id":"m1#v2","label":"orders"}.
     */
    private JSONArray listToJsonArray(List<DatabaseMetaData> list) {
        JSONArray array = new JSONArray();
        for (DatabaseMetaData metaData:list) {
        JSONObject data = new JSONObject();
        data.put("id", metaData.getId() + "#" +metaData.getMetaDataVersionId());
        data.put("label", metaData.getTableName());
        array.add(data);
        }
        return array;
    }

    /**
     * Records an operation log entry for success and for failure, and formats Date values as
     * yyyy-MM-dd HH:mm:ss in the response. A null or empty list is neither packed nor logged.
     */
    @Override
    public String getAll() {
        String result = "";
        try {
            List<DatabaseMetaData> list = getDubboBaseInterface().findAll();
            if (list != null && !list.isEmpty()) {
                addOperationLog("查询所有数据", "getAll", true, "查询成功");
                jsonView.successPack(list);
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            addOperationLog("查询所有数据", "getAll", false, e.getMessage());
            log.error("MetaDataAndVersionRestServerImpl getAll is error", e);
        }
        result = JSON.toJSONStringWithDateFormat(jsonView, "yyyy-MM-dd HH:mm:ss");
        return result;
    }

    /**
     * Filters metadata through findByMap using a single metaDataTypeId key. Unlike most handlers
     * here, an empty list is still packed as success; only null is skipped.
     */
    @GET
    @Path("getByTypeId")
    public String getByTypeId(@QueryParam("metaDataTypeId") String metaDataTypeId) {
        try {
            Map<String, Object> query = Maps.newHashMap();
            query.put("metaDataTypeId", metaDataTypeId);
            List<DatabaseMetaData> list = getDubboBaseInterface().findByMap(query);
            if (list != null) {
                jsonView.successPack(list);
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("Query metadata list by typeId fail.{metaDataTypeId:" + metaDataTypeId + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }


    /**
     * Returns a plain map, not the jsonView wrapper, from each metadata name found for the code to
     * its record count, looked up by metadata id in the table-data-count provider. Metadata with
     * no count record is left out, and a repeated name keeps the last count.
     */
    @GET
    @Path("countDBdata")
    public Map countDBdata(@QueryParam("code") String code) {
        List<DatabaseMetaData> list =null;
        Map map=new HashMap();
        try {
           list=DataBaseConsumer.getDatabaseMetaDataProvider().findByCode(code);
            for (DatabaseMetaData databaseMetaData : list) {
                DatabaseTableDataCount databaseTableDataCount=DataBaseConsumer.getDatabaseTableDataCountProvider().findById(databaseMetaData.getId());
                if(databaseTableDataCount!=null) {
                    map.put(databaseMetaData.getName(), databaseTableDataCount.getRecords());
                }
            }

        } catch (DubboProviderException e) {
          e.printStackTrace();
        }
       return map;
    }

}
