package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsExecutionLog;

/**
 * 执行日志服务
 */
public interface IRsExecutionLogProvider extends DubboBaseInterface<RsExecutionLog> {
}
