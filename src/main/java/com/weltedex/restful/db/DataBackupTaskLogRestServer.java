/*
 * Exposes backup-task execution logs: it gives the base class the log provider and adds one
 * endpoint that deletes every log entry, reporting the provider's boolean through jsonView.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.DataBackupTaskLog;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

/**
 * 备份任务执行日志
 */
@Path(value = "db/dataBackupTaskLogRestServer")
public class DataBackupTaskLogRestServer extends BaseRestServerInterfaceImpl<DataBackupTaskLog>{

    @Override
    public DubboBaseInterface<DataBackupTaskLog> getDubboBaseInterface() {
        return DataBaseConsumer.getDataBackupTaskLogProvider();
    }


    @GET
    @Path("deleteAll")
    @Produces("application/json")
    public String deleteAll() {

        try {
            // The provider's boolean decides between success and failure, and in both cases it is
            // also sent as the text "true" or "false".
            boolean isDel = DataBaseConsumer.getDataBackupTaskLogProvider().deleteAll();
            if (isDel) {
                jsonView.successPack(isDel+"","删除成功!!");
            } else {
                jsonView.failPack(isDel+"","数据不存在删除失败!!");
            }
        } catch (DubboProviderException e) {
            log.error("Delete file fai.", e);
            // Provider errors are logged and packed as a failure that carries the exception.
            jsonView.failPack(e);
        }
        return JSON.toJSONString(jsonView);
    }
}
