/*
 * Exposes the generic REST operations under platform/monitorPointHadoopInfoRestServer for Hadoop
 * monitoring points; its only behavior is supplying the remote Hadoop provider to the base class.
 */
package com.weltedex.restful.platform.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.PlatformConsumer;
import com.weltedex.dubbo.interprovider.platform.IMonitorPointHadoopInfoProvider;
import com.weltedex.entity.platform.MonitorPointHadoopInfo;
import com.weltedex.restful.platform.IMonitorPointHadoopInfoRestServer;

import javax.ws.rs.Path;

/**
 *实时监控中的Hadoop
 *
 */
@Path("platform/monitorPointHadoopInfoRestServer")
public class MonitorPointHadoopInfoRestServerImpl extends BaseRestServerInterfaceImpl<MonitorPointHadoopInfo>
implements IMonitorPointHadoopInfoRestServer{

    /**
     * Fetched from the platform consumer registry when the instance is created.
     */
    private IMonitorPointHadoopInfoProvider monitorPointHadoopInfoProvider = PlatformConsumer.getMonitorPointHadoopInfoProvider();

    /**
     * Returns the Hadoop provider field as the Dubbo interface typed to MonitorPointHadoopInfo.
     */
    @Override
    public DubboBaseInterface<MonitorPointHadoopInfo> getDubboBaseInterface() {
        return monitorPointHadoopInfoProvider;
    }
}
