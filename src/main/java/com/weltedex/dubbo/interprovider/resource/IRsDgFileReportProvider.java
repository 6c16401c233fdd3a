package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsDgFileReport;

/**
 * 文件报告服务
 */
public interface IRsDgFileReportProvider extends DubboBaseInterface<RsDgFileReport> {
}
