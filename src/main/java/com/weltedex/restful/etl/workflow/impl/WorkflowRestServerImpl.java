/*
 * Exposes REST endpoints under etl/workflow that save, start and read workflow definitions and
 * list workflow plugin nodes, each delegating to the workflow-manager provider obtained once from
 * ETLConsumer. Every method packs its result or failure into the inherited jsonView, writes an
 * operation log and returns jsonView serialized as JSON. Callers therefore read success from that
 * envelope, since exceptions are caught and not rethrown.
 */
package com.weltedex.restful.etl.workflow.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.ETLConsumer;
import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowManagerProvider;
import com.weltedex.entity.etl.EtlWorkflowManager;
import com.weltedex.restful.etl.workflow.IWorkflowRestServer;

import javax.ws.rs.Path;

@Path("etl/workflow")
public class WorkflowRestServerImpl extends BaseRestServerInterfaceImpl implements IWorkflowRestServer {

	private IEtlWorkflowManagerProvider workflowManagerProvider = ETLConsumer.getEtlWorkflowManagerProvider();
   
	@Override
	public DubboBaseInterface getDubboBaseInterface() {
		return null;
	}

	/**
	 * Parses the request body into an EtlWorkflowManager and overwrites the stored record through
	 * updateAllColumns, using the boolean outcome as the payload text. When parsing yields null, a
	 * failure is packed without calling the provider.
	 */
	@Override
	public String saveWorkflow(String json) {
		String result = "";
		
		try {
			EtlWorkflowManager workflowManager = JSON.parseObject(json, EtlWorkflowManager.class);
			if(workflowManager!=null){
				result = String.valueOf(this.workflowManagerProvider.updateAllColumns(workflowManager));
				jsonView.successPack(result);
				addOperationLog("更新流程参数XML", "jsonStr=" + json, true);
			} else {
				jsonView.failPack("false", "更新流程参数XML失败！");
			}
		} catch (Exception ex) {
			// The exception text becomes the failure message, with a fixed message when it is
			// blank; the whole JSON body also goes into the operation and error logs.
			String message = ex.getMessage();

			if (StringUtils.isBlank(message)) {
				message = "更新流程参数XML失败！";
			}

			jsonView.failPack("false", message);
			addOperationLog("更新流程参数XML", "jsonStr=" + json, false);
			log.error("WorkflowRestServerImpl saveWorkflow is error,{json:" + json + "}," + ex.getMessage(), ex);
		} 
		
		result = JSON.toJSONString(this.jsonView);
		return result;
	}
	
	/**
	 * Starts a workflow by id, and the provider's boolean decides success; on success the payload
	 * is the empty string plus a message. A blank id or a false answer is packed as a failure with
	 * the fixed start-failed message.
	 */
	@Override
	public String startWf(String id) throws Exception {
		String result = "";

		try {
			String message = "";

			if (StringUtils.isNotBlank(id)) {
				boolean isRun = this.workflowManagerProvider.updateStartWorkFlow(id);

				if (isRun) {
					message = "启动成功！";
					jsonView.successPack(result, message);
					addOperationLog("启动成功", "id=" + id, true);
				} else {
					if (StringUtils.isBlank(message)) {
						message = "启动失败！";
					}

					jsonView.failPack("false", message);
					addOperationLog("启动失败", "id=" + id, false);
				}
			} else {
				if (StringUtils.isBlank(message)) {
					message = "启动失败！";
				}

				jsonView.failPack("false", message);
				addOperationLog("启动失败", "id=" + id, false);
			}
		} catch (Exception ex) {
			jsonView.failPack(ex);
			addOperationLog("启动失败", "id=" + id, false);
			log.error("WorkflowRestServerImpl startWf is error,{id:" + id + "}", ex);
		}

		result = JSON.toJSONString(this.jsonView);
		return result;
	}
	
	/**
	 * Fetches one workflow by id and packs it as a date-formatted JSON string; a blank id is
	 * packed as a failure rather than an empty success.
	 */
	@Override
	public String getWorkflow(String id) throws Exception {
		String result = "";

		try {
			String message = "";

			if (StringUtils.isNotBlank(id)) {
				EtlWorkflowManager workflowManager = workflowManagerProvider.findById(id);
				result = JSON.toJSONStringWithDateFormat(workflowManager, "yyyy-MM-dd HH:mm:ss");
				message = "获取流程成功！";
				jsonView.successPack(result, message);
				addOperationLog("获取流程成功", "id=" + id, true);
			} else {
				if (StringUtils.isBlank(message)) {
					message = "获取流程失败！";
				}

				jsonView.failPack("false", message);
				addOperationLog("获取流程失败", "id=" + id, false);
			}
		} catch (Exception ex) {
			jsonView.failPack(ex);
			addOperationLog("获取流程失败", "id=" + id, false);
			log.error("WorkflowRestServerImpl getWorkflow is error,{id:" + id + "}", ex);
		}

		result = JSON.toJSONString(this.jsonView);
		return result;
	}
	
	/**
	 * Passes the provider's plugin node list through as the payload string; it takes no input, and
	 * every call that does not throw is logged as a success.
	 */
	@Override
	public String getWfPluginNodeList() throws Exception {
		String result = "";
		try { 
			String message = ""; 
				result = workflowManagerProvider.getWfPluginNodeList();	
				message = "获取流程插件成功！";
				jsonView.successPack(result, message);
				addOperationLog("获取流程插件成功", "", true); 
			
		} catch (Exception ex) {
			jsonView.failPack(ex);
			addOperationLog("获取流程插件失败", "", false);
			log.error("WorkflowRestServerImpl getWfPluginNodeList is error", ex);
		}

		result = JSON.toJSONString(this.jsonView);
		return result;
	}
}
