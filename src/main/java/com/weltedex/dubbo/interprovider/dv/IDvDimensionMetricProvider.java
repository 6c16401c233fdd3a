package com.weltedex.dubbo.interprovider.dv;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dv.DimAndMets;
import com.weltedex.entity.dv.DvDimensionMetric;

import java.util.List;

/**
 * 维度指标服务
 */
public interface IDvDimensionMetricProvider extends DubboBaseInterface<DvDimensionMetric> {

	/** 保存维度指标，替换各业务对象原有的维度指标 */
	void saveBatch(List<DvDimensionMetric> list) throws DubboProviderException;

	/** 业务对象已保存的维度和指标 */
	DimAndMets getDimAndMets(DvDimensionMetric dimensionMetric) throws DubboProviderException;

	/** 业务对象已保存维度和指标各至少一个，且其列都在业务对象的查询结果中时为 true */
	boolean validate(DvDimensionMetric dimensionMetric) throws DubboProviderException;

	/** 业务对象查询结果中该列的不同值 */
	List<String> getDataByColumn(DvDimensionMetric dimensionMetric) throws DubboProviderException;
}
