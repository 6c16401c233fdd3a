/*
 * Serves the open search endpoint that callers use to query a published service. search reads a
 * token and a service id from the JSON body, then asks the auth provider to confirm the token for
 * that service. It rejects services whose status is "0", and otherwise forwards the query, along
 * with the client id returned by the token check, to the search provider. No base provider is
 * supplied, so every call goes through the three provider fields.
 */
package com.weltedex.restful.resource.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsServiceAuthInfoProvider;
import com.weltedex.dubbo.interprovider.resource.IRsServiceInfoProvider;
import com.weltedex.dubbo.interprovider.resource.IRsServiceSearchProvider;
import com.weltedex.entity.resource.RsServiceInfo;
import com.weltedex.restful.resource.IRsServiceSearchRestServer;

import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.Path;

/**
 * 资源资源发布 --- 服务调用查询选择侧 接口发布类
 */
@Path("resource/rsServiceSearchRestServer")
public class RsServiceSearchRestServerImpl extends BaseRestServerInterfaceImpl implements IRsServiceSearchRestServer {
    @Override
    public DubboBaseInterface getDubboBaseInterface() {
        return null;
    }
    /**
     * These fields are fetched once from ResConsumer when the object is built.
     */
    private IRsServiceAuthInfoProvider rsServiceAuthInfoProvider = ResConsumer.getRsServiceAuthInfoProvider();
    private IRsServiceSearchProvider rsServiceSearchProvider = ResConsumer.getRsServiceSearchProvider();
    public IRsServiceInfoProvider rsServiceInfoProvider = ResConsumer.getRsServiceInfoProvider();

    /**
     *@功能描述  查询服务侧开放的服务接口 调用时必须提供token 验证是否具有权限
     * @return java.lang.String
     */
    @Override
    public String search(String id,String jsonStr) {
        try {
            Map<String,String> map = JSON.parseObject(jsonStr,HashMap.class);
            String token = map.get("token");
            String sId = map.get("sId");
            // The check returns a map keyed by service id, and the value stored under sId is the
            // client id. A null map or a missing entry means the token is rejected.
            Map<String,String> service = rsServiceAuthInfoProvider.checkAccessToken(token,sId);
            if (service != null && service.get(sId) != null){
                RsServiceInfo rsServiceInfo = rsServiceInfoProvider.findById(sId);
               // Only status "0" blocks the call. If the service record is not found, the code
               // still falls through to the search.
               if(rsServiceInfo!= null && "0".equals(rsServiceInfo.getStatus())){
                   jsonView.failPack("服务已经禁用");
               }else{
                   // The client id from the token check is added to the request map, so the search
                   // provider receives token, sId, clientId and any other keys from the body.
                   map.put("clientId",service.get(sId));
                   String result =  rsServiceSearchProvider.getSearchServiceData(map);
                   jsonView.successPack(result);
               }


            }else{
                jsonView.failPack("token验证失败");
            }

        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("RsServiceInfoRestServerImpl getServiceByCatalog JSON parse error" + e.getMessage(), e);
        }
        return JSON.toJSONString(jsonView);
    }
}
