/*
 * Serves REST endpoints for versions of stored table-structure metadata. Most endpoints parse the
 * JSON body or a query parameter with fastjson, call a provider obtained from DataBaseConsumer,
 * and pack the outcome into the inherited jsonView, which is serialized as the reply. A metadata
 * record is linked to its versions by metadataId, and a version to its field rows by
 * metaDataVersionId. The lookups here therefore chain from metadata, to its versions, to their
 * fields not flagged as deleted. Saving and upserting take a composite body whose metaDataVersion
 * and metaDataRdbmsInfoList members are JSON strings, each parsed a second time into entities.
 * Import saves the metadata record first and deletes it again when building its first version
 * fails.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.utils.BeanObjectToMap;
import com.weltedex.common.utils.IDGenerator;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.DatabaseMetaData;
import com.weltedex.entity.db.DatabaseMetaDataRdbmsInfo;
import com.weltedex.entity.db.DatabaseMetaDataRdbmsInfoVersion;
import com.weltedex.entity.db.DatabaseMetaDataVersion;
import com.weltedex.utils.db.datasource.DataSourcesReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.glassfish.jersey.media.multipart.FormDataBodyPart;
import org.glassfish.jersey.media.multipart.FormDataMultiPart;

/**
 * Every endpoint of this class is published under this path prefix, with each method's own path
 * appended to it.
 */
@Path(value = "db/databaseMetaDataVersionRestServer")
public class DatabaseMetaDataVersionRestServer extends BaseRestServerInterfaceImpl<DatabaseMetaDataVersion> {

    /**
     * Returns the version provider from DataBaseConsumer; the methods below fetch that same
     * provider directly rather than through this method.
     */
    @Override
    public DubboBaseInterface<DatabaseMetaDataVersion> getDubboBaseInterface() {
        return DataBaseConsumer.getDatabaseMetaDataVersionProvider();
    }

    /**
     * Stores a version together with its field rows. A pre-check over the raw
     * metaDataRdbmsInfoList array rejects the request when any element has an empty-string
     * fieldName. An element without fieldName reads as null and passes this check.
     */
    @Override
    public String save(String jsonStr) {
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        JSONArray array = jsonObject.getJSONArray("metaDataRdbmsInfoList");
        for (int i = 0; i < array.size(); i++) {
            JSONObject data = array.getJSONObject(i);
            String ss = data.getString("fieldName");
            if ("".equals(ss)) {
                return JSON.toJSONString(jsonView.failPack("没有新增或者修改的字段信息."));
            }
        }
        String result = "";
        try {
            //获取参数
            DatabaseMetaDataRdbmsInfoVersion bean = JSON.parseObject(jsonStr, DatabaseMetaDataRdbmsInfoVersion.class);
            // The version is held as a JSON string inside the composite bean, so it needs a parse
            // of its own.
            DatabaseMetaDataVersion metadataVersion = JSON.parseObject(bean.getMetaDataVersion(), DatabaseMetaDataVersion.class);
            //对字段信息处理
            List<DatabaseMetaDataRdbmsInfo> fieldList = JSON.parseArray(bean.getMetaDataRdbmsInfoList(), DatabaseMetaDataRdbmsInfo.class);
            // An empty array passes the pre-check loop without rejection, so emptiness is caught
            // here, after the typed parse.
            if (fieldList.isEmpty()) {
                return JSON.toJSONString(jsonView.failPack("没有新增或者修改的字段信息."));
            }
            //新建版本号信息
            DataBaseConsumer.getDatabaseMetaDataVersionProvider().saveVersionFields(metadataVersion, fieldList);

            //成功消息返回
            jsonView.successPack(result);
        } catch (Exception e) {
            // Any exception raised inside the try, including a failed parse of the nested strings,
            // is packed into jsonView and logged with the request body rather than thrown.
            jsonView.failPack(e);
            log.error("JSON parse error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        // The normal reply is the whole serialized jsonView. The early rejections above serialize
        // only what failPack returns.
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * 加载字段初始化信息，并且初始化版本列表
     *
     * @param jsonStr choseMetaDataVersion
     * @return 版本信息字段
     */
    @Path("initVersionInfo")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public String initVersionInfo(String jsonStr) {
        //根据版本ID将字段信息同版本信息返回。
        String result = "";
        // Only the id of the posted version is used. The filter map carries that id and
        // isNotDelete set to y, the same pair initNewestRdbmsInfo uses for its field query.
        try {
            //当前选择的版本信息
            DatabaseMetaDataVersion SelectmetaDataVersion = JSON.parseObject(jsonStr, DatabaseMetaDataVersion.class);
            Map<String, Object> map = new HashMap<>();
            map.put("metaDataVersionId", SelectmetaDataVersion.getId());
            map.put("isNotDelete", "y");
            List<DatabaseMetaDataRdbmsInfo> metaDataRdbmsInfoList =
                    DataBaseConsumer.getDatabaseMetaDataRdbmsInfoProvider().findByMap(map);
            // The field list is serialized to a JSON string and that string becomes the jsonView
            // payload, so the client must parse the payload a second time.
            result = result + JSON.toJSONString(metaDataRdbmsInfoList);
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("JSON parse error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * 管理数据表，初始化最新版本信息
     *
     * @param jsonStr metaData
     * @return 最新版本信息
     */
    @Path("initNewestRdbmsInfo")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public String initNewestRdbmsInfo(String jsonStr) {
        String result = "";
        try {
            // mavalue gathers the newest version and its field list into one object, which is
            // serialized as the payload.
            Map<String, Object> mavalue = new HashMap<>();
            DatabaseMetaData SelectmetaData = JSON.parseObject(jsonStr, DatabaseMetaData.class);
            //获取该数据库数据表下所有版本信息
            Map<String, Object> map = new HashMap<>();
            // Versions are fetched by the id of the posted metadata record, and the newest is then
            // picked in memory by createDate.
            map.put("metadataId", SelectmetaData.getId());
            List<DatabaseMetaDataVersion> metaDataVersionList = DataBaseConsumer.getDatabaseMetaDataVersionProvider().findByMap(map);
            //获取最新版本信息
            DatabaseMetaDataVersion metaDataVersion = getMaxNewestMetaDataVersion(metaDataVersionList);
            mavalue.put("metaDataVersion", metaDataVersion);
            // When the record has no versions, the payload stays an empty string and the call
            // still reports success.
            if (metaDataVersion != null) {
                //根据最新版本信息－获取该版本下的字段源数据
                map.clear();
                // The map is cleared before reuse, so the metadataId key from the version query is
                // not sent with the field query.
                map.put("metaDataVersionId", metaDataVersion.getId());
                map.put("isNotDelete", "y");
                //表结构字段信息修改
                List<DatabaseMetaDataRdbmsInfo> metaDataRdbmsInfoList =
                        DataBaseConsumer.getDatabaseMetaDataRdbmsInfoProvider().findByMap(map);
                mavalue.put("metaDataRdbmsInfoList", metaDataRdbmsInfoList);
                //成功消息处理
                result = JSON.toJSONString(mavalue);
            }
            //成功消息返回
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("JSON parse error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * Returns the data types the reader lists for the given database type. A blank type returns an
     * empty body rather than a serialized jsonView.
     */
    @GET
    @Path("getDataType")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public String getDataType(@QueryParam("type") String type) {
        String result = "";
        if (StringUtils.isBlank(type)) {
            log.error("Accepted metadataId was null.");
            return result;
        }
        List<Map<String, Object>> resList = null;
        resList = DataSourcesReader.getReader().getDatabaseDataTypes(type);
        jsonView.successPack(resList);
        return JSON.toJSONString(jsonView);
    }


    /******************************************************校验方法关联区****************************************************/

    /**
     * 检验是否有文件使用该数据版本校验规则
     *
     * @param jsonStr 前台值
     * @return 查询结果
     */
    @Path("checkIsUse")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public String checkIsUse(String jsonStr) {
        // The answer is carried in the payload of a success pack. It is fail when the provider
        // counts one or more uses of the version, and success when it counts zero. Errors go
        // through failPack instead.
        String result = "success";
        try {
            DatabaseMetaDataVersion SelectmetaDataVersion = JSON.parseObject(jsonStr, DatabaseMetaDataVersion.class);
            int iCount = DataBaseConsumer.getDatabaseMetaDataVersionProvider().checkIsUse(SelectmetaDataVersion.getId());
            if (iCount > 0) {
                result = "fail";
            }
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("JSON parse error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * /根据版本信息－获取最新版本信息
     *
     * @param metaDataVersionList 版本信息List
     * @return 最新版本
     * @throws Exception e
     */
    private DatabaseMetaDataVersion getMaxNewestMetaDataVersion(List<DatabaseMetaDataVersion> metaDataVersionList) throws Exception {
        // Linear scan that keeps the element with the latest createDate. Only a strictly later
        // date replaces the current pick, so on a tie the earlier element wins. Example:
        // createDate times 1, 3, 3, 2 select the second element. A null or empty list returns
        // null.
        DatabaseMetaDataVersion returnObj = null;
        if (metaDataVersionList != null) {
            if (metaDataVersionList.size() > 0) {
                returnObj = metaDataVersionList.get(0);
                for (int i = 1; i < metaDataVersionList.size(); i++) {
                    DatabaseMetaDataVersion MetaDataVersion = metaDataVersionList.get(i);
                    if (MetaDataVersion.getCreateDate().after(returnObj.getCreateDate())) {
                        returnObj = MetaDataVersion;
                    }
                }
            }
        }
        return returnObj;
    }

    /**
     * Queries versions by metadataId alone. The posted entity is turned into a property map, and
     * every other property is dropped. A null or empty result leaves the payload as an empty
     * string.
     */
    @Override
    public String getByWhere(String jsonStr) {
        String result = "";
        try {
            DatabaseMetaDataVersion entity = JSON.parseObject(jsonStr, getEntityClass());
            Map<String, Object> mapBean = BeanObjectToMap.convertBean(entity);
            Map<String, Object> map = new HashMap<>();
            map.put("metadataId", mapBean.get("metadataId"));
            List<DatabaseMetaDataVersion> list = DataBaseConsumer.getDatabaseMetaDataVersionProvider().findByMap(map);
            if (list != null && list.size() > 0) {
                result = JSON.toJSONString(list);
            }
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("根据条件查询失败！", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }


    /**
     * GET form of getByWhere that takes metadataId as a query parameter. A missing parameter is
     * put into the filter map as null.
     */
    @GET
    @Path("findVersion")
    public String findVersion(@QueryParam("metadataId") String metadataId) {
        String result = "";
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("metadataId", metadataId);
            List<DatabaseMetaDataVersion> list = DataBaseConsumer.getDatabaseMetaDataVersionProvider().findByMap(map);
            if (list != null && list.size() > 0) {
                result = JSON.toJSONString(list);
            }
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("根据条件查询失败！", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * 导入数据库表结构信息，并生成初始版本
     *
     * @param jsonStr databaseMeta
     * @return dbId or error message
     */
    @Path("importAndSave")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public String importAndSave(String jsonStr) {
        // Holds the import outcome, which is also sent back as the string true or false alongside
        // the message.
        boolean isSuc=false;
        // The body is parsed outside the try, and the catch handles only DubboProviderException. A
        // parse failure or any other exception therefore propagates to the JAX-RS layer.
        DatabaseMetaData bean = JSON.parseObject(jsonStr, DatabaseMetaData.class);
        try {
             // The provider returns the new record's id. A blank id means nothing was stored, so
             // no version import is attempted.
             String id = DataBaseConsumer.getDatabaseMetaDataProvider().save(bean);
            if (StringUtils.isBlank(id)) {
                return JSON.toJSONString(jsonView.failPack("Save MetaData to db failure."));
            }
            try {
                // Builds the first version for the saved id. A false result leads to the branch
                // whose message reports that the table to import does not exist.
                isSuc= DataBaseConsumer.getDatabaseMetaDataVersionProvider().saveAndImport(id);
            } catch (DubboProviderException e) {
                // An import that throws leaves no metadata row without a version either.
                DataBaseConsumer.getDatabaseMetaDataProvider().deleteByIds(id);
                throw e;
            }
            if (isSuc) {
                isSuc = true;
                jsonView.successPack(isSuc + "","导入成功！");
            } else {
                // Deletes the record saved above, so a failed import leaves no metadata without a
                // version, as the exception path above does.
                DataBaseConsumer.getDatabaseMetaDataProvider().deleteByIds(id);
                jsonView.failPack(isSuc + "","导入表不存在，导入失败！请点击关闭！！");
                }
        } catch (DubboProviderException e) {
            // Failures of either provider call, including the rethrow from the import, end here as
            // a failPack.
            jsonView.failPack(e);
            log.error("Save metadata object to db failure.", e);
        }
        return JSON.toJSONString(jsonView);
    }

    @Path("saveRdbmsTableStructureToEs")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public String saveRdbmsTableStructureToEs(String jsonStr) {
        // The body is read as a map of strings. metaDataRdbmsInfoList and metadata arrive as JSON
        // text, and each is parsed again into entities.
        Map<String, String> map = JSON.parseObject(jsonStr, new TypeReference<Map<String, String>>() {
        });
        String metaDataRdbmsInfoList = map.get("metaDataRdbmsInfoList");
        List<DatabaseMetaDataRdbmsInfo> list = JSON.parseArray(metaDataRdbmsInfoList, DatabaseMetaDataRdbmsInfo.class);
        try {
            String srcMetadataId = map.get("srcMetadataId");
            DatabaseMetaData databaseMetaData = JSON.parseObject(map.get("metadata"), DatabaseMetaData.class);
            // The provider replies with a map. Its result entry is a Boolean that selects success
            // or failure, and its message entry becomes either the payload or the error text.
            Map<String, Object> ret = DataBaseConsumer.getDatabaseMetaDataVersionProvider().saveRdbmsTableStructureToEs(srcMetadataId, databaseMetaData, list);
            if (((Boolean) ret.get("result"))) {
                jsonView.successPack(ret.get("message"));
            } else {
                jsonView.failPack((String) ret.get("message"));
            }
        } catch (DubboProviderException e) {
            jsonView.failPack(e);
            log.error("Save metadata object to db failure.", e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * Upsert rdbms version metadata and filed of the rdbms to table.
     *
     * @param jsonStr Json format of rdbms object
     * @return the result instance of saving.
     */
    @Path("upsert")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public String upsertRdbms(String jsonStr) {
        //获取复合参数
        DatabaseMetaDataRdbmsInfoVersion bean = JSON.parseObject(jsonStr, DatabaseMetaDataRdbmsInfoVersion.class);
        // As in save, the version and the field list arrive as nested JSON strings.
        DatabaseMetaDataVersion mdv = JSON.parseObject(bean.getMetaDataVersion(), DatabaseMetaDataVersion.class);
        //获取并解析表结构信息
        List<DatabaseMetaDataRdbmsInfo> fieldList = JSON.parseArray(bean.getMetaDataRdbmsInfoList(), DatabaseMetaDataRdbmsInfo.class);
        // Unlike save, there is no per-field fieldName check; only an empty list is rejected.
        if (fieldList.isEmpty()) {
            return JSON.toJSONString(jsonView.failPack("没有新增或者修改的字段信息."));
        }
        //保存表结构版本信息和表结构信息
        String vid = StringUtils.isBlank(mdv.getId()) ? IDGenerator.getID() : mdv.getId();
        try {
            // A version without an id is new: it receives the generated id and is saved before its
            // fields are written. A version with an id is not saved again, and only its fields are
            // updated.
            if (StringUtils.isBlank(mdv.getId())) {
                mdv.setId(vid);
                DataBaseConsumer.getDatabaseMetaDataVersionProvider().save(mdv);
            }
            DataBaseConsumer.getDatabaseMetaDataVersionProvider().updateMetaRdbms(vid, fieldList);
        } catch (Exception e) {
            log.error("Failed to save metadataVersion or metadataRdbms.", e);
            return JSON.toJSONString(jsonView.failPack(e));
        }
        // The payload is the version id, whether it was generated here or given in the request.
        return JSON.toJSONString(jsonView.successPack(vid));
    }

    /**
     * upload file st message
     *
     * @param form     form
     * @param response http
     * @return st message
     * @throws IOException fs
     */
    @POST
    @Path("upload")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    public String[] upload(FormDataMultiPart form,
                           @Context HttpServletResponse response) throws IOException {
        // Reads only the first line of the uploaded file part, decoded with the platform default
        // charset, and splits it into names. The character class matches tab, pipe, comma or
        // space, so each separates tokens. For example, id,name|age gives [id, name, age], and two
        // separators in a row yield an empty token between them.
        FormDataBodyPart filePart = form.getField("file");
        InputStream fileInputStream = filePart.getValueAs(InputStream.class);
        BufferedReader br = new BufferedReader(new InputStreamReader(fileInputStream));
        String line = br.readLine();
        return line.split("[\t|, ]");
    }

    @GET
    @Path("getProperty")
    public List getProperty(@QueryParam("storageManagerId") String storageManagerId, @QueryParam("tableName") String tableName) {
        // Returns the provider's list for the storage manager and table unchanged. A provider
        // failure is printed, and null is returned.
        List filds = null;
        try {
            filds = DataBaseConsumer.getDatabaseMetaDataVersionProvider().getProperty(storageManagerId, tableName);
        } catch (DubboProviderException e) {
            e.printStackTrace();
        }
        return filds;
    }
}
