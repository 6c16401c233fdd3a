/*
 * Serves workflow categories over REST at "etl/workflowCategoryRestServer". checkName tells a
 * client whether a category name may be used, and deleteByIds deletes categories from a
 * comma-separated id list. A category is kept while the workflow manager provider still returns
 * workflows whose workflowCategoryId equals its id. Both methods record their outcome in the
 * inherited jsonView and return it serialized by fastjson. Exceptions become a failure pack plus
 * an error log.
 */
package com.weltedex.restful.etl.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ETLConsumer;
import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowCategoryProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowManagerProvider;
import com.weltedex.entity.etl.EtlWorkflowCategory;
import com.weltedex.entity.etl.EtlWorkflowManager;
import com.weltedex.restful.etl.IEtlWorkflowCategoryRestServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

import org.apache.commons.lang.StringUtils;

@Path("etl/workflowCategoryRestServer")
public class EtlWorkflowCategoryRestServerImpl extends BaseRestServerInterfaceImpl<EtlWorkflowCategory> implements
               IEtlWorkflowCategoryRestServer {


	 private IEtlWorkflowCategoryProvider etlWorkflowCategoryProvider = ETLConsumer.getEtlWorkflowCategoryProvider();
	 private IEtlWorkflowManagerProvider etlWorkflowManagerProvider = ETLConsumer.getEtlWorkflowManagerProvider();
	
	 
    @Override
    public DubboBaseInterface<EtlWorkflowCategory> getDubboBaseInterface(){
        this.etlWorkflowCategoryProvider = ETLConsumer.getEtlWorkflowCategoryProvider();
        return this.etlWorkflowCategoryProvider;
    }
    
    @Override
	public String checkName(String jsonStr) {
    	// The parse is inside the try, so malformed JSON yields the "查询名称失败" failure pack.
    	try{
    		EtlWorkflowCategory workflowCategory = JSON.parseObject(jsonStr, EtlWorkflowCategory.class);
    		String name = workflowCategory.getName();
    		String id = workflowCategory.getId();
    		//说明此对象不是新增操作
    		if(StringUtils.isNotEmpty(id)){
    			// For an existing category, keeping its current name is accepted straight away,
    			// without asking the provider and without an operation log. If findById returns
    			// null, the next line throws and the catch answers.
    			EtlWorkflowCategory oldEtlWorkflowCategory =  etlWorkflowCategoryProvider.findById(id);
    			if(name.equals(oldEtlWorkflowCategory.getName())){
    				this.jsonView.successPack("false", "名称可以使用");
    				return JSON.toJSONString(this.jsonView);
    			}
    		}
    		
    		//判断名称
    		boolean flag = etlWorkflowCategoryProvider.checkName(name);
    		// The pack data reads as "name is taken": "true" means the provider found the name,
    		// "false" means it is free. Both are success packs.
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
    
	@Override
	public String deleteByIds(String ids) {
		
		//ids=id1,id2
		boolean flag = true;
		int count = 0;
		int deleteCount = 0;
		try{
			// Failure until every id is deleted; a category with workflows replaces it with its reason.
			this.jsonView.failPack("false", "删除数据失败!");
			// Uses the project's own StringUtils rather than the commons-lang one imported above.
			if(!com.weltedex.common.utils.StringUtils.isBlank(ids)){
				String[] idArray = ids.split(",");
				deleteCount = idArray.length;
				for(String id:idArray){
					
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("workflowCategoryId", id);
					// Each id costs one workflow lookup by category.
					List<EtlWorkflowManager> workFlowList =  etlWorkflowManagerProvider.findByMap(map);
					//该分类下仍有流程时不允许删除
					if(workFlowList!=null && workFlowList.size()>0){
						// The message is set again for each blocked id, and the loop goes on to
						// delete the remaining ids. Example: "c1,c2" where c1 still has workflows
						// deletes c2 only. count is 1, deleteCount is 2, and the response keeps
						// this failure message.
						this.jsonView.failPack("false", "删除数据失败，请先删除对应流程！");
					}else{
						// A false result from the provider only leaves count unchanged; the
						// response then carries whichever failure message was set last.
						flag = this.etlWorkflowCategoryProvider.deleteById(id);
						if(flag){
							count++;
						}
					}
					
				}
			}
			// Success only when every id is deleted; otherwise the view keeps the last failure set.
			if(count>0 && count==deleteCount){
				this.jsonView.successPack("true","删除数据成功!");
				this.addOperationLog("删除数据", "ids="+ids, false);
			}else{
				this.addOperationLog("删除数据", "ids="+ids, false);
			}
		}catch(Exception e){
			this.jsonView.failPack("false" , "删除数据失败!" + e.getMessage());
			
			this.addOperationLog("删除数据", "id="+ids, false);
			this.log.error("BaseRestServerInterfaceImpl deleteByIds is error,{Id:"+ids+"}", e);
		}
		
		return JSON.toJSONString(this.jsonView);
	}


	


	
}
