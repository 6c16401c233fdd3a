package com.weltedex.dubbo.interprovider.platform;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.platform.AppServerLog;

/**
 * 应用服务日志
 */
public interface IAppServerLogProvider extends DubboBaseInterface<AppServerLog> {
}
