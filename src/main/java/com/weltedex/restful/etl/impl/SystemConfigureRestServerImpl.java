/*
 * Serves system configuration REST requests, with the generic CRUD contract backed by a remote
 * configuration provider obtained from ETLConsumer.
 */
package com.weltedex.restful.etl.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ETLConsumer;
import com.weltedex.dubbo.interprovider.etl.ISystemConfigureProvider;
import com.weltedex.entity.etl.SystemConfigure;
import com.weltedex.restful.etl.ISystemConfigureRestServer;

import javax.ws.rs.Path;

/**
 * <p><b>Description</b></p>
 * <p>
 * 系统配置REST服务接口
 * </p>
 */
@Path("etl/systemConfigureRestServer")
public class SystemConfigureRestServerImpl extends BaseRestServerInterfaceImpl<SystemConfigure> implements ISystemConfigureRestServer {
    /**
     * SystemConfigure的Provider
     */
    private ISystemConfigureProvider systemConfigureProvider = ETLConsumer.getSystemConfigureProvider();
    @Override
    public DubboBaseInterface<SystemConfigure> getDubboBaseInterface() {
        // The field is refreshed here on each call, but getLicenseInfo reads the field directly
        // without calling this method.
        systemConfigureProvider= ETLConsumer.getSystemConfigureProvider();
        return systemConfigureProvider;
    }

    /**
     * 名称校验，未实现，返回null.
     *
     * @param jsonStr
     * @return null
     */
    @Override
    public String checkName(String jsonStr) {
        return null;
    }

    /**
     * 系统信息，未实现，返回null
     *
     * @param name
     * @return null
     */
    @Override
    public String getSystemInfo(String name) {
        return null;
    }


    /**
     * 获取license信息
     *
     * @return
     * @throws Exception
     */
    @Override
    public String getLicenseInfo() throws Exception {
        // The provider's string is returned as the response body as-is, not wrapped in jsonView.
        // Any exception propagates to the caller, because the method declares throws Exception.
        return systemConfigureProvider.getLicence();
    }
}
