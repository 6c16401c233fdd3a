package com.weltedex.dubbo.interprovider.dg;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dg.DgDept;

/**
 * DG 部门服务
 */
public interface IDgDeptProvider extends DubboBaseInterface<DgDept> {

	/** 名称已被其他部门使用时为 true */
	boolean checkName(DgDept dept) throws DubboProviderException;
}
