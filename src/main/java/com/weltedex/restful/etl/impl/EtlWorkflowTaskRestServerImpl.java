/*
 * Exposes workflow task start, stop and name-uniqueness checks as REST calls that delegate to a
 * remote task provider and answer with the shared jsonView serialized to JSON. Each operation
 * packs a "true" or "false" data string with a message and writes an operation log entry. A
 * provider exception becomes a failure pack and an error log instead of propagating.
 * getDubboBaseInterface refreshes the provider field from ETLConsumer, while start, stop and
 * checkName read the field as it currently stands.
 */
package com.weltedex.restful.etl.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ETLConsumer;
import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowTaskProvider;
import com.weltedex.entity.etl.EtlWorkflowTask;
import com.weltedex.restful.etl.IEtlWorkflowTaskRestServer;

import javax.ws.rs.Path;

import org.apache.commons.lang.StringUtils;

/**
 * <p><b>Description</b></p>
 * <p>
 * workflow任务REST服务接口
 * </p>
 */
@Path("etl/workflowTaskRestServer")
public class EtlWorkflowTaskRestServerImpl extends BaseRestServerInterfaceImpl<EtlWorkflowTask>
        implements IEtlWorkflowTaskRestServer {
    /**
     * workflow任务接口
     */
    private IEtlWorkflowTaskProvider etlWorkflowTaskProvider = ETLConsumer
            .getEtlWorkflowTaskProvider();

    /**
     * 获取etl服务接口
     *
     * @return etlWorkflowTaskProvider
     */

    @Override
    public DubboBaseInterface<EtlWorkflowTask> getDubboBaseInterface() {
        // Reassigning the field means later direct reads in start, stop and checkName see this
        // refreshed reference.
        etlWorkflowTaskProvider= ETLConsumer.getEtlWorkflowTaskProvider();
        return etlWorkflowTaskProvider;
    }

    /**
     * @Description 启动任务
     * @param ids 任务ids
     * @return
     */
    @Override
    public String start(String ids) {

        try {
            // The ids string is passed through unchanged, and the provider decides how it is
            // split.
            boolean flag= etlWorkflowTaskProvider.updateStart(ids);
            // A false result still goes into a success pack, with data "false". Clients must
            // therefore read the data value, not only the pack status, to know whether the tasks
            // started.
            if (flag){
                jsonView.successPack("true","任务启动成功!");
                addOperationLog("任务启动", "ids="+ids, false);
            } else{
                jsonView.successPack("false","任务启动失败");
                addOperationLog("任务启动", "ids="+ids, false);
            }
        } catch (Exception e) {
            jsonView.failPack("false","任务启动失败!");
            addOperationLog("任务启动", "id="+ids, false);
            log.error("EtlWorkflowTaskRestServerImpl start is error,{Id:" + ids + "}", e);
        }

        return JSON.toJSONString(jsonView);
    }

    /**
     * @Description 停止任务
     * @param ids 任务ids
     * @return
     */
    @Override
    public String stop(String ids) {
        try {
            // Follows the same pattern as start, but calls updateStop.
            boolean flag= etlWorkflowTaskProvider.updateStop(ids);
            if (flag){
                jsonView.successPack("true","任务停止成功!");
                addOperationLog("任务停止", "ids="+ids, false);
            } else{
                jsonView.successPack("false","任务停止失败");
                addOperationLog("任务停止", "ids="+ids, false);
            }
        } catch (Exception e) {
            jsonView.failPack("false","任务停止失败!");
            addOperationLog("任务停止", "id="+ids, false);
            log.error("EtlWorkflowTaskRestServerImpl stop is error,{Id:" + ids + "}", e);
        }

        return JSON.toJSONString(jsonView);
    }

    /**
     * 是否重名.
     * @param jsonStr
     * @return Json
     */
    @Override
    public String checkName(String jsonStr) {
        try {
            // The request body is parsed as a task, and only its name and id are used.
            EtlWorkflowTask workflowTask= JSON.parseObject(jsonStr,EtlWorkflowTask.class);
            String name=workflowTask.getName();
            String id=workflowTask.getId();
            // A non-empty id means an existing task is being edited. If the submitted name equals
            // its stored name, the check answers "false" (usable) at once, without a log entry and
            // without the global check. For example, task 7 named "load" resubmitted as "load"
            // returns "false".
            if (StringUtils.isNotEmpty(id)){
                 EtlWorkflowTask oldEtlWorkflowTask= etlWorkflowTaskProvider.findById(id);
                 if (name.equals(oldEtlWorkflowTask.getName())){
                     jsonView.successPack("false","名称可以使用");
                     return  JSON.toJSONString(jsonView);
                 }
            }
            // Here true means the name is already taken, so the data "true" signals a duplicate
            // and "false" signals the name may be used.
            boolean flag= etlWorkflowTaskProvider.checkName(name);
            if (flag){
                jsonView.successPack("true","名称已存在!");
                addOperationLog("名称已存在", "jsonStr="+jsonStr, false);
            }else {
                jsonView.successPack("false","名称可以使用");
                addOperationLog("名称可以使用", "jsonStr="+jsonStr, false);
            }
        } catch (Exception e) {
            jsonView.failPack("false","查询名称失败!");
            addOperationLog("查询名称", "jsonStr="+jsonStr, false);
            log.error("EtlWorkflowTaskRestServerImpl checkName is error,{jsonStr:" + jsonStr + "}", e);
        }

        return JSON.toJSONString(jsonView);
    }

}
