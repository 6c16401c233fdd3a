package com.weltedex.dubbo.interprovider.dg;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dg.DgWorkflowRunLog;

/**
 * DG 流程运行日志服务
 */
public interface IDgWorkflowRunLogProvider extends DubboBaseInterface<DgWorkflowRunLog> {
}
