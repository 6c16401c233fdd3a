package com.weltedex.dubbo.interprovider.etl;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.etl.EtlMqSource;

/**
 * ETL 消息队列数据源服务
 */
public interface IEtlMqSourceProvider extends DubboBaseInterface<EtlMqSource> {

	/** 名称已被使用时为 true */
	boolean checkName(String name) throws DubboProviderException;
}
