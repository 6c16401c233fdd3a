package com.weltedex.dubbo.interprovider.platform;

import com.alibaba.fastjson.JSONArray;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.platform.MenuRole;

/**
 * 角色与菜单的关系
 */
public interface IMenuRoleProvider extends DubboBaseInterface<MenuRole> {

	/** 以 menuIds 替换角色的全部菜单 */
	boolean saveMenusToUser(String roleId, JSONArray menuIds) throws DubboProviderException;
}
