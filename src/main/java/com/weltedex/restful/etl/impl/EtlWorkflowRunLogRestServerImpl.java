/*
 * Serves workflow run-log REST requests through a remote provider and builds a flat tree of
 * workflow categories and their workflows as JSON. Each provider getter fetches its provider again
 * from ETLConsumer and overwrites the field before returning it, so callers get the consumer's
 * current reference rather than the one captured at construction. getCategoryTree reads all
 * categories and then queries the workflows of each one. It wraps the node list in the shared
 * jsonView, which is serialized on both the success and failure paths.
 */
package com.weltedex.restful.etl.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ETLConsumer;
import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowCategoryProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowManagerProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowRunLogProvider;
import com.weltedex.entity.etl.EtlWorkflowCategory;
import com.weltedex.entity.etl.EtlWorkflowManager;
import com.weltedex.entity.etl.EtlWorkflowRunLog;
import com.weltedex.restful.dg.vo.TreeVO;
import com.weltedex.restful.etl.IEtlWorkflowRunLogRestServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

/**
 * <p><b>Description</b></p>
 * <p>
 * workflow运行日志REST服务接口
 * </p>
 */
@Path("etl/workflowRunLogRestServer")
public class EtlWorkflowRunLogRestServerImpl extends BaseRestServerInterfaceImpl<EtlWorkflowRunLog>
        implements IEtlWorkflowRunLogRestServer {
    /**
     * workflow运行日志接口
     */
    private IEtlWorkflowRunLogProvider etlWorkflowRunLogProvider = ETLConsumer
            .getEtlWorkflowRunLogProvider();
    /**
     * workflow分类接口
     */
    private IEtlWorkflowCategoryProvider etlWorkflowCategoryProvider= ETLConsumer.getEtlWorkflowCategoryProvider();

    /**
     * workflow接口
     */
    private IEtlWorkflowManagerProvider etlWorkflowManagerProvider= ETLConsumer.getEtlWorkflowManagerProvider();

    public IEtlWorkflowCategoryProvider getEtlWorkflowCategoryProvider() {
        // The field is reassigned on every call, so the initializer value only matters to code
        // that reads the field directly.
        etlWorkflowCategoryProvider= ETLConsumer.getEtlWorkflowCategoryProvider();
        return etlWorkflowCategoryProvider;
    }

    public IEtlWorkflowManagerProvider getEtlWorkflowManagerProvider() {
        etlWorkflowManagerProvider= ETLConsumer.getEtlWorkflowManagerProvider();
        return etlWorkflowManagerProvider;
    }

    @Override
    public DubboBaseInterface<EtlWorkflowRunLog> getDubboBaseInterface() {
        etlWorkflowRunLogProvider= ETLConsumer.getEtlWorkflowRunLogProvider();
        return etlWorkflowRunLogProvider;
    }

    /**
     * 得到workflow分类及其workflow的树结构
     */
    @Override
    public String getCategoryTree() {
        // Stays empty when findAll returns null or yields no nodes, so an empty string is packed
        // as a successful payload.
        String json = "";
        try {
            List<EtlWorkflowCategory> entityList = getEtlWorkflowCategoryProvider().findAll();
            if (entityList != null) {
                List<TreeVO> treeVOList = new ArrayList<>();
                for (EtlWorkflowCategory etlWorkflowCategory : entityList) {
                    // Categories are root nodes with parent id "0", and each workflow uses its
                    // category id as parent. For example, category C1 holding W1 and W2 gives
                    // (C1,"0"), (W1,C1), (W2,C1) in that order.
                    treeVOList.add(new TreeVO(etlWorkflowCategory.getId(), etlWorkflowCategory.getName(), "0"));
                    Map<String, Object> filterMap = Maps.newHashMap();
                    filterMap.put("workflowCategoryId", etlWorkflowCategory.getId());
                    // This issues one provider query per category filtered by workflowCategoryId,
                    // so N categories cost N+1 remote calls.
                    List<EtlWorkflowManager> etlWorkflowManagerList = getEtlWorkflowManagerProvider().findByMap(filterMap);
                    for (EtlWorkflowManager etlWorkflowManager : etlWorkflowManagerList) {
                        treeVOList.add(new TreeVO(etlWorkflowManager.getId(), etlWorkflowManager.getWorkflowName(), etlWorkflowCategory.getId()));
                    }
                }
                if (treeVOList.size() > 0) {
                    json = JSON.toJSONStringWithDateFormat(treeVOList, "yyyy-MM-dd HH:mm:ss");
                    // The success log entry is written only when at least one node was produced.
                    addOperationLog("分类全部查询", "", true);
                }
            }
            // The tree JSON is stored as a string inside the view, so after the view is serialized
            // below, the tree becomes a string value nested in the outer JSON.
            jsonView.successPack(json);
        } catch (Exception e) {
            jsonView.failPack(e);
            addOperationLog("分类全部查询", "", false);
            log.error("EtlWorkflowRunLogRestServerImpl getCategoryTree is error," ,e);
        }
        // This replaces json with the whole serialized view, covering both the packed success and
        // the failure case.
        json = JSON.toJSONString(jsonView);
        return json;
    }

}
