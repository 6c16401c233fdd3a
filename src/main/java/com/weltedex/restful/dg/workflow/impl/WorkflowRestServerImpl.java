/*
 * Exposes workflow operations under the dg/workflow path by forwarding each request to a Dubbo
 * workflow provider obtained from DgConsumer. Each endpoint follows the same pattern: it fills the
 * inherited jsonView with a success or failure pack, records an operation log with the outcome,
 * and returns jsonView serialized to a JSON string. Exceptions are caught and turned into failure
 * packs, so callers get a JSON response rather than an exception.
 */
package com.weltedex.restful.dg.workflow.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DgConsumer;
import com.weltedex.dubbo.interprovider.dg.IDgWorkflowManagerProvider;
import com.weltedex.entity.dg.DgWorkflowManager;
import com.weltedex.restful.dg.workflow.IWorkflowRestServer;

import javax.ws.rs.Path;

/**
 * 工作流
 */
@Path("dg/workflow")
public class WorkflowRestServerImpl extends BaseRestServerInterfaceImpl implements IWorkflowRestServer {
	/**
	 * Resolved once when the instance is created; every endpoint here calls this provider
	 * directly.
	 */
	private IDgWorkflowManagerProvider workflowManagerProvider = DgConsumer.getDgWorkflowManagerProvider();

	@Override
	public DubboBaseInterface getDubboBaseInterface() {
		// No generic Dubbo interface is supplied to the base class.
		return null;
	}

	@Override
	public String saveWorkflow(String json) {
		String result = "";
		try {
			DgWorkflowManager workflowManager = JSON.parseObject(json, DgWorkflowManager.class);
			// A body that parses to null takes the failure branch without calling the provider.
			if(workflowManager!=null) {
				// Whatever updateAllColumns returns is converted to text and used as the success
				// payload.
				result = String.valueOf(workflowManagerProvider.updateAllColumns(workflowManager));
				jsonView.successPack(result);
				addOperationLog("更新流程参数XML", "jsonStr="+json, true);
			} else {
				jsonView.failPack("false", "更新流程参数XML失败！");
			}
		} catch (Exception e) {
			String message = e.getMessage();
			// A blank exception message falls back to the fixed failure text so the client always
			// gets a reason.
			if(StringUtils.isBlank(message)) {
				message = "更新流程参数XML失败！";
			}
			jsonView.failPack("false", message);
			addOperationLog("更新流程参数XML", "jsonStr="+json, false);
			log.error("DBRestServerImpl saveWorkflow is error,{json:"+json+"},"+e.getMessage(), e);
		}
		// This overwrites result, so the response is the serialized jsonView, not the raw update
		// result.
		result= JSON.toJSONString(jsonView);
		return result;
	}

	@Override
	public String startWf(String id) throws Exception {
		String result="";
		try {
			String message="";
			if(StringUtils.isNotBlank(id)) {
				boolean isRun = workflowManagerProvider.startWorkFlow(id);
				if(isRun) {
					message = "启动成功！";
					// result is still empty here, so only the message reports success.
					jsonView.successPack(result, message);
					addOperationLog("启动成功", "id="+id, true);
				} else {
					if(StringUtils.isBlank(message)) {
						message = "启动失败！";
					}
					jsonView.failPack("false", message);
					addOperationLog("启动失败", "id="+id, false);
				}
			} else {
				if(StringUtils.isBlank(message)) {
					message = "启动失败！";
				}
				jsonView.failPack("false", message);
				addOperationLog("启动失败", "id="+id, false);
			}
		} catch(Exception e) {
			// The exception itself is packed, unlike saveWorkflow, which packs only its message.
			jsonView.failPack(e);
			addOperationLog("启动失败", "id="+id, false);
			log.error("WorkflowRestServerImpl startWf is error,{id:"+id+"}", e);
		}
		result=JSON.toJSONString(jsonView);
		return result;
	}
	
	@Override
	public String getWorkflow(String id) throws Exception {
		String result="";
		try {
			String message="";
			if(StringUtils.isNotBlank(id)) {
				DgWorkflowManager workflowManager = workflowManagerProvider.findById(id);
				// A null from findById is still packed as success; dates use the yyyy-MM-dd
				// HH:mm:ss pattern.
				result= JSON.toJSONStringWithDateFormat(workflowManager, "yyyy-MM-dd HH:mm:ss");
				message = "获取流程成功！";
				jsonView.successPack(result, message);
				addOperationLog("获取流程成功", "id="+id, true);
			} else {
				if(StringUtils.isBlank(message)) {
					message = "获取流程失败！";
				}
				jsonView.failPack("false", message);
				addOperationLog("获取流程失败", "id="+id, false);
			}
		} catch(Exception e) {
			jsonView.failPack(e);
			addOperationLog("获取流程失败", "id="+id, false);
			log.error("WorkflowRestServerImpl getWorkflow is error,{id:"+id+"}", e);
		}
		result=JSON.toJSONString(jsonView);
		return result;
	}

	@Override
	public String getWfPluginNodeList() throws Exception {
		String result="";
		try {
			String message="";
			// The provider already returns the plugin list as a string, which is passed through
			// unchanged.
			result = workflowManagerProvider.getWfPluginNodeList();
			message = "获取流程插件成功！";
			jsonView.successPack(result, message);
			addOperationLog("获取流程插件成功", "", true);
		} catch(Exception e) {
			jsonView.failPack(e);
			addOperationLog("获取流程插件失败", "", false);
			log.error("WorkflowRestServerImpl getWfPluginNodeList is error", e);
		}
		result=JSON.toJSONString(jsonView);
		return result;
	}
}
