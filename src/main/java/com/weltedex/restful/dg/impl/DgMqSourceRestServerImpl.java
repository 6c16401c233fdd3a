/*
 * REST endpoint for message sources at dg/mqSourceRestServer. Inherited CRUD runs through
 * getDubboBaseInterface, and checkName adds a duplicate-name test on sourceName. The answer is the
 * inherited jsonView serialized to JSON, with "true" meaning the name is taken and "false" that it
 * can be used.
 */
package com.weltedex.restful.dg.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DgConsumer;
import com.weltedex.dubbo.interprovider.dg.IDgMqSourceProvider;
import com.weltedex.entity.dg.DgMqSource;
import com.weltedex.restful.dg.IDgMqSourceRestServer;

import javax.ws.rs.Path;

import org.apache.commons.lang.StringUtils;

/**
 * 消息来源RestServer实现
 */
@Path("dg/mqSourceRestServer")
public class DgMqSourceRestServerImpl extends BaseRestServerInterfaceImpl<DgMqSource>
        implements IDgMqSourceRestServer {

    /**
     * Set at construction and replaced each time getDubboBaseInterface runs; checkName reads
     * whatever the field holds at that moment.
     */
    private IDgMqSourceProvider dgMqSourceProvider = DgConsumer.getDgMqSourceProvider();


    @Override
    public DubboBaseInterface<DgMqSource> getDubboBaseInterface() {
    	dgMqSourceProvider = DgConsumer.getDgMqSourceProvider();
        return dgMqSourceProvider;
    }

    /**
     * 判断名称是否存在
     * 
     * @param jsonStr
     * @return
     */
    @Override
    public String checkName(String jsonStr) {
        try {
            DgMqSource mqSource = JSON.parseObject(jsonStr, DgMqSource.class);
            String name = mqSource.getSourceName();
            String id = mqSource.getId();
            // 修改之前的名称没改的情况下，判断名称可以使用
            if (StringUtils.isNotEmpty(id)) {
                DgMqSource oldmqSource = dgMqSourceProvider.findById(id);
                // Only sourceName is compared, so an edited source keeping its stored name passes
                // without querying the provider. A missing stored record or a null name throws and
                // ends in the failure pack.
                if (name.equals(oldmqSource.getSourceName())) {
                    jsonView.successPack("false", "名称可以使用");
                    return JSON.toJSONString(jsonView);
                }
            }
            // Only the name string goes to the provider, unlike the item check, which sends the
            // whole parsed object.
            boolean flag = dgMqSourceProvider.checkName(name);
            if (flag) {
                jsonView.successPack("true", "名称已存在!");
                addOperationLog("名称已存在", "jsonStr=" + jsonStr, false);
            } else {
                jsonView.successPack("false", "名称可以使用");
                addOperationLog("名称可以使用", "jsonStr=" + jsonStr, false);
            }
        } catch (Exception e) {
            jsonView.failPack("false", "查询名称失败!");
            addOperationLog("查询名称", "jsonStr=" + jsonStr, false);
            log.error("DgMqSourceRestServerImpl checkName is error,{jsonStr:" + jsonStr + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

}
