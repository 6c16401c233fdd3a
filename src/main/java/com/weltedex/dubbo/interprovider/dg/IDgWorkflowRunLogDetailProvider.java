package com.weltedex.dubbo.interprovider.dg;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dg.DgWorkflowRunLogDetail;

/**
 * DG 流程运行日志明细服务
 */
public interface IDgWorkflowRunLogDetailProvider extends DubboBaseInterface<DgWorkflowRunLogDetail> {
}
