/*
 * Serves the base class's generic REST operations for data-authorization detail records,
 * delegating every call to a provider fetched from ResConsumer.
 */
package com.weltedex.restful.resource.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsRpDataAuthDetailProvider;
import com.weltedex.entity.resource.RsRpDataAuthDetail;
import com.weltedex.restful.resource.IRsRpDataAuthDetailRestServer;

import javax.ws.rs.Path;

/**
 * 实现类
 */
@Path("resource/rsRpDataAuthDetailRestServer")
public class RsRpDataAuthDetailRestServerImpl extends BaseRestServerInterfaceImpl<RsRpDataAuthDetail> implements IRsRpDataAuthDetailRestServer {
    /**
     * Null until getDubboBaseInterface runs. Each call to that method fetches the provider again
     * from ResConsumer and stores it here.
     */
    private IRsRpDataAuthDetailProvider rsRpDataAuthDetailService;
    @Override
    public DubboBaseInterface<RsRpDataAuthDetail> getDubboBaseInterface() {
        rsRpDataAuthDetailService = ResConsumer.getRsRpDataAuthDetailProvider();
        return rsRpDataAuthDetailService;
    }

}
