/*
 * Serves the backup-rule REST endpoints and hands each request to a provider from
 * DataBaseConsumer: the rule provider in most cases, the backup-task provider for the delete
 * guard, and the metadata provider for table lookups. Apart from the delegated delete, each
 * endpoint records its outcome in the inherited jsonView and returns that view as a JSON string.
 * Deleting is two steps: deleteByIds first uses checkDelStatus to ask whether any listed rule is
 * referenced by a backup task, and only when none is does it pass the ids to the base-class
 * delete.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.DataBackupDetail;
import com.weltedex.entity.db.DataBackupRule;
import com.weltedex.entity.db.DataBackupTask;
import com.weltedex.entity.db.DatabaseMetaData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

/**
 * 数据备份-备份规则
 */
@Path(value = "db/dataBackupRuleRestServer")
public class DataBackupRuleRestServer extends BaseRestServerInterfaceImpl<DataBackupRule>{

    /**
     * Hook the base class calls to get its provider; here it returns the backup-rule provider.
     */
    @Override
    public DubboBaseInterface<DataBackupRule> getDubboBaseInterface() {
        return DataBaseConsumer.getDataBackupRuleProvider();
    }


    @POST
    @Path("checkName")
    @Consumes("application/json")
    @Produces("application/json")
    public String checkName(String jsonStr) {
        boolean flag = false;
        String result = null;
        try {
            // When parsing gives null, the provider is not called and success is packed with a
            // null result.
            DataBackupRule dataBackup = JSON.parseObject(jsonStr, getEntityClass());
            if (dataBackup != null) {
                flag = DataBaseConsumer.getDataBackupRuleProvider().checkName(dataBackup);
                // The boolean is serialized, so the payload is the text true or false.
                result = JSON.toJSONString(flag);
            }
            jsonView.successPack(result);
        } catch (Exception e) {
            // Any exception, including a malformed body, is packed as a failure that carries the
            // exception itself.
            jsonView.failPack(e);
            log.error("JSON parse error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        // result is reused to hold the whole serialized view, not just the check flag.
        result = JSON.toJSONString(jsonView);
        return result;
    }

    @GET
    @Path("findNoneBindTask")
    @Consumes("application/json")
    public String findNoneBindTask(@QueryParam("id") String id){
        String result = "";
        try {
            List<DataBackupRule> list = DataBaseConsumer.getDataBackupRuleProvider().findNoneBindTask(id);
             // The list is turned into a JSON string before packing, so the array arrives as an
             // encoded string inside the view.
             result = JSON.toJSONString(list);
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e.getMessage());
            log.error("", e);
        }
        return JSON.toJSONString(jsonView);
    }


    @Override
    public String deleteByIds(String ids) {
        try {
            // Ids are comma-separated, and blank pieces such as the middle one in "3,,7" are
            // skipped later in checkDelStatus.
            String[] array = ids.split(",");
            boolean flag = checkDelStatus(array);
            if (flag) {
                jsonView.failPack("规则信息正在被使用，请勿删除!");
                return JSON.toJSONString(jsonView);
            }
            return super.deleteByIds(ids);
        } catch (DubboProviderException e) {
            log.error(e.getMessage(), e);
            jsonView.failPack("规则信息正在被使用，请勿删除!");
            return JSON.toJSONString(jsonView);
        }
    }

    /**
     * 校验删除状态：任一规则已被备份任务引用则返回true
     */
    private boolean checkDelStatus(String[] ids) throws DubboProviderException {
        // One map is reused for every query and cleared after each one, so each lookup filters
        // only on the current backupId.
        Map<String, Object> param = new HashMap<>();
        boolean flag = false;
        // Stops at the first referenced id; for ["3","","7"] the blank is skipped, and if rule 3
        // has tasks, rule 7 is never queried.
        for (String id : ids) {
            if (StringUtils.isBlank(id)) {
                continue;
            }
            param.put("backupId", id);
            List<DataBackupTask> tasks = DataBaseConsumer.getDataBackupTaskProvider().findByMap(param);
            param.clear();

            if (tasks.size() > 0) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    @GET
    @Path("checkIsUse")
    public String checkIsUse(@QueryParam("ids")String ids){
        boolean flag = false;
        String result = "";
        int count = 0;
        try {
            // With null ids, result stays "" and is still packed as success.
            if(ids != null){
                String[] idArray = ids.split(",");
                for (String id : idArray) {
                    // Every id is queried with no early exit; for "4,9" where only rule 9 is in
                    // use, count is 1, so the result is "true".
                    flag = DataBaseConsumer.getDataBackupRuleProvider().checkIsUse(id);
                    if(flag){
                        count++;
                    }
                }
                if(count>0){
                    result = "true";
                }else{
                    result = "false";
                }
            }
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("delete the storageManager data error,{dataSourceId:" + ids + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    @GET
    @Path("findMetaDataByStorageId")
    public String findMetaDataByStorageId(@QueryParam("storageManagerId") String storageManagerId){
        List<DatabaseMetaData> list = null;
        String result = "";
        try {
            list = DataBaseConsumer.getDatabaseMetaDataProvider().findMetaDataByStorageId(storageManagerId);
            // A null or empty list packs nothing here, so the view is serialized without being set
            // by this call.
            if(list != null && list.size() > 0){
                jsonView.successPack(list);
            }
        } catch (DubboProviderException e) {
            jsonView.failPack(e);
            // The error goes to standard error through printStackTrace, not to the log.
            e.printStackTrace();
        }
        return JSON.toJSONString(jsonView);
    }


    @GET
    @Path("getSelectMD")
    public String getSelectMD(@QueryParam("ruleId") String ruleId){
        List<DataBackupDetail> list = null;
        String result = "";
        try {
            // Same pattern as the metadata lookup, but it returns the backup detail rows stored
            // for one rule.
            list = DataBaseConsumer.getDataBackupRuleProvider().getSelectMD(ruleId);
            if(list != null && list.size() > 0){
                jsonView.successPack(list);
            }
        } catch (DubboProviderException e) {
            jsonView.failPack(e);
            e.printStackTrace();
        }

         result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * Maps each metadata row to an {id, label} pair, using the table name as the label.
     */
    private JSONArray listToJsonArray(List<DatabaseMetaData> list) {
        JSONArray array = new JSONArray();
        for (DatabaseMetaData metaData : list) {
            JSONObject data = new JSONObject();
            data.put("id", metaData.getId());
            data.put("label",metaData.getTableName());
            array.add(data);
        }
        return array;
    }

    /**
     * Uses metadataId as the id, so each entry carries the same id as the metadata row it refers
     * to.
     */
    private JSONArray listToJsonArrayDetail(List<DataBackupDetail> list) {
        JSONArray array = new JSONArray();
        for (DataBackupDetail dataBackupDetail : list) {
            JSONObject data = new JSONObject();
            data.put("id", dataBackupDetail.getMetadataId());
            data.put("label",dataBackupDetail.getTableName());
            array.add(data);
        }
        return array;
    }
}
