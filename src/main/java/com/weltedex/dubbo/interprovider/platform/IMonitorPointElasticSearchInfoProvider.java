package com.weltedex.dubbo.interprovider.platform;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.platform.MonitorPointElasticSearchInfo;

/**
 * ElasticSearch 监控点服务
 */
public interface IMonitorPointElasticSearchInfoProvider extends DubboBaseInterface<MonitorPointElasticSearchInfo> {
}
