package com.weltedex.dubbo.interprovider.dg;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dg.DgSystemConfigure;

/**
 * DG 系统配置服务
 */
public interface IDgSystemConfigureProvider extends DubboBaseInterface<DgSystemConfigure> {

	/** 许可信息 */
	String getLicence() throws DubboProviderException;
}
