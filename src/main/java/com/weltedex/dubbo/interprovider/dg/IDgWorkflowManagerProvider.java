package com.weltedex.dubbo.interprovider.dg;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.contants.CommonType;
import com.weltedex.entity.dg.DgWorkflowManager;

import java.util.List;

/**
 * DG 工作流服务
 */
public interface IDgWorkflowManagerProvider extends DubboBaseInterface<DgWorkflowManager> {

	/** DG 的任务（id 与名称） */
	List<CommonType> getTaskList() throws DubboProviderException;
}
