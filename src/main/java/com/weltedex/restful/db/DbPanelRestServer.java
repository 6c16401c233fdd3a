/*
 * Builds dashboard data for the database panel: bar data for the last day, storage and user totals
 * with recent backup logs, twelve line points per storage manager, and a count of table metadata
 * by database code. The endpoints query providers from DataBaseConsumer. Most return a plain map
 * serialized with fastjson; countDBTable returns the map object itself, and the failure branch of
 * show serializes a jsonView. getLineData passes one shared result map to wrapData for each
 * period, and wrapData merges that period's rows into it by storage manager name.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.common.tool.DataConvert;
import com.weltedex.common.utils.DateUtil;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.DatabaseMetaData;
import com.weltedex.entity.db.PanelAggregation;
import com.weltedex.entity.db.PanelDB;
import com.weltedex.entity.db.PanelFile;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;

@Path(value = "db/panelDBChartRestServer")
public class DbPanelRestServer extends BaseRestServerInterfaceImpl<PanelDB> {
    @Override
    public DubboBaseInterface<PanelDB> getDubboBaseInterface() {
        return DataBaseConsumer.getPanelDBProvider();
    }

    @GET
    @Path(value = "show")
    public String show() {
        // The query window runs from DateUtil.subDay(now, 1) to now.
        Date date = new Date();
        Map<String, Object> query = Maps.newHashMap();
        query.put("start", DateUtil.subDay(date, 1));
        query.put("end", date);
        List<PanelDB> list = DataBaseConsumer.getPanelDBProvider().findDaysData(query);
        if (list == null || list.size() == 0) {
            return JSON.toJSONString(jsonView.failPack("Failed to query data list."));
        }
        List<String> nameList = Lists.newArrayList();
        List<Integer> dataList = Lists.newArrayList();
        // The counter starts at 1 and the loop stops when it reaches 10, so at most 9 rows reach
        // the chart. With 15 rows, the first 9 in provider order are kept.
        int i = 1;
        for (PanelDB bean : list) {
            if (i == 10) {
                break;
            }
            nameList.add(bean.getStorageManagerName());
            dataList.add(bean.getSumNum());
            ++i;
        }
        // barName and barData are parallel lists: entry k of each comes from the same row.
        Map<String, Object> result = Maps.newHashMap();
        result.put("barName", nameList);
        result.put("barData", dataList);
        return JSON.toJSONString(result);
    }

    @GET
    @Path(value = "getAggregations")
    public String getAggregations() throws Exception {
        Map<String, Object> result = Maps.newHashMap();
        PanelAggregation aggregation = DataBaseConsumer.getPanelAggregationProvider().getLatest();
        result.put("totalFiles", aggregation.getTotalFiles());
        result.put("totalRecords", aggregation.getTotalRecords());
        Date date = new Date();
        Map<String, Object> query = Maps.newHashMap();
        query.put("start", DateUtil.subDay(date, 1));
        query.put("end", date);
        List<PanelFile> list = DataBaseConsumer.getPanelFileProvider().findDaysData(query);
        // The totals and usage amounts of all PanelFile rows in the window are summed as longs
        // before each sum is converted to GB.
        long sum = 0L;
        long usage = 0L;
        if (list != null && !list.isEmpty()) {
            for (PanelFile chart : list) {
                sum += chart.getTotalAmount();
                usage += chart.getUsageAmount();
            }
        }
        result.put("usage", DataConvert.convertToGB(usage));
        result.put("sum", DataConvert.convertToGB(sum));
        int userCount = DataBaseConsumer.getAuthorizeUserProvider().countUsers();
        result.put("users", userCount);
        int tableCount = DataBaseConsumer.getDatabaseMetaDataProvider().countTables();
        result.put("tables", tableCount);
        Page fileBakLogs = new Page();
        fileBakLogs.setStartRowNum(0);
        fileBakLogs.setPageSize(10);
        try {
            // If the file backup-log lookup fails, fileBakLogs keeps the page built above, and
            // that page's rows are still stored. Any other exception is caught by the outer catch,
            // and then the key is left out.
            try {
                fileBakLogs = DataBaseConsumer.getFileBackupLogProvider().findByPage(fileBakLogs, Maps.newHashMap());
            } catch (DubboProviderException e) {
                e.printStackTrace();
            }
            result.put("fileBakLogs", fileBakLogs.getRows());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Page dataBakLogs = new Page();
        dataBakLogs.setStartRowNum(0);
        dataBakLogs.setPageSize(10);
        // A failed data backup-log lookup leaves dataBakLogs out of the result entirely.
        try {
            dataBakLogs = DataBaseConsumer.getDataBackupTaskLogProvider().findByPage(dataBakLogs, Maps.newHashMap());
            result.put("dataBakLogs", dataBakLogs.getRows());
        } catch (DubboProviderException e) {
            e.printStackTrace();
        }

        // WriteDateUseDateFormat makes fastjson write Date values as formatted strings instead of
        // epoch milliseconds.
        return JSON.toJSONString(result, SerializerFeature.WriteDateUseDateFormat);
    }

    @GET
    @Path(value = "getLineData")
    public String getLineData() {
        Map<String, Object> result = Maps.newHashMap();
        // Slot 11 covers yesterday: the calendar is moved to yesterday at 00:00, and the query
        // spans up to today at 00:00.
        int months = 12;
        int index = months - 1;
        String[] dates = new String[months];
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        dates[index] = DateUtil.dateToString(calendar.getTime()); //end date of calendar;
        Map<String, Object> query = Maps.newHashMap();
        query.put("start", calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        query.put("end", calendar.getTime());
        List<PanelDB> list = DataBaseConsumer.getPanelDBProvider().findDaysData(query);
        wrapData(list, result, index);
        index--;
        // Each earlier slot covers the last day of a preceding month. The calendar is set to day 1
        // and stepped back one day; that day is queried, then the calendar moves back a month from
        // the following first. Example: run on the 15th of month M, slot 11 is the 14th of M, slot
        // 10 is the last day of M-1, and so on down to slot 0, the last day of M-11.
        for (; index >= 0; index--) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            dates[index] = DateUtil.dateToString(calendar.getTime());
            query.put("start", calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            query.put("end", calendar.getTime());
            calendar.add(Calendar.MONTH, -1);
            list = DataBaseConsumer.getPanelDBProvider().findDaysData(query);
            wrapData(list, result, index);
        }
        // _dates_ shares the map with the storage manager entries and holds the label for each of
        // the 12 slots.
        result.put("_dates_", dates);
        return JSON.toJSONString(result);
    }

    /**
     * Each storage manager name maps to a count entry holding a long[12], created the first time
     * that name is seen. The row's sum goes into the given slot. Slots with no row stay 0, and a
     * later row for the same manager and slot overwrites the earlier value.
     */
    private void wrapData(List<PanelDB> list, Map<String, Object> result, int index) {
        if (list != null && !list.isEmpty()) {
            for (PanelDB chart : list) {
                String smn = chart.getStorageManagerName();
                if (!result.containsKey(smn)) {
                    Map<String, Object> data = Maps.newHashMap();
                    data.put("count", new long[12]);
                    result.put(smn, data);
                }
                Map<String, Object> data = (Map<String, Object>) result.get(smn);
                long[] count = (long[]) data.get("count");
                count[index] = chart.getSumNum();
            }
        }
    }

    /**
     * 统计数据库表信息
     *
     * @return
     */
    @GET
    @Path(value = "countDBTable")
    public Map countDBTable() {
        // Counts all metadata records against the four code strings below. A record with any other
        // code is not counted.
        List<DatabaseMetaData> list = null;
        int mysqlCount = 0;
        int oracleCount = 0;
        int sqlServerCount = 0;
        int CLOUDDBcount = 0;
        try {
            list = DataBaseConsumer.getDatabaseMetaDataProvider().findAll();
        } catch (DubboProviderException e) {
            e.printStackTrace();
        }
        Map map = new HashMap();
        // An empty list, or no list when the lookup fails, returns an empty map without any of
        // the four keys.
        if (list != null && list.size() > 0) {
            for (DatabaseMetaData databaseMetaData : list) {
                // getCode is compared with equals on the record's own value, so each record is
                // expected to carry a non-null code.
                if (databaseMetaData.getCode().equals("00000000")) {
                    mysqlCount = mysqlCount + 1;
                } else if (databaseMetaData.getCode().equals("00000001")) {
                    oracleCount = oracleCount + 1;
                } else if (databaseMetaData.getCode().equals("00000002")) {
                    sqlServerCount = sqlServerCount + 1;
                } else if (databaseMetaData.getCode().equals("00000200")) {
                    CLOUDDBcount = CLOUDDBcount + 1;
                }
            }
            // The four keys are always written together, each holding 0 when no record had its
            // code.
            map.put("MYSQL", mysqlCount);
            map.put("ORACLE", oracleCount);
            map.put("SQLSERVWE", sqlServerCount);
            map.put("CLOUDDB", CLOUDDBcount);
        }
        return map;
    }
}
