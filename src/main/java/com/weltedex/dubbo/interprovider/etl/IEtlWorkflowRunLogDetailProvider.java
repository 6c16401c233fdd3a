package com.weltedex.dubbo.interprovider.etl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.etl.EtlWorkflowRunLogDetail;

/**
 * ETL 流程运行日志明细服务
 */
public interface IEtlWorkflowRunLogDetailProvider extends DubboBaseInterface<EtlWorkflowRunLogDetail> {
}
