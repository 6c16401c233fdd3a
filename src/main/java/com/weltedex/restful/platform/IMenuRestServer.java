/*
 * Declares three GET endpoints for menus, one of them filtered by role id, all returning strings.
 */
package com.weltedex.restful.platform;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

public interface IMenuRestServer extends BaseRestServerInterface {
    @GET
    @Path("getMenu")
    public String getMenuList();

    /**
     * The Java parameter is named id, but the query key it is bound from is roleId.
     */
    @GET
    @Path("getByRoleId")
    public String getByRoleId(@QueryParam("roleId") String id);

    @GET
    @Path("getTreeMenus")
    public String getTreeMenus();
}
