package com.weltedex.dubbo.interprovider.dg;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.workflow.workflowui.input.indexdb.ElasticSelectSet;

/**
 * DG 索引库查询设置的校验
 */
public interface IDgEsCheckProvider {

	/** 查询设置可用时为 true */
	boolean checkEs(ElasticSelectSet elasticSelectSet) throws DubboProviderException;
}
