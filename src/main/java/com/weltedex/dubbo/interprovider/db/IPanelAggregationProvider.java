package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.PanelAggregation;

/**
 * 汇总统计
 */
public interface IPanelAggregationProvider {

	/** 最新的汇总 */
	PanelAggregation getLatest() throws DubboProviderException;
}
