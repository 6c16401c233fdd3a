package com.weltedex.dubbo.interprovider.platform;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.platform.ResourcePack;

/**
 * 资源包服务
 */
public interface IResourcePackProvider extends DubboBaseInterface<ResourcePack> {

	/** 其他资源包已使用该名称时为 true */
	boolean checkName(ResourcePack resourcePack) throws DubboProviderException;
}
