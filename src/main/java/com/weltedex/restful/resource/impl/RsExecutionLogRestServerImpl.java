/*
 * Serves REST endpoints for execution log records, using the base class's generic operations plus
 * a custom deleteByIds. deleteByIds splits a comma-separated id list and fetches each record. It
 * deletes only records the provider finds in status "2" and counts the successful deletions. The
 * response reports full success, or a partial result giving deleted and failed counts, and an
 * operation log records the outcome.
 */
package com.weltedex.restful.resource.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsExecutionLogProvider;
import com.weltedex.entity.resource.RsExecutionLog;
import com.weltedex.restful.resource.IRsExecutionLogRestServer;

import javax.ws.rs.Path;

/**
 * 执行日志RestServer层接口实现类
 */
@Path("resource/rsExecutionLogRestServer")
public class RsExecutionLogRestServerImpl extends BaseRestServerInterfaceImpl<RsExecutionLog> implements IRsExecutionLogRestServer {

    /**
     * Set at construction, then overwritten by each getDubboBaseInterface call, so deleteByIds
     * uses whichever provider was fetched last.
     */
    private IRsExecutionLogProvider rsExecutionLogService = ResConsumer.getRsExecutionLogProvider();

    @Override
    public DubboBaseInterface<RsExecutionLog> getDubboBaseInterface() {
        rsExecutionLogService = ResConsumer.getRsExecutionLogProvider();
        return rsExecutionLogService;
    }


    public String deleteByIds(String ids) {
        // Holds only the result of the most recent deleteById call.
        boolean flag = true;
        int count = 0;
        int total = 0;
        // Collects ids skipped because their record is missing or not in status "2", joined by
        // commas for the operation log.
        StringBuffer deleteFailIds = new StringBuffer();
        try {
            // Blank input leaves total and count both at 0, so the method reports full success.
            if (!StringUtils.isBlank(ids)) {
                String[] idArray = ids.split(",");

                if (idArray != null) {
                    total = idArray.length;
                }

                for (int i = 0; i < total; i++) {
                    String id = idArray[i];
                    RsExecutionLog rsExecutionLog = this.rsExecutionLogService.findById(id);
                    // only entries with status "2" may be deleted
                    if(rsExecutionLog!=null && "2".equals(rsExecutionLog.getStatus())) {
                        flag = rsExecutionLogService.deleteById(id);
                        if (flag) {
                            count++;
                        }
                    }else {
                        // The separator depends on the loop index. For "a,b,c" with a and c
                        // skipped, the text becomes "a,c".
                        if (i == 0) {
                            deleteFailIds.append(id);
                        } else {
                            deleteFailIds.append(",").append(id);
                        }
                    }
                }
            }
            // For "a,b,c" where b has status "1": total is 3 and count is 2. The reply is a
            // success pack carrying "false" and the message that 2 were deleted and 1 failed.
            if (count == total) {
                jsonView.successPack("true", "删除数据成功!");
                this.addOperationLog("删除数据", "ids=" + ids,true);
            } else {

                jsonView.successPack("false", "成功删除" + count + "条数据，有"+(total-count)+"条数据删除失败！");
                this.addOperationLog("删除数据ids", "ids=" + ids + "\\b,删除失败ids：" + deleteFailIds.toString(),false);
            }

        } catch (Exception e) {
            jsonView.failPack("false", "删除数据失败!"+e.getMessage());
            this.addOperationLog("删除数据", "id=" + ids,false);
            log.error("RsExecutionLogRestServerImpl deleteByIds is error,{Id:"+ids+"}",e);
        }
        return JSON.toJSONString(jsonView);
    }


}
