package com.weltedex.dubbo.interprovider.dg;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dg.DgMqSource;

/**
 * DG 消息队列数据源服务
 */
public interface IDgMqSourceProvider extends DubboBaseInterface<DgMqSource> {

	/** 名称已被使用时为 true */
	boolean checkName(String name) throws DubboProviderException;
}
