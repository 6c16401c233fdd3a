/*
 * Serves department (organization) REST endpoints under base/deptRestServer. Each endpoint parses
 * JSON request strings into Dept objects, calls remote providers taken from the consumer
 * registries, and packs the result into the inherited jsonView, whose JSON text becomes the
 * response. The org-list and tree endpoints also add a root org built from the org.name, org.code
 * and org.id config values. Saves and paged queries write the current user id into tenantId.
 * Before deleting, the code checks users and data catalogs, and the user and catalog providers are
 * used only for that check.
 */
package com.weltedex.restful.platform.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.config.ConfigHelper;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.common.utils.BeanObjectToMap;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.PlatformConsumer;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.platform.IDeptProvider;
import com.weltedex.dubbo.interprovider.platform.IUserProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDgCatalogProvider;
import com.weltedex.entity.platform.Dept;
import com.weltedex.entity.platform.User;
import com.weltedex.entity.resource.RsDgCatalog;
import com.weltedex.restful.platform.IDeptRestServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

/**
 * 组织restfull接口
 *
 */
@Path("base/deptRestServer")
public class DeptRestServerImpl extends BaseRestServerInterfaceImpl<Dept> implements IDeptRestServer {

    /**
     * Remote department provider. getDubboBaseInterface returns it, and getPage calls findByPage
     * through that accessor, so paging and the direct calls below reach the same service.
     */
    private IDeptProvider deptProvider = PlatformConsumer.getDeptProvider();

    /**
     * Queried only during deletion, to find users whose orgId equals the department id being
     * removed.
     */
    private IUserProvider userProvider = PlatformConsumer.getUserProvider();

    /**
     * Looked up by the department id during deletion; a catalog found under that same id blocks
     * the delete.
     */
    private IRsDgCatalogProvider dgCatalogProvider = ResConsumer.getRsDgCatalogProvider();

    @Override
    public DubboBaseInterface<Dept> getDubboBaseInterface() {
        return deptProvider;
    }

    /**
     * 查询部门的名字是否已经存在
     *
     * @param jsonStr
     * @return
     */
    @Override
    public String checkName(String jsonStr) {
        // The flag stays false unless the name lookup runs. A blank body, or one that parses to
        // null, leaves jsonView unpacked, so the response is whatever state jsonView already
        // holds.
        boolean flag = false;
        String result = "";
        try {
            if (StringUtils.isNotBlank(jsonStr)) {
                Dept dept = JSON.parseObject(jsonStr, getEntityClass());
                if (dept != null) {
                    // Only the parsed name is sent; checkCode passes the whole parsed Dept
                    // instead.
                    flag = deptProvider.checkName(dept.getName());
                    result = JSON.toJSONString(flag);
                    jsonView.successPack(result);
                }
            }
        } catch (Exception e) {
            // Parse and provider errors are caught here and packed as a failure, so the method
            // still returns a JSON string.
            jsonView.failPack(e);
            log.error("JSON parse error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * 查询部门编码是否已经存在
     *
     * @param jsonStr
     * @return
     */
    @Override
    public String checkCode(String jsonStr) {
        boolean flag = false;
        String result = "";
        try {
            if (StringUtils.isNotBlank(jsonStr)) {
                Dept dept = JSON.parseObject(jsonStr, getEntityClass());
                if (dept != null) {

                    // The whole Dept goes to the provider, not just its code field.
                    flag = deptProvider.checkCode(dept);
                    result = JSON.toJSONString(flag);
                    jsonView.successPack(result);
                }
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("JSON parse error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * 查询此用户下所有有权限的组织列表
     *
     * @return
     */
    @Override
    public String getLocalUserOrgList() {
        String result = "";
        try {
            // The org list is resolved for the caller's own user id, which the base class
            // supplies.
            String userId = super.getUserId();
            List<Dept> list = deptProvider.getOrgListByUserId(userId);
            // A null provider result becomes an empty list, so the root org can still be appended.
            if (list == null) {
                list = Lists.newArrayList();
            }
            // The configured root org is added last, so two permitted departments give a
            // three-element list with the root at index 2.
            Dept dept = new Dept();
            dept.setName(ConfigHelper.getValue("org.name"));
            dept.setCode(ConfigHelper.getValue("org.code"));
            dept.setId(ConfigHelper.getValue("org.id"));
            list.add(dept);
            // Dates are rendered as yyyy-MM-dd HH:mm:ss, and this string is packed as the payload,
            // so the client receives JSON text nested inside the jsonView JSON.
            result = JSON.toJSONStringWithDateFormat(list, "yyyy-MM-dd HH:mm:ss");
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("BaseRestServerImpl getAll is error", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    @Override
    public String getOtherUserOrgList(String userId) {
        // Same lookup as getLocalUserOrgList, but for an explicit user id, with no null guard and
        // no root org appended.
        String result = "";
        try {
            List<Dept> list = deptProvider.getOrgListByUserId(userId);
            result = JSON.toJSONStringWithDateFormat(list, "yyyy-MM-dd HH:mm:ss");
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("BaseRestServerImpl getAll is error", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    @Override
    public String getTreeById(String orgId) {
        String result = "";
        try {
            super.getUserId();
            List<Dept> list = new ArrayList<>();
            // An unknown orgId leaves the department out, but the root org is still added, so the
            // response holds one or two entries.
            Dept dept = deptProvider.findById(orgId);
            if (dept != null) {
                list.add(dept);
            }
            Dept dept1 = new Dept();
            dept1.setName(ConfigHelper.getValue("org.name"));
            dept1.setCode(ConfigHelper.getValue("org.code"));
            dept1.setId(ConfigHelper.getValue("org.id"));
            list.add(dept1);
            result = JSON.toJSONStringWithDateFormat(list, "yyyy-MM-dd HH:mm:ss");
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("BaseRestServerImpl getAll is error", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * The tenant id is overwritten with the caller's user id before the provider save, whatever
     * the JSON carried.
     */
    public String save(String jsonStr) {
        String result = "";
        try {
            Dept dept = JSON.parseObject(jsonStr, getEntityClass());
            if (dept != null) {
                String userId = super.getUserId();
                dept.setTenantId(userId);
                result = deptProvider.save(dept);
                jsonView.successPack(result);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            // Exceptions without a message fall back to the fixed failure text, so the client
            // always receives a non-blank message.
            if (StringUtils.isBlank(message)) {
                message = "保存数据失败！";
            }
            jsonView.failPack("false", message);
            log.error("DeptRestServiceImpl save is error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    public String getPage(String jsonStr) {
        Page page = null;
        try {
            Map<String, Object> mapBean = Maps.newHashMap();
            // A blank body skips parsing and queries with a fresh Page and an empty filter map.
            if (!StringUtils.isBlank(jsonStr)) {
                page = JSON.parseObject(jsonStr, Page.class);
                if (page != null) {
                    Dept entity = null;
                    if (page.getCondition() != null) {
                        String objCondition = page.getCondition().toString();
                        // A condition of "{}" in any letter case counts as no filter, and an empty
                        // Dept is used instead of parsing it.
                        if (StringUtils.isNotBlank(objCondition) && !"{}".equalsIgnoreCase(objCondition)) {
                            entity = JSON.parseObject(objCondition, getEntityClass());
                        }
                        if (entity == null) {
                            entity = new Dept();
                        }
                        // The tenant id is set only when a condition object is present, and it
                        // replaces any tenant value inside that condition.
                        String tenantId = super.getUserId();
                        entity.setTenantId(tenantId);
                    }
                    // The entity's bean fields become the filter map passed to findByPage.
                    mapBean = BeanObjectToMap.convertBean(entity);
                }
            } else {
                page = new Page();
            }
            page = getDubboBaseInterface().findByPage(page, mapBean);
            // jsonView receives the converted page, but the method returns the page object itself
            // rather than jsonView.
            JSON result = (JSON) JSON.toJSON(page);
            jsonView.successPack(result);
            addOperationLog("分页查询", jsonStr, true);
        } catch (Exception e) {
            jsonView.failPack(e);
            addOperationLog("分页查询", jsonStr, false);
            log.error("BaseRestServerInterfaceImpl getPage is error,{jsonStr:" + jsonStr + "}", e);
        }
        // Null fields are kept in the output. On an exception, the page returned is whatever was
        // parsed or created before the failure.
        return JSON.toJSONStringWithDateFormat(page, "yyyy-MM-dd HH:mm:ss", SerializerFeature.WriteMapNullValue);
    }

    /**
     * Deletes comma-separated ids one at a time. An id is counted as failed, without calling
     * deleteById, if any user has that orgId or a catalog exists under the same id.
     */
    public String deleteByIds(String ids) {
        boolean flag = true;
        int count = 0;
        int total = 0;
        StringBuffer deleteFailIds = new StringBuffer();
        try {
            if (!StringUtils.isBlank(ids)) {
                String[] idArray = ids.split(",");
                if (idArray != null) {
                    // total counts the split parts; String.split drops trailing empty strings, so
                    // "a,b," yields two ids.
                    total = idArray.length;
                }
                int i = 0;
                for (String id : idArray) {
                    Map<String, Object> map = Maps.newHashMap();
                    map.put("orgId", id);
                    RsDgCatalog dgCatalog = dgCatalogProvider.findById(id);
                    List<User> users = userProvider.findByMap(map);
                    if ((users != null && !users.isEmpty()) || dgCatalog != null) {
                        flag = false;
                    } else {
                        flag = deptProvider.deleteById(id);
                    }
                    if (flag) {
                        count += 1;
                    } else {
                        // The id at loop position 0 is appended bare, and every later failing id
                        // is prefixed by a comma; for "a,b,c" with a and c blocked this gives
                        // "a,c".
                        if (i == 0) {
                            deleteFailIds.append(id);
                        } else {
                            deleteFailIds.append(",").append(id);
                        }
                    }
                    i++;
                }
            }
            //删除成功
            if (count == total) {
                jsonView.successPack("true", "删除数据成功!");
                addOperationLog("删除数据", "ids=" + ids, true);
            } else {
                jsonView.successPack("false", "成功删除" + count + "条数据，有" + (total - count) + "条数据删除失败！");
                addOperationLog("删除数据ids", "ids=" + ids + "\\b,删除失败ids：" + deleteFailIds.toString(), false);
            }
        } catch (Exception e) {
            // An exception in the middle of the loop discards the partial count; deletions already
            // done are not undone here.
            jsonView.failPack("false", "删除数据失败!" + e.getMessage());
            addOperationLog("删除数据", "id=" + ids, false);
            log.error("RoleRestServerImpl deleteByIds is error,{Id:" + ids + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }
}
