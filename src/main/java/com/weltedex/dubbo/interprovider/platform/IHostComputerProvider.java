package com.weltedex.dubbo.interprovider.platform;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.platform.HostComputer;

/**
 * 主机服务：保存时名称或 IP 已被使用则返回 "exists"
 */
public interface IHostComputerProvider extends DubboBaseInterface<HostComputer> {

	/** 其他主机已使用该名称时为 true */
	boolean checkName(HostComputer hostComputer) throws DubboProviderException;

	/** 其他主机已使用该 IP 时为 true */
	boolean checkIp(HostComputer hostComputer) throws DubboProviderException;
}
