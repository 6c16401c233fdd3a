/*
 * Exposes column-mapping records over REST with no endpoints of its own, relying on the generic
 * base class. Its one override fetches the mapping provider from ResConsumer on every call, stores
 * it in the field, and returns it.
 */
package com.weltedex.restful.resource.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsDgColumMappingProvider;
import com.weltedex.entity.resource.RsDgColumMapping;
import com.weltedex.restful.resource.IRsDgColumMappingRestServer;

import javax.ws.rs.Path;

@Path("resource/rsDgColumMappingRestServer")
public class RsDgColumMappingRestServerImpl extends BaseRestServerInterfaceImpl<RsDgColumMapping> implements IRsDgColumMappingRestServer {
    private IRsDgColumMappingProvider rsDgColumMappingService;
    @Override
    public DubboBaseInterface<RsDgColumMapping> getDubboBaseInterface() {
        rsDgColumMappingService = ResConsumer.getRsDgColumMappingProvider();
        return rsDgColumMappingService;
    }

}
