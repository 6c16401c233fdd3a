/*
 * Serves favorite-service records over REST, adding an already-collected check, org-stamped saves
 * and guarded batch deletes to the base class. Favorites go through the Dubbo favorite provider,
 * and service applications are looked up through a second provider. Results are packed into the
 * inherited jsonView and returned as its JSON text. The favorite-provider field is shared:
 * getDubboBaseInterface refreshes it, and deleteByIds reads it directly.
 */
package com.weltedex.restful.resource.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsServiceAppProvider;
import com.weltedex.dubbo.interprovider.resource.IRsUserFavoriteServiceProvider;
import com.weltedex.entity.resource.RsServiceApp;
import com.weltedex.entity.resource.RsUserFavoriteService;
import com.weltedex.restful.resource.IRsUserFavoriteServiceRestServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.ws.rs.Path;

/**
 * @Description 收藏服务  restserver 服务实现类
 **/
@Path("resource/rsUserFavoriteServiceRestServer")
public class RsUserFavoriteServiceRestServerImpl extends BaseRestServerInterfaceImpl<RsUserFavoriteService> implements IRsUserFavoriteServiceRestServer {

    /**
     * Fetched once when the instance is built; checkCollectService reaches the favorite provider
     * through getDubboBaseInterface, while deleteByIds reads this field as it stands.
     */
    private IRsUserFavoriteServiceProvider rsUserFavoriteServiceProvider = ResConsumer.getRsUserFavoriteServiceProvider();
    /**
     * Used only by deleteByIds, to find the current org's applications for a favorited service.
     */
    private IRsServiceAppProvider rsServiceAppService = ResConsumer.getRsServiceAppProvider();

    /**
     *获取DubboBaseInterface对象
     */
    @Override
    public DubboBaseInterface<RsUserFavoriteService> getDubboBaseInterface() {
        // Fetches the provider again on every call and stores it in the field, so deleteByIds uses
        // whatever provider the last call here returned.
        rsUserFavoriteServiceProvider = ResConsumer.getRsUserFavoriteServiceProvider();
        return rsUserFavoriteServiceProvider;
    }

    @Override
    public String checkCollectService(String json) {

        try {
            // The whole request body becomes the lookup criteria, so each key it carries narrows
            // the match.
            Map<String, Object> map = JSON.parseObject(json, HashMap.class);
            List<RsUserFavoriteService> list = getDubboBaseInterface().findByMap(map);
            // A match means the service is already collected and fails with "false"; no match
            // succeeds with "true".
            if(list!=null&&list.size()>0){
                jsonView.failPack("false", "服务已经收藏！");
            }else{
                jsonView.successPack("true");
            }
        } catch (Exception e) {
            // Parse or lookup errors give the same "already collected" failure, with the exception
            // message appended.
            jsonView.failPack("false", "服务已经收藏！"+e.getMessage());
            log.error("RsUserFavoriteServiceRestServerImpl checkCollectService is error,"+e.getMessage(), e);
        }
        return JSON.toJSONString(jsonView);
    }


    /**
     * 收藏记在当前机构名下；不是 JSON 对象的内容照旧交给基类报告
     */
    @Override
    public String save(String jsonStr) {
        if (JSON.isValidObject(jsonStr)) {
            JSONObject favorite = JSON.parseObject(jsonStr);
            // Replaces any orgId the client sent with the current org.
            favorite.put("orgId", super.getOrgId());
            jsonStr = favorite.toJSONString();
        }
        return super.save(jsonStr);
    }

    public String deleteByIds(String ids) {
        boolean flag = true;
        int count = 0;
        int total = 0;
        StringBuffer deleteFailIds = new StringBuffer();
        try {
            // Blank ids leave total and count at 0, so the request reaches the full-success branch
            // without deleting anything.
            if (!StringUtils.isBlank(ids)) {
                String[] idArray = ids.split(",");
                if (idArray != null) {
                    total = idArray.length;
                }
                for (String id : idArray) {
                    RsUserFavoriteService rsUserFavoriteService = rsUserFavoriteServiceProvider.findById(id);
                    Map<String,Object> map = Maps.newHashMap();
                    // Looks for applications where the favorite's tableId is the serviceId and the
                    // current org is the applicant.
                    map.put("serviceId",rsUserFavoriteService.getTableId());
                    map.put("applicant",super.getOrgId());
                    List<RsServiceApp> rsServiceAppList = rsServiceAppService.findByMap(map);
                    // 已申请的服务和其他机构的收藏不删除
                    if(rsServiceAppList!=null&&rsServiceAppList.size()>0
                            || !Objects.equals(super.getOrgId(), rsUserFavoriteService.getOrgId())){
                        // flag is assigned on every pass, so one failed id does not carry over to
                        // the next.
                        flag = false;
                    }else{
                        flag = rsUserFavoriteServiceProvider.deleteById(id);
                    }
                    if (flag) {
                        count++;
                    }else{
                        // Failed ids are joined by commas, e.g. "b" then "b,d".
                        if(deleteFailIds.length()==0){
                            deleteFailIds.append(id);
                        }else{
                            deleteFailIds.append(",").append(id);
                        }
                    }
                }
            }
            // Example: ids "a,b,c" with only b applied for gives total 3 and count 2, so the else
            // branch reports 2 deleted, 1 failed and logs failed ids "b".
            if (count == total) {
                jsonView.successPack("true", "删除数据成功!");
                addOperationLog("删除数据", "ids=" + ids, true);
            } else {
                // A partial result is still sent through successPack, with "false" as its payload.
                jsonView.successPack("false", "成功删除" + count + "条数据，有" + (total - count) + "条数据删除失败，请查看是否有已申请数据！");
                addOperationLog("删除数据ids", "ids=" + ids+"\\b,删除失败ids："+deleteFailIds.toString(), false);
            }
        } catch (Exception e) {
            // Any exception, including one from a lookup, ends the loop and turns the whole
            // response into a failure.
            jsonView.failPack("false", "删除数据失败!"+e.getMessage());
            addOperationLog("删除数据", "id=" + ids, false);
            log.error("RsUserFavoriteServiceRestServerImpl deleteByIds is error,{Id:" + ids + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }
}
