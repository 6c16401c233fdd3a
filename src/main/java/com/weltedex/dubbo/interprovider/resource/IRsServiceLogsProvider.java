package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsServiceLogs;

/**
 * 服务调用日志服务
 */
public interface IRsServiceLogsProvider extends DubboBaseInterface<RsServiceLogs> {
}
