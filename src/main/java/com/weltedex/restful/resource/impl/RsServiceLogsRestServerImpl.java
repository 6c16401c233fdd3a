/*
 * Serves the REST statistics of service calls. getStatisticsByMonth parses the JSON query
 * conditions into a map, hands that map to the statistics provider and returns the provider's
 * result map packed in the inherited jsonView. The base provider for log records comes from
 * getDubboBaseInterface, while the statistics come from a separate provider.
 */
package com.weltedex.restful.resource.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsServiceLogsProvider;
import com.weltedex.dubbo.interprovider.resource.IRsServiceStatisticProvider;
import com.weltedex.entity.resource.RsServiceLogs;
import com.weltedex.restful.resource.IRsServiceLogsRestServer;

import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.Path;

/**
 * 资源管理 --- 服务接口调用情况统计表 接口发布类
 */
@Path("resource/rsServiceLogsRestServer")
public class RsServiceLogsRestServerImpl extends BaseRestServerInterfaceImpl<RsServiceLogs>implements IRsServiceLogsRestServer {
    /**
     * Obtained once when the object is built; it is the only provider getStatisticsByMonth uses.
     */
    private IRsServiceStatisticProvider rsServiceStatisticProvider = ResConsumer.getRsServiceStatisticProvider();
    @Override
    public IRsServiceLogsProvider getDubboBaseInterface() {
        return ResConsumer.getRsServiceLogsProvider();
    }

    /**
     *@功能描述 按月份查询各服务接口调用次数统计
     * @param jsonStr 查询条件json
     * @return java.lang.String
     */
    @Override
    public String getStatisticsByMonth(String jsonStr){
        try {
            // A null, empty or whitespace-only query is answered with a "无数据" failure and never
            // reaches the provider.
            if (!StringUtils.isBlank(jsonStr)) {
                // The parsed keys go to the provider unchanged, so their names must match what the
                // provider expects.
                Map<String, Object> map = JSON.parseObject(jsonStr,HashMap.class);
                Map<String, Object> result =  rsServiceStatisticProvider.getStatisticsByMonth(map);
                jsonView.successPack(result);
            }else{
                jsonView.failPack("无数据");
            }
        }catch (Exception e){
            jsonView.failPack(e);
            log.error("RsServiceLogsRestServerImpl getStatisticsByMonth JSON parse error" + e.getMessage(), e);
        }
        return JSON.toJSONString(jsonView);
    }

}
