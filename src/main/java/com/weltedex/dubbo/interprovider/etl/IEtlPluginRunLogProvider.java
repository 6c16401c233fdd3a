package com.weltedex.dubbo.interprovider.etl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.etl.EtlPluginRunLog;

/**
 * ETL 流程插件运行日志服务
 */
public interface IEtlPluginRunLogProvider extends DubboBaseInterface<EtlPluginRunLog> {
}
