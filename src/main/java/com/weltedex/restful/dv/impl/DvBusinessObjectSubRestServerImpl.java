/*
 * Returns the data source record for a business object as JSON. The sub provider looks the record
 * up by businessId. A null lookup is replaced by an empty JSON object, so the packed data is a
 * JSON object in both branches. Dates in the reply are formatted as "yyyy-MM-dd HH:mm:ss".
 */
package com.weltedex.restful.dv.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DvConsumer;
import com.weltedex.dubbo.interprovider.dv.IDvBusinessObjectSubProvider;
import com.weltedex.entity.dv.DvBusinessObjectSub;
import com.weltedex.restful.dv.IDvBusinessObjectSubRestServer;

import javax.ws.rs.Path;

/**
 * @ClassName DvBusinessObjectSubRestServerImpl
 * @Description 业务大屏 - 业务对象来源实现类
 */
@Path("dv/dvBusinessObjectSubRestServer")
public class DvBusinessObjectSubRestServerImpl extends BaseRestServerInterfaceImpl<DvBusinessObjectSub>
        implements IDvBusinessObjectSubRestServer {

    /**
     * Read by getSourceName and reassigned by getDubboBaseInterface.
     */
    private IDvBusinessObjectSubProvider dvBusinessObjectSubService = DvConsumer.getDvBusinessObjectSubProvider();

    @Override
    public DubboBaseInterface<DvBusinessObjectSub> getDubboBaseInterface() {
        dvBusinessObjectSubService = DvConsumer.getDvBusinessObjectSubProvider();
        return dvBusinessObjectSubService;
    }

    /**
     * 获取数据源名称
     */
    @Override
    public String getSourceName(String businessId){
        try {
            DvBusinessObjectSub dvBusinessObjectSub = dvBusinessObjectSubService.getSourceName(businessId);
            Object result;
            if(dvBusinessObjectSub != null){
                 result=JSON.toJSON(dvBusinessObjectSub);
            }else {
                result=new JSONObject();
            }
            jsonView.successPack(result);
        } catch (Exception e) {
            // Failures are packed without a log line or an operation record.
            jsonView.failPack(e);
        }
        return JSON.toJSONStringWithDateFormat(jsonView, "yyyy-MM-dd HH:mm:ss");
    }
}
