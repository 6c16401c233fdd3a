package com.weltedex.dubbo.interprovider.etl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.etl.EtlWorkflowRunLog;

/**
 * ETL 流程运行日志服务
 */
public interface IEtlWorkflowRunLogProvider extends DubboBaseInterface<EtlWorkflowRunLog> {
}
