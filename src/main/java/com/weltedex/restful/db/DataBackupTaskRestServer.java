/*
 * Serves backup-task REST endpoints. On save and update, the posted task's schedule fields are
 * turned into a freq string where needed, then into a cron expression by createCron through
 * ELTool, before the task goes to the task provider. Deleting is refused while any listed task has
 * status "1", and start and stop hand the id list to the provider and write an operation log entry
 * either way. Each endpoint reports through the inherited jsonView serialized to JSON.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.tool.jobtool.ELTool;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.DataBackupRule;
import com.weltedex.entity.db.DataBackupTask;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

/**
 * 备份任务
 */
@Path(value = "db/dataBackupTaskRestServer")
public class DataBackupTaskRestServer extends BaseRestServerInterfaceImpl<DataBackupTask> {

    @Override
    public DubboBaseInterface<DataBackupTask> getDubboBaseInterface() {
        return DataBaseConsumer.getDataBackupTaskProvider();
    }

    @POST
    @Path("checkName")
    @Consumes("application/json")
    public String checkName(String jsonStr) {
        boolean flag = false;
        String result = "";
        try {
            DataBackupTask backuptask = JSON.parseObject(jsonStr, getEntityClass());
            // The provider decides whether the name is taken; its boolean is packed as the text
            // true or false.
            flag = DataBaseConsumer.getDataBackupTaskProvider().checkName(backuptask);
            result = JSON.toJSONString(flag);
            jsonView.successPack(result);
        } catch (DubboProviderException e) {
            // Provider failures get a fixed message instead of the exception.
            jsonView.failPack("检查失败");
            log.error("check taskName error,{errorInfo:" + e.getMessage() + "}", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }


    @GET
    @Path("checkIsUse")
    public String checkIsUse(@QueryParam("ids") String ids) {
        boolean flag = false;
        String result = "";
        int count = 0;
        try {
            // The usage check is done entirely by the provider on the raw comma-separated ids, and
            // its string is returned as the data.
            result = DataBaseConsumer.getDataBackupTaskProvider().checkUsage(ids);
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("delete the storageManager data error,{dataSourceId:" + ids + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    @Override
    public String deleteByIds(String ids) {
        boolean flag = false;
        try {
            // Blank input is rejected before any lookup, with "false" as the data and a message.
            if (StringUtils.isBlank(ids)) {
                log.error("delteByIds param ids:" + ids);
                jsonView.failPack("false", "无效的输入参数！");
                return JSONObject.toJSONString(jsonView);
            }
            String[] idArray = ids.split(",");
            // Each task is fetched and the loop stops at the first with status "1"; for "5,6"
            // where task 6 has that status, nothing is deleted.
            for (String id : idArray) {
                DataBackupTask task = DataBaseConsumer.getDataBackupTaskProvider().findById(id);
                if ("1".equalsIgnoreCase(task.getStatus())) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                jsonView.failPack("false", "任务正在执行，请停止任务后再进行删除！");
                return JSONObject.toJSONString(jsonView);
            }
            // The raw id string goes to the provider in one call, only after every task has been
            // checked.
            DataBaseConsumer.getDataBackupTaskProvider().deleteByIds(ids);
            jsonView.successPack("true", "删除数据成功！");
        } catch (Exception e) {
            // Any exception during lookup or deletion gives the same generic failure.
            jsonView.failPack("false", "删除数据失败");
            log.error("delete the backupTask data error,{backIds:" + ids + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * Joins the values with commas, then drops the trailing comma: ["1","3"] becomes "1,3," and
     * then "1,3". An empty array makes lastIndexOf return -1, so substring throws.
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

    @Override
    public String save(String jsonStr) {
        String result = "";
        try {
            DataBackupTask task = JSON.parseObject(jsonStr, getEntityClass());

            // freq is built only when it is missing or empty: freqCheck ["1","3"] with freqDate
            // "08:00:00" gives "1,3|08:00:00", the "|" form that createCron splits for weekly and
            // monthly schedules.
            if (task.getFreq() == null || task.getFreq().equalsIgnoreCase("")) {
                task.setFreq(anyStr(task.getFreqCheck()) + "|" + task.getFreqDate());
            }

            if (task != null) {
                // The cron is derived before saving so the stored task carries it; exceptions from
                // createCron fall into the catch below.
                createCron(task);
                getDubboBaseInterface().save(task);
                jsonView.successPack(result);
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("JSON parse error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }


    @Override
    public String update(String jsonStr) {
        String result = "";
        try {
            DataBackupTask task = JSON.parseObject(jsonStr, getEntityClass());
            // Unlike save, freq is rebuilt whenever freqCheck has entries, replacing any freq sent
            // in the body.
            if (task.getFreqCheck() != null && task.getFreqCheck().length > 0) {
                task.setFreq(anyStr(task.getFreqCheck()) + "|" + task.getFreqDate());
            }

            if (task != null) {
                createCron(task);
                getDubboBaseInterface().update(task);
                jsonView.successPack(result);
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("JSON parse error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }


    @GET
    @Path("start")
    public String startTask(@QueryParam(value = "ids") String ids) {
        boolean result = false;
        try {
            result = DataBaseConsumer.getDataBackupTaskProvider().startTasks(ids);
            // false from the provider is reported as "already started": the status is set to
            // "false" and a message is added, without failPack.
            if(!result){
                jsonView.setMessage("任务已启动，请勿重复操作!");
                jsonView.setStatus(result+"");
            }else{
                jsonView.successPack(String.valueOf(result));
            }

            // The operation log records success whenever the provider call returns, including when
            // it returned false.
            addOperationLog("任务启动", "ids=" + ids, true, "启动成功");
        } catch (Exception e) {
            jsonView.failPack(e);
            addOperationLog("任务启动", "ids=" + ids, false, "启动失败" + e.getMessage());
            log.error("start task error,{taskId:" + ids + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    @GET
    @Path("stop")
    public String stopTask(@QueryParam(value = "ids") String ids) {
        boolean result = false;
        try {
            result = DataBaseConsumer.getDataBackupTaskProvider().stopTasks(ids);
            // false from the provider is reported as "already stopped", in the same way as
            // startTask.
            if(!result){
                jsonView.setMessage("任务已停止，请勿重复操作！");
                jsonView.setStatus(result+"");
            }else{
                jsonView.successPack(String.valueOf(result));
            }
            // As with start, success is logged whenever the provider call returns without
            // throwing.
            addOperationLog("任务停止", "ids=" + ids, true, "停止成功");
        } catch (Exception e) {
            jsonView.failPack(e);
            addOperationLog("任务停止", "ids=" + ids, false, "停止失败" + e.getMessage());
            log.error("stop task error,{taskId:" + ids + "}", e);
        }

        return JSON.toJSONString(jsonView);
    }

    @GET
    @Path("findNoneBindTask")
    @Consumes("application/json")
    public String findNoneBindTask(@QueryParam(value = "id") String id) {
        String result = "";
        try {
            List<DataBackupRule> list = DataBaseConsumer.getDataBackupRuleProvider().findNoneBindTask(id);
            // Same rule query as the rule resource, but the list is packed as an object rather
            // than a pre-encoded string.
            jsonView.successPack(list);
        } catch (Exception e) {
            jsonView.failPack(e.getMessage());
            log.error("", e);
        }
        return JSON.toJSONString(jsonView);
    }


    /**
     * freqType selects how freq is parsed: 0 to 2 pass freq straight to ELTool, and 3 to 5 split
     * it first. A non-numeric freqType makes parseInt throw, any other number leaves cron unset,
     * and too few parts in freq cause an index exception.
     */
    private void createCron(DataBackupTask task) {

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
            case 0:    //0-秒(只记录秒)
                second = task.getFreq();
                cron = elTool.sec(second);
                task.setCron(cron);
                break;
            case 1:    //1-分钟(只记录分钟)
                minute = task.getFreq();
                cron = elTool.cent(minute);
                task.setCron(cron);
                break;
            case 2:    //2-小时(只记录小时)
                hour = task.getFreq();
                cron = elTool.time(hour);
                task.setCron(cron);
                break;
            case 3:    //3-天数
                // Daily freq is "hour:minute:second"; for example "02:30:00" gives hour "02",
                // minute "30" and second "00".
                hour = task.getFreq().split(":")[0];
                minute = task.getFreq().split(":")[1];
                second = task.getFreq().split(":")[2];
                cron = elTool.day(hour, minute, second);
                task.setCron(cron);
                break;
            case 4:    //4-周
                // Weekly freq is "weekdays|time", the shape save builds from freqCheck and
                // freqDate.
                week = task.getFreq().split("\\|")[0];
                times = task.getFreq().split("\\|")[1];
                cron = elTool.week(week, times);
                task.setCron(cron);
                break;
            case 5:    //5-月
                // Monthly freq is "months|days time"; for example "1,6|15 08:00:00" gives months
                // "1,6", days "15" and time "08:00:00", and months then goes through
                // ELTool.removeYue.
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
}
