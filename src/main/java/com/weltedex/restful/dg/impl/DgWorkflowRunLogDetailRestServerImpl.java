/*
 * Exposes workflow run log detail records over REST under dg/workflowRunLogDetailRestServer and
 * adds nothing of its own. All operations come from the base class and go through the provider
 * returned by getDubboBaseInterface.
 */
package com.weltedex.restful.dg.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DgConsumer;
import com.weltedex.dubbo.interprovider.dg.IDgWorkflowRunLogDetailProvider;
import com.weltedex.entity.dg.DgWorkflowRunLogDetail;
import com.weltedex.restful.dg.IDgWorkflowRunLogDetailRestServer;

import javax.ws.rs.Path;

/**
 *  REST接口实现
 *
 */
@Path("dg/workflowRunLogDetailRestServer")
public class DgWorkflowRunLogDetailRestServerImpl extends BaseRestServerInterfaceImpl<DgWorkflowRunLogDetail> implements IDgWorkflowRunLogDetailRestServer {

    private IDgWorkflowRunLogDetailProvider dgWorkflowRunLogDetailProvider = DgConsumer.getDgWorkflowRunLogDetailProvider();

    /**
     * Refreshes the provider from DgConsumer on each call before handing it to the base class.
     */
    @Override
    public DubboBaseInterface<DgWorkflowRunLogDetail> getDubboBaseInterface() {
        dgWorkflowRunLogDetailProvider = DgConsumer.getDgWorkflowRunLogDetailProvider();
        return dgWorkflowRunLogDetailProvider;
    }

}
