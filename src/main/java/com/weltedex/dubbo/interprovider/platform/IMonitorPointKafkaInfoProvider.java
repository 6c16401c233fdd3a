package com.weltedex.dubbo.interprovider.platform;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.platform.MonitorPointKafkaInfo;

/**
 * Kafka 监控点服务
 */
public interface IMonitorPointKafkaInfoProvider extends DubboBaseInterface<MonitorPointKafkaInfo> {
}
