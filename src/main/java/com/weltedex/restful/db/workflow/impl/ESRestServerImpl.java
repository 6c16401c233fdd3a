/*
 * Serves the db/ES REST path with one endpoint, which lists the types from
 * DbType.getIndexDataSourceList. It follows the same pattern of packing into jsonView and
 * serializing it as the relational endpoints.
 */
package com.weltedex.restful.db.workflow.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.entity.contants.CommonType;
import com.weltedex.entity.contants.DbType;
import com.weltedex.restful.db.workflow.IESRestServer;

import java.util.List;

import javax.ws.rs.Path;

/**
 *
 *
 * ES restful 接口 - Impl
 *
 */
@Path("db/ES")
public class ESRestServerImpl extends BaseRestServerInterfaceImpl implements IESRestServer {
    /**
     * 获取所有数据源类型
     *
     * @return
     */
    @Override
    public String getDataSourceType() {
        String result = "";
        try {
            // The success path writes no operation log; on failure the exception is packed and
            // logged.
            List<CommonType> typeList = DbType.getIndexDataSourceList();
            result = JSON.toJSONStringWithDateFormat(typeList,"yyyy-MM-dd HH:mm:ss");
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            this.addOperationLog("查询所有数据源类型", "", false);
            log.error("DBRestServerImpl getDataSource is error", e);
        }
        // The client receives the serialized jsonView; result only carried the type list into
        // successPack.
        result = JSON.toJSONString(jsonView);
        return result;
    }

    @Override
    public DubboBaseInterface getDubboBaseInterface() {
        // Returns null, so no Dubbo base interface is exposed.
        return null;
    }
}
