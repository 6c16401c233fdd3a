/*
 * Receives a JSON array of server log entries and turns each element into an AppServerLog stamped
 * with the current time as createDate. The entries are saved one at a time through the provider.
 * The reply is a plain status text rather than the serialized jsonView.
 */
package com.weltedex.restful.platform.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.utils.DateUtil;
import com.weltedex.dubbo.consumer.PlatformConsumer;
import com.weltedex.dubbo.interprovider.platform.IAppServerLogProvider;
import com.weltedex.entity.platform.AppServerLog;
import com.weltedex.restful.platform.IAppServerLogRestServer;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

@Path("base/appServerLogRestServer")
public class AppServerLogRestServerImpl extends BaseRestServerInterfaceImpl<AppServerLog> implements IAppServerLogRestServer {
    private IAppServerLogProvider appServerLogService = PlatformConsumer.getAppServerLogProvider();

    @Override
    public DubboBaseInterface<AppServerLog> getDubboBaseInterface() {
        return appServerLogService;
    }

    @Override
    public String saveAppLogByAppId(String jsonStr) {
        String result = "";
        try {
            result = "保存失败:请检查数据";

            //将jsonStr解析为日志列表
            List logList = JSON.parseObject(jsonStr, List.class);
            if (null!=logList && logList.size()>0) {
                for (int s=0;s<logList.size();s++) {
                    // Each element is re-serialized and parsed as a Map, so fields can be read by
                    // key whatever type the first parse produced.
                    Map logMap = JSON.parseObject(JSON.toJSONString(logList.get(s)), Map.class);
                    // This local is named log and shadows the inherited logger, which is why the
                    // logging below uses this.log.
                    AppServerLog log = new AppServerLog();
                    log.setCreateDate(new Date());
                    // String.valueOf turns a missing key into the text "null", so absent fields
                    // are stored as that string, not as null.
                    log.setAppId(String.valueOf(logMap.get("appId")));
                    log.setAppName(String.valueOf(logMap.get("appName")));
                    log.setDatetime(DateUtil.strToDateTime(String.valueOf(logMap.get("datetime"))));
                    log.setLogContent(String.valueOf(logMap.get("logContent")));
                    log.setStatus(String.valueOf(logMap.get("status")));
                    log.setIp(String.valueOf(logMap.get("ip")));
                    log.setHost(String.valueOf(logMap.get("host")));
                    //将新增的数据信息到数据库
                    appServerLogService.save(log);
                }
                // Set only after every element is saved; an empty array keeps the failure text. An
                // exception mid-loop leaves earlier entries saved while returning the failure
                // text.
                result = "保存成功";
            }

            this.log.info("saveAppLogByAppId---------------->>>"+result);
        } catch (Exception e) {
            this.log.error("AppOperationLogRestServerImpl saveAppLogByAppId is error,{result:" + result + "}", e);
        }
        return result;
    }

}
