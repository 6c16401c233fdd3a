package com.weltedex.dubbo.interprovider.platform;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.platform.Dept;

import java.util.List;

/**
 * 组织服务
 */
public interface IDeptProvider extends DubboBaseInterface<Dept> {

	/** 已有组织使用该名称时为 true */
	boolean checkName(String name) throws DubboProviderException;

	/** 其他组织已使用该编码时为 true */
	boolean checkCode(Dept dept) throws DubboProviderException;

	/** 用户有权限的组织：该用户创建的组织和用户所属的组织 */
	List<Dept> getOrgListByUserId(String userId) throws DubboProviderException;
}
