package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.Exception.DubboProviderException;

import java.util.Map;

/**
 * 服务调用统计
 */
public interface IRsServiceStatisticProvider {

	/** 一年中每月的调用次数 */
	Map<String, Object> getStatisticsByMonth(Map<String, Object> map) throws DubboProviderException;
}
