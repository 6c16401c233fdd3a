package com.weltedex.dubbo.interprovider.etl;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.etl.SystemConfigure;

/**
 * ETL 系统配置服务
 */
public interface ISystemConfigureProvider extends DubboBaseInterface<SystemConfigure> {

	/** 许可信息 */
	String getLicence() throws DubboProviderException;
}
