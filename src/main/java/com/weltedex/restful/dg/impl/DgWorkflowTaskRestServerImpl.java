/*
 * Exposes workflow tasks over REST under dg/workflowTaskRestServer, forwarding start, stop and
 * name checks to the workflow task provider from DgConsumer. Each method packs the outcome into
 * the inherited jsonView, writes an operation log entry and returns jsonView as JSON. Exceptions
 * become a failure pack.
 */
package com.weltedex.restful.dg.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DgConsumer;
import com.weltedex.dubbo.interprovider.dg.IDgWorkflowTaskProvider;
import com.weltedex.entity.dg.DgWorkflowTask;
import com.weltedex.restful.dg.IDgWorkflowTaskRestServer;

import javax.ws.rs.Path;

import org.apache.commons.lang.StringUtils;

/**
 * 工作流任务REST接口实现
 *
 */
@Path("dg/workflowTaskRestServer")
public class DgWorkflowTaskRestServerImpl extends BaseRestServerInterfaceImpl<DgWorkflowTask> implements IDgWorkflowTaskRestServer {

    /**
     * Set at construction and read directly by start, stop and checkName. getDubboBaseInterface
     * overwrites it with a fresh lookup.
     */
    private IDgWorkflowTaskProvider dgWorkflowTaskProvider = DgConsumer.getDgWorkflowTaskProvider();

    @Override
    public DubboBaseInterface<DgWorkflowTask> getDubboBaseInterface() {
        dgWorkflowTaskProvider = DgConsumer.getDgWorkflowTaskProvider();
        return dgWorkflowTaskProvider;
    }

    /**
     * Both provider outcomes are packed as success, with data "true" when the tasks started and
     * "false" when they did not. Only an exception produces a failure pack.
     */
    @Override
    public String start(String ids) {
        try {
            boolean flag =  dgWorkflowTaskProvider.updateStart(ids);
            if(flag) {
                jsonView.successPack("true","任务启动成功!");
                addOperationLog("任务启动","ids="+ids,false);
            }else {
                jsonView.successPack("false","任务启动失败");
                addOperationLog("任务启动", "ids=" + ids, false);
            }
        } catch (Exception e) {
            jsonView.failPack("false","任务启动失败!");
            addOperationLog("任务启动","id="+ids,false);
            log.error("DgWorkflowTaskRestServerImpl start is error,"+"{Id:"+ids+"}",e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * Same reply pattern as start, using the provider's stop update for the given ids.
     */
    @Override
    public String stop(String ids){
        try {
            boolean flag =  dgWorkflowTaskProvider.updateStop(ids);
            if(flag) {
                jsonView.successPack("true","任务停止成功!");
                addOperationLog("任务停止","ids="+ids,false);
            }else {
                jsonView.successPack("false","任务停止失败");
                addOperationLog("任务停止", "ids=" + ids, false);
            }
        } catch (Exception e) {
            jsonView.failPack("false","任务停止失败!");
            addOperationLog("任务停止", "id=" + ids, false);
            log.error("DgWorkflowTaskRestServerImpl start is error,"+"{Id:"+ids+"}",e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     *  检查名称
     * @param jsonStr
     * @return
     */
    @Override
    public String checkName(String jsonStr){
        try {
            // A body without a name makes the equals call below throw, which ends in the failure
            // pack.
            DgWorkflowTask workflowTask = JSON.parseObject(jsonStr,DgWorkflowTask.class);
            String name = workflowTask.getName();
            String id = workflowTask.getId();
            if(StringUtils.isNotEmpty(id)) {//先判断Id是否存在
                // An existing task that keeps its stored name is reported usable without the
                // uniqueness query. Unlike the workflow check, only the name is compared.
                DgWorkflowTask oldDgWorkflowTask = dgWorkflowTaskProvider.findById(id);
                if(name.equals(oldDgWorkflowTask.getName())){
                    jsonView.successPack("false","名称可以使用");
                    return JSON.toJSONString(jsonView);
                }
            }

            // Only the name string reaches the provider, so uniqueness here does not depend on any
            // category. Data "true" means the name is taken.
            boolean flag = dgWorkflowTaskProvider.checkName(name);
            if(flag) {
                jsonView.successPack("true","名称已存在!");
                addOperationLog("名称已存在","jsonStr="+jsonStr,false);
            }else {
                jsonView.successPack("false","名称可以使用");
                addOperationLog("名称可以使用","jsonStr="+jsonStr,false);
            }
        } catch(Exception e) {
            jsonView.failPack("false","查询名称失败!");
            addOperationLog("查询名称","jsonStr="+jsonStr,false);
            log.error("DgWorkflowTaskRestServerImpl checkName is error,"+"{jsonStr:"+jsonStr+"}",e);
        }
        return JSON.toJSONString(jsonView);
    }
}
