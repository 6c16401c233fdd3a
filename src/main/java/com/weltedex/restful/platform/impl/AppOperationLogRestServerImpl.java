/*
 * Accepts an app operation log as a raw JSON string and places it in EHCache under a fresh random
 * UUID key, rather than passing it to the provider. The reply is a plain status text, not the
 * serialized jsonView.
 */
package com.weltedex.restful.platform.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.utils.EHCacheUtil;
import com.weltedex.dubbo.consumer.PlatformConsumer;
import com.weltedex.dubbo.interprovider.platform.IAppOperationLogProvider;
import com.weltedex.entity.platform.AppOperationLog;
import com.weltedex.restful.platform.IAppOperationLogRestServer;

import java.util.UUID;

import javax.ws.rs.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("base/appOperationLogRestServer")
public class AppOperationLogRestServerImpl extends BaseRestServerInterfaceImpl<AppOperationLog>
        implements IAppOperationLogRestServer {
    private static final Logger logger = LoggerFactory.getLogger(AppOperationLogRestServerImpl.class);
    private IAppOperationLogProvider appOperationLogService = PlatformConsumer.getAppOperationLogProvider();

    @Override
    public DubboBaseInterface<AppOperationLog> getDubboBaseInterface() {
        return appOperationLogService;
    }

    @Override
    public String saveAppLogByAppId(String jsonStr) {
        String result = "";
        try {
            // The failure text is set before the cache write, so if put throws, the catch logs it
            // and the method returns it; the text is replaced only after put returns.
            result = "保存失败:请检查数据";
            // 日志先放入缓存
            UUID uuid = UUID.randomUUID();
            // A new random key per call means identical payloads are cached as separate entries.
            EHCacheUtil.put(uuid, jsonStr);
            result = "保存成功";
            logger.info("saveAppOperationLogByAppId-->>"+jsonStr);
        } catch (Exception e) {
            logger.error("AppOperationLogRestServerImpl saveAppOperationLogByAppId is error,{result:" + result + "}",
                    e);
        }
        return result;
    }
}
