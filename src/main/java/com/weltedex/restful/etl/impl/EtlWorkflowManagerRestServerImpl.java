/*
 * Serves workflows over REST at "etl/workflowManagerRestServer": deploying and undeploying,
 * starting one workflow, checking a workflow name, and listing plugin nodes. Each method calls the
 * workflow manager provider from ETLConsumer. It records success or failure in the inherited
 * jsonView, writes an operation log, and returns jsonView serialized by fastjson. Exceptions are
 * caught and turned into failure packs plus an error log.
 */
package com.weltedex.restful.etl.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ETLConsumer;
import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowManagerProvider;
import com.weltedex.entity.etl.EtlWorkflowManager;
import com.weltedex.restful.etl.IEtlWorkflowManagerRestServer;

import javax.ws.rs.Path;

import org.apache.commons.lang.StringUtils;

@Path("etl/workflowManagerRestServer")
public class EtlWorkflowManagerRestServerImpl extends BaseRestServerInterfaceImpl<EtlWorkflowManager>  implements  IEtlWorkflowManagerRestServer {
	
	 private IEtlWorkflowManagerProvider etlWorkflowManagerProvider = ETLConsumer.getEtlWorkflowManagerProvider();

	@Override
    public DubboBaseInterface<EtlWorkflowManager> getDubboBaseInterface(){
        // Re-fetches the provider on each call, which also updates the field that the other
        // methods here use.
        this.etlWorkflowManagerProvider = ETLConsumer.getEtlWorkflowManagerProvider();
        return this.etlWorkflowManagerProvider;
    }
	
	//部署流程
	@Override
	public String deploy(String ids) {
	    
		try{
        	
    		// ids is passed on as one unsplit string; splitting and the meaning of the returned
    		// boolean belong to the provider.
    		boolean flag = this.etlWorkflowManagerProvider.updateDeployWorkFlow(ids);
        	
        	if(flag){
        		this.jsonView.successPack("true", "部署流程成功!");
        		this.addOperationLog("部署流程数据", "ids="+ids, false);
        	}else{
        		this.jsonView.failPack("false", "部署流程失败");
        		this.addOperationLog("部署流程", "ids="+ids, false);
        	}
        
        }catch(Exception e){
        	this.jsonView.failPack("false" , "部署流程失败!");
    			
			this.addOperationLog("部署流程", "id="+ids, false);

			this.log.error("EtlWorkflowManagerRestServerImpl deploy is error,{Id:"+ids+"}", e);
        }
        return JSON.toJSONString(this.jsonView);
    
}
	

	
	//取消部署工作流
	@Override
	public String unDeploy(String ids) {
	    
		try{
        	
    		// Mirrors deploy: the raw ids string goes to the provider, and its boolean selects the
    		// pack.
    		boolean flag = this.etlWorkflowManagerProvider.updateUndeloyWorkFlow(ids);
        	
        	if(flag){
        		this.jsonView.successPack("true", "取消部署流程成功!");
        		this.addOperationLog("取消部署流程数据", "ids="+ids, false);
        	}else{
        		this.jsonView.failPack("false", "取消部署流程失败");
        		this.addOperationLog("取消部署流程", "ids="+ids, false);
        	}
        
        }catch(Exception e){
        	this.jsonView.failPack("false" , "取消部署流程失败!");
    			
			this.addOperationLog("取消部署流程", "id="+ids, false);

			this.log.error("EtlWorkflowManagerRestServerImpl undeploy is error,{Id:"+ids+"}", e);
        }
        return JSON.toJSONString(this.jsonView);
    
}
	
	@Override
	public String checkName(String jsonStr) {
    	try{
    		// Parsing is inside the try, so malformed JSON gets the "查询名称失败" pack.
    		EtlWorkflowManager workflowManager = JSON.parseObject(jsonStr, EtlWorkflowManager.class);
    		String name = workflowManager.getWorkflowName();
    		String id = workflowManager.getId();
    		//说明此对象不是新增操作
    		if(StringUtils.isNotEmpty(id)){
    			// Renaming a workflow to its own current name returns "false" (free) without
    			// asking the provider. A null result from findById makes the next line throw into
    			// the catch.
    			EtlWorkflowManager oldEtlWorkflowManager =  etlWorkflowManagerProvider.findById(id);
    			if(name.equals(oldEtlWorkflowManager.getWorkflowName())){
    				this.jsonView.successPack("false", "名称可以使用");
    				return JSON.toJSONString(this.jsonView);
    			}
    		}
    		
    		//判断名称
    		boolean flag = etlWorkflowManagerProvider.checkName(workflowManager);
    		// "true" in the pack data means the name is taken. Unlike the category check, the
    		// provider receives the whole parsed entity, not just the name.
    		if(flag){
    			this.jsonView.successPack("true", "名称已存在!");
    			this.addOperationLog("名称已存在", "jsonStr="+jsonStr, false);
    		}else{
    			this.jsonView.successPack("false", "名称可以使用");
    			this.addOperationLog("名称可以使用", "jsonStr="+jsonStr, false);
    		}
    	
    	}catch (Exception e) {
    		this.jsonView.failPack("false", "查询名称失败!");
    		this.addOperationLog("查询名称", "jsonStr="+jsonStr, false);
    		this.log.error("EtlWorkflowManagerRestServerImpl checkName is error,{jsonStr:"+jsonStr+"}",e);
		}
    	
    	return JSON.toJSONString(this.jsonView);
    }
	
	
	//启动流程
	@Override
	public String startWorkFlow(String id) {
		try{
        	// Only a null or empty id is rejected here. The start call's result is not checked, so
        	// success is reported whenever it does not throw.
        	if(id!=null && !"".equals(id)){
        		this.etlWorkflowManagerProvider.updateStartWorkFlow(id);
        		this.jsonView.successPack("true", "启动流程成功!");
        		this.addOperationLog("启动流程成功", "id="+id, false);
        	}else{
        		this.jsonView.failPack("false", "启动流程失败");
        		this.addOperationLog("启动流程失败", "id=NULL", false);
        	}
        
        }catch(Exception e){
        	this.jsonView.failPack("false" , "启动流程失败!");
    			
			this.addOperationLog("启动流程失败", "id="+id, false);

			this.log.error("EtlWorkflowManagerRestServerImpl startWorkFlow is error,{Id:"+id+"}", e);
        }
        return JSON.toJSONString(this.jsonView);
    
}
	
	@Override
	public String getWfPluginNodeList() {
		
		String result="";
	    try{
	    	
	    	// The provider's string is returned as the pack data; it is not parsed or checked
	    	// here.
	    	result = this.etlWorkflowManagerProvider.getWfPluginNodeList();
	    	
	    	this.jsonView.successPack(result, "获取流程插件成功!");
	    	this.addOperationLog("获取流程插件成功", "PluginNodeList:"+result, false);
	    	
    	}catch(Exception e){
    		// If the provider call throws, result is still "", so the failure pack carries an
    		// empty string.
    		this.jsonView.failPack(result, "获取流程插件失败!");
    		this.addOperationLog("获取流程插件失败", "PluginNodeList:NULL", false);
    		this.log.error("EtlWorkflowManagerRestServerImpl getWfPluginNodeList is error", e);
    		
    	}
	    
	    return JSON.toJSONString(this.jsonView);
	}

	
}
