/*
 * Manages file backup tasks. save and update parse the JSON body, build the freq string from
 * freqCheck and freqDate when needed, derive the cron expression with createCron and persist
 * through the backup task provider, recording an operation log either way. start and stop delegate
 * to the provider and treat a false result as a repeated request; deleteByIds refuses the whole
 * batch if any listed task is running.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.tool.jobtool.ELTool;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.FileBackupTask;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

@Path("db/fileBackupTaskRestServer")
public class FileBackupTaskRestServer extends
		BaseRestServerInterfaceImpl<FileBackupTask> {

	@Override
	public String save(String jsonStr) {
		String result = "";
		try {
			FileBackupTask task = JSON.parseObject(jsonStr, FileBackupTask.class);
			// save builds freq only when it is missing; with freqCheck ["1","3"] and freqDate
			// "08:00:00" freq becomes "1,3|08:00:00".
			if (task.getFreq() == null || task.getFreq().equalsIgnoreCase("")) {
				task.setFreq((anyStr(task.getFreqCheck()) + "|" + task.getFreqDate()));
			}
			// Must run after freq is set, because createCron parses freq to build the cron.
			createCron(task);
			getDubboBaseInterface().save(task);
			// The success data is the empty result string, not the saved entity.
			jsonView.successPack(result);
			addOperationLog("保存方法", "jsonStr="+jsonStr,true,"保存成功");
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("保存方法", "jsonStr="+jsonStr,false,"保存失败"+e.getMessage());
			log.error("JSON parse error,{jsonStr:" + jsonStr + "},"
					+ e.getMessage(), e);
		}

		result = JSON.toJSONString(jsonView);
		return result;

	}

	@Override
	public String update(String jsonStr) {
		String result = "";
		try {
			FileBackupTask task = JSON.parseObject(jsonStr, getEntityClass());
			// Unlike save, update rebuilds freq whenever freqCheck is non-empty, overriding any
			// freq sent in the body.
			if (task.getFreqCheck() != null && task.getFreqCheck().length > 0) {
				task.setFreq((anyStr(task.getFreqCheck()) + "|" + task.getFreqDate()));
			}
			createCron(task);
			getDubboBaseInterface().update(task);
			jsonView.successPack(result);
			addOperationLog("更新方法", "jsonStr="+jsonStr,true,"更新成功");
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("保存方法", "jsonStr="+jsonStr,false,"更新失败"+e.getMessage());
			log.error("JSON parse error,{jsonStr:" + jsonStr + "},"
					+ e.getMessage(), e);
		}

		result = JSON.toJSONString(jsonView);
		return result;

	}
	/**
	 * 启动任务
	 * @param ids 任务id
	 * @return
	 */
	@GET
	@Path("start")
	public String startTask(@QueryParam(value = "ids")String ids){
		boolean result = false;
		boolean startFlag = true;
		try {
			// The provider returns false when the tasks are already running; that case sets status
			// "false" and a warning message but is still logged as a successful operation.
			result = DataBaseConsumer.getFileBackupTaskProvider().startTasks(ids);
			if(!result){
				jsonView.setMessage("任务已启动，请勿重复操作!");
				jsonView.setStatus(result + "");
			}else{
				jsonView.successPack(String.valueOf(result));
			}
			addOperationLog("任务启动", "ids="+ids,true,"启动成功");
		} catch (Exception e) {
			jsonView.failPack("任务启动失败!");
			addOperationLog("任务启动", "ids="+ids,false,"启动失败"+e.getMessage());
			log.error("start fileBackup task  error,{ids:" + ids + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}
	
	@GET
	@Path("stop")
	public String stopTask(@QueryParam(value = "ids")String ids){
		boolean result = false;
		try {
			result = DataBaseConsumer.getFileBackupTaskProvider().stopTasks(ids);
			if( !result ){
				jsonView.setMessage("任务已停止，请勿重复操作！");
				jsonView.setStatus(result + "");
			}else {
				jsonView.successPack(String.valueOf(result));
			}
			addOperationLog("任务停止", "ids="+ids,true,"停止成功");
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("任务停止", "ids="+ids,false,"停止失败"+e.getMessage());
			log.error("stop fileBackup task  error,{ids:" + ids + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}
	
	@Override
	public String deleteByIds(String ids) {
		try {
			String[] array = ids.split(",");
			boolean flag = checkDelStatus(array);
			if(flag){
				jsonView.failPack("任务正在运行中，删除失败!");
				return JSON.toJSONString(jsonView);
			}
			// Deletes through the provider directly rather than the inherited deleteByIds.
			DataBaseConsumer.getFileBackupTaskProvider().deleteByIds(ids);
			jsonView.successPack("true", "删除数据成功！");
		} catch(DubboProviderException e){
			log.error(e.getMessage(),e);
			jsonView.failPack("任务正在运行中，删除失败!");
		}
		return JSON.toJSONString(jsonView);
	}
	
	/**
	 * Loads each non-blank id with findById and stops at the first task whose status is "1".
	 */
	private boolean checkDelStatus(String[] ids) throws DubboProviderException{
		boolean flag= false;
		for(String id : ids){
			if(StringUtils.isBlank(id)){
				continue;
			}
			FileBackupTask task = DataBaseConsumer.getFileBackupTaskProvider().findById(id);
			if(task.getStatus().equals("1")){ //启动
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * Joins with commas and cuts the trailing one: ["1","3"] gives "1,3". An empty array leaves no
	 * comma, so substring receives -1 and throws, which save and update catch.
	 */
	private String anyStr(String[] strs) {
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < strs.length; i++) {
			sb.append(strs[i]).append(",");
		}

		String newStr = sb.toString();
		newStr = newStr.substring(0, newStr.lastIndexOf(","));
		return newStr;
	}

	/**
	 * freqType must parse as an integer, else NumberFormatException; codes 0 to 5 choose how freq
	 * is read, and any other code leaves cron unchanged.
	 */
	public void createCron(FileBackupTask task) {

		String year = "";
		String months = "";
		String days = "";
		String week = "";
		String times = "";
		String second = "";
		String minute = "";
		String hour = "";
		String cron = "";

		ELTool elTool = new ELTool();

		switch (Integer.parseInt(task.getFreqType())) {
		case 0:
			second = task.getFreq();
			cron = elTool.sec(second);
			task.setCron(cron);
			break;
		case 1:
			minute = task.getFreq();
			cron = elTool.cent(minute);
			task.setCron(cron);
			break;
		case 2:
			hour = task.getFreq();
			cron = elTool.time(hour);
			task.setCron(cron);
			break;
		// freq "08:30:00" splits into hour "08", minute "30", second "00".
		case 3:
			hour = task.getFreq().split(":")[0];
			minute = task.getFreq().split(":")[1];
			second = task.getFreq().split(":")[2];
			cron = elTool.day(hour, minute, second);
			task.setCron(cron);
			break;
		// freq "1,3|08:00:00" gives week "1,3" and times "08:00:00".
		case 4:
			week = task.getFreq().split("\\|")[0];
			times = task.getFreq().split("\\|")[1];
			cron = elTool.week(week, times);
			task.setCron(cron);
			break;
		// The part after "|" holds days and time separated by a space: for "…|5 08:00:00" days is
		// "5" and times "08:00:00"; a missing part throws ArrayIndexOutOfBoundsException.
		case 5:
			months = task.getFreq().split("\\|")[0];
			days = task.getFreq().split("\\|")[1].split(" ")[0];
			times = task.getFreq().split("\\|")[1].split(" ")[1];
			months = ELTool.removeYue(months);
			cron = elTool.month(months, days, times);
			task.setCron(cron);
			break;
		default:
			break;
		}
	}

	@Override
	public DubboBaseInterface<FileBackupTask> getDubboBaseInterface() {
		return DataBaseConsumer.getFileBackupTaskProvider();
	}
}
