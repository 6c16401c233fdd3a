/*
 * Queue management REST endpoint at dg/mqQueueRestServer that adds no operations of its own; all
 * behavior comes from the inherited base, which reaches storage through getDubboBaseInterface.
 */
package com.weltedex.restful.dg.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DgConsumer;
import com.weltedex.dubbo.interprovider.dg.IDgMqQueueProvider;
import com.weltedex.entity.dg.DgMqQueue;
import com.weltedex.restful.dg.IDgMqQueueRestServer;

import javax.ws.rs.Path;

/**
 * 队列管理-RestServer实现
 * 
 */
@Path("dg/mqQueueRestServer")
public class DgMqQueueRestServerImpl extends BaseRestServerInterfaceImpl<DgMqQueue> implements IDgMqQueueRestServer {

    private IDgMqQueueProvider dgMqQueueProvider = DgConsumer.getDgMqQueueProvider();


    

    @Override
    public DubboBaseInterface<DgMqQueue> getDubboBaseInterface() {
    	// Re-fetches the provider from DgConsumer on every call and stores it in the field before
    	// returning it.
    	dgMqQueueProvider = DgConsumer.getDgMqQueueProvider();
        return dgMqQueueProvider;
    }


}
