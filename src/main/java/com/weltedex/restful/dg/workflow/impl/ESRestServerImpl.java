/*
 * Serves REST requests under "dg/ES" for index data sources, currently answering only with the
 * list of index data source types. It follows the same pattern as the database resource: serialize
 * the payload, pack it into the inherited jsonView, and return jsonView serialized.
 */
package com.weltedex.restful.dg.workflow.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DgConsumer;
import com.weltedex.dubbo.interprovider.dg.IDgDbSourceProvider;
import com.weltedex.dubbo.interprovider.dg.IDgTableColumnProvider;
import com.weltedex.dubbo.interprovider.dg.IDgTableProvider;
import com.weltedex.dubbo.interprovider.dg.IDgWorkflowManagerProvider;
import com.weltedex.entity.contants.CommonType;
import com.weltedex.entity.contants.DbType;
import com.weltedex.restful.dg.workflow.IESRestServer;
import com.weltedex.workflow.adapterprovider.IDBFactoryAdapterProvider;

import java.util.List;

import javax.ws.rs.Path;

/**
 * <p/>
 * DG-索引数据源Rest实现类
 */
@Path("dg/ES")
public class ESRestServerImpl extends BaseRestServerInterfaceImpl implements IESRestServer {

    /**
     * Providers are fetched once per instance from DgConsumer when the object is created.
     */
    private IDBFactoryAdapterProvider idbFactoryAdapterProvider = DgConsumer.getDBFactoryAdapterProvider();
    private IDgDbSourceProvider dbSourceProvider = DgConsumer.getDgDbSourceProvider();
    private IDgTableProvider tableProvider = DgConsumer.getDgTableProvider();
    private IDgTableColumnProvider tableColumnProvider = DgConsumer.getDgTableColumnProvider();
    private IDgWorkflowManagerProvider workflowManagerProvider = DgConsumer.getDgWorkflowManagerProvider();

    @Override public String getDataSourceType() {
        String result = "";
        try {
            // Type list comes from DbType's index list; it is serialized to a JSON string and
            // nested inside the outer JSON, and only a failure writes an operation log.
            List<CommonType> typeList = DbType.getIndexDataSourceList();
            result = JSON.toJSONStringWithDateFormat(typeList, "yyyy-MM-dd HH:mm:ss");
            this.jsonView.successPack(result);
        } catch (Exception e) {
            this.jsonView.failPack(e);
            this.addOperationLog("查询所有数据源类型", "", false);
            this.log.error("DBRestServerImpl getDataSource is error", e);
        }
        result = JSON.toJSONString(this.jsonView);
        return result;
    }

    @Override
    public DubboBaseInterface getDubboBaseInterface() {
        return null;
    }
}
