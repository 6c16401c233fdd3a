/*
 * Builds chart data about file-system storage capacity from PanelFile rows fetched through the
 * panel-file provider. show returns pie data per storage manager plus overall totals for the last
 * day. getLineData and getGfsVolData build twelve-point series by querying one day per slot and
 * handing each day's rows to wrapData, which files them into per-manager arrays keyed by storage
 * manager name. countCloudFile passes the provider's statistics map through unchanged. Amounts go
 * through DataConvert.convertToGB before they are returned.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.weltedex.common.tool.DataConvert;
import com.weltedex.common.utils.DateUtil;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.PanelFile;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;

/**
 * 文件系统服务接口
 */
@Path("db/panelFileRestServer")
public class FilePanelRestServer extends BaseRestServerInterfaceImpl{
	
    @Override
    public DubboBaseInterface getDubboBaseInterface() {
        return DataBaseConsumer.getPanelFileProvider();
    }

    @GET
	@Path("show")
	public String show() throws Exception{
		Date date = new Date();
        Map<String, Object> query =  Maps.newHashMap();
        // The window runs from one day before the current instant up to now, not from midnight.
        query.put("start", DateUtil.subDay(date, 1));
        query.put("end", date);
        List<PanelFile> list = DataBaseConsumer.getPanelFileProvider().findDaysData(query);
        if(list == null || list.size() == 0){
        	// An empty or missing list is returned as a failure, so the chart never receives zero
        	// totals.
        	return JSON.toJSONString(jsonView.failPack("Failed to query data list."));
        }
        Map<String, Object> result = Maps.newHashMap();
        
        List<String> childrenNames = Lists.newArrayList();
        List<String> childrenUnit = Lists.newArrayList();
        List<List<Map<String, Object>>> childrenData = Lists.newArrayList();
        long sum = 0, usage = 0; 
        for (PanelFile chart : list) {
        	// Raw amounts are summed and converted once at the end, so the totals are not built
        	// from per-row converted values.
        	sum += chart.getTotalAmount();
        	usage += chart.getUsageAmount();
			childrenNames.add(chart.getStorageManagerName());
			childrenUnit.add("GB");
			// Each manager gets a two-slice list, unused first and used second. Its entries in
			// childrenNames, childrenUnit and childrenData share the same position.
			List<Map<String, Object>> childData = Lists.newArrayList();
			Map<String, Object> uMap = Maps.newHashMap();
			uMap.put("name", "未使用");
			// Unused space is total minus used, computed in the raw unit and converted afterwards.
			uMap.put("value", DataConvert.convertToGB(chart.getTotalAmount() - chart.getUsageAmount()));
			Map<String, Object> tMap = Maps.newHashMap();
			tMap.put("name", chart.getStorageManagerName());
			tMap.put("value", DataConvert.convertToGB(chart.getUsageAmount()));
			childData.add(uMap);
			childData.add(tMap);
			childrenData.add(childData);
		}

        List<Map<String, Object>> totalData = Lists.newArrayList();
        Map<String, Object> totalMap = Maps.newHashMap();
		totalMap.put("name", "文件系统总容量");
		totalMap.put("value", DataConvert.convertToGB(sum));
		totalData.add(totalMap);

		Map<String, Object> usageMap = Maps.newHashMap();
		usageMap.put("name", "已使用总量");
		usageMap.put("value", DataConvert.convertToGB(usage));
		totalData.add(usageMap);
        
		result.put("totalDataName", "文件系统使用量统计");
		result.put("totalUnit", "GB");
		result.put("totalData", totalData);
        result.put("childrenNames", childrenNames);  
        result.put("childrenUnit", childrenUnit);
        result.put("childrenData", childrenData);
        return JSON.toJSONString(result);
	}
    
    @GET
    @Path("getLineData")
    public String getLineData() throws Exception{
    	Map<String, Object> result =  Maps.newHashMap();
    	
    	// Slot 11 holds yesterday, and slots 10 down to 0 hold the last day of each earlier month,
    	// so the series has one point per month with the newest at the end.
    	int months = 12, index = months - 1;
    	String[] dates = new String[months];
    	
    	Calendar calendar = Calendar.getInstance();
    	calendar.add(Calendar.DATE, -1);
    	// Clearing hour, minute and second makes the first query window run from yesterday's
    	// midnight to today's midnight.
    	calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        dates[index] = DateUtil.dateToString(calendar.getTime());
    	Map<String, Object> query =  Maps.newHashMap();
        query.put("start", calendar.getTime());
    	// Moving forward one day leaves the calendar on today's midnight, which the loop's first
    	// step relies on.
    	calendar.add(Calendar.DATE, 1);
    	query.put("end", calendar.getTime());
    	List<PanelFile> list = DataBaseConsumer.getPanelFileProvider().findDaysData(query);
    	wrapData(list, result, index);
    	index -= 1;
    	while(index >= 0){
    		// Setting day 1 and stepping back one day lands on the last day of the previous month.
    		// The query covers that day up to the next midnight, and then the calendar moves back
    		// a month for the next pass. If today is day 15 of month M, slot 11 is day 14 of M,
    		// slot 10 is the last day of M-1, and slot 9 is the last day of M-2. On day 1 of a
    		// month, slots 11 and 10 cover the same day.
    		calendar.set(Calendar.DATE, 1);
    		calendar.add(Calendar.DATE, -1);
    		dates[index] = DateUtil.dateToString(calendar.getTime());
    		query.put("start", calendar.getTime());
    		calendar.add(Calendar.DATE, 1);
    		query.put("end", calendar.getTime());
    		calendar.add(Calendar.MONTH, - 1);
    		list = DataBaseConsumer.getPanelFileProvider().findDaysData(query);
    		wrapData(list, result, index);
    		index -= 1;
    	}
        // The dates array goes under "_dates_" in the same map as the per-manager entries that
        // wrapData added.
        result.put("_dates_", dates);
    	return JSON.toJSONString(result);
    }

	@GET
	@Path("getGfsVolData")
	public String getGfsVolData() throws Exception{
		Map<String, Object> result =  Maps.newHashMap();

		int months = 12, index = months - 1;
		String[] dates = new String[months];

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		dates[index] = DateUtil.dateToString(calendar.getTime());
		Map<String, Object> query =  Maps.newHashMap();
		query.put("start", calendar.getTime());
		calendar.add(Calendar.DATE, 1);
		query.put("end", calendar.getTime());
		// Uses the same slot and window logic as getLineData; only the provider query differs.
		List<PanelFile> list = DataBaseConsumer.getPanelFileProvider().findGfsVolDaysData(query);
		wrapData(list, result, index);
		index -= 1;
		while(index >= 0){
			calendar.set(Calendar.DATE, 1);
			calendar.add(Calendar.DATE, -1);
			dates[index] = DateUtil.dateToString(calendar.getTime());
			query.put("start", calendar.getTime());
			calendar.add(Calendar.DATE, 1);
			query.put("end", calendar.getTime());
			calendar.add(Calendar.MONTH, - 1);
			list = DataBaseConsumer.getPanelFileProvider().findGfsVolDaysData(query);
			wrapData(list, result, index);
			index -= 1;
		}
		result.put("_dates_", dates);
		return JSON.toJSONString(result);
	}

	@SuppressWarnings("unchecked")
	private void wrapData(List<PanelFile> list, Map<String, Object> result, int index) throws Exception{
		// A missing or empty list leaves this slot at the arrays' default of 0 for every manager
		// already present.
		if(list == null || list.isEmpty()){
			return;
		}
		for (PanelFile chart : list) {
			String smn = chart.getStorageManagerName();
			// A manager seen for the first time gets three twelve-slot arrays, matching months in
			// the callers, so index must lie between 0 and 11. A manager that appears only in some
			// months keeps 0 in the others.
			if(!result.containsKey(smn)){
				Map<String, Object> data = Maps.newHashMap();
				data.put("total", new long[12]);
				data.put("used", new long[12]);
				data.put("avail", new long[12]);
				result.put(smn, data);
			}
			Map<String, Object> data = (Map<String, Object>) result.get(smn);
			long[] totalAmount = (long[]) data.get("total");
			long[] usedAmount = (long[]) data.get("used");
			long[] availAmount = (long[]) data.get("avail");
			
			// A later row with the same manager name in the same day overwrites the slot rather
			// than adding to it.
			totalAmount[index] = DataConvert.convertToGB(chart.getTotalAmount());
			usedAmount[index] = DataConvert.convertToGB(chart.getUsageAmount());
			availAmount[index] = DataConvert.convertToGB(chart.getTotalAmount() - chart.getUsageAmount());
		}
	}
	/**
	 * 云中心统计
	 * @return
	 * @throws Exception
	 */
	@GET
	@Path("countCloudFile")
	public Map countCloudFile() throws Exception{
		Map map = new HashMap<>();
		// The new HashMap is replaced by whatever the provider returns, and that map is returned
		// without wrapping in jsonView.
		map = DataBaseConsumer.getPanelFileProvider().countCloudFile();
		return map;
	}

}
