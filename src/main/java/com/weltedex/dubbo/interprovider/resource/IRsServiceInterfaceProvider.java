package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsServiceInterface;

import java.util.List;

/**
 * 服务接口服务
 */
public interface IRsServiceInterfaceProvider extends DubboBaseInterface<RsServiceInterface> {

	/** 该服务的对外接口 */
	List<RsServiceInterface> getServiceInterface(String sId) throws DubboProviderException;
}
