/*
 * Serves REST endpoints for workflow error-data log records, backed by a Dubbo provider from
 * ResConsumer. Each endpoint fills the inherited jsonView and returns it as a JSON string.
 * checkEdit looks up execution logs whose batch number equals a workflow run id and decides
 * whether editing is allowed. batchCreating parses a JSON entity and passes it to the provider's
 * batch create.
 */
package com.weltedex.restful.resource.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsErrorDataProvider;
import com.weltedex.dubbo.interprovider.resource.IRsExecutionLogProvider;
import com.weltedex.entity.dg.DgWorkflowErrordataLog;
import com.weltedex.entity.resource.RsExecutionLog;
import com.weltedex.restful.resource.IRsErrorDataRestServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

/**
 * 错误数据RestServer层接口实现类
 */
@Path("resource/rsErrorDataRestServer")
public class RsErrorDataRestServerImpl extends BaseRestServerInterfaceImpl<DgWorkflowErrordataLog> implements IRsErrorDataRestServer {

    /**
     * Fetched once when the instance is built and returned by getDubboBaseInterface, so the
     * inherited generic operations and batchCreating use the same provider.
     */
    private IRsErrorDataProvider rsErrorDataProvider= ResConsumer.getRsErrorDataProvider();
    /**
     * Execution-log provider, used here only by checkEdit.
     */
    private IRsExecutionLogProvider rsExecutionLogService= ResConsumer.getRsExecutionLogProvider();

    @Override
    public DubboBaseInterface<DgWorkflowErrordataLog> getDubboBaseInterface() {
        return rsErrorDataProvider;
    }


    @Override
    public String checkEdit(String workflowRunId) {
        try {
            Map<String, Object> map = new HashMap<>();
            // The run id is matched against the execution logs' batchNum field, so the lookup
            // returns the log entries of that run.
            map.put("batchNum",workflowRunId);
            List<RsExecutionLog> list = rsExecutionLogService.findByMap(map);
            // With no log entries for the run, editing is allowed, and the answer is packed as the
            // string "true" rather than a boolean.
            if(list==null || list.isEmpty()){
                jsonView.successPack("true");
            }else {
                boolean flag = true;
                for (RsExecutionLog rsExecutionLog:list) {
                   // Any non-null entry with status "1" or "2" forbids editing, and null entries
                   // are skipped. The loop scans every entry. Statuses ["0","2"] give false;
                   // ["0","3"] give true.
                   if(rsExecutionLog!=null && ("1".equals(rsExecutionLog.getStatus())||"2".equals(rsExecutionLog.getStatus()))){
                       flag = false;
                   }
                }
                jsonView.successPack(flag);
            }
        } catch (Exception e) {
            jsonView.failPack("false", "判断是否可以编辑失败!"+e.getMessage());
            this.addOperationLog("判断是否可以编辑失败", "",false);
            log.error("RsExecutionLogRestServerImpl deleteByIds is error",e);
        }
        return JSON.toJSONString(jsonView);
    }
    /**
     *
     * @param jsonStr 待保存的实体对象
     */
    @Override
    public String batchCreating(String jsonStr) {
        String result = "";
        try {
            // If parsing yields null, nothing is created and no result is packed by this method.
            DgWorkflowErrordataLog entity = JSON.parseObject(jsonStr,getEntityClass());
            if (entity!=null) {

                result = rsErrorDataProvider.createBatch(entity);
                // The provider reports a duplicate with the string "exists". Only the message is
                // set, and no operation log is written.
                if("exists".equals(result)){
                    jsonView.setMessage("exists");
                }else{
                    jsonView.successPack(result);
                    this.addOperationLog("保存数据", "jsonStr="+jsonStr,true);
                }
            }
        } catch (Exception e) {
            jsonView.failPack("false", "保存数据失败！"+e.getMessage());
            this.addOperationLog("保存数据", "jsonStr="+jsonStr,false);
            log.error("RsErrorDataRestServerImpl batchCreating is error,{jsonStr:"+jsonStr+"},"+e.getMessage(),e);
        }
        return JSON.toJSONString(jsonView);
    }

}
