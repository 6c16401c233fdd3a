package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsServiceColumns;

import java.util.List;

/**
 * 服务字段服务
 */
public interface IRsServiceColumnsProvider extends DubboBaseInterface<RsServiceColumns> {

	/** 服务的输入、输出参数 */
	List<RsServiceColumns> getServiceColumns(String id) throws DubboProviderException;
}
