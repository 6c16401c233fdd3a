package com.weltedex.dubbo.interprovider.dg;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dg.DgWorkflowCategory;

/**
 * DG 流程分类服务
 */
public interface IDgWorkflowCategoryProvider extends DubboBaseInterface<DgWorkflowCategory> {

	/** 名称已被使用时为 true */
	boolean checkName(String name) throws DubboProviderException;
}
