package com.weltedex.dubbo.interprovider.platform;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.platform.MenuRole;

/**
 * 角色与菜单的关系
 */
public interface IMenuRoleProvider extends DubboBaseInterface<MenuRole> {
}
