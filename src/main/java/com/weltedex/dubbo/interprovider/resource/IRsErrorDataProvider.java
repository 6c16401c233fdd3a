package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dg.DgWorkflowErrordataLog;

/**
 * 错误数据服务
 */
public interface IRsErrorDataProvider extends DubboBaseInterface<DgWorkflowErrordataLog> {

	/** 批量自创建细目；该运行已创建过时返回 exists */
	String createBatch(DgWorkflowErrordataLog log) throws DubboProviderException;
}
