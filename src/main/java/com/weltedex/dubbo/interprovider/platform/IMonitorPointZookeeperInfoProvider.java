package com.weltedex.dubbo.interprovider.platform;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.platform.MonitorPointZookeeperInfo;

/**
 * Zookeeper 监控点服务
 */
public interface IMonitorPointZookeeperInfoProvider extends DubboBaseInterface<MonitorPointZookeeperInfo> {
}
