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

	/** 部署逗号分隔的流程；有未知流程时为 false */
	boolean updateDeployWorkFlow(String ids) throws DubboProviderException;

	/** 取消部署逗号分隔的流程；有未知流程时为 false */
	boolean updateUndeloyWorkFlow(String ids) throws DubboProviderException;

	/** 名称已被其他流程使用时为 true */
	boolean checkName(EtlWorkflowManager workflowManager) throws DubboProviderException;

	/** 启动已部署的流程并记录运行日志；未知或未部署时为 false */
	boolean updateStartWorkFlow(String id) throws DubboProviderException;

	/** 流程编辑可用的插件节点（JSON） */
	String getWfPluginNodeList() throws DubboProviderException;

	/** 更新全部字段（空值也写入）；id 不存在时为 false */
	boolean updateAllColumns(EtlWorkflowManager workflowManager) throws DubboProviderException;
}
