/*
 * Validates an Elasticsearch query setting by parsing the JSON body into an ElasticSelectSet and
 * passing it to the ES check provider. The provider's boolean chooses between a success pack and a
 * failure pack in jsonView, which is returned serialized by fastjson.
 */
package com.weltedex.restful.dg.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.rest.view.JsonViewObject;
import com.weltedex.common.tool.StringUtils;
import com.weltedex.dubbo.consumer.DgConsumer;
import com.weltedex.dubbo.interprovider.dg.IDgEsCheckProvider;
import com.weltedex.restful.dg.IDgEsCheckRestServer;
import com.weltedex.workflow.workflowui.input.indexdb.ElasticSelectSet;

import javax.ws.rs.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("dg/dgEsCheckRestServer")
public class DgEsCheckRestServerImpl implements IDgEsCheckRestServer {
    private Logger log = LoggerFactory.getLogger(DgEsCheckRestServerImpl.class);
    private IDgEsCheckProvider dgEsCheckProvider = DgConsumer.getDgEsCheckProvider();
    /**
     * One view object is kept per instance and repacked on each call.
     */
    private JsonViewObject jsonView = new JsonViewObject();
    @Override
    public String checkEs(String jsonStr) {
        boolean flag = false;
        try {
            // A blank body fails at once without calling the provider.
            if (StringUtils.isBlank(jsonStr) || jsonStr == null) {
                jsonView.failPack("false", "查询条件错误");
                return JSON.toJSONString(this.jsonView);
            }
            ElasticSelectSet elasticSelectSet = JSON.parseObject(jsonStr, ElasticSelectSet.class);
            flag = dgEsCheckProvider.checkEs(elasticSelectSet);

            if (flag) {
                this.jsonView.successPack("true", "查询条件正确!");
            } else {
                this.jsonView.failPack("false", "查询条件错误");
            }
        } catch (Exception e) {
            // A parse or provider exception gives the same failure text, with a trailing "!".
            this.jsonView.failPack("false", "查询条件错误!");
            this.log.error("DgDbSourceRestServerImpl checkName is error,{jsonStr:" + jsonStr + "}", e);
        }

        return JSON.toJSONString(this.jsonView);
    }
}
