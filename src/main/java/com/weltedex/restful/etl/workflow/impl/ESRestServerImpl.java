/*
 * Serves the etl/ES REST resource with one GET endpoint that returns the types from
 * DbType.getIndexDataSourceList. The list is wrapped in the inherited jsonView envelope, following
 * the same pack-then-serialize pattern as the database resource.
 */
package com.weltedex.restful.etl.workflow.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ETLConsumer;
import com.weltedex.dubbo.interprovider.etl.IEtlDbSourceProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlTableColumnProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlTableProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowManagerProvider;
import com.weltedex.entity.contants.CommonType;
import com.weltedex.entity.contants.DbType;
import com.weltedex.restful.etl.workflow.IESRestServer;
import com.weltedex.workflow.adapterprovider.IDBFactoryAdapterProvider;

import java.util.List;

import javax.ws.rs.Path;

@Path("etl/ES")
public class ESRestServerImpl extends BaseRestServerInterfaceImpl implements IESRestServer {

    /**
     * Provider handles are read from ETLConsumer when an instance is constructed;
     * getDataSourceType reads its list from DbType and calls none of them.
     */
    private IDBFactoryAdapterProvider idbFactoryAdapterProvider = ETLConsumer.getDBFactoryAdapterProvider();
    private IEtlDbSourceProvider dbSourceProvider = ETLConsumer.getEtlDbSourceProvider();
    private IEtlTableProvider tableProvider = ETLConsumer.getEtlTableProvider();
    private IEtlTableColumnProvider tableColumnProvider = ETLConsumer.getEtlTableColumnProvider();
    private IEtlWorkflowManagerProvider workflowManagerProvider = ETLConsumer.getEtlWorkflowManagerProvider();

    /**
     * The type list is serialized with the fixed date pattern and passed to successPack, and the
     * envelope is serialized again for return. On failure, the exception is packed and a failed
     * operation is logged.
     */
    @Override
    public String getDataSourceType() {
        String result = "";
        try {
            List<CommonType> typeList = DbType.getIndexDataSourceList();
            result = JSON.toJSONStringWithDateFormat(typeList, "yyyy-MM-dd HH:mm:ss");
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            addOperationLog("查询所有数据源类型", "", false);
            log.error("DBRestServerImpl getDataSource is error", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * Returns null; the one endpoint here makes no remote provider call.
     */
    @Override
    public DubboBaseInterface getDubboBaseInterface() {
        return null;
    }
}
