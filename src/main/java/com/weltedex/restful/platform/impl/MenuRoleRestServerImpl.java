/*
 * Saves the app menus attached to a role. The body is a JSON object with roleId and a menuIds
 * array, and both go to the remote menu-role provider. The boolean outcome is packed into the
 * inherited jsonView.
 */
package com.weltedex.restful.platform.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.PlatformConsumer;
import com.weltedex.dubbo.interprovider.platform.IMenuRoleProvider;
import com.weltedex.entity.platform.MenuRole;
import com.weltedex.restful.platform.IMenuRoleRestServer;

import javax.ws.rs.Path;

/**
 * 角色和app菜单关联关系restful实现
 *
 */
@Path("base/menuRoleRestServer")
public class MenuRoleRestServerImpl extends BaseRestServerInterfaceImpl<MenuRole> implements IMenuRoleRestServer {

    private IMenuRoleProvider menuRoleProvider= PlatformConsumer.getMenuRoleProvider();

    @Override
    public DubboBaseInterface<MenuRole> getDubboBaseInterface() {
        return menuRoleProvider;
    }

    public String save(String ids) {
        // Blank input returns a failure pack at once, without reaching the provider.
        if(StringUtils.isBlank(ids)){
            return JSON.toJSONString(jsonView.failPack("accepted ids was null"));
        }
        // Parsing runs outside the try, so malformed JSON raises out of this method instead of
        // being packed as a failure.
        JSONObject jObj = JSON.parseObject(ids);
        String roleId = jObj.getString("roleId");
        // If the menuIds key is missing, fastjson returns null, and that null is passed to the
        // provider as is.
        JSONArray jArray = jObj.getJSONArray("menuIds");
        boolean result = false;
        try {
            result = menuRoleProvider.saveMenusToUser(roleId, jArray);
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("failed to save menuRole.",e);
        }
        return JSON.toJSONString(jsonView);
    }

}
