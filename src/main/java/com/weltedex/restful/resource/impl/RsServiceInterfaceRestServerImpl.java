/*
 * Exposes the REST endpoints for service-interface records. getServiceInterface passes a service
 * id to the remote provider and returns the matching interfaces, packed into the inherited
 * jsonView and serialized as JSON.
 */
package com.weltedex.restful.resource.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsServiceInterfaceProvider;
import com.weltedex.entity.resource.RsServiceInterface;
import com.weltedex.restful.resource.IRsServiceInterfaceRestServer;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Path;

/**
 * 资源管理  --- 服务接口信息表 接口发布类
 */
@Path("resource/rsServiceInterfaceRestServer")
public class RsServiceInterfaceRestServerImpl extends BaseRestServerInterfaceImpl<RsServiceInterface>implements IRsServiceInterfaceRestServer {
    @Override
    public IRsServiceInterfaceProvider getDubboBaseInterface() {
        // A new provider reference is obtained from ResConsumer on each call.
        return ResConsumer.getRsServiceInterfaceProvider();
    }

    /**
     * 功能描述：获取服务相关信息
     *
     * @param sId 主键
     * @return java.lang.String
     */
    @Override
    public String getServiceInterface(String sId) {
        List<RsServiceInterface> list = new ArrayList<>();
        try {

            // The provider's list replaces the empty default list. If the call throws, the
            // exception is packed as the failure and logged.
            list = getDubboBaseInterface().getServiceInterface(sId);
            jsonView.successPack(list);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("RsServiceInterfaceRestServerImpl getServiceInterface JSON parse error"+e.getMessage(),e);
        }
        return JSON.toJSONString(jsonView);
    }
}
