package com.weltedex.dubbo.interprovider.etl;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.etl.EtlWorkflowCategory;

/**
 * ETL 流程分类服务
 */
public interface IEtlWorkflowCategoryProvider extends DubboBaseInterface<EtlWorkflowCategory> {

	/** 名称已被使用时为 true */
	boolean checkName(String name) throws DubboProviderException;
}
