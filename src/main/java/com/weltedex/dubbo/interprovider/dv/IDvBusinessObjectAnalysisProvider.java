package com.weltedex.dubbo.interprovider.dv;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dv.DvBusinessObjectAnalysis;
import com.weltedex.entity.dv.ExecuteParams;
import com.weltedex.entity.dv.ExecuteResult;

/**
 * 业务对象分析服务
 */
public interface IDvBusinessObjectAnalysisProvider extends DubboBaseInterface<DvBusinessObjectAnalysis> {

	/** 在业务对象的数据源上执行其SQL */
	ExecuteResult execute(ExecuteParams params) throws DubboProviderException;
}
