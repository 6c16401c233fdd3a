package com.weltedex.dubbo.interprovider.dg;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dg.DgPluginRunLog;

/**
 * DG 流程插件运行日志服务
 */
public interface IDgPluginRunLogProvider extends DubboBaseInterface<DgPluginRunLog> {
}
