/*
 * Manages workflow categories over REST. It offers a name-availability check for create and
 * update, and a delete that refuses categories still holding workflows. Both methods call the
 * category provider, look up workflows through the workflow-manager provider where needed, pack
 * the outcome into the inherited jsonView and return it as JSON.
 */
package com.weltedex.restful.dg.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DgConsumer;
import com.weltedex.dubbo.interprovider.dg.IDgWorkflowCategoryProvider;
import com.weltedex.dubbo.interprovider.dg.IDgWorkflowManagerProvider;
import com.weltedex.entity.dg.DgWorkflowCategory;
import com.weltedex.entity.dg.DgWorkflowManager;
import com.weltedex.restful.dg.IDgWorkflowCategoryRestServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

import org.apache.commons.lang.StringUtils;

@Path("dg/workflowCategoryRestServer")
public class DgWorkflowCategoryRestServerImpl extends BaseRestServerInterfaceImpl<DgWorkflowCategory> implements IDgWorkflowCategoryRestServer {

	private IDgWorkflowCategoryProvider dgWorkflowCategoryProvider = DgConsumer.getDgWorkflowCategoryProvider();
	private IDgWorkflowManagerProvider dgWorkflowManagerProvider = DgConsumer.getDgWorkflowManagerProvider();
	
	@Override
	public DubboBaseInterface<DgWorkflowCategory> getDubboBaseInterface() {
		this.dgWorkflowCategoryProvider = DgConsumer.getDgWorkflowCategoryProvider();
		return dgWorkflowCategoryProvider;
	}

	/**
	 * Replies "true" when the name is taken and "false" when it may be used. On update, keeping
	 * the stored name counts as usable: id "7" with name "Sales", where category 7 is already
	 * "Sales", returns "false" at once, without the provider's name check or a log entry.
	 */
	@Override
	public String checkName(String jsonStr) {
		try {
			DgWorkflowCategory workflowCategory = JSON.parseObject(jsonStr, DgWorkflowCategory.class);
			String name = workflowCategory.getName();
			String id = workflowCategory.getId();
			//id不为空为更新,id为空为保存
			if(StringUtils.isNotEmpty(id)){
				// If no category has this id, the null result makes the name comparison throw, and
				// the catch returns the failure pack.
				DgWorkflowCategory oldDgWorkflowCategory = dgWorkflowCategoryProvider.findById(id);
				if(name.equals(oldDgWorkflowCategory.getName())){
					jsonView.successPack("false", "名称可以使用");
					return JSON.toJSONString(jsonView);
				}
			}
			boolean flag = dgWorkflowCategoryProvider.checkName(name);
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
			log.error("DgWorkflowManagerRestServerImpl checkName is error,{jsonStr:" + jsonStr + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}
	
	/**
	 * Deletes comma-separated category ids that own no workflows. With "x,y" where x still has
	 * workflows, x is skipped and its message is packed, y is deleted, and count 1 against
	 * deleteCount 2 keeps that failure in the reply.
	 */
	public String deleteByIds(String ids) {
		boolean flag = true;
		int count = 0;
		int deleteCount = 0;
		try {
			// Failure until every id is deleted; a category with workflows replaces it with its reason.
			jsonView.failPack("false", "删除数据失败!");
			// A blank ids string leaves count at 0, so the initial failure pack is returned.
			if (!com.weltedex.common.utils.StringUtils.isBlank(ids)) {
				String[] idArray = ids.split(",");
				deleteCount = idArray.length;
				for (String id : idArray) {
					//通过工作流分类的id查询该分类下的流程
					Map<String, Object> map = new HashMap<>();
					map.put("workflowCategoryId", id);
					List<DgWorkflowManager> workFlowList = dgWorkflowManagerProvider.findByMap(map);
					if(workFlowList != null && workFlowList.size() > 0){
						jsonView.failPack("false", "删除数据失败，请先删除对应流程！");
					}else {
						// Calls the field directly rather than getDubboBaseInterface, so the
						// provider is the one set at construction or by the latest
						// getDubboBaseInterface call.
						flag = dgWorkflowCategoryProvider.deleteById(id);
						if (flag) {
							count++;
						}
					}
				}
			}
			// Success only when every id is deleted; otherwise the view keeps the last failure set.
			if (count > 0 && count == deleteCount) {
				jsonView.successPack("true", "删除数据成功!");
				addOperationLog("删除数据", "ids=" + ids, false);
			} else {
				addOperationLog("删除数据", "ids=" + ids, false);
			}
		} catch (Exception e) {
			jsonView.failPack("false", "删除数据失败!" + e.getMessage());
			addOperationLog("删除数据", "id=" + ids, false);
			log.error("BaseRestServerInterfaceImpl deleteByIds is error,{Id:" + ids + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}

}
