package com.weltedex.dubbo.interprovider.dg;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dg.DgClusterGroup;

/**
 * DG 集群分组服务
 */
public interface IDgClusterGroupProvider extends DubboBaseInterface<DgClusterGroup> {

	/** 名称已被使用时为 true */
	boolean checkName(String name) throws DubboProviderException;
}
