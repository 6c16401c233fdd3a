/*
 * Serves REST operations for cluster nodes at "dg/clusterNodeRestServer", and the inherited base
 * operations go through the node provider that getDubboBaseInterface returns. start and stop hand
 * the raw ids string to the provider to change node state. checkName tests whether a node's ip is
 * free, and getDetail finds a node by id and then fetches its details by ip. Each method packs its
 * outcome into the inherited jsonView, writes an operation log entry and returns jsonView as a
 * JSON string.
 */
package com.weltedex.restful.dg.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DgConsumer;
import com.weltedex.dubbo.interprovider.dg.IDgClusterNodeProvider;
import com.weltedex.entity.contants.ClusterNodeInfo;
import com.weltedex.entity.dg.DgClusterNode;
import com.weltedex.restful.dg.IDgClusterNodeRestServer;

import javax.ws.rs.Path;

import org.apache.commons.lang.StringUtils;

@Path("dg/clusterNodeRestServer")
public class DgClusterNodeRestServerImpl extends BaseRestServerInterfaceImpl<DgClusterNode> implements IDgClusterNodeRestServer {

	/**
	 * Fetched from DgConsumer at construction and fetched again on each getDubboBaseInterface
	 * call.
	 */
	private IDgClusterNodeProvider dgClusterNodeProvider = DgConsumer.getDgClusterNodeProvider();

	@Override
	public DubboBaseInterface<DgClusterNode> getDubboBaseInterface() {
		dgClusterNodeProvider = DgConsumer.getDgClusterNodeProvider();
		return dgClusterNodeProvider;
	}

	/**
	 * 修改节点的状态
	 * 
	 * @param ids
	 *            要修改的节点的id
	 * @return 操作结果的JSON字符串
	 */
	@Override
	public String start(String ids) {
		try {
			// The whole ids string is passed unsplit, so any splitting is left to the provider.
			// Both outcomes use successPack and differ only in the "true"/"false" flag and the
			// message, while an exception packs a failure.
			boolean flag = dgClusterNodeProvider.updateStart(ids);
			if (flag) {
				jsonView.successPack("true", "任务启动成功!");
				addOperationLog("任务启动", "ids=" + ids, false);
			} else {
				jsonView.successPack("false", "任务启动失败");
				addOperationLog("任务启动", "ids=" + ids, false);
			}

		} catch (Exception e) {
			jsonView.failPack("false", "任务启动失败!");
			addOperationLog("任务启动", "id=" + ids, false);
			log.error("DgClusterNodeRestServerImpl start is error,{Id:" + ids + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}

	@Override
	public String stop(String ids) {
		try {
			// Works like start: the unsplit ids go to updateStop, and a false result is still
			// packed through successPack with flag "false".
			boolean flag = dgClusterNodeProvider.updateStop(ids);
			if (flag) {
				jsonView.successPack("true", "任务停止成功!");
				addOperationLog("任务停止", "ids=" + ids, false);
			} else {
				jsonView.successPack("false", "任务停止失败");
				addOperationLog("任务停止", "ids=" + ids, false);
			}

		} catch (Exception e) {
			jsonView.failPack("false", "任务停止失败!");
			addOperationLog("任务停止", "id=" + ids, false);
			log.error("DgClusterNodeRestServerImpl stop is error,{Id:" + ids + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}

	@Override
	public String checkName(String jsonStr) {
		try {
			DgClusterNode clusterNode = JSON.parseObject(jsonStr, DgClusterNode.class);
			String ip = clusterNode.getIp();
			String groupId = clusterNode.getGroupId();
			String id = clusterNode.getId();
			//在编辑的情况下，ip和分组没有发生改变的话，不需要校验
			if(StringUtils.isNotEmpty(id)){
				DgClusterNode oldClusterNode  = dgClusterNodeProvider.findById(id);
				if(ip.equals(oldClusterNode.getIp())&&groupId.equals(oldClusterNode.getGroupId())){
					jsonView.successPack("false", "名称可以使用");
					return JSON.toJSONString(jsonView);
				}
			}
			// The provider receives the whole parsed node, not just the ip; "true" means the ip is
			// taken and "false" means it can be used.
			boolean flag = dgClusterNodeProvider.checkName(clusterNode);
			if(flag) {
				jsonView.successPack("true", "ip已存在!");
				addOperationLog("名称已存在", "ip=" + ip, false);
			} else {
				jsonView.successPack("false", "ip可以使用");
				addOperationLog("名称可以使用", "ip=" + ip, false);
			}
		} catch(Exception e) {
			jsonView.failPack("false", "查询ip失败!");
			addOperationLog("查询名称", "jsonStr=" + jsonStr, false);
			log.error("DgClusterNodeRestServerImpl checkName is error,{jsonStr:" + jsonStr + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}
	/**
	 * 获取节点详细信息
	 * @param id 节点id
	 * @return 节点信息的JSON字符串
	 */
	@Override
	public String getDetail(String id) {
		try {
			DgClusterNode clusterNode = dgClusterNodeProvider.findById(id);
			// When no node has this id, the failure is packed. The operation log is written in
			// both cases.
			if(clusterNode != null){
				// Details come from a second provider call keyed by the stored node's ip, so a
				// node found by id still gives a failure when no details exist for its ip.
				ClusterNodeInfo nodeInfo = dgClusterNodeProvider.getClusterNodeDetail(clusterNode.getIp());
				if(nodeInfo!=null){
					jsonView.successPack(nodeInfo);
				}else{
					jsonView.failPack("false", "获取节点信息失败!");
				}
			} else {
				jsonView.failPack("false", "获取节点信息失败!");
			}
			addOperationLog("获取节点信息", "id=" + id, false);
		} catch (Exception e) {
			jsonView.failPack("false", "获取节点信息失败!");
			addOperationLog("获取节点信息", "id=" + id, false);
			log.error("DgClusterNodeRestServerImpl getDetail is error,{Id:" + id + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}

}
