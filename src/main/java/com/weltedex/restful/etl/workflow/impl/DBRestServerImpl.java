/*
 * Serves the etl/database REST resource, turning lookups in remote ETL providers into JSON
 * responses. Each endpoint follows the same shape: it queries a provider obtained from ETLConsumer
 * and serializes any list with dates as yyyy-MM-dd HH:mm:ss. It then hands the text to the
 * inherited jsonView through successPack or failPack, records an operation log entry, and returns
 * jsonView serialized as a whole. Exceptions are caught inside each method, so failures reach the
 * client inside the envelope and not as HTTP errors. Apart from getDataSourceType and
 * getDataSource, each endpoint checks its key input first; when that check fails, nothing is
 * packed and jsonView is returned as it stands.
 */
package com.weltedex.restful.etl.workflow.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.ETLConsumer;
import com.weltedex.dubbo.interprovider.etl.IEtlDbSourceProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlTableColumnProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlTableProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowManagerProvider;
import com.weltedex.entity.contants.CommonType;
import com.weltedex.entity.contants.DbType;
import com.weltedex.entity.contants.ESFieldType;
import com.weltedex.entity.etl.EtlDbSource;
import com.weltedex.entity.etl.EtlTable;
import com.weltedex.entity.etl.EtlTableColumn;
import com.weltedex.restful.etl.vo.SqlVO;
import com.weltedex.restful.etl.vo.TableSqlUtil;
import com.weltedex.restful.etl.vo.TreeVO;
import com.weltedex.restful.etl.workflow.IDBRestServer;
import com.weltedex.workflow.adapterprovider.IDBFactoryAdapterProvider;
import com.weltedex.workflow.db.DBTableInfo;
import com.weltedex.workflow.db.DataColumn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

@Path("etl/database")
public class DBRestServerImpl extends BaseRestServerInterfaceImpl implements IDBRestServer {

    /**
     * Provider handles are fetched from ETLConsumer once per instance, when the field initializers
     * run at construction.
     */
    private IDBFactoryAdapterProvider idbFactoryAdapterProvider = ETLConsumer.getDBFactoryAdapterProvider();
    private IEtlDbSourceProvider dbSourceProvider = ETLConsumer.getEtlDbSourceProvider();
    private IEtlTableProvider tableProvider = ETLConsumer.getEtlTableProvider();
    private IEtlTableColumnProvider tableColumnProvider = ETLConsumer.getEtlTableColumnProvider();
    private IEtlWorkflowManagerProvider workflowManagerProvider = ETLConsumer.getEtlWorkflowManagerProvider();

    /**
     * Lists the tables that the adapter reads live from the stored source, not the records kept by
     * tableProvider. Each TreeVO uses the table name as both id and label and carries the
     * adapter's checked and chkDisabled flags.
     */
    @Override
    public String getTables(String id) {
        String result = "";
        try {
            //先查询再操作
            if (StringUtils.isNotBlank(id)) {
                List<TreeVO> voList = new ArrayList<>();
                EtlDbSource dbSource = dbSourceProvider.findById(id);
                List<DBTableInfo> tableList = idbFactoryAdapterProvider.getTable(dbSource);

                for (DBTableInfo tableInfo : tableList) {
                    voList.add(new TreeVO(tableInfo.getTableName(), tableInfo.getTableName(),tableInfo.getChecked(),tableInfo.getChkDisabled()));
                }

                // An empty table list leaves result as the empty string and skips the success log,
                // but successPack still runs, so the client sees success with an empty payload.
                if (voList.size() > 0) {
                    result = JSON.toJSONStringWithDateFormat(voList, "yyyy-MM-dd HH:mm:ss");
                    addOperationLog("条件查询", "id=" + id, true);
                }
                jsonView.successPack(result);
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            addOperationLog("条件查询", "id=" + id, false);
            log.error("BaseRestServerInterfaceImpl getById is error,{id:" + id + "}", e);
        }
        // jsonView is serialized after both the success and the failure paths, so the returned
        // text is the envelope and not the bare list.
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * Reports whether the adapter can open a connection for the stored source. A false return and
     * a thrown exception both produce a failure envelope: the first with a fixed message, the
     * second built from the exception.
     */
    @Override
    public String testConn(String id) {
        String result = "";
        try {
            //先查询再操作
            if (StringUtils.isNotBlank(id)) {
                EtlDbSource dbSource = dbSourceProvider.findById(id);

                boolean checkConn = idbFactoryAdapterProvider.getConn(dbSource);
                String message = "";
                if (checkConn) {
                    message = "测试连接成功！";
                    // result is still the empty string here, so the success envelope carries only
                    // the message.
                    jsonView.successPack(result, message);
                    addOperationLog("测试连接成功", "id=" + id, true);
                } else {
                    if (StringUtils.isBlank(message)) {
                        message = "测试连接失败！";
                    }
                    jsonView.failPack("false", message);
                    addOperationLog("测试连接失败", "id=" + id, false);
                }

            }
        } catch (Exception e) {
            jsonView.failPack(e);
            addOperationLog("测试连接失败", "id=" + id, false);
            log.error("DBRestServerImpl testConn is error,{id:" + id + "}", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * Returns the relational source types from DbType.getRelDataSourceList; an operation log entry
     * is written only when this fails.
     */
    @Override
    public String getDataSourceType() {
        String result = "";
        try {
            List<CommonType> typeList = DbType.getRelDataSourceList();
            result = JSON.toJSONStringWithDateFormat(typeList, "yyyy-MM-dd HH:mm:ss");
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            addOperationLog("查询所有数据源类型", "", false);
            log.error("DBRestServerImpl getDataSource is error", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * Filters stored sources with a single-entry map keyed sourceType. sourceType is not checked,
     * so a blank or null value is passed straight to findByMap.
     */
    @Override
    public String getDataSource(String sourceType) {
        String result = "";
        try {
            Map<String,Object> map = Maps.newHashMap();
            map.put("sourceType",sourceType);
            List<EtlDbSource> dbSourceList = dbSourceProvider.findByMap(map);
            // A null list keeps result empty but still packs success, while an empty list
            // serializes to [].
            if (dbSourceList != null) {
                result = JSON.toJSONStringWithDateFormat(dbSourceList, "yyyy-MM-dd HH:mm:ss");
                addOperationLog("条件查询", sourceType, true);
            }
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            addOperationLog("条件查询", sourceType, false);
            log.error("BaseRestServerInterfaceImpl getByWhere is error，{sourceType:" + sourceType + "}", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * Unlike getTables, this reads the table records kept by tableProvider for the source, keyed
     * dbSourceId. Each TreeVO uses the record's id as its id and the table name as its label.
     */
    @Override
    public String getDataSourceTables(String sourceId) {
        String result = "";
        try {
            //先查询再操作
            if (StringUtils.isNotBlank(sourceId)) {
                List<TreeVO> voList = new ArrayList<>();
                Map<String,Object> map = Maps.newHashMap();
                map.put("dbSourceId",sourceId);
                List<EtlTable> tableList = tableProvider.findByMap(map);

                for (EtlTable tableInfo : tableList) {
                    voList.add(new TreeVO(tableInfo.getId(), tableInfo.getTableName()));
                }

                if (voList.size() > 0) {
                    result = JSON.toJSONStringWithDateFormat(voList, "yyyy-MM-dd HH:mm:ss");
                    addOperationLog("条件查询", "id=" + sourceId, true);
                }
                jsonView.successPack(result);
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            addOperationLog("条件查询", "id=" + sourceId, false);
            log.error("BaseRestServerInterfaceImpl getById is error,{id:" + sourceId + "}", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }


    /**
     * Builds one SQL text over several stored tables. Each comma-separated id is looked up with
     * its column records and wrapped in a SqlVO whose alias is t plus its position, and
     * TableSqlUtil.getSqls combines them. For ids "7,9" the aliases are t0 for table 7 and t1 for
     * table 9.
     */
    @Override
    public String getTableSql(String ids) {
        try {
            // Only null is rejected; an empty string splits into one empty id, which is still
            // looked up.
            if (ids != null) {
                String[] idArray = ids.split(",");
                int idCount = idArray.length;
                List<SqlVO> tableList = Lists.newArrayList();
                for (int i = 0; i < idCount; i++) {
                    String id = idArray[i];
                    Map<String,Object> map = Maps.newHashMap();
                    map.put("tableId",id);
                    EtlTable table = tableProvider.findById(id);
                    List<EtlTableColumn> childTableColumnList = tableColumnProvider.findByMap(map);
                    // If findById returns null for an id, getTableName throws and the whole call
                    // fails; the catch then reports a fixed message instead of the exception.
                    tableList.add(new SqlVO("t" + i, table.getTableName(), childTableColumnList));
                }
                String sql = TableSqlUtil.getSqls(tableList);

                jsonView.successPack(sql, "获取sql成功!");
                addOperationLog("获取sql", "ids=" + ids, true);
            }
        } catch (Exception e) {
            jsonView.failPack("false", "获取sql失败!");
            addOperationLog("获取sql", "id=" + ids, false);
            log.error("DBRestServerImpl getTableSql is error,{Id:" + ids + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }



    /**
     * Derives column metadata by handing the SQL text and the stored source for sourceId to
     * TableSqlUtil.generatorColumnListBy.
     */
    @Override
    public String getColumns(String sql, String sourceId) {
        String result = "";
        try {
            // The commons-lang isNotEmpty check accepts whitespace-only SQL, unlike the isNotBlank
            // checks elsewhere, so such text reaches the column lookup.
            if (org.apache.commons.lang.StringUtils.isNotEmpty(sql)) {
                // 获取sql结果的列的集合
                EtlDbSource dbSource = dbSourceProvider.findById(sourceId);

                List<DataColumn> columnList = TableSqlUtil.generatorColumnListBy(dbSource,sql);
                if (columnList.size() > 0) {
                    result = JSON.toJSONStringWithDateFormat(columnList, "yyyy-MM-dd HH:mm:ss");
                    addOperationLog("获取字段属性", "id=" + sourceId, true);
                }
                jsonView.successPack(result);
            }
        } catch (Exception e) {
            // Unlike getTableSql, the failure envelope here carries the exception's own message.
            jsonView.failPack("false", e.getMessage());
            addOperationLog("获取字段属性", "id=" + sourceId, false);
            log.error("DBRestServerImpl getColumns is error,{Id:" + sourceId + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * Converts the stored column records of one table into DataColumn objects, typing each one
     * against the source record named by the columns' dbSourceId.
     */
    @Override
    public String getColumnsByTableId(String tableId, String sourceId) {
        String result = "";
        try {
            //先查询再操作
            if (StringUtils.isNotBlank(tableId)) {
                Map<String,Object> map = Maps.newHashMap();
                map.put("tableId",tableId);
                List<EtlTableColumn> columnList = tableColumnProvider.findByMap(map);

                List<DataColumn> dataColumnList = Lists.newArrayList();
                // The empty dbSourceID marks that no source has been loaded yet. findById
                // therefore runs on the first column and, once that column's non-empty source id
                // is held, not again, so every later column is typed against that same source.
                String dbSourceID = "";
                // Starts as an empty record; with no columns the loop never loads a source, and
                // the method packs success with an empty result.
                EtlDbSource dbSource = new EtlDbSource();
                for (EtlTableColumn column : columnList) {
                    if ("".equals(dbSourceID)) {
                        dbSourceID = column.getDbSourceId();
                        dbSource = dbSourceProvider.findById(dbSourceID);
                    }
                    DataColumn dataColumn = new DataColumn();
                    dataColumn.setFieldName(column.getField());
                    dataColumn.setFieldlableName(column.getField());
                    // For a source whose type equals this code, the field type is derived from the
                    // attribute text through ESFieldType.getType; otherwise the stored fieldType
                    // is copied.
                    if ("00000200".equals(dbSource.getSourceType())) {
                        dataColumn.setFieldType(ESFieldType.getType(column.getFieldAttribute()));
                    } else {
                        dataColumn.setFieldType(column.getFieldType());
                    }
                    dataColumn.setFieldTypeName(column.getFieldAttribute());
                    // A null size becomes length 0; otherwise the text is parsed, so "20" gives
                    // 20. A non-numeric size throws NumberFormatException, which fails the whole
                    // request in the catch below.
                    dataColumn.setFieldLength(column.getSize() == null ? 0 : Integer.parseInt(column.getSize()));
                    dataColumnList.add(dataColumn);
                }

                if (dataColumnList.size() > 0) {
                    result = JSON.toJSONStringWithDateFormat(dataColumnList, "yyyy-MM-dd HH:mm:ss");
                    addOperationLog("条件查询", "tableId=" + tableId, true);
                }
                jsonView.successPack(result);
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            addOperationLog("条件查询", "tableId=" + tableId, false);
            log.error("DBRestServerImpl getColumnsByTableId is error,{tableId:" + tableId + "}", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * Returns null; the endpoints here reach remote services only through the provider fields
     * above.
     */
    @Override
    public DubboBaseInterface getDubboBaseInterface() {
        return null;
    }
}
