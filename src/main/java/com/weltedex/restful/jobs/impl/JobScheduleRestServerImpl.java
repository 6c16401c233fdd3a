/*
 * Serves job schedules over REST at jobs/jobScheduleRestServer and replaces several inherited base
 * operations with schedule-aware versions. Paging goes through the schedule provider's
 * stopCheckByPage. Save and update pass the parsed entity through TaskUtil.createCron before
 * persisting it. Start, stop and deleteByIds walk a comma-separated id list, counting successes
 * and collecting failed ids, and deletion also uses the relation provider to remove a schedule's
 * task links first. Most methods pack their outcome into the inherited jsonView and record an
 * operation log entry before returning the serialized view.
 */
package com.weltedex.restful.jobs.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.common.utils.BeanObjectToMap;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.JobsConsumer;
import com.weltedex.dubbo.interprovider.jobs.IJobScheduleProvider;
import com.weltedex.dubbo.interprovider.jobs.IJobScheduleTaskRelationProvider;
import com.weltedex.entity.jobs.JobSchedule;
import com.weltedex.restful.jobs.IJobScheduleRestServer;
import com.weltedex.utils.tool.TaskUtil;

import java.util.Map;

import javax.ws.rs.Path;

/**
 * 任务调度  暴露REST服务 接口实现
 *
 */
@Path("jobs/jobScheduleRestServer")
public class JobScheduleRestServerImpl extends BaseRestServerInterfaceImpl<JobSchedule> implements IJobScheduleRestServer {

    /**
     * Schedule provider used directly by most methods; getDubboBaseInterface refreshes it from
     * JobsConsumer.
     */
    private IJobScheduleProvider jobScheduleService = JobsConsumer.getJobScheduleProvider();

    /**
     * Relation provider, used only by deleteByIds to clear a schedule's task links.
     */
    private IJobScheduleTaskRelationProvider jobScheduleTaskRelationService = JobsConsumer.getJobScheduleTaskRelationProvider();

    @Override
    public DubboBaseInterface<JobSchedule> getDubboBaseInterface() {
        jobScheduleService = JobsConsumer.getJobScheduleProvider();
        return this.jobScheduleService;
    }

    @Override
    public String checkName(String id) {
        return null;
    }

    /**
     * Builds a query condition from the page's condition object and hands both to stopCheckByPage.
     * A blank jsonStr gives a fresh Page with an empty condition map. A condition that is null,
     * blank or the literal "{}" is not parsed, so convertBean receives a null entity. If jsonStr
     * parses to a null page, the empty map and the null page go to the provider.
     */
    public String getPage(String jsonStr) {
        Page page = null;
        try {
            Map<String, Object> condition = Maps.newHashMap();
            if (StringUtils.isBlank(jsonStr)) {
                page = new Page();

            } else {
                page = JSON.parseObject(jsonStr, Page.class);
                if (page != null) {
                    JobSchedule entity = null;
                    if (page.getCondition() != null) {
                        // The condition arrives as a generic object. Its string form is re-parsed
                        // as a JobSchedule so that its fields can be turned into a condition map.
                        String objCondition = page.getCondition().toString();
                        if (StringUtils.isNotBlank(objCondition)) {
                            if (!"{}".equalsIgnoreCase(objCondition)) {
                                entity = JSON.parseObject(objCondition, JobSchedule.class);
                            }
                        }
                    }
                    condition = BeanObjectToMap.convertBean(entity);
                }
            }
            // stopCheckByPage returns the page serialized below, replacing the one parsed from the
            // request.
            page = this.jobScheduleService.stopCheckByPage(page, condition);
            JSON result = (JSON) JSON.toJSON(page);
            jsonView.successPack(result);
            this.addOperationLog("分页查询", jsonStr, true);
        } catch (Exception e) {
            jsonView.failPack(e);
            this.addOperationLog("分页查询", jsonStr, false);
            log.error("BaseRestServerInterfaceImpl getPage is error,{jsonStr:" + jsonStr + "}", e);
        }
        // The reply is the page itself rather than jsonView, with dates as yyyy-MM-dd HH:mm:ss and
        // null fields written out. After an exception, it is the page as it stood when the failure
        // happened.
        return JSON.toJSONStringWithDateFormat(page, "yyyy-MM-dd HH:mm:ss", SerializerFeature.WriteMapNullValue);
    }

    /**
     * Starts each schedule in the comma-separated ids through the provider and reports success
     * only when every one started. For "a,b,c" where b fails, count is 2, total is 3 and failIds
     * is "b", so the reply is "false" with 2 started and 1 failed. String.split drops trailing
     * empties, so "a,b," counts two ids, while "a,,b" sends an empty id. Blank ids leave count and
     * total at 0, which reports success.
     */
    @Override
    public String start(String ids) {
        boolean flag = true;
        int count = 0;
        int total = 0;
        StringBuffer failIds = new StringBuffer();
        try {
            if (StringUtils.isBlank(ids) == false) {
                String[] idArray = ids.split(",");
                if (idArray != null)
                    total = idArray.length;
                int i = 0;
                for (String id : idArray) {
                    flag = jobScheduleService.start(id);
                    if (flag) {
                        count++;
                    } else {
                        // Builds the comma-separated list of failed ids for the operation log,
                        // with no leading comma.
                        if (failIds.length() == 0) {
                            failIds.append(id);

                        } else {
                            failIds.append(",").append(id);
                        }
                    }
                    i++;
                }
            }
            if (count == total) {
                jsonView.successPack("true", "启动任务成功!");
                this.addOperationLog("启动任务", "ids=" + ids, true);
            } else {
                jsonView.successPack("false", "成功启动" + count + "条任务，" + (total - count) + "条任务启动失败！");
                this.addOperationLog("启动任务ids", "ids=" + ids + "\\b,启动任务失败ids：" + failIds.toString(), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            jsonView.failPack("false", "启动任务失败！" + e.getMessage());
            this.addOperationLog("启动任务失败", "ids=" + ids, false);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * Mirrors start but calls the provider's stop. It uses the same counting, the same
     * all-must-succeed check, the same failed-id list, and the same success reply for blank ids.
     */
    @Override
    public String stop(String ids) {
        boolean flag = true;
        int count = 0;
        int total = 0;
        StringBuffer failIds = new StringBuffer();
        try {
            if (StringUtils.isBlank(ids) == false) {
                String[] idArray = ids.split(",");
                if (idArray != null)
                    total = idArray.length;
                int i = 0;
                for (String id : idArray) {
                    flag = jobScheduleService.stop(id);
                    if (flag) {
                        count++;
                    } else {
                        if (failIds.length() == 0) {
                            failIds.append(id);

                        } else {
                            failIds.append(",").append(id);
                        }
                    }
                    i++;
                }
            }
            // Success requires count to equal total, so a single failed stop makes the reply
            // "false".
            if (count == total) {
                jsonView.successPack("true", "停止任务成功!");
                this.addOperationLog("停止任务", "ids=" + ids, true);
            } else {
                jsonView.successPack("false", "成功停止" + count + "条任务，" + (total - count) + "条任务停止失败！");
                this.addOperationLog("停止任务ids", "ids=" + ids + "\\b,停止任务失败ids：" + failIds.toString(), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            jsonView.failPack("false", "停止任务失败！" + e.getMessage());
            this.addOperationLog("停止任务失败", "ids=" + ids, false);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * Parses jsonStr into a schedule and runs TaskUtil.createCron on it, so whatever that sets on
     * the entity is saved with it. The schedule is then saved through the schedule provider. A
     * provider result of "exists" only sets that message on jsonView and writes no log entry; any
     * other result is packed as success. Input that parses to null leaves jsonView untouched.
     */
    public String save(String jsonStr) {
        String result = "";
        String taskResult = "";
        try {
            // 将字符串还原成对象
            JobSchedule jobSchedule = JSON.parseObject(jsonStr, this.getEntityClass());
            if (jobSchedule != null) {
                TaskUtil.createCron(jobSchedule);
                result = this.jobScheduleService.save(jobSchedule);
                if ("exists".equals(result)) {
                    jsonView.setMessage("exists");
                } else {
                    jsonView.successPack(result);
                    this.addOperationLog("保存数据", "jsonStr=" + jsonStr, true);
                }
            }

        } catch (Exception e) {
            jsonView.failPack("false", "保存数据失败！" + e.getMessage());
            this.addOperationLog("保存数据", "jsonStr=" + jsonStr, false);
            this.log.error("BaseRestServerInterfaceImpl save is error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        return JSON.toJSONString(this.jsonView);
    }

    /**
     * Follows the same flow as save but calls update on getDubboBaseInterface, which refetches the
     * provider. The boolean outcome is packed as the text "true" or "false", and there is no
     * "exists" case.
     */
    public String update(String jsonStr) {
        String result = "";
        String taskResult = "";
        try {
            // 将字符串还原成对象
            JobSchedule jobSchedule = JSON.parseObject(jsonStr, this.getEntityClass());
            if (jobSchedule != null) {
                TaskUtil.createCron(jobSchedule);
                result = String.valueOf(this.getDubboBaseInterface().update(jobSchedule));
                jsonView.successPack(result);
                this.addOperationLog("更新数据", "jsonStr=" + jsonStr, true);
            }
        } catch (Exception e) {
            jsonView.failPack("false", "更新数据失败！" + e.getMessage());
            this.addOperationLog("更新数据", "jsonStr=" + jsonStr, false);
            log.error("BaseRestServerInterfaceImpl update is error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * Loads the schedule through findDetail and packs it as JSON. A missing schedule is packed as
     * an empty JSON object, still as success, and is not logged. A null id leaves jsonView
     * unpacked. Dates in the reply are formatted as yyyy-MM-dd HH:mm:ss.
     */
    public String getById(String id) {
        try {
            if (id != null) {
                JobSchedule jobSchedule = this.jobScheduleService.findDetail(id);
                Object object;
                if (jobSchedule != null) {
                    object = JSON.toJSON(jobSchedule);
                    this.addOperationLog("条件查询", "id=" + id, true);
                } else {
                    object = new JSONObject();
                }
                jsonView.successPack(object);
            }

        } catch (Exception e) {
            this.jsonView.failPack(e);
            this.addOperationLog("条件查询", "id=" + id, false);
            log.error("BaseRestServerInterfaceImpl getById is error,{id:" + id + "}", e);
        }

        return JSON.toJSONStringWithDateFormat(jsonView, "yyyy-MM-dd HH:mm:ss");
    }


    /**
     * Deletes each comma-separated schedule id unless its states field equals "1", ignoring case;
     * such schedules count as failures. For "7,8" where 7 has states "1" and 8 is deleted, count
     * is 1, total is 2 and the failed list is "7", so the reply is "false". Blank ids report
     * success with nothing deleted.
     */
    public String deleteByIds(String ids) {
        boolean flag = true;
        int count = 0;
        int total = 0;
        StringBuffer deleteFailIds = new StringBuffer();
        try {
            if (StringUtils.isBlank(ids) == false) {
                String[] idArray = ids.split(",");
                if (idArray != null)
                    total = idArray.length;
                int i = 0;
                for (String id : idArray) {
                    JobSchedule jobSchedule = jobScheduleService.findById(id);
                    // A schedule that findById cannot find, or one with null states, falls through
                    // to the delete branch.
                    if (jobSchedule != null && jobSchedule.getStates() != null && jobSchedule.getStates().equalsIgnoreCase("1")) {
                        flag = false;
                    } else {
                        // Task links are removed before the schedule itself. If deleteById then
                        // returns false, the links are already gone and the id is still listed as
                        // failed.
                        jobScheduleTaskRelationService.deleteByScheduleId(id);
                        flag = jobScheduleService.deleteById(id);
                    }
                    if (flag) {
                        count++;
                    } else {
                        if (deleteFailIds.length() == 0) {
                            deleteFailIds.append(id);

                        } else {
                            deleteFailIds.append(",").append(id);
                        }

                    }
                    i++;
                }
            }
            if (count == total) {
                this.jsonView.successPack("true", "删除数据成功!");
                this.addOperationLog("删除数据", "ids=" + ids, true);
            } else {
                this.jsonView.successPack("false", "成功删除" + count + "条数据，有" + (total - count) + "条数据删除失败！");
                this.addOperationLog("删除数据ids", "ids=" + ids + "\\b,删除失败ids：" + deleteFailIds.toString(), false);
            }
        } catch (Exception e) {
            this.jsonView.failPack("false", "删除数据失败!" + e.getMessage());
            this.addOperationLog("删除数据", "id=" + ids, false);
            this.log.error("BaseRestServerInterfaceImpl deleteByIds is error,{Id:" + ids + "}", e);
        }
        return JSON.toJSONString(this.jsonView);
    }

}
