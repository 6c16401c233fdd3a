/*
 * Handles saving and reading business object detail records. save parses the request JSON into an
 * entity and hands it to the detail provider, while getBusinessObjectDetail looks a record up by
 * id. Both pack the outcome into the inherited jsonView and log the operation. The read formats
 * dates as "yyyy-MM-dd HH:mm:ss" and turns off fastjson circular reference detection, so repeated
 * objects are written out in full rather than as "$ref" pointers.
 */
package com.weltedex.restful.dv.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DvConsumer;
import com.weltedex.dubbo.interprovider.dv.IDvBusinessObjectDetailProvider;
import com.weltedex.entity.dv.DvBusinessObjectDetail;
import com.weltedex.restful.dv.IDvBusinessObjectDetailRestServer;

import javax.ws.rs.Path;

/**
 * 业务大屏 - 业务对象详情实现类
 */
@Path("dv/dvBusinessObjectDetailRestServer")
public class DvBusinessObjectDetailRestServerImpl extends BaseRestServerInterfaceImpl<DvBusinessObjectDetail>
        implements IDvBusinessObjectDetailRestServer {

    private IDvBusinessObjectDetailProvider dvBusinessObjectDetailService = DvConsumer.getDvBusinessObjectDetailProvider();

    @Override
    public DubboBaseInterface<DvBusinessObjectDetail> getDubboBaseInterface() {
        dvBusinessObjectDetailService = DvConsumer.getDvBusinessObjectDetailProvider();
        return dvBusinessObjectDetailService;
    }

    public String save(String jsonStr) {
        String result = "";
        try {
            // A null or empty jsonStr makes parseObject return null, so the provider is skipped
            // and the view is returned without a success pack.
            DvBusinessObjectDetail entity = JSON.parseObject(jsonStr,DvBusinessObjectDetail.class);
            if (entity != null) {
                // The provider's string reply is passed back to the client as the packed data.
                result = dvBusinessObjectDetailService.save(entity);
                jsonView.successPack(result);
                addOperationLog("保存数据", "jsonStr=" + jsonStr, true);
            }
        } catch (Exception e) {
            jsonView.failPack("false", "保存数据失败！" + e.getMessage());
            addOperationLog("保存数据", "jsonStr=" + jsonStr, false);
            log.error("DvBusinessObjectDetailRestServerImpl save is error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * 查看业务对象
     */
    @Override
    public String getBusinessObjectDetail(String businessId){

        DvBusinessObjectDetail businessObjectDetail = null;

        try {
            // Only a null id is filtered out; an empty or blank id still reaches findById.
            if (businessId != null) {
                businessObjectDetail = this.dvBusinessObjectDetailService.findById(businessId);
                jsonView.successPack(businessObjectDetail);
                addOperationLog("条件查询", "id=" + businessId, true);
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            addOperationLog("条件查询", "id=" + businessId, false);
            log.error("BaseRestServerInterfaceImpl getById is error,{id:" + businessId + "}", e);
        }
        return JSON.toJSONStringWithDateFormat(jsonView, "yyyy-MM-dd HH:mm:ss",
                SerializerFeature.DisableCircularReferenceDetect);
    }



}
