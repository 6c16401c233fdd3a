/*
 * Serves the cluster group REST endpoints. Request strings become calls on the group, node and
 * workflow providers obtained from ETLConsumer, and the shared jsonView is serialized into the
 * reply. checkName answers whether a group name is taken, and it treats an unchanged name on an
 * existing record as free. deleteByIds removes groups one at a time but skips any group still
 * referenced by nodes or workflows. Apart from the early checkName return, each path also records
 * an operation log.
 */
package com.weltedex.restful.etl.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ETLConsumer;
import com.weltedex.dubbo.interprovider.etl.IEtlClusterGroupProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlClusterNodeProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowManagerProvider;
import com.weltedex.entity.etl.EtlClusterGroup;
import com.weltedex.entity.etl.EtlClusterNode;
import com.weltedex.entity.etl.EtlWorkflowManager;
import com.weltedex.restful.etl.IEtlClusterGroupRestServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

import org.apache.commons.lang.StringUtils;

@Path("etl/clusterGroupRestServer")
public class EtlClusterGroupRestServerImpl extends BaseRestServerInterfaceImpl<EtlClusterGroup> implements IEtlClusterGroupRestServer {

    /**
     * Assigned at construction and reassigned by each getDubboBaseInterface call, so checkName
     * uses whichever reference was stored last.
     */
    private IEtlClusterGroupProvider etlClusterGroupProvider = ETLConsumer.getEtlClusterGroupProvider();
    /**
     * Used by deleteByIds to find nodes still belonging to a group before that group may be
     * deleted.
     */
    private IEtlClusterNodeProvider etlClusterNodeProvider = ETLConsumer.getEtlClusterNodeProvider();
    /**
     * Used by deleteByIds to find workflows that still point at a group.
     */
    private IEtlWorkflowManagerProvider etlWorkflowManagerProvider = ETLConsumer.getEtlWorkflowManagerProvider();

    @Override
    public DubboBaseInterface<EtlClusterGroup> getDubboBaseInterface() {
        // The provider is fetched again on each call and cached in the field, so the base-class
        // operations and checkName share one reference.
        this.etlClusterGroupProvider = ETLConsumer.getEtlClusterGroupProvider();
        return this.etlClusterGroupProvider;
    }

    @Override
    public String checkName(String jsonStr) {
        try {
            EtlClusterGroup clusterGroup = JSON.parseObject(jsonStr, EtlClusterGroup.class);
            String name = clusterGroup.getName();
            String id = clusterGroup.getId();
            // A non-empty id marks an edit: if the submitted name matches the stored one, it is
            // reported free without a provider check. Example: {id:"7", name:"g1"} with group 7
            // stored as g1 returns "false" at once. A missing record or a null name throws here,
            // and the catch packs a failure.
            if (StringUtils.isNotEmpty(id)) {
                EtlClusterGroup oldClusterGroup = etlClusterGroupProvider.findById(id);
                if (name.equals(oldClusterGroup.getName())){
                    jsonView.successPack("false","名称可以使用");
                    return JSON.toJSONString(jsonView);
                }
            }
            boolean flag = etlClusterGroupProvider.checkName(name);
            // The first pack argument says whether the name exists: "true" means taken and "false"
            // means free. Both are success packs because the lookup itself worked.
            if (flag) {
                jsonView.successPack("true", "名称已存在!");
                addOperationLog("名称已存在","name="+name,false);
            } else {
                jsonView.successPack("false", "名称可以使用");
                addOperationLog("名称可以使用","name="+name,false);
            }
        } catch (Exception e) {
            jsonView.failPack("false", "查询名称失败!");
            addOperationLog("查询名称","jsonStr="+jsonStr,false);
            log.error(EtlClusterGroupRestServerImpl.class.getSimpleName() + " checkName is error,{jsonStr:" + jsonStr + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    @Override
    public String deleteByIds(String ids) {
        boolean flag = true;
        int count = 0;
        try {
            // Ids are split on commas with no trimming, so "a, b" yields "a" and " b". A blank
            // string skips the loop, count stays 0, and nothing is packed here.
            if (!com.weltedex.common.utils.StringUtils.isBlank(ids)) {
                String[] idArray = ids.split(",");
                for (String id : idArray) {
                    Map<String,Object> map = new HashMap<>();
                    // The same map is reused below, so the workflow query receives both groupId
                    // and clusterGroupId set to this id.
                    map.put("groupId",id);
                    List<EtlClusterNode> nodeList = etlClusterNodeProvider.findByMap(map);
                    if (nodeList != null && nodeList.size() > 0) {
                        // A group with nodes is not deleted and the loop moves on to the next id.
                        // This failure message can still be replaced afterwards.
                        jsonView.failPack("false","删除数据失败，请先删除该分类下的节点");
                    } else {
                        map.put("clusterGroupId",id);
                        List<EtlWorkflowManager> workFlowList = etlWorkflowManagerProvider.findByMap(map);
                        if (workFlowList != null && workFlowList.size() > 0) {
                            jsonView.failPack("false","删除数据失败，请先删除引用该节点的流程");
                        } else {
                            // Only groups with neither nodes nor workflows reach deletion, and
                            // count tracks how many deletes returned true.
                            flag = getDubboBaseInterface().deleteById(id);
                            if (flag) {
                                count++;
                            }
                        }
                    }
                }
            }
            // Success is packed when at least one group was deleted, and it overwrites any failure
            // packed for earlier ids. For ids "a,b", where a still has nodes and b is deleted, the
            // reply reports success. With count at 0, jsonView keeps the last failure packed in
            // the loop.
            if (count > 0) {
                jsonView.successPack("true", "删除数据成功!");
                addOperationLog("删除数据","ids="+ids,false);
            } else {
                addOperationLog("删除数据","ids="+ids,false);
            }
        } catch (Exception e) {
            // The exception message is appended to the failure text.
            jsonView.failPack("false", "删除数据失败!" + e.getMessage());
            addOperationLog("删除数据","id="+ids,false);
            log.error("BaseRestServerInterfaceImpl deleteByIds is error,{Id:" + ids + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }
}
