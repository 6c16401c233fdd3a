/*
 * Serves JAX-RS GET endpoints under db/serverRestServer for server records, delegating to the
 * server provider from DataBaseConsumer and returning the wrapper serialized with fastjson. Its
 * delete first asks the provider whether the records are in use and removes them only when they
 * are not.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.Server;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("db/serverRestServer")
public class ServerRestServerImpl extends BaseRestServerInterfaceImpl<Server> {
    @Override
    public DubboBaseInterface<Server> getDubboBaseInterface() {
        return DataBaseConsumer.getServerProvider();
    }

    @GET
    @Path("checkName")
    @Produces({MediaType.APPLICATION_JSON})
    public String checkName(@QueryParam(value = "id") String id, @QueryParam(value = "name") String name) {
        boolean flag = false;
        try {
            if (name != null) {
                // id is passed with name so the provider can scope the name check; a null name
                // skips the call and reports false. The flag is packed as the string "true" or
                // "false".
                flag = DataBaseConsumer.getServerProvider().checkName(id, name);
            }
            jsonView.successPack(flag + "");
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("JSON parse error,{jsonStr:" + name + "}," + e.getMessage(), e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * 删除对象
     */
    @Override
    public String deleteByIds(String ids) {
        try {
            // A true result from checkDelStatus means the ids are in use; deletion runs only when
            // it is false, and the delete call's own result is not inspected.
            boolean flag = DataBaseConsumer.getServerProvider().checkDelStatus(ids);
            if (!flag) {
                DataBaseConsumer.getServerProvider().deleteByIds(ids);
                jsonView.successPack("true");
            } else {
                jsonView.failPack("数据正在被使用，删除失败!");
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("{ids:" + ids + "}," + e.getMessage(), e);
        }
        return JSON.toJSONString(jsonView);
    }
}
