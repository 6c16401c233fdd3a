package com.weltedex.dubbo.interprovider.platform;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.platform.MonitorPointHadoopInfo;

/**
 * Hadoop 监控点服务
 */
public interface IMonitorPointHadoopInfoProvider extends DubboBaseInterface<MonitorPointHadoopInfo> {
}
