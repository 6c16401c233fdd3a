/*
 * Serves REST operations for cluster groups at the "dg/clusterGroupRestServer" path, building on
 * the inherited base resource, whose operations reach storage through the group provider that
 * getDubboBaseInterface returns. checkName tests a group name against the stored groups.
 * deleteByIds removes groups only after asking the node and workflow providers whether anything
 * still refers to them. Every method packs its outcome into the inherited jsonView, writes an
 * operation log entry and returns jsonView serialized as a JSON string.
 */
package com.weltedex.restful.dg.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DgConsumer;
import com.weltedex.dubbo.interprovider.dg.IDgClusterGroupProvider;
import com.weltedex.dubbo.interprovider.dg.IDgClusterNodeProvider;
import com.weltedex.dubbo.interprovider.dg.IDgWorkflowManagerProvider;
import com.weltedex.entity.dg.DgClusterGroup;
import com.weltedex.entity.dg.DgClusterNode;
import com.weltedex.entity.dg.DgWorkflowManager;
import com.weltedex.restful.dg.IDgClusterGroupRestServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

import org.apache.commons.lang.StringUtils;

@Path("dg/clusterGroupRestServer")
public class DgClusterGroupRestServerImpl extends BaseRestServerInterfaceImpl<DgClusterGroup> implements IDgClusterGroupRestServer {

	/**
	 * These provider fields are fetched from DgConsumer when the instance is created, and the
	 * group provider is fetched again on every getDubboBaseInterface call.
	 */
	private IDgClusterGroupProvider dgClusterGroupProvider = DgConsumer.getDgClusterGroupProvider();
	private IDgClusterNodeProvider dgClusterNodeProvider = DgConsumer.getDgClusterNodeProvider();
	private IDgWorkflowManagerProvider dgWorkflowManagerProvider = DgConsumer.getDgWorkflowManagerProvider();
	@Override
	public DubboBaseInterface<DgClusterGroup> getDubboBaseInterface() {
		dgClusterGroupProvider = DgConsumer.getDgClusterGroupProvider();
		return dgClusterGroupProvider;
	}

	@Override
	public String checkName(String jsonStr) {
		try {
			DgClusterGroup clusterGroup = JSON.parseObject(jsonStr, DgClusterGroup.class);
			String name = clusterGroup.getName();
			String id = clusterGroup.getId();
			//在编辑的情况下，名称没有发生改变的话，不需要校验
			if(StringUtils.isNotEmpty(id)){
				DgClusterGroup oldClusterGroup  = dgClusterGroupProvider.findById(id);
				if(name.equals(oldClusterGroup.getName())){
					jsonView.successPack("false", "名称可以使用");
					return JSON.toJSONString(jsonView);
				}
			}
			// In the packed result, "true" means the name is already taken and "false" means it
			// can be used; a null name or a missing stored group throws and ends in the catch
			// branch.
			boolean flag = dgClusterGroupProvider.checkName(name);
			if(flag) {
				jsonView.successPack("true", "名称已存在!");
				addOperationLog("名称已存在", "name=" + name, false);
			} else {
				jsonView.successPack("false", "名称可以使用");
				addOperationLog("名称可以使用", "name=" + name, false);
			}
		} catch(Exception e) {
			jsonView.failPack("false", "查询名称失败!");
			addOperationLog("查询名称", "jsonStr=" + jsonStr, false);
			log.error("JobCategoryRestServerImpl checkName is error,{jsonStr:" + jsonStr + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}
	/**
	 * 根据逗号分隔的id删除数据
	 * @return 删除结果的JSON字符串
	 */
	public String deleteByIds(String ids) {
       boolean flag = true;
       int count = 0;
		try {
			// Each comma-separated id is handled on its own. It is skipped with a failure message
			// if nodes still carry it as groupId or a workflow references it as clusterGroupId;
			// otherwise it is deleted and counted. For "a,b" where only a has nodes, b is deleted,
			// count is 1 and success is packed.
			if(!com.weltedex.common.utils.StringUtils.isBlank(ids)){
				String[] idArray = ids.split(",");
				for (String id : idArray) {
					Map<String,Object> map = new HashMap<>();
					//如果集群下存在node，则不能删除
					map.put("groupId",id);
					List<DgClusterNode> nodeList = dgClusterNodeProvider.findByMap(map);
					if(nodeList != null && nodeList.size() > 0){
						jsonView.failPack("false", "删除数据失败，请先删除该分类下的节点");
					}else{
						//如果集群被流程关联，则不能删除
						map.clear();
						map.put("clusterGroupId",id);
						List<DgWorkflowManager> workFlowList = dgWorkflowManagerProvider.findByMap(map);
						if(workFlowList != null && workFlowList.size() > 0){
							jsonView.failPack("false", "删除数据失败，请先删除引用该节点的流程");
						}else{
							flag = getDubboBaseInterface().deleteById(id);
						if(flag) {
							count++;
							}
						}
					}
				}
			}

			// Success is packed only when at least one id was deleted; otherwise jsonView keeps
			// whatever the loop last packed, and a blank ids string packs nothing here.
			if(count>0) {
				jsonView.successPack("true", "删除数据成功!");
				addOperationLog("删除数据", "ids=" + ids, false);
			} else {
				addOperationLog("删除数据", "ids=" + ids, false);
			}
		} catch (Exception e) {
			jsonView.failPack("false", "删除数据失败!"+e.getMessage());
			addOperationLog("删除数据", "id=" + ids, false);
			log.error("BaseRestServerInterfaceImpl deleteByIds is error,{Id:" + ids + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}
}
