/*
 * Backs the business object analysis screen with two calls: loading column headers for a business
 * source, and running a query described by JSON parameters. Column headers come from the source
 * (sub) provider. Queries go to the analysis provider, which is also the provider
 * getDubboBaseInterface hands to the base class. Each method fills the inherited jsonView with the
 * result or the failure, writes an operation log entry, and returns the view as a JSON string.
 */
package com.weltedex.restful.dv.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.tool.StringUtils;
import com.weltedex.dubbo.consumer.DvConsumer;
import com.weltedex.dubbo.interprovider.dv.IDvBusinessObjectAnalysisProvider;
import com.weltedex.dubbo.interprovider.dv.IDvBusinessObjectSubProvider;
import com.weltedex.entity.dv.ColumnsAnalysis;
import com.weltedex.entity.dv.DvBusinessObjectAnalysis;
import com.weltedex.entity.dv.ExecuteParams;
import com.weltedex.entity.dv.ExecuteResult;
import com.weltedex.restful.dv.IDvBusinessObjectAnalysisRestServer;

import java.util.List;

import javax.ws.rs.Path;

/**
 * 业务大屏 - 业务对象分析实现类
 */
@Path("dv/dvBusinessObjectAnalysisRestServer")
public class DvBusinessObjectAnalysisRestServerImpl extends BaseRestServerInterfaceImpl<DvBusinessObjectAnalysis>
        implements IDvBusinessObjectAnalysisRestServer {

    private IDvBusinessObjectAnalysisProvider dvBusinessObjectAnalysisService = DvConsumer.getDvBusinessObjectAnalysisProvider();
    /**
     * Used only for the column lookup. Unlike the analysis provider, it is not reassigned by
     * getDubboBaseInterface.
     */
    private IDvBusinessObjectSubProvider dvBusinessObjectSubService = DvConsumer.getDvBusinessObjectSubProvider();

    @Override
    public DubboBaseInterface<DvBusinessObjectAnalysis> getDubboBaseInterface() {
        dvBusinessObjectAnalysisService = DvConsumer.getDvBusinessObjectAnalysisProvider();
        return dvBusinessObjectAnalysisService;
    }

    /**
     * 加载表头
     *
     * @param businessId 业务对象ID
     * @param businessSubId 业务来源ID
     */
    @Override
    public String getColumns(String businessId, String businessSubId) {

        List<ColumnsAnalysis> result = null;
        try {
            // Only businessSubId decides whether columns are fetched; businessId appears only in
            // the log text. When businessSubId is blank, nothing is packed or logged and the view
            // is serialized as it stands.
            if(StringUtils.isNotBlank(businessSubId)){
                result = dvBusinessObjectSubService.getColumns(businessSubId);
                jsonView.successPack(result);
                addOperationLog("获取数据", "jsonStr=" + businessId, true);
            }
        } catch (Exception e) {
            // Any failure in the provider call lands here, with a fixed failure code and the
            // exception message appended.
            jsonView.failPack("false", "保存数据失败！" + e.getMessage());
            addOperationLog("获取数据", "jsonStr=" + businessId, false);
            log.error("dvBusinessObjectAnalysisService getColumns is error,{jsonStr:" + businessId + "},"
                    + e.getMessage(), e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * SQL查询
     */
    @Override
    public String execute(String jsonStr) {

        ExecuteParams params = null;
        try {
            // A blank string and a parse that yields null both skip the query, so neither records
            // a success or a log entry. Malformed JSON throws from parseObject and is handled in
            // the catch block.
            if (!StringUtils.isBlank(jsonStr)) {
                params = JSON.parseObject(jsonStr, ExecuteParams.class);
                if (params != null) {
                    ExecuteResult executeResult = dvBusinessObjectAnalysisService.execute(params);
                    jsonView.successPack(executeResult);
                    // The whole request JSON is stored as the log detail.
                    addOperationLog("sql查询", jsonStr, true);
                }
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            addOperationLog("sql查询", jsonStr, false);
            log.error("BaseRestServerInterfaceImpl getPage is error,{jsonStr:" + jsonStr + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }
}
