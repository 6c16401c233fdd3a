/*
 * Exposes file-report records over REST with no endpoints of its own. Each call to
 * getDubboBaseInterface refetches the report provider from ResConsumer, keeps it in the field and
 * returns it.
 */
package com.weltedex.restful.resource.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsDgFileReportProvider;
import com.weltedex.entity.resource.RsDgFileReport;
import com.weltedex.restful.resource.IRsDgFileReportRestServer;

import javax.ws.rs.Path;

@Path("resource/rsDgFileReportRestServer")
public class RsDgFileReportRestServerImpl extends BaseRestServerInterfaceImpl<RsDgFileReport> implements IRsDgFileReportRestServer {
    private IRsDgFileReportProvider rsDgFileReportService;

    @Override
    public DubboBaseInterface<RsDgFileReport> getDubboBaseInterface() {
        rsDgFileReportService = ResConsumer.getRsDgFileReportProvider();
        return rsDgFileReportService;
    }

}
