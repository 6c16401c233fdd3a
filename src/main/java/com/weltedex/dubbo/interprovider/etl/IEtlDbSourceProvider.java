package com.weltedex.dubbo.interprovider.etl;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.etl.EtlDbSource;

/**
 * ETL 数据库数据源服务
 */
public interface IEtlDbSourceProvider extends DubboBaseInterface<EtlDbSource> {

	/** 名称已被其他数据源使用时为 true */
	boolean checkName(EtlDbSource dbSource) throws DubboProviderException;
}
