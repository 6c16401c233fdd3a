/*
 * Serves menu REST endpoints under base/menuRestServer. Through the remote menu provider it looks
 * up menus for the current user, for a given role, or as a tree. Each list is serialized to JSON
 * text and packed into the inherited jsonView.
 */
package com.weltedex.restful.platform.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.PlatformConsumer;
import com.weltedex.dubbo.interprovider.platform.IMenuProvider;
import com.weltedex.entity.platform.Menu;
import com.weltedex.restful.platform.IMenuRestServer;

import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Path;
import javax.ws.rs.core.Context;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * 菜单restful实现
 *
 */
@Path("base/menuRestServer")
public class MenuRestServerImpl extends BaseRestServerInterfaceImpl<Menu> implements IMenuRestServer {

    /**
     * Class-level Log4j logger; the error calls in this class write to it.
     */
    private static final Logger log = LogManager.getLogger(MenuRestServerImpl.class);

    /**
     * 菜单接口
     */
    private IMenuProvider menuProvider = PlatformConsumer.getMenuProvider();
    /**
     * JAX-RS injects the current servlet request into this field.
     */
    @Context
    protected HttpServletRequest request;

    @Override
    public DubboBaseInterface<Menu> getDubboBaseInterface() {
        return menuProvider;
    }

    /**
     * 按用户id查询有权限的菜单
     * @return
     */
    @Override
    public String getMenuList() {
        String result = "";
        try {
            //获取用户id
            String userId = super.getUserId();
            //通过用户id获取菜单列表
            List<Menu> menuList = menuProvider.findAppMenusByUserId(userId);
            result = JSON.toJSONString(menuList);
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("failed to getMenu from database", e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * 通过角色id查询所有菜单
     * @param roleId
     * @return
     */
    @Override
    public String getByRoleId(String roleId) {
        try {
            List<Menu> list = menuProvider.findByRoleId(roleId);
            // A null list leaves jsonView unpacked instead of reporting an empty result.
            if(list != null){
                jsonView.successPack(JSON.toJSONString(list));
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("failed to query menu list by roleId.{roleId:" + roleId + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    @Override
    public String getTreeMenus(){
        try {
            String userId = super.getUserId();
            List<Menu> menuList = menuProvider.getTreeMenus(userId);
            // The provider's list is reversed in place before serializing, so the client sees it
            // in the opposite order. A null list throws here and is reported through failPack.
            Collections.reverse(menuList);
            jsonView.successPack(JSON.toJSONString(menuList));
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("failed to query menu list", e);
        }
        return JSON.toJSONString(jsonView);
    }

}
