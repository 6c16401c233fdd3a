package com.weltedex.dubbo.interprovider.platform;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.platform.AppDeploy;

/**
 * 应用部署服务
 */
public interface IAppDeployProvider extends DubboBaseInterface<AppDeploy> {

	/** 其他部署已使用该名称时为 true */
	boolean checkName(AppDeploy appDeploy) throws DubboProviderException;
}
