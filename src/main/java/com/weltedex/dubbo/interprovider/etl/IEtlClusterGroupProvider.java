package com.weltedex.dubbo.interprovider.etl;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.etl.EtlClusterGroup;

/**
 * ETL 集群分组服务
 */
public interface IEtlClusterGroupProvider extends DubboBaseInterface<EtlClusterGroup> {

	/** 名称已被使用时为 true */
	boolean checkName(String name) throws DubboProviderException;
}
