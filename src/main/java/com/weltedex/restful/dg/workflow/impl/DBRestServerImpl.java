/*
 * Serves REST requests under "dg/database" that read stored relational and index connection
 * records through remote providers and answer with JSON. Connection records are copied into
 * DgDbSource objects by the two changeEntity overloads before they reach the adapter or the
 * response. Table metadata follows one chain: metadata record, its first version, that version's
 * RDBMS info, a SqlVO, SQL from TableSqlUtil, then a column list. Every endpoint packs its payload
 * into the inherited jsonView, writes an operation log and returns jsonView serialized as the
 * response.
 */
package com.weltedex.restful.dg.workflow.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.consumer.DgConsumer;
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
import com.weltedex.entity.db.IndexDoctype;
import com.weltedex.entity.db.IndexManager;
import com.weltedex.entity.dg.DgDbSource;
import com.weltedex.restful.db.vo.SqlVO;
import com.weltedex.restful.db.vo.TableSqlUtil;
import com.weltedex.restful.db.vo.TreeVO;
import com.weltedex.restful.dg.workflow.IDBRestServer;
import com.weltedex.workflow.adapterprovider.IDBFactoryAdapterProvider;
import com.weltedex.workflow.db.DBTableInfo;
import com.weltedex.workflow.db.DataColumn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

/**
 * <p/>
 * DG-数据库Rest实现类
 * <p/>
 * DG-数据库管理
 */
@Path("dg/database")
public class DBRestServerImpl extends BaseRestServerInterfaceImpl implements IDBRestServer {

    /**
     * Each provider is fetched once, when the instance is created, from the DgConsumer or
     * DataBaseConsumer registries and reused by every request.
     */
    private IDBFactoryAdapterProvider idbFactoryAdapterProvider = DgConsumer.getDBFactoryAdapterProvider();
    private IDatabaseManagerProvider databaseManagerProvider = DataBaseConsumer.getDatabaseManagerProvider();
    private IDatabaseMetaDataVersionProvider databaseMetaDataVersionProvider = DataBaseConsumer.getDatabaseMetaDataVersionProvider();
    private IDatabaseMetaDataProvider databaseMetaDataProvider = DataBaseConsumer.getDatabaseMetaDataProvider();
    private IDatabaseMetaDataRdbmsInfoProvider databaseMetaDataRdbmsInfoProvider = DataBaseConsumer.getDatabaseMetaDataRdbmsInfoProvider();

    /**
     * 通过连接配置获取库里所有的表
     *
     * @return table
     */
    @Override
    public String getTables(String id) {
        String result = "";
        try {
            // When the id is blank the body is skipped, nothing is packed or logged, and the
            // response is whatever jsonView already holds.
            if (StringUtils.isNotBlank(id)) {

                List<TreeVO> voList = new ArrayList<TreeVO>();
                DatabaseManager databaseManager = databaseManagerProvider.findById(id);
                DgDbSource dgDbSource = new DgDbSource();
                // The adapter works on DgDbSource, so the stored DatabaseManager record is copied
                // into one before asking for its tables.
                changeEntity(databaseManager, dgDbSource);
                List<DBTableInfo> tableList = idbFactoryAdapterProvider.getTable(dgDbSource);
                for (DBTableInfo tableInfo : tableList) {
                    // The table name serves as both the node id and its label, and the adapter's
                    // checked and disabled flags are carried over.
                    voList.add(new TreeVO(tableInfo.getTableName(), tableInfo.getTableName(), tableInfo.getChecked(), tableInfo.getChkDisabled()));
                }
                // With no tables, result stays "" and no success log is written, but the response
                // is still packed as a success.
                if (voList.size() > 0) {
                    // The list becomes a JSON string first, and the jsonView holding it is
                    // serialized again at the end, so the payload arrives as JSON text nested
                    // inside the outer JSON.
                    result = JSON.toJSONStringWithDateFormat(voList, "yyyy-MM-dd HH:mm:ss");
                    this.addOperationLog("条件查询", "id=" + id, true);
                }
                this.jsonView.successPack(result);
            }
        } catch (Exception e) {
            // Any exception from the lookup, the adapter or serialization lands here: the
            // exception is packed as a failure and a failed-query log is written.
            this.jsonView.failPack(e);
            this.addOperationLog("条件查询", "id=" + id, false);
            this.log.error("BaseRestServerInterfaceImpl getById is error,{id:" + id + "}", e);
        }
        result = JSON.toJSONString(this.jsonView);
        return result;
    }

    /**
     * 测试连接
     *
     * @param id 数据库id
     * @return 测试结果json
     */
    @Override
    public String testConn(String id) {
        String result = "";
        try {
            if (StringUtils.isNotBlank(id)) {
                DatabaseManager databaseManager = databaseManagerProvider.findById(id);
                DgDbSource dgDbSource = new DgDbSource();
                changeEntity(databaseManager, dgDbSource);
                // getConn answers with a boolean; true packs a success with the empty result and a
                // success message.
                boolean checkConn = idbFactoryAdapterProvider.getConn(dgDbSource);
                String message = "";
                if (checkConn) {
                    message = "测试连接成功！";
                    this.jsonView.successPack(result, message);
                    this.addOperationLog("测试连接成功", "id=" + id, true);
                } else {
                    if (StringUtils.isBlank(message)) {
                        message = "测试连接失败！";
                    }
                    // A false answer is packed as a failure with code "false" and the failure
                    // message, and logged as a failed connection test.
                    this.jsonView.failPack("false", message);
                    this.addOperationLog("测试连接失败", "id=" + id, false);
                }
            }
        } catch (Exception e) {
            this.jsonView.failPack(e);
            this.addOperationLog("测试连接失败", "id=" + id, false);
            this.log.error("DBRestServerImpl testConn is error,{id:" + id + "}", e);
        }
        result = JSON.toJSONString(this.jsonView);
        return result;
    }

    @Override
    public String getDataSourceType() {
        String result = "";
        try {
            // Type list comes from DbType; an operation log is written only on failure, never on
            // success.
            List<CommonType> typeList = DbType.getRelDataSourceList();
            result = JSON.toJSONStringWithDateFormat(typeList, "yyyy-MM-dd HH:mm:ss");
            this.jsonView.successPack(result);
        } catch (Exception e) {
            this.jsonView.failPack(e);
            this.addOperationLog("查询所有数据源类型", "", false);
            this.log.error("DBRestServerImpl getDataSource is error", e);
        }
        result = JSON.toJSONString(this.jsonView);
        return result;
    }

    /**
     * 通过数据源类型获取可供选择的数据源
     *
     * @param sourceType
     * @return dgDbSource
     */
    @Override
    public String getDataSource(String sourceType) {
        String result = "";
        try {
            List<DgDbSource> dbSourceList = Lists.newArrayList();
            // Only the exact code "00000200" takes the index-manager branch, which is the same
            // code changeEntity stamps on index records; any other value, null included, queries
            // DatabaseManager records by that type.
            if(!"00000200".equals(sourceType)){
                Map<String, Object> map = Maps.newHashMap();
                map.put("type",sourceType);
                // A null list from the provider leaves dbSourceList empty, so the payload
                // serializes as an empty JSON array rather than an error.
                List<DatabaseManager> databaseManagerList = databaseManagerProvider.findByMap(map);
                if (null != databaseManagerList) {
                    for (int i = 0; i < databaseManagerList.size(); i++) {
                        DgDbSource dgDbSource = new DgDbSource();
                        changeEntity(databaseManagerList.get(i), dgDbSource);
                        dbSourceList.add(dgDbSource);
                    }
                }
            }else{
                // All index managers are returned, without filtering by any criterion.
                List<IndexManager> indexManagerList = DataBaseConsumer.getIndexManagerProvider().findAll();
                if (null != indexManagerList) {
                    for (int i = 0; i < indexManagerList.size(); i++) {
                        DgDbSource dgDbSource = new DgDbSource();
                        changeEntity(indexManagerList.get(i), dgDbSource);
                        dbSourceList.add(dgDbSource);
                    }
                }
            }
            if (dbSourceList != null) {
                result = JSON.toJSONStringWithDateFormat(dbSourceList, "yyyy-MM-dd HH:mm:ss");
                this.addOperationLog("条件查询", sourceType, true);
            }
            this.jsonView.successPack(result);
        } catch (Exception e) {
            this.jsonView.failPack(e);
            this.addOperationLog("条件查询", sourceType, false);
            this.log.error("BaseRestServerInterfaceImpl getByWhere is error，{sourceType:" + sourceType + "}", e);
        }
        result = JSON.toJSONString(this.jsonView);
        return result;
    }

    /**
     * 查询选择数据源下的表
     *
     * @param sourceId
     * @return DatabaseMetaData
     */
    @Override
    public String getDataSourceTables(String sourceId,String type) {
        String result = "";
        try {
            if (StringUtils.isNotBlank(sourceId)) {
                List<TreeVO> voList = new ArrayList<TreeVO>();

                // The same "00000200" code switches from table metadata stored under sourceId to
                // index doctypes belonging to the index manager with that id.
                if(!"00000200".equals(type)) {
                    Map<String, Object> map = Maps.newHashMap();
                    map.put("dbSourceId", sourceId);
                    List<DatabaseMetaData> list = databaseMetaDataProvider.findByStorageId(sourceId);
                    for (DatabaseMetaData databaseMetaData : list) {
                        // Nodes use the metadata record id, not the table name, so later calls
                        // such as getTableSql and getColumnsByTableId can look the table up by id.
                        voList.add(new TreeVO(databaseMetaData.getId(), databaseMetaData.getTableName()));
                    }
                    if (voList.size() > 0) {
                        result = JSON.toJSONStringWithDateFormat(voList, "yyyy-MM-dd HH:mm:ss");
                        this.addOperationLog("条件查询", "id=" + sourceId, true);
                    }
                }else{
                    Map<String, Object> map = Maps.newHashMap();
                    map.put("indexManagerId",sourceId);
                    // Doctypes are filtered by the "indexManagerId" key; each becomes a node of
                    // doctype id and name.
                    List<IndexDoctype> indexDoctypeList = DataBaseConsumer.getIndexDoctypeProvider().findByMap(map);
                    for (IndexDoctype indexDoctype : indexDoctypeList) {
                        voList.add(new TreeVO(indexDoctype.getId(), indexDoctype.getName()));
                    }
                    if (voList.size() > 0) {
                        result = JSON.toJSONStringWithDateFormat(voList, "yyyy-MM-dd HH:mm:ss");
                        this.addOperationLog("条件查询", "id=" + sourceId, true);
                    }
                }

                this.jsonView.successPack(result);
            }
        } catch (Exception e) {
            this.jsonView.failPack(e);
            this.addOperationLog("条件查询", "id=" + sourceId, false);
            this.log.error("BaseRestServerInterfaceImpl getById is error,{id:" + sourceId + "}", e);
        }
        result = JSON.toJSONString(this.jsonView);
        return result;
    }

    /**
     * 根据表id生成对应的sql
     *
     * @param ids 表id,逗号分隔
     * @return sql
     */
    @Override
    public String getTableSql(String ids) {
        try {
            if (ids != null) {
                // Each comma-separated id becomes one SqlVO whose alias is "t" plus its position:
                // for "a,b", table a gets alias t0 and table b gets t1.
                String[] idArray = ids.split(",");
                List<SqlVO> tableList = Lists.newArrayList();
                for (int s = 0; s < idArray.length; s++) {
                    String id = idArray[s];
                    DatabaseMetaData databaseMetaData = databaseMetaDataProvider.findById(id);
                    // Any exception in any lookup aborts the whole batch, so either SQL for every
                    // id is returned or none.
                    List<DatabaseMetaDataVersion> databaseMetaDataVersionList = databaseMetaDataVersionProvider.findByMetaDataId(databaseMetaData.getId());
                    List<DatabaseMetaDataRdbmsInfo> databaseMetaDataRdbmsInfoList = null;
                    // Only the first version returned is used; with no versions the SqlVO gets a
                    // null column-info list.
                    if (null != databaseMetaDataVersionList && databaseMetaDataVersionList.size() > 0) {
                        databaseMetaDataRdbmsInfoList = databaseMetaDataRdbmsInfoProvider.findByMetaDataVersionId(databaseMetaDataVersionList.get(0).getId());
                    }
                    tableList.add(new SqlVO("t" + s, databaseMetaData.getTableName(), databaseMetaDataRdbmsInfoList));
                }
                // TableSqlUtil builds one SQL string from all collected tables and aliases, which
                // becomes the success payload.
                String sql = TableSqlUtil.getSqls(tableList);
                this.jsonView.successPack(sql, "获取sql成功!");
                this.addOperationLog("获取sql", "ids=" + ids, true);
            }
        } catch (Exception e) {
            // The caller gets only a generic failure message; exception details go to the error
            // log alone.
            this.jsonView.failPack("false", "获取sql失败!");
            this.addOperationLog("获取sql", "id=" + ids, false);
            this.log.error("DBRestServerImpl getTableSql is error,{Id:" + ids + "}", e);
        }
        return JSON.toJSONString(this.jsonView);
    }

    /**
     * 通过sql获取字段属性
     *
     * @param sql,sourceId 字段
     * @return Columns
     */
    @Override
    public String getColumns(String sql, String sourceId) {
        String result = "";
        try {
            // Commons-lang isNotEmpty lets a whitespace-only sql through, whereas the other
            // endpoints check with isNotBlank; null or empty sql skips packing entirely.
            if (org.apache.commons.lang.StringUtils.isNotEmpty(sql)) {
                DatabaseManager databaseManager = databaseManagerProvider.findById(sourceId);
                // The column list is derived from the given SQL together with the connection
                // record for sourceId.
                List<DataColumn> columnList = TableSqlUtil.generatorColumnListBy(databaseManager, sql);
                if (columnList.size() > 0) {
                    result = JSON.toJSONStringWithDateFormat(columnList, "yyyy-MM-dd HH:mm:ss");
                    this.addOperationLog("获取字段属性", "id=" + sourceId, true);
                }
                this.jsonView.successPack(result);
            }
        } catch (Exception e) {
            // Unlike most endpoints here, the exception message itself is returned to the caller
            // as the failure text.
            this.jsonView.failPack("false", e.getMessage());
            this.addOperationLog("获取字段属性", "id=" + sourceId, false);
            this.log.error("DBRestServerImpl getColumns is error,{Id:" + sourceId + "}", e);
        }
        return JSON.toJSONString(this.jsonView);
    }


    /**
     * 查询选择表下的字段
     *
     * @param tableId
     * @return Columns
     */
    @Override
    public String getColumnsByTableId(String tableId, String sourceId) {
        String result = "";
        try {
            if (StringUtils.isNotBlank(tableId)) {
                List<SqlVO> tableList = Lists.newArrayList();
                // Single-table form of getTableSql: one SqlVO with alias t0, built from the first
                // metadata version's column info.
                DatabaseMetaData databaseMetaData = databaseMetaDataProvider.findById(tableId);
                List<DatabaseMetaDataVersion> databaseMetaDataVersionList = databaseMetaDataVersionProvider.findByMetaDataId(databaseMetaData.getId());
                List<DatabaseMetaDataRdbmsInfo> databaseMetaDataRdbmsInfoList = null;
                if (null != databaseMetaDataVersionList && databaseMetaDataVersionList.size() > 0) {
                    databaseMetaDataRdbmsInfoList = databaseMetaDataRdbmsInfoProvider.findByMetaDataVersionId(databaseMetaDataVersionList.get(0).getId());
                }
                tableList.add(new SqlVO("t0", databaseMetaData.getTableName(), databaseMetaDataRdbmsInfoList));
                String sql = TableSqlUtil.getSqls(tableList);
                // The connection record comes from the metadata's storage manager id, not from
                // sourceId; sourceId appears only in the success log text.
                DatabaseManager databaseManager = databaseManagerProvider.findById(databaseMetaData.getStorageManagerId());
                List<DataColumn> columnList = TableSqlUtil.generatorColumnListBy(databaseManager, sql);
                if (columnList.size() > 0) {
                    result = JSON.toJSONStringWithDateFormat(columnList, "yyyy-MM-dd HH:mm:ss");
                    this.addOperationLog("获取字段属性", "id=" + sourceId, true);
                }
                this.jsonView.successPack(result);
            }
        } catch (Exception e) {
            this.jsonView.failPack(e);
            this.addOperationLog("条件查询", "tableId=" + tableId, false);
            this.log.error("DBRestServerImpl getColumnsByTableId is error,{tableId:" + tableId + "}", e);
        }
        result = JSON.toJSONString(this.jsonView);
        return result;
    }

    @Override
    public DubboBaseInterface getDubboBaseInterface() {
        return null;
    }


    /**
     * Copies id, type, driver, name, address, URL, credentials and database name from the stored
     * record; the record's name fills both sourceName and sourceTypeName.
     */
    public void changeEntity(DatabaseManager databaseManager, DgDbSource dgDbSource) throws DubboProviderException {
        dgDbSource.setId(databaseManager.getId());
        dgDbSource.setSourceType(databaseManager.getType());
        dgDbSource.setDriverName(databaseManager.getDriverClass());
        dgDbSource.setSourceName(databaseManager.getName());
        dgDbSource.setIp(databaseManager.getIp());
        dgDbSource.setPort(databaseManager.getPort());
        dgDbSource.setUrl(databaseManager.getUrl());
        dgDbSource.setUsername(databaseManager.getUserName());
        dgDbSource.setPassword(databaseManager.getPassWord());
        dgDbSource.setSourceTypeName(databaseManager.getName());
        dgDbSource.setDatabaseName(databaseManager.getDataBaseName());

    }

    /**
     * Index records carry no type field, so the source type is fixed to "00000200", which
     * getDataSource uses to pick this branch; driver, credentials and database name are left
     * unset, while cluster and index names fill the ES-specific fields.
     */
    public void changeEntity(IndexManager indexManager, DgDbSource dgDbSource) throws DubboProviderException {
        dgDbSource.setId(indexManager.getId());
        dgDbSource.setSourceType("00000200");
        dgDbSource.setSourceName(indexManager.getName());
        dgDbSource.setIp(indexManager.getIp());
        dgDbSource.setPort(indexManager.getPort());
        dgDbSource.setUrl(indexManager.getUrl());
        dgDbSource.setEsName(indexManager.getClusterName());
        dgDbSource.setEsIndex(indexManager.getIndexName());
    }
}
