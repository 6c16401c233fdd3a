/*
 * Serves REST requests for data-source records through Dubbo providers obtained from DgConsumer.
 * Each method parses its JSON or comma-separated input and calls the providers. It then fills the
 * inherited jsonView with a success or failure pack and returns jsonView serialized by fastjson,
 * so every path gives the same reply shape. checkName and deleteByIds report outcomes as the
 * strings "true"/"false" inside a success pack, while getTabs and createTable carry a JSON
 * payload. deleteByIds refuses to delete a source still referenced by items, tables or workflows
 * and says why.
 */
package com.weltedex.restful.dg.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DgConsumer;
import com.weltedex.dubbo.interprovider.dg.IDgDbSourceProvider;
import com.weltedex.dubbo.interprovider.dg.IDgItemProvider;
import com.weltedex.dubbo.interprovider.dg.IDgTableProvider;
import com.weltedex.dubbo.interprovider.dg.IDgWorkflowManagerProvider;
import com.weltedex.entity.dg.DgDbSource;
import com.weltedex.entity.dg.DgItem;
import com.weltedex.entity.dg.DgTable;
import com.weltedex.entity.dg.DgWorkflowManager;
import com.weltedex.restful.dg.IDgDbSourceRestServer;
import com.weltedex.restful.dg.vo.TreeVO;
import com.weltedex.workflow.adapterprovider.IDBFactoryAdapterProvider;
import com.weltedex.workflow.db.DBTableInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

import org.apache.commons.lang.StringUtils;

@Path("dg/dbSourceRestServer")
public class DgDbSourceRestServerImpl extends BaseRestServerInterfaceImpl<DgDbSource>
        implements IDgDbSourceRestServer {
    /**
     * Providers are fetched once, when the instance is built. deleteByIds reads items, tables and
     * workflows through them, and createTable reads the target database's live tables through the
     * adapter provider.
     */
    private IDgItemProvider dgItemProvider = DgConsumer.getDgItemProvider();
    private IDgTableProvider dgTableProvider = DgConsumer.getDgTableProvider();
    private IDgDbSourceProvider dgDbSourceProvider = DgConsumer.getDgDbSourceProvider();
    private IDBFactoryAdapterProvider idbFactoryAdapterProvider = DgConsumer.getDBFactoryAdapterProvider();
    private IDgWorkflowManagerProvider dgWorkflowManagerProvider = DgConsumer.getDgWorkflowManagerProvider();
 
    @Override
    public DubboBaseInterface<DgDbSource> getDubboBaseInterface() {
        // Refreshes the dgDbSourceProvider field from DgConsumer on each call before returning it,
        // so deleteByIds deletes through the same field that the other methods read.
        dgDbSourceProvider = DgConsumer.getDgDbSourceProvider();
        return dgDbSourceProvider;
    }

    @Override
    public String checkName(String jsonStr){
        try{
            DgDbSource dbSource = JSON.parseObject(jsonStr, DgDbSource.class);
            String name = dbSource.getSourceName();
            String sourceType = dbSource.getSourceType();
            String id = dbSource.getId();
            // When an id is present the request is an edit: if neither name nor type changed, the
            // name is reported usable at once, without the provider check.
            if(StringUtils.isNotEmpty(id)){
                DgDbSource oldDgDbSource = dgDbSourceProvider.findById(id);
                if(name.equals(oldDgDbSource.getSourceName()) && sourceType.equals(oldDgDbSource.getSourceType())){
                    jsonView.successPack("false","名称可以使用");
                    return JSON.toJSONString(jsonView);
                }
            }
            // A true result from the provider means the name is taken, so the reply's first value
            // is "true" for taken and "false" for usable.
            boolean flag = dgDbSourceProvider.checkName(dbSource);
            if(flag){
                jsonView.successPack("true","名称已存在!");
                addOperationLog("名称已存在", "jsonStr="+jsonStr, false);
            }else{
                jsonView.successPack("false","名称可以使用");
                addOperationLog("名称可以使用", "jsonStr="+jsonStr, false);
            }
        }catch (Exception e) {
            jsonView.failPack("false","查询名称失败!");
            addOperationLog("查询名称", "jsonStr="+jsonStr, false);
            log.error("DgDbSourceRestServerImpl checkName is error,{jsonStr:"+jsonStr+"}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    @Override
    public String getTabs(String yId, String mId){
        String result = "";
        try {
            // Both ids are required; if either is blank nothing is queried and jsonView is
            // serialized without being repacked. yId selects the stored source record, and mId is
            // passed through to getTab.
            if(com.weltedex.common.utils.StringUtils.isNotBlank(yId) && com.weltedex.common.utils.StringUtils.isNotBlank(mId)){
                List<TreeVO> voList = new ArrayList<>();
                DgDbSource dbSource = dgDbSourceProvider.findById(yId);
                List<DBTableInfo> tableList = dgDbSourceProvider.getTab(dbSource, mId);
                for(DBTableInfo tableInfo : tableList){
                    // Each table becomes one TreeVO that uses the table name as both its first and
                    // third arguments, with the checked and disabled flags copied from the table
                    // info.
                    voList.add(new TreeVO(tableInfo.getTableName(),"0",tableInfo.getTableName(),false,tableInfo.getChecked(),tableInfo.getChkDisabled()));
                }
                // An empty table list leaves result as the empty string, so the success pack
                // carries "" and no operation log is written.
                if (voList.size() > 0) {
                    result = JSON.toJSONStringWithDateFormat(voList, "yyyy-MM-dd HH:mm:ss");
                    this.addOperationLog("条件查询", "id=" + yId, true);
                }
                this.jsonView.successPack(result);
            }
        } catch (Exception e) {
            this.jsonView.failPack(e);
            this.addOperationLog("条件查询", "id=" + yId, false);
            this.log.error("BaseRestServerInterfaceImpl getTabs is error,{id:" + yId + "}", e);
        }
        // The table JSON ends up nested as a string inside the serialized view rather than
        // returned directly.
        result = JSON.toJSONString(this.jsonView);
        return result;
    }

    @Override
    public String createTable(String jsonStr){
        // These reads sit outside the try block, so a missing dsId, mDsId or tableName key makes
        // toString throw before any failure pack is built, and the exception reaches the caller.
        JSONObject object = JSON.parseObject(jsonStr);
        String yDbSourceId = object.get("dsId").toString();
        String mDbSourceId = object.get("mDsId").toString();
        String tables = object.get("tableName").toString();
        String result = "";
        try {
            if(com.weltedex.common.utils.StringUtils.isNotBlank(yDbSourceId) && com.weltedex.common.utils.StringUtils.isNotBlank(mDbSourceId) &&
                    com.weltedex.common.utils.StringUtils.isNotBlank(tables)){
                DgDbSource dbSource = dgDbSourceProvider.findById(mDbSourceId);
                // Existing tables are read from the mDsId source, because only names that source
                // lacks are kept for saving.
                List<DBTableInfo> tableList = idbFactoryAdapterProvider.getTable(dbSource);
                String[] tabs = tables.split(",");
                boolean notExist = true;
                List<String> list = new ArrayList<>();
                for(String table : tabs){
                    notExist = true;
                    for(DBTableInfo info : tableList){
                        // Names are compared case-insensitively; for example, the request
                        // "orders,Users" against an existing "ORDERS" keeps only "Users".
                        if(info.getTableName().toUpperCase().equals(table.toUpperCase())){
                            notExist = false;
                        }
                    }
                    if(notExist){
                        list.add(table);
                    }
                }
                tabs = list.toArray(new String[list.size()]);
                // When every requested table already exists, the call ends here with a success
                // pack and saveTable is never called.
                if(tabs.length <= 0){
                    result = "表已存在";
                    jsonView.successPack(result);
                    result = JSON.toJSONString(jsonView);
                    return result;
                }
                DgDbSource yDbSource = dgDbSourceProvider.findById(yDbSourceId);
                DgDbSource mDbSource = dgDbSourceProvider.findById(mDbSourceId);
                // The provider receives both source records and only the filtered names; its
                // string result becomes the payload, serialized as a JSON string.
                String flag = dgDbSourceProvider.saveTable(yDbSource, mDbSource, tabs);
                result = JSON.toJSONStringWithDateFormat(flag, "yyyy-MM-dd HH:mm:ss");
                this.jsonView.successPack(result);
            }
        } catch (Exception e) {
            this.jsonView.failPack(e);
            this.addOperationLog("创建表", "id=" + yDbSourceId, false);
            this.log.error("BaseRestServerInterfaceImpl createTable is error,{id:" + yDbSourceId + "}", e);
        }
        result = JSON.toJSONString(this.jsonView);
        return result;
    }

    /**
     * Deletes each comma-separated id unless a reference check finds it in use. The checks run in
     * order: items naming it as sourceDsTypeId, then as targetDsTypeId, then tables with its
     * dbSourceId, then workflows. The first check that matches appends reason lines and skips to
     * the next id without deleting.
     */
    @SuppressWarnings("rawtypes")
    public String deleteByIds(String ids) {
        boolean flag = true;
        int count = 0;
        int deleteCount = 0;
        StringBuffer reason = new StringBuffer();
        try {
            if(!StringUtils.isBlank(ids)){
                String[] idArray = ids.split(",");
                deleteCount = idArray.length;
                idLoop: for (String id : idArray) {
                    //根据数据源id进行判断
                    DgDbSource dgDbSource = dgDbSourceProvider.findById(id);
                    // An id with no stored record skips all checks and goes straight to
                    // deleteById.
                    if (null != dgDbSource && null != dgDbSource.getId()) {
                        //判断该表是否已在指标表中存在
                        Map sourceDsTypeIdMap = new HashMap<String, String>();
                        sourceDsTypeIdMap.put("sourceDsTypeId",dgDbSource.getId());
                        List<DgItem> sourceDsTypeIdList = dgItemProvider.findByMap(sourceDsTypeIdMap);
                        if (null != sourceDsTypeIdList && sourceDsTypeIdList.size() > 0) {
                            for(int s=0;s<sourceDsTypeIdList.size();s++){
                                reason.append("数据源名称："+dgDbSource.getSourceName()+"已经被指标项名称为："+sourceDsTypeIdList.get(s).getName()+"使用,"+ "\n");
                            }continue;
                        }else{
                            Map targetDsTypeIdMap = new HashMap<String, String>();
                            targetDsTypeIdMap.put("targetDsTypeId",dgDbSource.getId());
                            List<DgItem> targetDsTypeIdList = dgItemProvider.findByMap(targetDsTypeIdMap);
                            if (null != targetDsTypeIdList && targetDsTypeIdList.size() > 0) {
                                for(int s=0;s<targetDsTypeIdList.size();s++){
                                    reason.append("数据源名称："+dgDbSource.getSourceName()+"已经被指标项名称为："+targetDsTypeIdList.get(s).getName()+"使用,"+ "\n");
                                }continue;
                            }
                        }
                    
                        //判断该表是否已在表管理中存在
                        Map dgTableMap = new HashMap<String,String>();
                        dgTableMap.put("dbSourceId",dgDbSource.getId());
                        List<DgTable> dgTableList = dgTableProvider.findByMap(dgTableMap);
                        if(null != dgTableList && dgTableList.size() > 0){
                            for(int s=0;s<dgTableList.size();s++){
                                reason.append("数据源名称："+dgDbSource.getSourceName()+"已经增加了表名为："+dgTableList.get(s).getTableName()+" 使用,"+ "\n");
                            }continue;
                        }
                        
                        //判断该表是否已在流程中存在
                        List<DgWorkflowManager> dgWorkflowManagerList = dgWorkflowManagerProvider.findAll();
                        // A workflow uses the source when its workflowParam holds the source id; the
                        // first such workflow is recorded and the source is not deleted.
                        if(null != dgWorkflowManagerList && dgWorkflowManagerList.size()>= 0){
                            for(int s=0;s<dgWorkflowManagerList.size();s++){
                                if(null != dgWorkflowManagerList.get(s) && null != dgWorkflowManagerList.get(s).getWorkflowParam()){
                                    // The match is a substring test on the raw workflowParam text,
                                    // so the id counts as used wherever it appears inside that
                                    // text.
                                    if(dgWorkflowManagerList.get(s).getWorkflowParam().indexOf(dgDbSource.getId())>=0){
                                        reason.append("数据源名称："+dgDbSource.getSourceName()+"已经被流程名称为："+dgWorkflowManagerList.get(s).getWorkflowName()+" 使用,"+ "\n");
                                        continue idLoop;
                                    }
                                }
                            }
                        }

                    }
                    // The boolean from deleteById decides whether the id counts; a false return
                    // adds no reason line and shows only as a lower count.
                    flag = getDubboBaseInterface().deleteById(id);
                    if (flag) {count ++;}
                }
            }
            // Full success needs every id deleted. For example, ids "a,b,c" where b is used by an
            // item give count 2 against deleteCount 3, so the reply is "false" with 2 deleted and
            // b's reason. Blank ids leave both counts at 0 and also take the "false" branch.
            if(count>0 && count == deleteCount ){
                jsonView.successPack("true","删除数据成功!");
                addOperationLog("删除数据", "ids="+ids, false);
            }else{
                jsonView.successPack("false","删除数据："+count+"条, 失败原因："+String.valueOf(reason));
                addOperationLog("删除数据", "ids="+ids, false);
            }
        } catch (Exception e) {
            jsonView.failPack("false","删除数据失败!"+e.getMessage());
            addOperationLog("删除数据", "id="+ids, false);
            log.error("BaseRestServerInterfaceImpl deleteByIds is error,{Id:"+ids+"}", e);
        }
        return JSON.toJSONString(jsonView);
    }
}
