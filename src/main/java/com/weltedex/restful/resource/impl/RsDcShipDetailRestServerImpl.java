/*
 * Gives the base REST class the remote provider for kinship detail rows through
 * getDubboBaseInterface, which is the only method it defines.
 */
package com.weltedex.restful.resource.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsDcShipDetailProvider;
import com.weltedex.entity.resource.RsDcShipDetail;
import com.weltedex.restful.resource.IRsDcShipDetailRestServer;

import javax.ws.rs.Path;

/**
 * REST resource for kinship detail rows that exposes only the inherited CRUD operations.
 */
@Path("resource/rsDcShipDetailRestServer")
public class RsDcShipDetailRestServerImpl extends BaseRestServerInterfaceImpl<RsDcShipDetail> implements
        IRsDcShipDetailRestServer {

    /**
     * Not set at construction; it holds a provider only after getDubboBaseInterface has run.
     */
    private IRsDcShipDetailProvider rsDcShipDetailService;

    /*
     * (non-Javadoc)
     * @see com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl#getDubboBaseInterface()
     */
    @Override
    public DubboBaseInterface<RsDcShipDetail> getDubboBaseInterface() {
        // The provider is fetched again on every call.
        rsDcShipDetailService = ResConsumer.getRsDcShipDetailProvider();
        return rsDcShipDetailService;
    }

}
