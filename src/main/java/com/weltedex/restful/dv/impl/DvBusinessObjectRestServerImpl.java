/*
 * Manages business objects. save, update and updateStatus pass the parsed entity to the business
 * object provider, two tree queries return TreeNode lists, and deleteByIds removes objects in a
 * batch. Before deleting, each id is checked against both the publish provider and the analysis
 * provider, and an object referenced by either is kept. Every method packs its result or failure
 * into the inherited jsonView and returns it serialized; the writing methods also record an
 * operation log entry.
 */
package com.weltedex.restful.dv.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DvConsumer;
import com.weltedex.dubbo.interprovider.dv.IDvBusinessObjectAnalysisProvider;
import com.weltedex.dubbo.interprovider.dv.IDvBusinessObjectProvider;
import com.weltedex.dubbo.interprovider.dv.IDvBusinessObjectPublishProvider;
import com.weltedex.entity.dv.DvBusinessObject;
import com.weltedex.entity.dv.DvBusinessObjectAnalysis;
import com.weltedex.entity.dv.DvBusinessObjectPublish;
import com.weltedex.entity.dv.TreeNode;
import com.weltedex.restful.dv.IDvBusinessObjectRestServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

/**
 * 业务大屏 - 业务对象实现类
 */
@Path("dv/dvBusinessObjectRestServer")
public class DvBusinessObjectRestServerImpl extends BaseRestServerInterfaceImpl<DvBusinessObject>
        implements IDvBusinessObjectRestServer {

    private IDvBusinessObjectProvider dvBusinessObjectService = DvConsumer.getDvBusinessObjectProvider();
    /**
     * These two providers are read only by deleteByIds, to look for references to a business
     * object.
     */
    private IDvBusinessObjectAnalysisProvider dvBusinessObjectAnalysisService = DvConsumer.getDvBusinessObjectAnalysisProvider();
    private IDvBusinessObjectPublishProvider dvBusinessObjectPublishService = DvConsumer.getDvBusinessObjectPublishProvider();

    @Override
    public DubboBaseInterface<DvBusinessObject> getDubboBaseInterface() {
        dvBusinessObjectService = DvConsumer.getDvBusinessObjectProvider();
        return dvBusinessObjectService;
    }

    /**
     * 保存业务对象
     */
    public String save(String jsonStr) {

        try {
            // No null check follows parsing. The entity, null included, goes straight to
            // saveBusObject, and the returned id is packed as the data.
            DvBusinessObject dvBusinessObject = JSON.parseObject(jsonStr,DvBusinessObject.class);
            String id = dvBusinessObjectService.saveBusObject(dvBusinessObject);
            jsonView.successPack(id);
            addOperationLog("保存对比数据", "jsonStr=" + jsonStr, true);
        } catch (Exception e) {
            jsonView.failPack("false", "保存对比数据失败！" + e.getMessage());
            addOperationLog("保存数据", "jsonStr=" + jsonStr, false);
            log.error("DvBusinessObjectRestServerImpl save is error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * @Description 通过业务(对象)Ids删除业务(数据)，已被发布或分析引用的不删除
     * @param ids 主键ID
     */
    public String deleteByIds(String ids){
        boolean flag  = true;
        int count = 0;
        int total = 0;
        StringBuffer deleteFailIds = new StringBuffer();
        try {
            if (!StringUtils.isBlank(ids)){
                // The same splitting rule applies: "x,,y" yields an empty middle id, which is
                // still checked and deleted on its own.
                String[] idArray = ids.split(",");
                if(idArray != null){
                    total = idArray.length;
                }
                for (int i=0;i<total;i++) {
                    String id = idArray[i];

                    Map<String,Object> map = new HashMap<>();
                    // One map, keyed by businessId, serves both reference lookups.
                    map.put("businessId",id);

                    List<DvBusinessObjectPublish> dvBusinessObjectPublishs =
                            dvBusinessObjectPublishService.findByMap(map);
                    List<DvBusinessObjectAnalysis> dvBusinessObjectAnalysises =
                            dvBusinessObjectAnalysisService.findByMap(map);
                    // An id with any publish record or any analysis record is skipped and added to
                    // deleteFailIds. Only ids with neither reach deleteBusObjAndSub.
                    if((dvBusinessObjectPublishs != null && dvBusinessObjectPublishs.size() > 0)
                            || (dvBusinessObjectAnalysises != null && dvBusinessObjectAnalysises.size() > 0)){
                        if(deleteFailIds.length() == 0){
                            deleteFailIds.append(id);
                        }else{
                            deleteFailIds.append(",").append(id);
                        }
                    }else {
                        flag = dvBusinessObjectService.deleteBusObjAndSub(id);

                        if (flag) {
                            count++;
                        }
                    }

                }
            }
            // Example: ids "a,b" where b has an analysis record gives total 2 and count 1. The
            // reply reports 1 deleted and 1 failed, and the log lists b.
            if(count == total){
                jsonView.successPack("true", "删除数据成功!");
                addOperationLog("删除数据", "ids=" + ids, true);
            }else {
                jsonView.successPack("false","成功删除"+count+"条数据，有"+(total-count)+"条数据删除失败！");
                addOperationLog("删除数据ids", "ids=" + ids+ "\\b,删除失败ids："+deleteFailIds.toString(), false);
            }
        } catch (Exception e) {
            jsonView.failPack("false", "删除数据失败!" + e.getMessage());
            addOperationLog("删除数据", "id=" + ids, false);
            log.error("DvBusinessObjectRestServerImpl deleteByIds is error,{Id:" + ids + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * 加载业务对象目录树
     */
    @Override
    public String getBusinessObjectList(String orgId,String cockpitId) {

        List<TreeNode> result = new ArrayList<>();
        try {
            // orgId and cockpitId are passed through unchanged, and no operation log is written
            // for this read.
            result = dvBusinessObjectService.getBusinessObjectList(orgId,cockpitId);
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("DvBusinessObjectRestServerImpl getBusinessObjectList JSON parse error"+e.getMessage(),e);
        }
        return JSON.toJSONString(jsonView);
    }

    public String update(String jsonStr) {
        String result = "";
        try {
            DvBusinessObject dvBusinessObject = JSON.parseObject(jsonStr,DvBusinessObject.class);
            if (dvBusinessObject != null) {
                // The provider's return value is turned into text with String.valueOf before
                // packing. The client therefore receives a string, which is "null" if the provider
                // returns null.
                result = String.valueOf(dvBusinessObjectService.updateBusAndSub(dvBusinessObject));
                jsonView.successPack(result);
                addOperationLog("更新数据", "jsonStr=" + jsonStr, true);
            }
        } catch (Exception e) {
            jsonView.failPack("false", "更新数据失败！" + e.getMessage());
            addOperationLog("更新数据", "jsonStr=" + jsonStr, false);
            log.error("DvBusinessObjectRestServerImpl update is error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * 更新业务对象状态
     */
    @Override
    public String updateStatus(String jsonStr) {

        String result = "";
        try {
            // Parses against getEntityClass from the base class rather than naming
            // DvBusinessObject directly.
            DvBusinessObject entity = JSON.parseObject(jsonStr, getEntityClass());
            if (entity != null) {
                result = String.valueOf(dvBusinessObjectService.updateStatus(entity));
                jsonView.successPack(result);
                addOperationLog("更新数据", "jsonStr=" + jsonStr, true);

            }
        } catch (Exception e) {
            jsonView.failPack("false", "更新数据失败！" + e.getMessage());
            addOperationLog("更新数据", "jsonStr=" + jsonStr, false);
            log.error("DvBusinessObjectRestServerImpl updateStatus is error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * 业务对象分析-加载业务对象树
     * @param categoryId 分类ID
     * @param orgId 组织ID
     */
    @Override
    public String getBusiObjs(String categoryId, String orgId) {

        List<TreeNode> result = new ArrayList<>();
        try {
            // Same shape as getBusinessObjectList, but calls getBusiObjsTree with the category and
            // organization ids. Failures here write no operation log.
            result = dvBusinessObjectService.getBusiObjsTree(categoryId, orgId);
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("DvBusinessObjectRestServerImpl getBusiObjs JSON parse error"+e.getMessage(),e);
        }
        return JSON.toJSONString(jsonView);
    }
}
