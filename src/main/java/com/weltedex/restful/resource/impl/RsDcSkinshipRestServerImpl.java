/*
 * Serves REST endpoints for kinship links between items: a kinship row pairs a master item with a
 * kinship item, and detail rows each pair a master column with a kinship column under it. Saving
 * finds or creates the kinship by item pair and adds a detail only when an equal one is missing.
 * Deleting takes detail ids and removes a kinship once its last detail is gone. Lookup returns the
 * kinships of a master item with their details attached. Each method packs its outcome into the
 * inherited jsonView and returns it as JSON.
 */
package com.weltedex.restful.resource.impl;

import com.alibaba.fastjson.JSON;
import com.facebook.presto.jdbc.internal.guava.collect.Maps;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.utils.BeanObjectToMap;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsDcShipDetailProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDcSkinshipProvider;
import com.weltedex.entity.resource.RsDcShipDetail;
import com.weltedex.entity.resource.RsDcSkinship;
import com.weltedex.restful.resource.IRsDcSkinshipRestServer;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

@Path("resource/rsDcSkinshipRestServer")
public class RsDcSkinshipRestServerImpl extends BaseRestServerInterfaceImpl<RsDcSkinship> implements
        IRsDcSkinshipRestServer {

    /**
     * Set at construction and again by getDubboBaseInterface, so it is already set before the
     * methods below run.
     */
    private IRsDcSkinshipProvider rsDcSkinshipService = ResConsumer.getRsDcSkinshipProvider();

    /**
     * Reads and writes detail rows, which refer to their kinship through kinshipId.
     */
    private IRsDcShipDetailProvider rsDcShipDetailProvider = ResConsumer.getRsDcShipDetailProvider();

    /*
     * (non-Javadoc)
     * @see com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl#getDubboBaseInterface()
     */
    @Override
    public DubboBaseInterface<RsDcSkinship> getDubboBaseInterface() {
        rsDcSkinshipService = ResConsumer.getRsDcSkinshipProvider();
        return rsDcSkinshipService;
    }

    /*
     * (non-Javadoc)
     * @see com.weltedex.restful.resource.IRsDcSkinshipRestServer#saveKinships(java.lang.String)
     */
    @Override
    public String saveKinships(String jsonStr) {
        String result = "";
        Map<String, Object> map;
        try {
            // A null parse result skips the block, so this method writes neither a message nor a
            // log entry.
            List<RsDcSkinship> rsDcSkinships = JSON.parseArray(jsonStr, getEntityClass());
            if (rsDcSkinships != null) {
                for (RsDcSkinship rsDcSkinship : rsDcSkinships) {
                    map = Maps.newHashMap();
                    map.put("masterItemId", rsDcSkinship.getMasterItemId());
                    map.put("kinshipItemId", rsDcSkinship.getKinshipItemId());
                    // Find-or-create: an existing row for this master/kinship item pair is reused,
                    // so several entries for the same two items share one kinship id.
                    List<RsDcSkinship> rsDcSkinshipList = rsDcSkinshipService.findByMap(map);
                    String kinshipId = "";
                    if (rsDcSkinshipList == null || rsDcSkinshipList.size() == 0) {
                        kinshipId = rsDcSkinshipService.save(rsDcSkinship);
                    } else {
                        kinshipId = rsDcSkinshipList.get(0).getId();
                    }
                    // 保存血缘关联信息详情表,防止重复
                    RsDcShipDetail rsDcShipDetail = new RsDcShipDetail();
                    rsDcShipDetail.setKinshipId(kinshipId);
                    rsDcShipDetail.setKinshipColumnId(rsDcSkinship.getKinshipColumnId());
                    rsDcShipDetail.setMasterColumnId(rsDcSkinship.getMasterColumnId());
                    // Searches with the kinship id and both column ids just set and saves only
                    // when nothing matches, so resending a batch adds no rows.
                    List<RsDcShipDetail> rsDcShipDetailList = rsDcShipDetailProvider.findByMap(BeanObjectToMap
                            .convertBean(rsDcShipDetail));
                    if (rsDcShipDetailList == null || rsDcShipDetailList.size() == 0) {
                        rsDcShipDetailProvider.save(rsDcShipDetail);
                    }
                }
                jsonView.successPack(result, "配置血缘关系成功!");
                addOperationLog("保存数据", "jsonStr=" + jsonStr, true);
            }
        } catch (Exception e) {
            jsonView.failPack("false", "保存数据失败！" + e.getMessage());
            addOperationLog("保存数据", "jsonStr=" + jsonStr, false);
            log.error("RsDcSkinshipRestServerImpl saveKinships is error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        return JSON.toJSONString(jsonView);
    }

    /*
     * (non-Javadoc)
     * @see com.weltedex.restful.resource.IRsDcSkinshipRestServer#deleteKinships(java.lang.String)
     */
    @Override
    public String deleteKinships(String ids) {
        boolean flag = true;
        boolean allDeleted = true;
        try {
            if (!StringUtils.isBlank(ids)) {
                // ids are kinship detail ids separated by commas, not kinship ids.
                String[] idArr = ids.split(",");
                for (int i = 0; i < idArr.length; i++) {
                    String id = idArr[i];
                    // Read before the delete so that its kinshipId is still available afterwards.
                    RsDcShipDetail rsDcShipDetail = rsDcShipDetailProvider.findById(id);
                    flag = rsDcShipDetailProvider.deleteById(id);
                    // A false delete makes the final result false without stopping the loop.
                    allDeleted &= flag;
                    if (flag && rsDcShipDetail != null) {
                        Map<String, Object> map = Maps.newHashMap();
                        map.put("kinshipId", rsDcShipDetail.getKinshipId());
                        // Example: details d1 and d2 belong to kinship K. Removing d1 leaves d2,
                        // so K stays. Removing d2 leaves none, so K is deleted.
                        List<RsDcShipDetail> rsDcShipDetails = rsDcShipDetailProvider.findByMap(map);
                        if (rsDcShipDetails == null || rsDcShipDetails.size() == 0) {
                            rsDcSkinshipService.deleteById(rsDcShipDetail.getKinshipId());
                        }
                    }
                }
            }
            // Partial failure is still packed as success, with data "false" and the failure
            // message.
            jsonView.successPack(String.valueOf(allDeleted), allDeleted ? "删除数据成功!" : "删除数据失败!");
            addOperationLog("删除数据", "ids=" + ids, allDeleted);
        } catch (Exception e) {
            jsonView.failPack("false", "删除数据失败!" + e.getMessage());
            addOperationLog("删除数据", "id=" + ids, false);
            log.error("RsDcSkinshipRestServerImpl deleteKinships is error,{Ids:" + ids + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    /*
     * (non-Javadoc)
     * @see com.weltedex.restful.resource.IRsDcSkinshipRestServer#findKinshipsByItemId(java.lang.String)
     */
    @Override
    public String findKinshipsByItemId(String itemId) {
        String result = "";
        try {
            // A blank itemId gives success with empty data.
            if (StringUtils.isNotBlank(itemId)) {
                Map<String, Object> map = Maps.newHashMap();
                map.put("masterItemId", itemId);
                List<RsDcSkinship> rsDcSkinshipList = rsDcSkinshipService.findByMap(map);
                for (RsDcSkinship rsDcSkinship : rsDcSkinshipList) {
                    Map<String, Object> queryMap = Maps.newHashMap();
                    queryMap.put("kinshipId", rsDcSkinship.getId());
                    List<RsDcShipDetail> rsDcShipDetailList = rsDcShipDetailProvider.findByMap(queryMap);
                    // Kinships without detail rows are not given a list here.
                    if (rsDcShipDetailList.size() > 0) {
                        rsDcSkinship.setKinshipList(rsDcShipDetailList);
                    }
                }
                result = JSON.toJSONString(rsDcSkinshipList);
            }
            jsonView.successPack(result, "血缘关系数据查询成功!");
            addOperationLog("血缘关系数据查询成功", "itemId=" + itemId, false);
        } catch (Exception e) {
            jsonView.failPack(result, "血缘关系数据查询失败!");
            addOperationLog("血缘关系数据查询失败", "itemId=" + itemId, false);
        }
        return JSON.toJSONString(jsonView);
    }

}
