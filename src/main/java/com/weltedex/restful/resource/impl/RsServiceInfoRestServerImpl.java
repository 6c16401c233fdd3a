/*
 * Serves the REST endpoints for service records. Each endpoint forwards its work to remote
 * providers obtained from ResConsumer and packs the outcome into a view object, which fastjson
 * serializes as the response. getTableSql and getDBType both use the same switch: a dataType of
 * "0" reads an RsDgItem, and anything else reads an RsDcItem. deleteByIds removes a service only
 * when it has no authorization records, and reports how many of the requested ids it removed.
 */
package com.weltedex.restful.resource.impl;

import com.alibaba.fastjson.JSON;
import com.facebook.presto.jdbc.internal.guava.collect.Lists;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.framework.rest.view.JsonViewObject;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsDcItemProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDgItemProvider;
import com.weltedex.dubbo.interprovider.resource.IRsServiceAuthInfoProvider;
import com.weltedex.dubbo.interprovider.resource.IRsServiceInfoProvider;
import com.weltedex.entity.resource.ItemTableColumn;
import com.weltedex.entity.resource.RsDcItem;
import com.weltedex.entity.resource.RsDgItem;
import com.weltedex.entity.resource.RsServiceAuthInfo;
import com.weltedex.entity.resource.RsServiceInfo;
import com.weltedex.entity.resource.TreeNode;
import com.weltedex.restful.resource.IRsServiceInfoRestServer;
import com.weltedex.restful.resource.vo.SqlVO;
import com.weltedex.restful.resource.vo.TableSqlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

/**
 * 资源管理 --- 服务接口管理详情信息表 接口发布类
 */
@Path("resource/rsServiceInfoRestServer")
public class RsServiceInfoRestServerImpl extends BaseRestServerInterfaceImpl<RsServiceInfo>implements IRsServiceInfoRestServer {
    /**
     * Fetches the provider from ResConsumer on every call instead of keeping it in a field, as the
     * other providers here do.
     */
    @Override
    public IRsServiceInfoProvider getDubboBaseInterface() {
        return ResConsumer.getRsServiceInfoProvider();
    }

    /**
     * Read only by deleteByIds, which uses it to look up a service's authorization records before
     * that service may be removed.
     */
    public IRsServiceAuthInfoProvider rsServiceAuthInfoProvider = ResConsumer.getRsServiceAuthInfoProvider();

    /**
     * getDBType uses this field and the one below it, while getTableSql fetches the same providers
     * straight from ResConsumer.
     */
    private IRsDgItemProvider resDgItemProvider = ResConsumer.getRsDgItemProvider();

    private IRsDcItemProvider resDcItemProvider = ResConsumer.getRsDcItemProvider();

    /**
     * 功能描述：获取指定的目录主题信息树
     *
     * @param catalogId 资源编目信息编号
     * @return java.lang.String
     */
    @Override
    public String getServiceByCatalog(String clientId,String catalogId) {
        List<TreeNode> result = new ArrayList<>();
        try {

            result = getDubboBaseInterface().getServiceByCatalog(clientId,catalogId);
            // The result goes into the inherited jsonView; whether it succeeds or fails, that
            // shared view is what gets serialized on return.
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("RsServiceInfoRestServerImpl getServiceByCatalog JSON parse error"+e.getMessage(),e);
        }
        return JSON.toJSONString(jsonView);
    }

    @Override
    public String getTableSql(String jsonStr){
        // Uses a new local view instead of the inherited jsonView. When ids is missing or an
        // exception is caught, nothing is packed into it and the response is this bare object.
        JsonViewObject jsonViewObject = new JsonViewObject();
        try {
            // The map is parsed without type checks. A non-string JSON value, such as a number,
            // throws ClassCastException when it is assigned to a String below, and the catch
            // absorbs it.
            Map<String,String> map = JSON.parseObject(jsonStr,HashMap.class);
            String ids = map.get("ids");
            String dataType = map.get("dataType");
            String viewColumnId = map.get("viewColumnId");
            String tableName = map.get("tableName");
            String itemId = map.get("itemId");
            if(ids != null){
                // Each id becomes one SqlVO aliased by its position; for ids "a,b" the aliases are
                // t0 and t1.
                String[] idArray=ids.split(",");
                List<SqlVO> tableList = Lists.newArrayList();
                for (int i = 0; i < idArray.length; i++) {
                    String id = idArray[i];
                    // The columns come from the dg provider for every id, whatever the dataType.
                    List<ItemTableColumn> list = ResConsumer.getRsDgItemProvider().getTableColumns(id);
                    // This condition reduces to "0".equals(dataType). A null, empty or other value
                    // takes the RsDcItem branch.
                    if(dataType != null && !"".equals(dataType) && "0".equals(dataType)){
                        RsDgItem dgItem = ResConsumer.getRsDgItemProvider().findById(itemId);
                        tableList.add(new SqlVO("t"+i, dgItem.getTableName(), list));
                    }else{
                        RsDcItem dcItem = ResConsumer.getRsDcItemProvider().findById(itemId);
                        tableList.add(new SqlVO("t"+i, dcItem.getTableName(), list));
                    }
                }
                // The aliased tables and viewColumnId go to TableSqlUtil, whose returned string is
                // packed as the response data.
                String sql = TableSqlUtil.getSqls(tableList, viewColumnId);
                jsonViewObject.successPack(sql, "获取sql成功!");
                addOperationLog("获取sql","ids="+ids,false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("getColumns failed", e);
        }
        return JSON.toJSONString(jsonViewObject);
    }


    @Override
    public String getDBType(String dataType,String tableId){
        try {
            String dataSourceType = "";
            // The same dataType rule as getTableSql: "0" reads the dg item's datasourceType, and
            // anything else reads the dc item's dbType.
            if(dataType != null && !"".equals(dataType) && "0".equals(dataType)){
                RsDgItem dgItem = resDgItemProvider.findById(tableId);
                dataSourceType = dgItem.getDatasourceType();
            }else{
                RsDcItem dcItem = resDcItemProvider.findById(tableId);
                dataSourceType = dcItem.getDbType();
            }
            jsonView.successPack(dataSourceType);
            addOperationLog("查询数据库类型成功", "dataType=" + dataType + " tableId=" + tableId, true);
        } catch (Exception e) {
            // A null item throws when its getter is called, so a tableId that is not found ends up
            // here.
            jsonView.failPack("false", "查询数据库类型失败！"+e.getMessage());
            addOperationLog("查询数据库类型失败", "dataType=" + dataType + " tableId=" + tableId, false);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * 功能描述：更改服务启禁用状态
     * @param jsonStr 操作对象实体json
     */
    @Override
    public String updateStatus(String jsonStr) {
        String result = "";
        try {
            // If parsing yields null, nothing is packed and the jsonView is returned as it already
            // stands.
            RsServiceInfo rsServiceInfo = JSON.parseObject(jsonStr,getEntityClass());
            if(rsServiceInfo != null){
                // The provider's return value is turned into a string before being packed.
                result = String.valueOf(getDubboBaseInterface().updateStatus(rsServiceInfo));
                jsonView.successPack(result);
                addOperationLog("更新数据", "jsonStr=" + jsonStr, true);
            }
        } catch (Exception e) {
            jsonView.failPack("false","更新数据失败！"+e.getMessage());
            addOperationLog("更新数据", "jsonStr=" + jsonStr, false);
            log.error("BaseRestServerInterfaceImpl updateStatus is error,{jsonStr:"+jsonStr+"},"+e.getMessage(),e);
        }
        return JSON.toJSONString(jsonView);
    }
    /**
     * 根据id 删除相关的某一个对象信息 发布接口实现
     *
     * @param ids 主键 逗号分隔
     * @return java.lang.String
     */
    public String deleteByIds(String ids) {
        boolean flag = true;
        // count holds the services actually deleted and total holds the requested ids; comparing
        // the two decides the response.
        int count = 0;
        int total = 0;
        StringBuffer deleteFailIds = new StringBuffer();
        try {
            if(!StringUtils.isBlank(ids)) {
                String[] idArray = ids.split(",");
                if(idArray != null){
                    total = idArray.length;
                }
                for (int i = 0; i < total; i++) {
                    String id = idArray[i];
                    Map<String, Object> map = new HashMap<>();
                    map.put("serviceId", id);
                    // Any authorization record that references the service blocks its deletion.
                    // The id is then kept in deleteFailIds instead.
                    List<RsServiceAuthInfo> rsServiceAuthInfo = rsServiceAuthInfoProvider.findByMap(map);
                    if(rsServiceAuthInfo == null || rsServiceAuthInfo.isEmpty()){
                        // When deleteById returns false, count falls short of total, but the id is
                        // not added to deleteFailIds.
                        flag = getDubboBaseInterface().deleteById(id);
                        if(flag){
                            count++;
                        }
                    }else {
                        if(deleteFailIds.length()==0){
                            deleteFailIds.append(id);
                        }else{
                            deleteFailIds.append(",").append(id);
                        }
                    }
                }
            }
            // A blank ids string leaves both values at 0 and reports success. For example, with
            // "a,b,c" and b holding an authorization record, count is 2 and total is 3, so the
            // message reports 2 deleted and 1 failed.
            if(count == total){
                jsonView.successPack("true","删除数据成功!");
                addOperationLog("删除数据", "ids=" + ids, true);
            }else{
                jsonView.successPack("false","成功删除"+count+"条数据，有"+(total-count)+"条数据删除失败！");
                // The log lists only the ids blocked by authorization records.
                addOperationLog("删除数据ids", "ids=" + ids + "\\b,删除失败ids："+deleteFailIds.toString(), false);
            }
        }catch (Exception e){
            jsonView.failPack("false","删除数据失败!"+e.getMessage());
            addOperationLog("删除数据", "id=" + ids, false);
            log.error("BaseRestServerInterfaceImpl deleteByIds is error,{Id:"+ids+"}",e);
        }

        return JSON.toJSONString(jsonView);
    }



}
