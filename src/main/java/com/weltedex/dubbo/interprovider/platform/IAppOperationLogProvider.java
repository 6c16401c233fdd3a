package com.weltedex.dubbo.interprovider.platform;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.platform.AppOperationLog;

/**
 * 应用操作日志
 */
public interface IAppOperationLogProvider extends DubboBaseInterface<AppOperationLog> {
}
