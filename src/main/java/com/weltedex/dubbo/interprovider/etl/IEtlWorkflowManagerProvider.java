package com.weltedex.dubbo.interprovider.etl;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.contants.CommonType;
import com.weltedex.entity.etl.EtlWorkflowManager;

import java.util.List;

/**
 * ETL 工作流服务
 */
public interface IEtlWorkflowManagerProvider extends DubboBaseInterface<EtlWorkflowManager> {

	/** ETL 的任务（id 与名称） */
	List<CommonType> getTaskList() throws DubboProviderException;
}
