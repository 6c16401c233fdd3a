/*
 * Saves business publish records and deletes them in batches, keeping any that a cockpit detail
 * still refers to. save reports a duplicate by setting the message "exists" when the provider
 * returns false. deleteByIds walks a comma-separated id list and checks each id against the
 * cockpit detail provider before asking the publish provider to delete it. It counts the deletions
 * that succeed, and the final message compares that count with the number of ids requested.
 */
package com.weltedex.restful.dv.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DvConsumer;
import com.weltedex.dubbo.interprovider.dv.IDvBusinessObjectPublishProvider;
import com.weltedex.dubbo.interprovider.dv.IDvCockpitDetailProvider;
import com.weltedex.entity.dv.DvBusinessObjectPublish;
import com.weltedex.entity.dv.DvCockpitDetail;
import com.weltedex.restful.dv.IDvBusinessObjectPublishRestServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

/**
 * @ClassName DvBusinessObjectPublishRestServerImpl
 * @Description 业务大屏 - 业务发布实现类
 */
@Path("dv/dvBusinessObjectPublishRestServer")
public class DvBusinessObjectPublishRestServerImpl extends BaseRestServerInterfaceImpl<DvBusinessObjectPublish>
        implements IDvBusinessObjectPublishRestServer {

    private IDvBusinessObjectPublishProvider dvBusinessObjectPublishService = DvConsumer.getDvBusinessObjectPublishProvider();
    /**
     * Consulted only by deleteByIds, to find cockpit details that refer to a publish record.
     */
    private IDvCockpitDetailProvider  dvCockpitDetailService = DvConsumer.getDvCockpitDetailProvider();

    @Override
    public DubboBaseInterface<DvBusinessObjectPublish> getDubboBaseInterface() {
        dvBusinessObjectPublishService = DvConsumer.getDvBusinessObjectPublishProvider();
        return dvBusinessObjectPublishService;
    }

    /**
     * 保存业务发布信息
     */
    public String save(String jsonStr) {

        boolean result = false;
        try {
            DvBusinessObjectPublish businessObj =
                    JSON.parseObject(jsonStr, DvBusinessObjectPublish.class);
            if (businessObj != null) {

                result = dvBusinessObjectPublishService.savebusiInfo(businessObj);
                // A false result from savebusiInfo does not go through failPack. Only the message
                // is set, with no success pack and no operation log.
                if (!result){
                    jsonView.setMessage("exists");
                }else{
                    jsonView.successPack(result);
                    addOperationLog("保存数据", "jsonStr=" + jsonStr, true);
                }
            }
        } catch (Exception e) {
            jsonView.failPack("false", "保存数据失败！" + e.getMessage());
            addOperationLog("保存数据", "jsonStr=" + jsonStr, false);
            log.error("DvBusinessObjectPublishRestServerImpl save is error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * @Description 通过Id批量删除业务发布关联关系，已被驾驶舱详情引用的不删除
     * @param ids 主键ID
     */
    public String deleteByIds(String ids){
        boolean flag  = true;
        int count = 0;
        int total = 0;
        StringBuffer deleteFailIds = new StringBuffer();
        try {
            if (!StringUtils.isBlank(ids)){
                // split drops trailing empty strings but keeps inner ones, so "a,,b" gives three
                // ids (one of them empty) while "a,b," gives two.
                String[] idArray = ids.split(",");
                if(idArray != null){
                    total = idArray.length;
                }
                for (int i=0;i<total;i++) {
                    String id = idArray[i];

                    Map<String,Object> map = new HashMap<>();
                    // The id is matched against cockpit details through the businessPublishId key
                    // passed to findByMap.
                    map.put("businessPublishId",id);

                    List<DvCockpitDetail> dvCockpitDetailList = dvCockpitDetailService.findByMap(map);

                    // A referenced record is skipped, and its id is collected in deleteFailIds,
                    // comma-separated, for the failure log.
                    if(dvCockpitDetailList != null && dvCockpitDetailList.size() > 0){
                        if(deleteFailIds.length() == 0){
                            deleteFailIds.append(id);
                        }else{
                            deleteFailIds.append(",").append(id);
                        }
                    }else {
                        // flag holds only the latest result. Each true increments count; a false
                        // counts as a failure but does not add the id to deleteFailIds.
                        flag = dvBusinessObjectPublishService.deleteById(id);

                        if (flag) {
                            count++;
                        }
                    }

                }
            }
            // Example: ids "1,2,3" where 2 is referenced gives total 3 and count 2, so the client
            // sees the partial message with 2 deleted and 1 failed. A blank ids string leaves both
            // at 0 and is reported as a full success.
            if(count == total){
                jsonView.successPack("true", "删除数据成功!");
                addOperationLog("删除数据", "ids=" + ids, true);
            }else {
                jsonView.successPack("false","成功删除"+count+"条数据，有"+(total-count)+"条数据删除失败！");
                addOperationLog("删除数据ids", "ids=" + ids+ "\\b,删除失败ids："+deleteFailIds.toString(), false);
            }
        } catch (Exception e) {
            // An exception mid-loop stops the batch. Deletions already made are not undone here,
            // and the failure message replaces the partial counts.
            jsonView.failPack("false", "删除数据失败!" + e.getMessage());
            addOperationLog("删除数据", "id=" + ids, false);
            log.error("DvBusinessObjectPublishRestServerImpl deleteByIds is error,{Id:" + ids + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }
}
