/*
 * Exposes workflow definitions over REST under dg/workflowManagerRestServer, forwarding calls to
 * the workflow manager provider from DgConsumer. Each method calls the provider inside a try,
 * packs the outcome into the inherited jsonView, writes an operation log entry and returns
 * jsonView serialized with fastjson. Exceptions become a failure pack instead of propagating.
 * Deletion first asks the job scheduling side whether each workflow id is still referenced by a
 * task, and skips any id that is.
 */
package com.weltedex.restful.dg.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DgConsumer;
import com.weltedex.dubbo.consumer.JobsConsumer;
import com.weltedex.dubbo.interprovider.dg.IDgWorkflowManagerProvider;
import com.weltedex.dubbo.interprovider.jobs.IJobTaskDetailProvider;
import com.weltedex.entity.dg.DgWorkflowManager;
import com.weltedex.entity.jobs.JobTaskDetail;
import com.weltedex.restful.dg.IDgWorkflowManagerRestServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

import org.apache.commons.lang.StringUtils;

/**
 * 工作流管理REST接口实现
 *
 */
@Path("dg/workflowManagerRestServer")
public class DgWorkflowManagerRestServerImpl extends BaseRestServerInterfaceImpl<DgWorkflowManager> implements IDgWorkflowManagerRestServer {

    /**
     * Set at construction. The action methods read it directly, while getDubboBaseInterface
     * overwrites it with a fresh lookup.
     */
    private IDgWorkflowManagerProvider dgWorkflowManagerProvider = DgConsumer.getDgWorkflowManagerProvider();

    /**
     * Looks the provider up again on every call, so base class operations and deleteByIds get a
     * fresh reference.
     */
    @Override
    public DubboBaseInterface<DgWorkflowManager> getDubboBaseInterface() {
        dgWorkflowManagerProvider = DgConsumer.getDgWorkflowManagerProvider();
        return dgWorkflowManagerProvider;
    }

    /**
     * The provider's boolean chooses a success pack with data "true" or a failure pack with
     * "false". An exception is also logged with its stack trace.
     */
    @Override
    public String deploy(String ids) {
        try {
            boolean flag = dgWorkflowManagerProvider.updateDeployWorkFlow(ids);
            if (flag) {
                jsonView.successPack("true", "部署流程成功!");
                addOperationLog("部署流程数据", "ids=" + ids, false);
            } else {
                jsonView.failPack("false", "部署流程失败");
                addOperationLog("部署流程", "ids=" + ids, false);
            }
        } catch (Exception e) {
            jsonView.failPack("false", "部署流程失败!");
            addOperationLog("部署流程", "id=" + ids, false);
            log.error("DgWorkflowManagerRestServerImpl deploy is error," + "{Id:" + ids + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * Same reply pattern as deploy, using the provider's undeploy update for the given ids.
     */
    @Override
    public String unDeploy(String ids) {
        try {
            boolean flag = dgWorkflowManagerProvider.updateUndeloyWorkFlow(ids);
            if (flag) {
                jsonView.successPack("true", "取消部署流程成功!");
                addOperationLog("取消部署流程数据", "ids=" + ids, false);
            } else {
                jsonView.failPack("false", "取消部署流程失败");
                addOperationLog("取消部署流程", "ids=" + ids, false);
            }
        } catch (Exception e) {
            jsonView.failPack("false", "取消部署流程失败!");
            addOperationLog("取消部署流程", "id=" + ids, false);
            log.error("DgWorkflowManagerRestServerImpl undeploy is error," + "{Id:" + ids + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * 检查名称
     *
     * @param jsonStr
     * @return
     */
    @Override
    public String checkName(String jsonStr) {
        try {
            // If the body lacks a name or category id, the equals calls below throw and the catch
            // returns the failure pack.
            DgWorkflowManager workflowManager = JSON.parseObject(jsonStr, DgWorkflowManager.class);
            String name = workflowManager.getWorkflowName();
            String categoryId = workflowManager.getWorkflowCategoryId();
            String id = workflowManager.getId();
            if (StringUtils.isNotEmpty(id)) {//先判断Id是否存在
                // An existing workflow whose name and category both match its stored values is
                // reported usable without the uniqueness query, so it never collides with itself.
                DgWorkflowManager oldDgWorkflowManager = dgWorkflowManagerProvider.findById(id);
                if (name.equals(oldDgWorkflowManager.getWorkflowName()) && (categoryId.equals(oldDgWorkflowManager.getWorkflowCategoryId()))) {
                    jsonView.successPack("false", "名称可以使用");
                    return JSON.toJSONString(jsonView);
                }
            }

            // Both answers are packed as success: data "true" means the name is taken, and "false"
            // that it is free.
            boolean flag = dgWorkflowManagerProvider.checkName(workflowManager);
            if (flag) {
                jsonView.successPack("true", "名称已存在!");
                addOperationLog("名称已存在", "jsonStr=" + jsonStr, false);
            } else {
                jsonView.successPack("false", "名称可以使用");
                addOperationLog("名称可以使用", "jsonStr=" + jsonStr, false);
            }
        } catch (Exception e) {
            jsonView.failPack("false", "查询名称失败!");
            addOperationLog("查询名称", "jsonStr=" + jsonStr, false);
            log.error("DgWorkflowManagerRestServerImpl checkName is error," + "{jsonStr:" + jsonStr + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * 启动工作流
     *
     * @param id
     * @return
     */
    @Override
    public String startWorkFlow(String id) {
        try {
            // A null or empty id is refused without calling the provider. Otherwise success is
            // reported whenever startWorkFlow returns without throwing, because no result from it
            // is inspected.
            if (id != null && !"".equals(id)) {
                dgWorkflowManagerProvider.startWorkFlow(id);
                jsonView.successPack("true", "启动流程成功!");
                addOperationLog("启动流程成功", "id=" + id, false);
            } else {
                jsonView.failPack("false", "启动流程失败");
                addOperationLog("启动流程失败", "id=NULL", false);
            }
        } catch (Exception e) {
            jsonView.failPack("false", "启动流程失败!");
            addOperationLog("启动流程失败", "id=" + id, false);
            log.error("DgWorkflowManagerRestServerImpl startWorkFlow is error," + "{Id:" + id + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    @Override
    public String getWfPluginNodeList() {
        // Stays empty when the provider throws, so the failure pack then carries an empty string
        // as data.
        String result = "";
        try {
            result = dgWorkflowManagerProvider.getWfPluginNodeList();
            jsonView.successPack(result, "获取流程插件成功!");
            addOperationLog("获取流程插件成功", "PluginNodeList:" + result, false);
        } catch (Exception e) {
            jsonView.failPack(result, "获取流程插件失败!");
            addOperationLog("获取流程插件失败", "PluginNodeList:" + "NULL", false);
            log.error("DgWorkflowManagerRestServerImpl getWfPluginNodeList is error",e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     *  删除，添加与作业调度的联动机制<br>
     *      先查询任务调度系统中的引用，存在引用的则不删除
     */
    public String deleteByIds(String ids) {
        // deleteCount counts the requested ids and count the ones actually deleted. flag holds
        // only the latest deleteById result.
        boolean flag = true;
        int count = 0;
        int deleteCount = 0;
        try {
            // Failure until every id is deleted; a referenced id replaces it with its reason below.
            jsonView.failPack("false", "删除数据失败!");
            // Blank ids skip the loop and leave both counts at 0, so the count > 0 check below
            // keeps the initial failure pack.
            if (!com.weltedex.common.utils.StringUtils.isBlank(ids)) {
                IJobTaskDetailProvider iJobTaskDetailProvider = JobsConsumer.getJobTaskDetailProvider();
                // Without the job task provider no reference check is possible, so nothing is
                // deleted.
                if (null == iJobTaskDetailProvider) {
                    jsonView.failPack("false", "删除数据失败.请先清除任务调度系统的数据！");
                    return JSON.toJSONString(jsonView);
                }
                String[] idArray = ids.split(",");
                deleteCount = idArray.length;
                for (String id : idArray) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    // A workflow id is looked up as subTaskId in job task details. Referenced ids
                    // are skipped while the rest are still deleted.
                    map.put("subTaskId", id);
                    List<JobTaskDetail> taskList = iJobTaskDetailProvider.findByMap(map);//根据id作为key,在任务管理系统中查询
                    if (taskList != null && taskList.size() > 0) {
                        jsonView.failPack("false", "删除数据失败.请先删除引用任务！");
                        continue;
                    }
                    // A false return from deleteById just leaves count unchanged.
                    flag = this.getDubboBaseInterface().deleteById(id);
                    if (flag) {
                        count++;
                    }
                }
            }
            // Success only when every id is deleted. For example, 3 ids with 1 referenced and 2
            // deleted gives count 2, and the reply keeps the failure packed in the loop.
            if (count > 0 && count == deleteCount) {
                jsonView.successPack("true", "删除数据成功!");
                addOperationLog("删除数据", "ids=" + ids, false);
            } else {
                // Partial or failed deletions are logged too, and the reply keeps the last failure
                // pack that was set.
                addOperationLog("删除数据", "ids=" + ids, false);
            }
        } catch (Exception e) {
            jsonView.failPack("false", "删除数据失败!");
            addOperationLog("删除数据", "id=" + ids, false);
            log.error("BaseRestServerInterfaceImpl deleteByIds is error,{Id:" + ids + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }
}
