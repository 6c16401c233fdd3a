/*
 * Serves the REST endpoints for users' favorite data. save fills in the user and org from cookies
 * and adds a favorite only when the org has not already favorited that table. deleteByIds removes
 * favorites one id at a time. It skips any favorite whose table has a resource application from
 * the current org, or which belongs to a different org, and reports whether any id was skipped.
 * Both methods write their outcome into the inherited jsonView, log an operation entry and return
 * the view as JSON.
 */
package com.weltedex.restful.resource.impl;

import com.alibaba.dubbo.common.utils.StringUtils;
import com.alibaba.fastjson.JSON;
import com.facebook.presto.jdbc.internal.guava.collect.Maps;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.utils.CookieUtils;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsRpResourceAppProvider;
import com.weltedex.dubbo.interprovider.resource.IRsUserFavoriteDataProvider;
import com.weltedex.entity.resource.RsRpResourceApp;
import com.weltedex.entity.resource.RsUserFavoriteData;
import com.weltedex.restful.resource.IRsUserFavoriteDataRestServer;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

/**
 * 资源管理 --- 用户收藏数据表 接口发布类
 */
@Path("resource/rsUserFavoriteDataRestServer")
public class RsUserFavoriteDataRestServerImpl extends BaseRestServerInterfaceImpl<RsUserFavoriteData> implements IRsUserFavoriteDataRestServer {
    /**
     * Set when the object is built. getDubboBaseInterface replaces it with a fresh reference,
     * which later calls to save and deleteByIds then use.
     */
    private IRsUserFavoriteDataProvider rsUserFavoriteDataProvider  = ResConsumer.getRsUserFavoriteDataProvider();

    /**
     * Used only by deleteByIds, to find resource applications that stop a favorite from being
     * removed.
     */
    private IRsRpResourceAppProvider rsRpResourceAppService = ResConsumer.getRsRpResourceAppProvider();

    @Override
    public DubboBaseInterface<RsUserFavoriteData> getDubboBaseInterface() {
        rsUserFavoriteDataProvider = ResConsumer.getRsUserFavoriteDataProvider();
        return rsUserFavoriteDataProvider;
    }

    /**
     *描述:rest发布接口详细信息
     *功能描述：保存数据
     *
     * @param jsonStr 保存的数据json格式字符串
     * @return java.lang.String
     */
    public String save(String jsonStr) {
        String result = "";
        try {
            RsUserFavoriteData favoriteData =JSON.parseObject(jsonStr, getEntityClass());
            if(favoriteData != null){
                // The user and org are taken from the request cookies and overwrite any values
                // sent in the JSON body.
                String userId = CookieUtils.getUserIdCookie(request);
                String orgId = CookieUtils.getOrgIdCookie(request);
                favoriteData.setUserId(userId);
                favoriteData.setOrgId(orgId);
                Map<String,Object> map = Maps.newHashMap();
                map.put("tableId",favoriteData.getTableId());
                map.put("orgId",orgId);
                // Duplicates are checked by table and org, not by user, so a favorite saved by
                // anyone in the same org blocks a new one.
                List<RsUserFavoriteData> favoriteDataList = rsUserFavoriteDataProvider.findByMap(map);
                // For a duplicate, only the message is set and nothing is saved; the operation is
                // still logged as successful below.
                if(favoriteDataList.size()>0){
                    jsonView.setMessage("已添加收藏!");
                }else {
                    result = rsUserFavoriteDataProvider.save(favoriteData);
                    jsonView.successPack(result,"收藏成功!");
                }
                addOperationLog("保存数据", "jsonStr=" + jsonStr, true);
            }
        } catch (Exception e) {
            jsonView.failPack("false","收藏失败!");
            addOperationLog("保存数据", "jsonStr=" + jsonStr, false);
            log.error("BaseRestServerInterfaceImpl save is error,{jsonStr:"+jsonStr+"},"+e.getMessage(),e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     *描述:rest发布接口详细信息
     *功能描述：根据ids（逗号分隔）逐个取消本机构的收藏 发布接口实现
     *
     * @param id 主键，逗号分隔
     * @return java.lang.String
     */
    public String deleteByIds(String id) {
        StringBuffer deleteFailIds = new StringBuffer();
        try {
            // A blank id skips the loop, and jsonView is returned without anything new packed into
            // it.
            if(!StringUtils.isBlank(id)) {
                for (String oneId : id.split(",")) {
                // If a favorite is not found, getTableId throws. The catch then reports failure,
                // even though favorites earlier in the loop may already have been deleted.
                RsUserFavoriteData rsUserFavoriteData = rsUserFavoriteDataProvider.findById(oneId);
                Map<String,Object> map = Maps.newHashMap();
                map.put("itemId",rsUserFavoriteData.getTableId());
                // Applications are matched by the favorite's table and the current user's org,
                // which comes from the base class.
                map.put("appOrgId",super.getOrgId());
                List<RsRpResourceApp> rsRpResourceApps = rsRpResourceAppService.findByMap(map);
                // 已申请的数据和其他机构的收藏不能取消
                if(rsRpResourceApps != null && rsRpResourceApps.size()>0
                        || !StringUtils.isEquals(super.getOrgId(), rsUserFavoriteData.getOrgId())){
                    // Because && binds tighter than ||, an id is blocked if its table has any
                    // application from this org, or if the favorite belongs to another org.
                    deleteFailIds.append(deleteFailIds.length() == 0 ? oneId : "," + oneId);
                } else {
                    rsUserFavoriteDataProvider.deleteById(oneId);
                }
                }
                // Even one blocked id makes the whole response report "false". For example, with
                // "a,b" where only b is blocked, a is deleted and the log records b as failed.
                if(deleteFailIds.length() > 0){
                    jsonView.successPack("false","取消收藏失败，请查看是否有已申请数据！");
                    addOperationLog("取消收藏失败", "ids=" + id + "\\b,取消收藏失败ids："+deleteFailIds.toString(), false);
                }else{
                    jsonView.successPack("true","取消收藏成功!");
                    addOperationLog("取消收藏成功", "ids=" + id, true);
                }
            }
        }catch (Exception e){
            jsonView.failPack("false","取消收藏失败!"+e.getMessage());
            addOperationLog("取消收藏失败", "id=" + id, false);
            log.error("RsUserFavoriteServiceRestServerImpl deleteByIds is error,{Id:"+id+"}",e);
        }
        return JSON.toJSONString(jsonView);
    }
}
