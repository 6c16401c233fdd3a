package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.Exception.DubboProviderException;

import java.util.Map;

/**
 * 服务调用：执行服务的查询
 */
public interface IRsServiceSearchProvider {

	/** 按服务的输入参数查询服务的数据，返回 JSON 数组 */
	String getSearchServiceData(Map<String, String> map) throws DubboProviderException;
}
