/*
 * Plugin run log REST endpoint at dg/pluginRunLogRestServer with no methods beyond the provider
 * accessor, so every operation is inherited from the base class.
 */
package com.weltedex.restful.dg.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DgConsumer;
import com.weltedex.dubbo.interprovider.dg.IDgPluginRunLogProvider;
import com.weltedex.entity.dg.DgPluginRunLog;
import com.weltedex.restful.dg.IDgPluginRunLogRestServer;

import javax.ws.rs.Path;

/**
 * 插件运行日志-RestServer实现
 * 
 */
@Path("dg/pluginRunLogRestServer")
public class DgPluginRunLogRestServerImpl extends BaseRestServerInterfaceImpl<DgPluginRunLog> implements IDgPluginRunLogRestServer {

    private IDgPluginRunLogProvider dgPluginRunLogProvider = DgConsumer.getDgPluginRunLogProvider();


    @Override
    public DubboBaseInterface<DgPluginRunLog> getDubboBaseInterface() {
    	// Each call pulls the provider from DgConsumer again and caches it in the field before
    	// returning it.
    	dgPluginRunLogProvider = DgConsumer.getDgPluginRunLogProvider();
        return dgPluginRunLogProvider;
    }
   
 

}
