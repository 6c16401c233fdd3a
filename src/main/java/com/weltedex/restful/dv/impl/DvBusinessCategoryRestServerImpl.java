/*
 * Serves the business category tree as a JSON string. The REST method asks the remote category
 * provider for the tree, wraps either the result or the exception in the inherited jsonView, and
 * serializes that view. The provider reference is set at construction and set again whenever
 * getDubboBaseInterface is called, so the base class and findTreeNode share one field.
 */
package com.weltedex.restful.dv.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DvConsumer;
import com.weltedex.dubbo.interprovider.dv.IDvBusinessCategoryProvider;
import com.weltedex.entity.dv.DvBusinessCategory;
import com.weltedex.entity.dv.TreeNode;
import com.weltedex.restful.dv.IDvBusinessCategoryRestServer;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Path;

/**
 * 业务大屏 - 分类实现类
 */
@Path("dv/dvBusinessCategoryRestServer")
public class DvBusinessCategoryRestServerImpl extends BaseRestServerInterfaceImpl<DvBusinessCategory>
        implements IDvBusinessCategoryRestServer {

    /**
     * Shared by findTreeNode and the inherited operations, and reassigned in
     * getDubboBaseInterface.
     */
    private IDvBusinessCategoryProvider dvBusinessCategoryService = DvConsumer.getDvBusinessCategoryProvider();

    @Override
    public DubboBaseInterface<DvBusinessCategory> getDubboBaseInterface() {
        dvBusinessCategoryService = DvConsumer.getDvBusinessCategoryProvider();
        return dvBusinessCategoryService;
    }

    /**
     * 获取分类树结构
     */
    @Override
    public String findTreeNode() {

        List<TreeNode> result = new ArrayList<>();
        try {
            result = dvBusinessCategoryService.findTree();
            // On success the list is packed. On any exception, failPack holds the error instead
            // and the log records it. Either way the view is serialized at the end.
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("RsServiceCatalogRestServerImpl findTreeNode JSON parse error"+e.getMessage(),e);
        }
        return JSON.toJSONString(jsonView);
    }

}
