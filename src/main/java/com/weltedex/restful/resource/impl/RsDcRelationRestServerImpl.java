/*
 * Serves REST endpoints for item-to-item relations: a relation row pairs a master item with a
 * related item, and its detail rows each pair a master column with a related column. Saving finds
 * or creates the relation by item pair, then adds each column pair only when it is missing.
 * Deleting works on detail ids and drops a relation once no detail row points to it. Queries list
 * relations by master item, run a paged cross-table query against the related item's data source,
 * list an item's columns and count table records for a chart.
 */
package com.weltedex.restful.resource.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.tool.CodeTable;
import com.weltedex.common.utils.BeanObjectToMap;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.db.IDatabaseManagerProvider;
import com.weltedex.dubbo.interprovider.db.IDatabaseTableDataCountProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDcItemProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDcRelationDetailProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDcRelationProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDgItemProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDgItemTargetProvider;
import com.weltedex.entity.db.DatabaseManager;
import com.weltedex.entity.db.DatabaseTableDataCount;
import com.weltedex.entity.resource.ItemTableColumn;
import com.weltedex.entity.resource.QueryEntry;
import com.weltedex.entity.resource.RsDcItem;
import com.weltedex.entity.resource.RsDcRelation;
import com.weltedex.entity.resource.RsDcRelationDetail;
import com.weltedex.entity.resource.RsDgItemTarget;
import com.weltedex.restful.resource.IRsDcRelationRestServer;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

@Path("resource/rsDcRelationRestServer")
public class RsDcRelationRestServerImpl extends BaseRestServerInterfaceImpl<RsDcRelation> implements
        IRsDcRelationRestServer {

    /**
     * Assigned at construction and reassigned by getDubboBaseInterface, so it is already set
     * before the methods below run.
     */
    private IRsDcRelationProvider rsDcRelationService = ResConsumer.getRsDcRelationProvider();

    /**
     * Reads and writes detail rows, which point to their relation through relationId and carry one
     * column pair each.
     */
    private IRsDcRelationDetailProvider relationDetailProvider = ResConsumer.getRsDcRelationDetailProvider();

    /**
     * Used only to read an item's table columns by source id in queryColumnsByItem.
     */
    private IRsDgItemProvider dgItemProvider = ResConsumer.getRsDgItemProvider();

    /**
     * Looks up the data source record whose connection settings queryRelation passes on.
     */
    private IDatabaseManagerProvider databaseManagerProvider = DataBaseConsumer.getDatabaseManagerProvider();

    /**
     * Supplies the record count per source id for getChartData.
     */
    private IDatabaseTableDataCountProvider databaseTableDataCountProvider = DataBaseConsumer
            .getDatabaseTableDataCountProvider();

    /**
     * Lists items by dcCategoryId for getChartData when type is not "0".
     */
    private IRsDcItemProvider dcItemProvider = ResConsumer.getRsDcItemProvider();

    /**
     * Resolves an item target id to its table name, data source id and source id.
     */
    private IRsDgItemTargetProvider dgItemTargetProvider = ResConsumer.getRsDgItemTargetProvider();

    /*
     * (non-Javadoc)
     * @see com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl#getDubboBaseInterface()
     */
    @Override
    public DubboBaseInterface<RsDcRelation> getDubboBaseInterface() {
        // Fetches the provider again on every call and stores it back in the field that the
        // methods below also use.
        rsDcRelationService = ResConsumer.getRsDcRelationProvider();
        return rsDcRelationService;
    }

    /*
     * (non-Javadoc)
     * @see com.weltedex.restful.resource.IRsDcRelationRestServer#saveRelations(java.lang.String)
     */
    @Override
    public String saveRelations(String jsonStr) {
        String result = "";
        Map<String, Object> map;
        try {
            // Each element carries both the item pair and one column pair. A null parse result
            // skips the whole block, so this method writes neither a message nor a log entry.
            List<RsDcRelation> rsDcRelations = JSON.parseArray(jsonStr, getEntityClass());
            if (rsDcRelations != null) {
                for (RsDcRelation rsDcRelation : rsDcRelations) {
                    map = Maps.newHashMap();
                    map.put("masterItemId", rsDcRelation.getMasterItemId());
                    map.put("relationItemId", rsDcRelation.getRelationItemId());
                    // Find-or-create by item pair: if a row already links these two items, its id
                    // is reused. For example, two entries for items A and B with different column
                    // pairs share one relation row.
                    List<RsDcRelation> rsDcRelationList = rsDcRelationService.findByMap(map);
                    String relationId = "";
                    if (rsDcRelationList == null || rsDcRelationList.size() == 0) {
                        // The string returned by save is used as the relation id for the detail
                        // row below.
                        relationId = rsDcRelationService.save(rsDcRelation);
                    } else {
                        relationId = rsDcRelationList.get(0).getId();
                    }
                    // 保存关联信息详情表,防止重复
                    RsDcRelationDetail rsDcRelationDetail = new RsDcRelationDetail();
                    rsDcRelationDetail.setMasterColumnId(rsDcRelation.getMasterColumnId());
                    rsDcRelationDetail.setRelationColumnId(rsDcRelation.getRelationColumnId());
                    rsDcRelationDetail.setRelationId(relationId);
                    // Looks up a detail matching the bean built above (both column ids plus
                    // relationId) and saves only if none is found, so resending the same batch
                    // adds no rows.
                    List<RsDcRelationDetail> rsDcRelationDetails = relationDetailProvider.findByMap(BeanObjectToMap
                            .convertBean(rsDcRelationDetail));
                    if (rsDcRelationDetails == null || rsDcRelationDetails.size() == 0) {
                        relationDetailProvider.save(rsDcRelationDetail);
                    }
                }
                // result stays empty, so the reply carries only the message.
                jsonView.successPack(result, "配置关联关系成功!");
                addOperationLog("保存数据", "jsonStr=" + jsonStr, true);
            }
        } catch (Exception e) {
            jsonView.failPack("false", "保存数据失败！" + e.getMessage());
            addOperationLog("保存数据", "jsonStr=" + jsonStr, false);
            log.error("RsDcRelationRestServerImpl saveRelations is error,{jsonStr:" + jsonStr + "}," + e.getMessage(),
                    e);
        }
        return JSON.toJSONString(jsonView);
    }

    /*
     * (non-Javadoc)
     * @see com.weltedex.restful.resource.IRsDcRelationRestServer#deleteRelations(java.lang.String)
     */
    @Override
    public String deleteRelations(String ids) {
        boolean flag = true;
        boolean allDeleted = true;
        try {
            // Blank ids skip the loop and pack success with "true".
            if (!StringUtils.isBlank(ids)) {
                // ids are detail row ids separated by commas; spaces around them are not trimmed.
                String[] idArr = ids.split(",");
                for (int i = 0; i < idArr.length; i++) {
                    String id = idArr[i];
                    // The detail is read before it is deleted so that its relationId is still
                    // known afterwards.
                    RsDcRelationDetail rsDcRelationDetail = relationDetailProvider.findById(id);
                    flag = relationDetailProvider.deleteById(id);
                    // One failed delete turns the final result false, but the loop goes on with
                    // the remaining ids.
                    allDeleted &= flag;
                    if (flag && rsDcRelationDetail != null) {
                        Map<String, Object> map = Maps.newHashMap();
                        map.put("relationId", rsDcRelationDetail.getRelationId());
                        // Example: details d1 and d2 belong to relation R. Deleting d1 leaves d2,
                        // so R stays. Deleting d2 then finds no details, so R is removed too.
                        List<RsDcRelationDetail> rsDcRelationDetails = relationDetailProvider.findByMap(map);
                        if (rsDcRelationDetails == null || rsDcRelationDetails.size() == 0) {
                            rsDcRelationService.deleteById(rsDcRelationDetail.getRelationId());
                        }
                    }
                }
            }
            // Success is packed even when some deletes failed; in that case the data is "false"
            // and the message changes.
            jsonView.successPack(String.valueOf(allDeleted), allDeleted ? "删除数据成功!" : "删除数据失败!");
            addOperationLog("删除数据", "ids=" + ids, allDeleted);
        } catch (Exception e) {
            jsonView.failPack("false", "删除数据失败!" + e.getMessage());
            addOperationLog("删除数据", "id=" + ids, false);
            log.error("RsDcRelationRestServerImpl deleteRelations is error,{Ids:" + ids + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    /*
     * (non-Javadoc)
     * @see com.weltedex.restful.resource.IRsDcRelationRestServer#findRelationByItemId(java.lang.String)
     */
    @Override
    public String findRelationByItemId(String itemId) {
        String result = "";
        try {
            // A blank itemId returns success with empty data.
            if (StringUtils.isNotBlank(itemId)) {
                Map<String, Object> map = Maps.newHashMap();
                map.put("masterItemId", itemId);
                List<RsDcRelation> rsDcRelationList = rsDcRelationService.findByMap(map);
                // Only relations where itemId is the master are returned, not those where it is
                // the related item.
                for (RsDcRelation rsDcRelation : rsDcRelationList) {
                    Map<String, Object> queryMap = Maps.newHashMap();
                    queryMap.put("relationId", rsDcRelation.getId());
                    List<RsDcRelationDetail> rsDcRelationDetailList = relationDetailProvider.findByMap(queryMap);
                    // Relations with no detail rows are not given a list here.
                    if (rsDcRelationDetailList.size() > 0) {
                        rsDcRelation.setRelationDetailList(rsDcRelationDetailList);
                    }
                }
                result = JSON.toJSONString(rsDcRelationList);
            }
            jsonView.successPack(result, "关联关系数据查询成功!");
            addOperationLog("关联关系数据查询成功", "itemId=" + itemId, false);
        } catch (Exception e) {
            jsonView.failPack(result, "关联关系数据查询失败!");
            addOperationLog("关联关系数据查询失败", "itemId=" + itemId, false);
        }
        return JSON.toJSONString(jsonView);
    }

    @Override
    public String findRelationTable(String itemId) {
        String result = "";
        try {
            // Uses the same lookup as findRelationByItemId, but returns the relations without
            // their detail rows.
            if (StringUtils.isNotBlank(itemId)) {
                Map<String, Object> map = Maps.newHashMap();
                map.put("masterItemId", itemId);
                List<RsDcRelation> rsDcRelationList = rsDcRelationService.findByMap(map);
                result = JSON.toJSONString(rsDcRelationList);
            }
            jsonView.successPack(result, "关联关系数据查询成功!");
            addOperationLog("关联关系数据查询成功", "itemId=" + itemId, false);
        } catch (Exception e) {
            jsonView.failPack(result, "关联关系数据查询失败!");
            addOperationLog("关联关系数据查询失败", "itemId=" + itemId, false);
        }
        return JSON.toJSONString(jsonView);
    }

    @Override
    public String queryRelation(String jsonStr) {
        // Stays an empty map if a provider call fails, and then the caller gets {} rather than a
        // jsonView envelope.
        Map<String, Object> result = Maps.newHashMap();
        try {
            List<RsDcRelationDetail> dcRelationDetails = Lists.newArrayList();
            // startRowNum, pageSize and relationItemId are read from this map below, and the whole
            // map also goes to queryInfo.
            Map<String, Object> map = JSON.parseObject(jsonStr);
            // queryInfo returns the condition strings for the master and related tables. They are
            // copied into the QueryEntry, and the map is also passed on whole to
            // queryRelationData.
            Map<String, Object> resultMap = rsDcRelationService.queryInfo(map);
            QueryEntry queryEntry = new QueryEntry();
            queryEntry.setConditions(resultMap.get("conditions").toString());// masterCondiction
            queryEntry.setRelationConditions(resultMap.get("relationConditions").toString());
            queryEntry.setStartRowNum(map.get("startRowNum").toString());
            queryEntry.setPageSize(map.get("pageSize").toString());
            // 获取从表表名称
            RsDgItemTarget dgItemTarget = dgItemTargetProvider.findById(map.get("relationItemId")
                    .toString());
            queryEntry.setRelationTable(dgItemTarget.getTableName());
            DatabaseManager databaseManager = databaseManagerProvider.findById(dgItemTarget
                    .getDatasourceId());
            // Connection settings are passed as plain strings under db_* keys; db_type is the
            // readable name produced by getName.
            Map<String, String> dsmap = Maps.newHashMap();
            dsmap.put("db_type", getName(databaseManager.getType()));
            dsmap.put("db_drivename", databaseManager.getDriverClass());
            dsmap.put("db_username", databaseManager.getUserName());
            dsmap.put("db_password", databaseManager.getPassWord());
            dsmap.put("db_url", databaseManager.getUrl());
            // The provider runs the query against the related data source and returns the page as
            // a map.
            result = rsDcRelationService.queryRelationData(dsmap, queryEntry, resultMap);
        } catch (DubboProviderException e) {
            e.printStackTrace();
        }

        // Dates in the result are written as yyyy-MM-dd HH:mm:ss instead of fastjson's default
        // millisecond numbers.
        return JSON.toJSONStringWithDateFormat(result, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Maps a stored data source type code to the name used for db_type. For example, "00000001"
     * gives "Oracle"; any code not listed gives an empty string.
     */
    private String getName(String code) {
        String type = "";
        switch (code) {
            case "00000000":
                type = CodeTable.DataSourceType.MySQL.getName();
                break;
            case "00000001":
                type = "Oracle";
                break;
            case "00000002":
                type = "sqlserver";
                break;
            case "00000200":
                type = CodeTable.DataSourceType.ElasticSearch.getName();
                break;
            default:
                break;
        }
        return type;
    }

    @Override
    public String queryColumnsByItem(String itemId) {
        List<ItemTableColumn> itemTableColumns = Lists.newArrayList();
        try {
            // itemId is an item target id, and the columns are read through its source id. On a
            // provider failure the reply is an empty JSON array.
            RsDgItemTarget dgItemTarget = dgItemTargetProvider.findById(itemId);
            itemTableColumns = dgItemProvider.getTableColumns(dgItemTarget.getSourceId());
        } catch (DubboProviderException e) {
            e.printStackTrace();
        }
        return JSON.toJSONString(itemTableColumns);
    }

    @Override
    public String getChartData(String parentId, String type) {
        String result = "";
        Map<String, Object> queryMap = Maps.newHashMap();
        // Maps item name to record count, so two items with the same name overwrite each other. It
        // is effectively final, so the lambdas below can add to it.
        Map<String, Object> tableCount = Maps.newHashMap();
        try {
            // A blank parentId or type packs success with empty data.
            if (StringUtils.isNotBlank(parentId) && StringUtils.isNotBlank(type)) {
                // type "0" counts item targets under categoryId parentId; any other value counts
                // items under dcCategoryId parentId.
                if (type.equalsIgnoreCase("0")) {
                    queryMap.put("categoryId", parentId);
                    List<RsDgItemTarget> dgItemTargets = dgItemTargetProvider.findByMap(queryMap);
                    dgItemTargets.forEach(dgItemTarget -> {
                        try {
                            DatabaseTableDataCount tableDataCount = databaseTableDataCountProvider
                                    .findById(dgItemTarget.getSourceId());
                            // A provider failure for one item is printed and skipped, and an item
                            // without a count record is left out, so the map can be partial while
                            // success is still packed.
                            if (tableDataCount != null)
                                tableCount.put(dgItemTarget.getName(), tableDataCount.getRecords());
                        } catch (DubboProviderException e1) {
                            e1.printStackTrace();
                        }
                    });
                } else {
                    queryMap.put("dcCategoryId", parentId);
                    List<RsDcItem> dcItems = dcItemProvider.findByMap(queryMap);
                    dcItems.forEach(dcItem -> {
                        try {
                            DatabaseTableDataCount tableDataCount = databaseTableDataCountProvider
                                    .findById(dcItem.getSourceId());
                            if (tableDataCount != null)
                                tableCount.put(dcItem.getName(), tableDataCount.getRecords());
                        } catch (DubboProviderException e1) {
                            e1.printStackTrace();
                        }
                    });
                }
                // Example: targets T1 and T2 with 120 and 0 records give {"T1":120,"T2":0}.
                result = JSON.toJSONString(tableCount);
            }
            jsonView.successPack(result, "查询统计数据成功!");
        } catch (DubboProviderException e) {
            jsonView.failPack("false", "查询统计数据失败!");
            e.printStackTrace();
        }
        return JSON.toJSONString(jsonView);
    }

}
