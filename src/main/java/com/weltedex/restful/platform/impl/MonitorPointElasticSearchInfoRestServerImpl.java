/*
 * Exposes the generic REST operations under platform/monitorPointElasticSearchInfoRestServer for
 * Elasticsearch monitoring points; its only job is to hand the base class the matching remote
 * provider.
 */
package com.weltedex.restful.platform.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.PlatformConsumer;
import com.weltedex.dubbo.interprovider.platform.IMonitorPointElasticSearchInfoProvider;
import com.weltedex.entity.platform.MonitorPointElasticSearchInfo;
import com.weltedex.restful.platform.IMonitorPointElasticSearchInfoRestServer;

import javax.ws.rs.Path;

/**
 *实时监控中的ElasticSearch
 *
 */
@Path("platform/monitorPointElasticSearchInfoRestServer")
public class MonitorPointElasticSearchInfoRestServerImpl  extends BaseRestServerInterfaceImpl<MonitorPointElasticSearchInfo>
        implements IMonitorPointElasticSearchInfoRestServer {

    /**
     * Obtained from the platform consumer registry when the instance is created.
     */
    private IMonitorPointElasticSearchInfoProvider monitorPointElasticSearchInfoProvider = PlatformConsumer.getMonitorPointElasticSearchInfoProvider();


    /**
     * Returns the raw DubboBaseInterface type, unlike the typed return in the Hadoop counterpart.
     */
    @Override
    public DubboBaseInterface getDubboBaseInterface() {
        return monitorPointElasticSearchInfoProvider;
    }
}
