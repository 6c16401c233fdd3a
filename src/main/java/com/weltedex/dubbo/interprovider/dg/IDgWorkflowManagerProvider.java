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

	/** 部署逗号分隔的流程；有未知流程时为 false */
	boolean updateDeployWorkFlow(String ids) throws DubboProviderException;

	/** 取消部署逗号分隔的流程；有未知流程时为 false */
	boolean updateUndeloyWorkFlow(String ids) throws DubboProviderException;

	/** 同一分类中另一流程已有此名称时为 true */
	boolean checkName(DgWorkflowManager workflowManager) throws DubboProviderException;

	/** 启动已部署的流程并记录运行日志；未知或未部署时为 false */
	boolean startWorkFlow(String id) throws DubboProviderException;

	/** 流程编辑可用的插件节点（JSON） */
	String getWfPluginNodeList() throws DubboProviderException;

	/** 更新全部字段（空值也写入）；id 不存在时为 false */
	boolean updateAllColumns(DgWorkflowManager workflowManager) throws DubboProviderException;
}
