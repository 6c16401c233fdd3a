package com.weltedex.dubbo.interprovider.platform;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.platform.MonitorPointTachyonInfo;

/**
 * Tachyon 监控点服务
 */
public interface IMonitorPointTachyonInfoProvider extends DubboBaseInterface<MonitorPointTachyonInfo> {
}
