/*
 * Serves workflow run logs over REST and builds a two level tree of workflow categories and the
 * workflows in each. getCategoryTree reads all categories, then queries workflows by
 * workflowCategoryId one category at a time. It flattens both levels into one list of TreeVO nodes
 * linked by parent id. Base class operations use the run log provider from getDubboBaseInterface.
 */
package com.weltedex.restful.dg.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DgConsumer;
import com.weltedex.dubbo.interprovider.dg.IDgWorkflowCategoryProvider;
import com.weltedex.dubbo.interprovider.dg.IDgWorkflowManagerProvider;
import com.weltedex.dubbo.interprovider.dg.IDgWorkflowRunLogProvider;
import com.weltedex.entity.dg.DgWorkflowCategory;
import com.weltedex.entity.dg.DgWorkflowManager;
import com.weltedex.entity.dg.DgWorkflowRunLog;
import com.weltedex.restful.dg.IDgWorkflowRunLogRestServer;
import com.weltedex.restful.dg.vo.TreeVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

/**
 * REST接口实现
 *
 */
@Path("dg/workflowRunLogRestServer")
public class DgWorkflowRunLogRestServerImpl extends BaseRestServerInterfaceImpl<DgWorkflowRunLog> implements IDgWorkflowRunLogRestServer {

    /**
     * All three providers are fetched at construction. getCategoryTree uses the category and
     * manager fields directly rather than the refreshing getters below.
     */
    private IDgWorkflowRunLogProvider dgWorkflowRunLogProvider =  DgConsumer.getDgWorkflowRunLogProvider();
    private IDgWorkflowCategoryProvider dgWorkflowCategoryProvider = DgConsumer.getDgWorkflowCategoryProvider();
    private IDgWorkflowManagerProvider dgWorkflowManagerProvider = DgConsumer.getDgWorkflowManagerProvider();

    /**
     * Each getter replaces its field with a fresh DgConsumer lookup before returning it.
     */
    public IDgWorkflowCategoryProvider getDgWorkflowCategoryProvider(){
        dgWorkflowCategoryProvider = DgConsumer.getDgWorkflowCategoryProvider();
        return this.dgWorkflowCategoryProvider;
    }
    public IDgWorkflowManagerProvider getDgWorkflowManagerProvider(){
        dgWorkflowManagerProvider = DgConsumer.getDgWorkflowManagerProvider();
        return this.dgWorkflowManagerProvider;
    }

    @Override
    public DubboBaseInterface<DgWorkflowRunLog> getDubboBaseInterface() {
        dgWorkflowRunLogProvider = DgConsumer.getDgWorkflowRunLogProvider();
        return dgWorkflowRunLogProvider;
    }
    /**
     *  生成树
     */
    @Override
    public String getCategoryTree(){
        String result = "";
        try {
            List<DgWorkflowCategory> list = dgWorkflowCategoryProvider.findAll();
            if(list != null){
                List<TreeVO> voList = new ArrayList<TreeVO>();
                // Each category becomes a root node with parent "0", followed at once by its
                // workflows with the category id as parent. For example, category A with workflows
                // w1 and w2 and category B with none give A(0), w1(A), w2(A), B(0).
                for(DgWorkflowCategory category:list){
                    voList.add(new TreeVO(category.getId(),category.getName(),"0"));
                    Map<String,Object> map = Maps.newHashMap();
                    map.put("workflowCategoryId", category.getId());
                    List<DgWorkflowManager> managerList =  dgWorkflowManagerProvider.findByMap(map);
                    if(null != managerList){
                        for (DgWorkflowManager manager : managerList) {
                            voList.add(new TreeVO(manager.getId(),manager.getWorkflowName(),category.getId()));
                        }
                    }
                }

                // With no categories the result stays an empty string, which is still packed as
                // success and skips the operation log.
                if(voList.size()>0){
                    result = JSON.toJSONStringWithDateFormat(voList,"yyyy-MM-dd HH:mm:ss");
                    addOperationLog("分类全部查询","",true);
                }
            }
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            addOperationLog("分类全部查询","",false);
            log.error("DgWorkflowRunLogRestServerImpl getCategoryTree is error,",e);
        }
        // The JSON tree string is nested as data inside the serialized jsonView, not returned
        // bare.
        result = JSON.toJSONString(jsonView);
        return result;
    }
}
