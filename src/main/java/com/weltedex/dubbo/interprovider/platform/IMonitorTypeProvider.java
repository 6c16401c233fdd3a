package com.weltedex.dubbo.interprovider.platform;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.platform.MonitorType;

/**
 * 监控类型服务
 */
public interface IMonitorTypeProvider extends DubboBaseInterface<MonitorType> {

	/** 其他监控类型已使用该名称时为 true */
	boolean checkName(MonitorType monitorType) throws DubboProviderException;
}
