/*
 * Serves the db/database REST endpoints. Providers come from DataBaseConsumer when the instance is
 * created, and TableSqlUtil handles SQL building and column discovery. Each endpoint computes a
 * result string and packs it into the inherited jsonView as success or failure, often with an
 * operation log. It then returns jsonView serialized by fastjson. When a required argument is
 * blank, the method packs nothing and returns jsonView as it already stands.
 */
package com.weltedex.restful.db.workflow.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.IDatabaseManagerProvider;
import com.weltedex.dubbo.interprovider.db.IDatabaseMetaDataProvider;
import com.weltedex.dubbo.interprovider.db.IDatabaseMetaDataRdbmsInfoProvider;
import com.weltedex.dubbo.interprovider.db.IDatabaseMetaDataVersionProvider;
import com.weltedex.entity.contants.CommonType;
import com.weltedex.entity.contants.DbType;
import com.weltedex.entity.db.DatabaseManager;
import com.weltedex.entity.db.DatabaseMetaData;
import com.weltedex.entity.db.DatabaseMetaDataRdbmsInfo;
import com.weltedex.entity.db.DatabaseMetaDataVersion;
import com.weltedex.restful.db.vo.SqlVO;
import com.weltedex.restful.db.vo.TableSqlUtil;
import com.weltedex.restful.db.vo.TreeVO;
import com.weltedex.restful.db.workflow.IDBRestServer;
import com.weltedex.workflow.adapterprovider.IDBFactoryAdapterProvider;
import com.weltedex.workflow.db.DBTableInfo;
import com.weltedex.workflow.db.DataColumn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

/**
 *
 *
 * 数据库 restful 接口 - Impl
 *
 */
@Path("db/database")
public class DBRestServerImpl extends BaseRestServerInterfaceImpl implements IDBRestServer {
    /**
     * 工作流接口适配器
     */
    private IDBFactoryAdapterProvider idbFactoryAdapterProvider = DataBaseConsumer.getDBFactoryAdapterProvider();

    /**
     * 资源类管理 Provider
     */
    private IDatabaseManagerProvider databaseManagerProvider = DataBaseConsumer.getDatabaseManagerProvider();
    /**
     * 元数据版本信息 Provider
     */
    private IDatabaseMetaDataVersionProvider databaseMetaDataVersionProvider = DataBaseConsumer.getDatabaseMetaDataVersionProvider();
    /**
     * 源数据存储表元数据 Provider
     */
    private IDatabaseMetaDataProvider databaseMetaDataProvider = DataBaseConsumer.getDatabaseMetaDataProvider();
    /**
     * 关系型表字段元数据 Provider
     */
    private IDatabaseMetaDataRdbmsInfoProvider databaseMetaDataRdbmsInfoProvider = DataBaseConsumer.getDatabaseMetaDataRdbmsInfoProvider();

    /**
     * 获取表
     *
     * @param id
     * @return
     */
    @Override
    public String getTables(String id) {
        // result holds the payload only until the end, where it is overwritten with the serialized
        // jsonView.
        String result = "";
        try {
            // A blank id skips both packing and logging.
            if (StringUtils.isNotBlank(id)) {
                List<TreeVO> voList = new ArrayList<TreeVO>();
                DatabaseManager databaseManager = databaseManagerProvider.findById(id);
                // Table names are read live from the source through the workflow adapter, not from
                // stored metadata.
                List<DBTableInfo> tableList = idbFactoryAdapterProvider.getTable(databaseManager);
                for (DBTableInfo tableInfo: tableList) {
                    // The table name is passed as both id and label, with the checked and disabled
                    // flags carried over from DBTableInfo.
                    voList.add(new TreeVO(tableInfo.getTableName(), tableInfo.getTableName(), tableInfo.getChecked(), tableInfo.getChkDisabled()));
                }
                // A source with no tables still succeeds, with an empty payload and no operation
                // log.
                if (voList.size() > 0) {
                    result = JSON.toJSONStringWithDateFormat(voList,"yyyy-MM-dd HH:mm:ss");
                    this.addOperationLog("条件查询", "id=" + id, true);
                }
                jsonView.successPack(result);
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            this.addOperationLog("条件查询", "id=" + id, false);
            log.error("BaseRestServerInterfaceImpl getById is error,{id:" + id + "}", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }
    /**
     * 测试数据库连接
     *
     * @param id
     * @return
     */
    @Override
    public String testConn(String id) {
        String result = "";
        try {
            if (StringUtils.isNotBlank(id)) {
                DatabaseManager databaseManager = databaseManagerProvider.findById(id);
                // Reachability comes back as a boolean; exceptions thrown here land in the catch
                // below and are packed from the exception.
                boolean checkConn = idbFactoryAdapterProvider.getConn(databaseManager);
                String message = "";
                if (checkConn) {
                    message = "测试连接成功！";
                    jsonView.successPack(result, message);
                    this.addOperationLog("测试连接成功", "id=" + id, true);
                }else{
                    if(StringUtils.isBlank(message)){
                        message = "测试连接失败！";
                    }
                    // Failure packs the literal "false" as data, together with the message.
                    jsonView.failPack("false", message);
                    this.addOperationLog("测试连接失败", "id=" + id, false);
                }
            }
        } catch(Exception e){
            jsonView.failPack(e);
            this.addOperationLog("测试连接失败", "id=" + id, false);
            log.error("DBRestServerImpl testConn is error,{id:" + id + "}", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * 获取所有数据源类型
     *
     * @return
     */
    @Override
    public String getDataSourceType() {
        String result = "";
        try {
            // The success path of this method writes no operation log.
            List<CommonType> typeList = DbType.getRelDataSourceList();
            result = JSON.toJSONStringWithDateFormat(typeList,"yyyy-MM-dd HH:mm:ss");
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            this.addOperationLog("查询所有数据源类型", "", false);
            log.error("DBRestServerImpl getDataSource is error", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * 获取数据源
     *
     * @param sourceType
     * @return
     */
    @Override
    public String getDataSource(String sourceType) {
        String result = "";
        try {
            Map<String, Object> map = Maps.newHashMap();
            map.put("type", sourceType);
            List<DatabaseManager> dbSourceList = databaseManagerProvider.findByMap(map);
            // A null list leaves result empty but still packs success.
            if (dbSourceList != null) {
                result = JSON.toJSONStringWithDateFormat(dbSourceList, "yyyy-MM-dd HH:mm:ss");
                this.addOperationLog("条件查询", sourceType, true);
            }
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            this.addOperationLog("条件查询", sourceType, false);
            log.error("BaseRestServerInterfaceImpl getByWhere is error，{sourceType:" + sourceType + "}", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * 获取对应数据源下的表
     *
     * @param sourceId
     * @param type
     * @return
     */
    @Override
    public String getDataSourceTables(String sourceId, String type) {
        String result = "";
        try {
            if (StringUtils.isNotBlank(sourceId)) {
                List<TreeVO> voList = new ArrayList<TreeVO>();
                Map<String, Object> map = Maps.newHashMap();
                map.put("dbSourceId", sourceId);
                // Records are looked up by findByStorageId using sourceId directly.
                List<DatabaseMetaData> list = databaseMetaDataProvider.findByStorageId(sourceId);
                for (DatabaseMetaData databaseMetaData: list) {
                    // Each TreeVO gets the metadata record's id, which is the id getTableSql later
                    // passes to findById.
                    voList.add(new TreeVO(databaseMetaData.getId(), databaseMetaData.getTableName()));
                }
                if (voList.size() > 0) {
                    result = JSON.toJSONStringWithDateFormat(voList,"yyyy-MM-dd HH:mm:ss");
                    this.addOperationLog("条件查询", "id=" + sourceId, true);
                }
                jsonView.successPack(result);
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            this.addOperationLog("条件查询", "id=" + sourceId, false);
            log.error("BaseRestServerInterfaceImpl getById is error,{id:" + sourceId + "}", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }
    /**
     * 根据多个表id，拼装处sql
     * @param ids
     * @return
     */
    @Override
    public String getTableSql(final String ids) {
        try{
            if(ids !=null) {
                // Splitting does not trim, so "5, 9" looks up " 9".
                String[] idArray = ids.split(",");
                int idCount = idArray.length;
                List<SqlVO> tableList = Lists.newArrayList();
                for(int s=0; s < idArray.length; s++){
                    String id = idArray[s];
                    DatabaseMetaData databaseMetaData = databaseMetaDataProvider.findById(id);
                    List<DatabaseMetaDataVersion> databaseMetaDataVersionList = databaseMetaDataVersionProvider.findByMetaDataId(databaseMetaData.getId());
                    List<DatabaseMetaDataRdbmsInfo> databaseMetaDataRdbmsInfoList = null;
                    // Only the first version returned supplies columns. With no version the list
                    // stays null, getSqls throws, and the whole request fails with "获取sql失败!".
                    if(null != databaseMetaDataVersionList && databaseMetaDataVersionList.size() >0){
                        databaseMetaDataRdbmsInfoList = databaseMetaDataRdbmsInfoProvider.findByMetaDataVersionId(databaseMetaDataVersionList.get(0).getId());
                    }
                    // Aliases follow array position: "5,9" gives t0 and t1.
                    tableList.add(new SqlVO("t"+s, databaseMetaData.getTableName(),databaseMetaDataRdbmsInfoList));
                }
                String sql = TableSqlUtil.getSqls(tableList);
                // A null ids skips this, so nothing is packed.
                jsonView.successPack(sql, "获取sql成功!");
                this.addOperationLog("获取sql", "ids=" + ids,true);
            }

        }catch (Exception e){
            jsonView.failPack("false", "获取sql失败!");
            this.addOperationLog("获取sql", "id=" + ids, false);
            log.error("DBRestServerImpl getTableSql is error,{Id:" + ids + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }
    /**
     * 根据sql 获取字段
     * @param sql
     * @return
     */
    @Override
    public String getColumns(final String sql,final String sourceId) {
        String result = "";
        try{
            // commons-lang isNotEmpty lets a whitespace-only sql through to execution; sourceId is
            // not checked here.
            if(org.apache.commons.lang.StringUtils.isNotEmpty(sql)) {
                DatabaseManager dbSource = databaseManagerProvider.findById(sourceId);
                // Each call opens its own connection and fetches at most one row to read the
                // column metadata.
                List<DataColumn> columnList = TableSqlUtil.generatorColumnListBy(dbSource, sql);
                if (columnList.size() > 0) {
                    result = JSON.toJSONStringWithDateFormat(columnList,"yyyy-MM-dd HH:mm:ss");
                    this.addOperationLog("获取字段属性", "id=" + sourceId, true);
                }
                jsonView.successPack(result);
            }

        }catch (Exception e){
            // Failure packs "false" together with the exception message.
            jsonView.failPack("false", e.getMessage());
            this.addOperationLog("获取字段属性", "id=" + sourceId, false);
            log.error("DBRestServerImpl getColumns is error,{Id:" + sourceId + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * 获取表对应的字段
     * @param tableId
     * @param sourceId
     * @return
     */
    @Override
    public String getColumnsByTableId(String tableId,String sourceId) {
        String result = "";
        try {
            // Neither argument is checked for blank; a null list would throw at the size check and
            // end in the failure pack.
            List<DataColumn> dataColumnList = databaseMetaDataProvider.getColumnsByTableId(tableId,sourceId);
            if (dataColumnList.size() > 0) {
                result = JSON.toJSONStringWithDateFormat(dataColumnList, "yyyy-MM-dd HH:mm:ss");
                this.addOperationLog("获取字段属性", "id=" + sourceId, true);
            }
            jsonView.successPack(result);

        }catch (Exception e){
            jsonView.failPack(e);
            this.addOperationLog("条件查询", "tableId=" + tableId, false);
            log.error("DBRestServerImpl getColumnsByTableId is error,{tableId:" + tableId + "}", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }
    @Override
    public DubboBaseInterface getDubboBaseInterface() {
        // No Dubbo base interface is supplied; callers receive null.
        return null;
    }
}
