/*
 * Serves the cluster node REST endpoints through a node provider obtained from ETLConsumer. start
 * and stop pass the raw ids string to the provider and report its boolean result. checkName tests
 * whether an IP is taken, sending both the IP and the group id. getDetail loads a node by id and
 * then fetches its detail by that node's IP. Each method packs the shared jsonView and returns it
 * serialized. Apart from the early checkName return, each path also records an operation log.
 */
package com.weltedex.restful.etl.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ETLConsumer;
import com.weltedex.dubbo.interprovider.etl.IEtlClusterNodeProvider;
import com.weltedex.entity.contants.ClusterNodeInfo;
import com.weltedex.entity.etl.EtlClusterNode;
import com.weltedex.restful.etl.IEtlClusterNodeRestServer;

import javax.ws.rs.Path;

import org.apache.commons.lang.StringUtils;

@Path("etl/clusterNodeRestServer")
public class EtlClusterNodeRestServerImpl extends BaseRestServerInterfaceImpl<EtlClusterNode> implements IEtlClusterNodeRestServer {

    /**
     * Set at construction and replaced by each getDubboBaseInterface call; the endpoint methods
     * read whatever reference is stored.
     */
    private IEtlClusterNodeProvider etlClusterNodeProvider = ETLConsumer.getEtlClusterNodeProvider();
    @Override
    public DubboBaseInterface<EtlClusterNode> getDubboBaseInterface() {
        // Re-fetching here keeps the field and the base-class operations on the same provider
        // reference.
        this.etlClusterNodeProvider = ETLConsumer.getEtlClusterNodeProvider();
        return this.etlClusterNodeProvider;
    }

    @Override
    public String start(String ids) {
        try {
            // The whole ids string goes to the provider unparsed, so its format is whatever
            // updateStart accepts. A false result still packs a success carrying "false", which
            // separates a call that started nothing from an exception, which packs a failure.
            boolean flag = etlClusterNodeProvider.updateStart(ids);
            if (flag) {
                jsonView.successPack("true", "任务启动成功!");
                addOperationLog("任务启动","ids="+ids,false);
            } else {
                jsonView.successPack("false", "任务启动失败");
                addOperationLog("任务启动","ids="+ids,false);
            }
        } catch (Exception e) {
            jsonView.failPack("false", "任务启动失败!");
            addOperationLog("任务启动","id="+ids,false);
            log.error("EtlWorkflowTaskRestServerImpl start is error,{Id:" + ids + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    @Override
    public String stop(String ids) {
        try {
            // Mirrors start: the raw ids go to updateStop, and its boolean picks between the two
            // success packs.
            boolean flag = etlClusterNodeProvider.updateStop(ids);
            if (flag) {
                jsonView.successPack("true", "任务停止成功!");
                addOperationLog("任务停止","ids="+ids,false);
            } else {
                jsonView.successPack("false", "任务停止失败");
                addOperationLog("任务停止","ids="+ids,false);
            }
        } catch (Exception e) {
            jsonView.failPack("false", "任务停止失败!");
            addOperationLog("任务停止","id="+ids,false);
            log.error("EtlWorkflowTaskRestServerImpl stop is error,{Id:" + ids + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    @Override
    public String checkName(String jsonStr) {
        try {
            EtlClusterNode clusterNode = JSON.parseObject(jsonStr, EtlClusterNode.class);
            String ip = clusterNode.getIp();
            String id = clusterNode.getId();
            if (StringUtils.isNotEmpty(id)) {
                EtlClusterNode oldClusterNode = etlClusterNodeProvider.findById(id);
                if (ip.equals(oldClusterNode.getIp())){
                    jsonView.successPack("false","名称可以使用");
                    return JSON.toJSONString(jsonView);
                }
            }
            // The group id comes from the request, not the stored node, and goes to the provider
            // together with the IP.
            String groupId = clusterNode.getGroupId();
            boolean flag = etlClusterNodeProvider.checkName(ip,groupId);
            if (flag) {
                // "true" means the IP is already taken, even though the operation log text still
                // uses the name wording.
                jsonView.successPack("true", "ip已存在!");
                addOperationLog("名称已存在","ip="+ip,false);
            } else {
                jsonView.successPack("false", "ip可以使用");
                addOperationLog("名称可以使用","ip="+ip,false);
            }
        } catch (Exception e) {
            jsonView.failPack("false", "查询ip失败!");
            addOperationLog("查询名称","jsonStr="+jsonStr,false);
            log.error(EtlClusterNodeRestServerImpl.class.getSimpleName() + " checkName is error,{jsonStr:" + jsonStr + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    @Override
    public String getDetail(String id) {
        try {
            EtlClusterNode clusterNode =etlClusterNodeProvider.findById(id);
            // If no node has this id, the failure is packed.
            if (clusterNode != null) {
                // The detail is looked up by the node's IP rather than its id, so the node record
                // must be found first.
                ClusterNodeInfo nodeInfo = etlClusterNodeProvider.getClusterNodeDetail(clusterNode.getIp());
                if (nodeInfo != null) {
                    jsonView.successPack(nodeInfo);
                } else {
                    jsonView.failPack("false","获取节点信息失败!");
                }
            } else {
                jsonView.failPack("false", "获取节点信息失败!");
            }
            // Logged whether or not the detail was found, since both null branches fall through to
            // this point.
            addOperationLog("获取节点信息","id=" + id, false);
        } catch (Exception e) {
            jsonView.failPack("false", "获取节点信息失败!");
            addOperationLog("获取节点信息", "id=" + id, false);
            log.error("DgClusterNodeRestServerImpl getDetail is error,{Id:" + id + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

}
