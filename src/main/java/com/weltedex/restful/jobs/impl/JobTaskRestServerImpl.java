/*
 * Exposes REST operations for extraction jobs (JobTask), backed by remote providers fetched from
 * JobsConsumer, DgConsumer and ETLConsumer when the instance is created. Each method parses its
 * JSON argument, calls one or more providers, packs the outcome into the inherited jsonView,
 * writes an operation log entry and returns a JSON string. Several methods cross-check data from
 * two sources: candidate task names against JobTaskDetail sub-task ids, and category tasks against
 * the job schedules of that category. Deletion refuses tasks marked as in use and reports partial
 * success with counts.
 */
package com.weltedex.restful.jobs.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.common.utils.BeanObjectToMap;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DgConsumer;
import com.weltedex.dubbo.consumer.ETLConsumer;
import com.weltedex.dubbo.consumer.JobsConsumer;
import com.weltedex.dubbo.interprovider.dg.IDgWorkflowManagerProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowManagerProvider;
import com.weltedex.dubbo.interprovider.jobs.IJobScheduleProvider;
import com.weltedex.dubbo.interprovider.jobs.IJobTaskDetailProvider;
import com.weltedex.dubbo.interprovider.jobs.IJobTaskProvider;
import com.weltedex.entity.contants.CommonType;
import com.weltedex.entity.dg.DgWorkflowManager;
import com.weltedex.entity.etl.EtlWorkflowManager;
import com.weltedex.entity.jobs.JobSchedule;
import com.weltedex.entity.jobs.JobTask;
import com.weltedex.entity.jobs.JobTaskDetail;
import com.weltedex.restful.jobs.IJobTaskRestServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

/**
 * 创建作业（抽取任务）信息表Rest接口实现类
 */
@Path("jobs/jobTaskRestServer")
public class JobTaskRestServerImpl extends BaseRestServerInterfaceImpl<JobTask>
        implements IJobTaskRestServer {

    // 作业调度provider
    private IJobScheduleProvider jobScheduleProvider = JobsConsumer.getJobScheduleProvider();
    // 作业明细provider
    private IJobTaskDetailProvider jobTaskDetailProvider = JobsConsumer.getJobTaskDetailProvider();
    // 作业（抽取任务）provider
    private IJobTaskProvider jobTaskProvider = JobsConsumer.getJobTaskProvider();
    //请求DG接口
    private IDgWorkflowManagerProvider dgWorkflowManagerProvider = DgConsumer.getDgWorkflowManagerProvider();
    //请求ETL接口
    private IEtlWorkflowManagerProvider etlWorkflowManagerProvider = ETLConsumer.getEtlWorkflowManagerProvider();

    /**
     * Re-fetches the job task provider from JobsConsumer on every call and stores it in the field,
     * so the inherited generic operations and this class's own methods use the same reference.
     */
    @Override
    public DubboBaseInterface<JobTask> getDubboBaseInterface() {
        jobTaskProvider = JobsConsumer.getJobTaskProvider();
        return jobTaskProvider;
    }

    /**
     * Returns the serialized Page itself, with dates as "yyyy-MM-dd HH:mm:ss" and null fields
     * kept, not the jsonView envelope. The page condition is turned into a JobTask and then into a
     * filter map for findByPage. A blank jsonStr queries a new default Page with an empty filter
     * map. A condition that is blank or exactly "{}" (case-insensitive) leaves the entity null
     * before conversion. On an exception the returned string is whatever page held when the
     * failure occurred.
     */
    public String getPage(String jsonStr) {
        Page page = null;
        try {
            Map<String, Object> mapBean = Maps.newHashMap();
            if (!StringUtils.isBlank(jsonStr)) {
                page = JSON.parseObject(jsonStr, Page.class);
                if (page != null) {
                    JobTask entity = null;
                    if (page.getCondition() != null) {
                        String objCondition = page.getCondition().toString();
                        // Condition text is re-parsed as a JobTask, so only keys matching JobTask
                        // properties reach the filter map.
                        if (StringUtils.isNotBlank(objCondition) && !"{}".equalsIgnoreCase(objCondition)) {
                            entity = JSON.parseObject(objCondition, JobTask.class);
                        }
                    }
                    mapBean = BeanObjectToMap.convertBean(entity);
                }
            } else {
                page = new Page();
            }
            page = jobTaskProvider.findByPage(page, mapBean);
            JSON result = (JSON) JSON.toJSON(page);
            jsonView.successPack(result);
            addOperationLog("分页查询", jsonStr, true);
        } catch (Exception e) {
            jsonView.failPack(e);
            addOperationLog("分页查询", jsonStr, false);
            log.error("BaseRestServerInterfaceImpl getPage is error,{jsonStr:" + jsonStr + "}", e);
        }
        return JSON.toJSONStringWithDateFormat(page, "yyyy-MM-dd HH:mm:ss",
                SerializerFeature.WriteMapNullValue);
    }

    /**
     * Returns the serialized jsonView. On success its payload is the provider's boolean rendered
     * as the JSON text "true" or "false". For a blank input, or one that parses to null, jsonView
     * is serialized without being packed here.
     */
    @Override
    public String checkName(String jsonStr) {
        boolean flag = false;
        String result = "";
        try {
            if (StringUtils.isNotBlank(jsonStr)) {
                JobTask jobTask = JSON.parseObject(jsonStr, getEntityClass());
                if (jobTask != null) {
                    flag = jobTaskProvider.checkName(jobTask);
                    result = JSON.toJSONString(flag);
                    jsonView.successPack(result);
                }
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("JobTaskRestServerImpl checkName JSON parse error,{jsonStr:" + jsonStr + "},"
                    + e.getMessage(), e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * Lists candidate tasks as maps with "taskName" and "taskCode". Source 1 means DG and source 2
     * means ETL; sourceType 1 uses the provider's task list and sourceType 2 uses workflows
     * filtered by status "1". Sources 3 to 5 set the list to null. Any other positive source, or a
     * non-positive source or sourceType, yields an empty list.
     */
    @Override
    public String getTaskNameByType(int source, int sourceType) {
        try {
            List<Map<String, String>> nameList = new ArrayList<>();
            if (source > 0 && sourceType > 0) {
                Map<String, Object> map = new HashMap<>();
                map.put("status", "1");
                switch (source) {
                    case 1:
                        //DG系统
                        if (sourceType == 1) {
                            //请求dg获取任务名称
                            List<CommonType> taskList = dgWorkflowManagerProvider.getTaskList();
                            //获取所有jobTaskDetail
                            Map<String, Object> taskDetailMap = Maps.newHashMap();
                            // Only details recorded with sourceType 1 count as already used, so DG
                            // sub-tasks are matched against details of the same kind.
                            taskDetailMap.put("sourceType", 1);
                            List<JobTaskDetail> jobTaskDetailList = jobTaskDetailProvider.findByMap(taskDetailMap);
                            // Keeps only DG tasks whose id matches no detail's subTaskId, compared
                            // case-insensitively. For example, task ids A, B and C with one detail
                            // whose subTaskId is "b" yield A and C.
                            for (CommonType commonType : taskList) {
                                //判断DG拆分出来的子任务是否存在于作业调度
                                boolean wfHasTask = false;
                                if (!jobTaskDetailList.isEmpty()) {
                                    // The scan does not stop at the first match; wfHasTask only
                                    // ever switches from false to true.
                                    for (JobTaskDetail jobTaskDetail : jobTaskDetailList) {
                                        if (commonType.getId().equalsIgnoreCase(jobTaskDetail.getSubTaskId())) {
                                            wfHasTask = true;
                                        }
                                    }
                                }
                                if (!wfHasTask) {
                                    Map<String, String> resultMap = new HashMap<>();
                                    resultMap.put("taskName", commonType.getName());
                                    resultMap.put("taskCode", commonType.getId());
                                    nameList.add(resultMap);
                                }
                            }
                        } else if (sourceType == 2) {
                            //获取所有启用的DG工作流
                            List<DgWorkflowManager> dgList = dgWorkflowManagerProvider.findByMap(map);
                            //获取所有jobTaskDetail
                            Map<String, Object> taskDetailMap = Maps.newHashMap();
                            // Workflows are matched against details stored with sourceType 2,
                            // separate from the sub-task details used in the sourceType 1 branch.
                            taskDetailMap.put("sourceType", 2);
                            List<JobTaskDetail> jobTaskDetailList = jobTaskDetailProvider.findByMap(taskDetailMap);
                            //将DG拆分之后不存在于作业调度中的任务名称添加到list
                            if (!dgList.isEmpty()) {
                                // A workflow is offered only if its id appears as no detail's
                                // subTaskId, so workflows already attached to a job are hidden.
                                for (DgWorkflowManager dgWM : dgList) {
                                    //判断DG拆分出来的子任务是否存在于作业调度
                                    boolean wfHasTask = false;
                                    if (!jobTaskDetailList.isEmpty()) {
                                        for (JobTaskDetail jobTaskDetail : jobTaskDetailList) {
                                            if (dgWM.getId().equalsIgnoreCase(jobTaskDetail.getSubTaskId())) {
                                                wfHasTask = true;
                                            }
                                        }
                                    }
                                    if (!wfHasTask) {
                                        Map<String, String> resultMap = new HashMap<>();
                                        resultMap.put("taskName", dgWM.getWorkflowName());
                                        resultMap.put("taskCode", dgWM.getId());
                                        nameList.add(resultMap);
                                    }
                                }
                            }
                        }
                        break;
                    // Unlike the DG branch, the ETL results are returned without filtering out
                    // entries already referenced by JobTaskDetail records.
                    case 2:
                        //ETL系统
                        if (sourceType == 1) {
                            //请求etl获取任务名称
                            List<CommonType> taskList = etlWorkflowManagerProvider.getTaskList();
                            for (CommonType commonType : taskList) {
                                Map<String, String> resultMap = new HashMap<>();
                                resultMap.put("taskName", commonType.getName());
                                resultMap.put("taskCode", commonType.getId());
                                nameList.add(resultMap);
                            }
                        } else if (sourceType == 2) {
                            List<EtlWorkflowManager> etlList = etlWorkflowManagerProvider.findByMap(map);
                            if (!etlList.isEmpty()) {
                                for (EtlWorkflowManager etlWM : etlList) {
                                    Map<String, String> resultMap = new HashMap<>();
                                    resultMap.put("taskName", etlWM.getWorkflowName());
                                    resultMap.put("taskCode", etlWM.getId());
                                    nameList.add(resultMap);
                                }
                            }
                        }
                        break;
                    case 3:
                        //预留
                        nameList = null;
                        break;
                    case 4:
                        //预留
                        nameList = null;
                        break;
                    case 5:
                        //预留
                        nameList = null;
                        break;
                    default:
                        break;
                }
            }
            // A null list from the reserved sources is serialized as is and packed as the success
            // payload.
            JSON result = (JSON) JSON.toJSON(nameList);
            addOperationLog("查询所有数据", "", true);
            jsonView.successPack(result);
        } catch (Exception e) {
            // Failure replaces the exception with a fixed message, so the cause appears only in
            // the error log.
            jsonView.failPack("false", "根据任务类型获取任务名称失败!");
            addOperationLog("根据任务类型获取任务名称", "", false);
            log.error("JobTaskRestServerImpl getTaskNameByType is error,{source:" + source + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * Returns tasks of category id that are not bound to any job schedule of that category. When
     * taskId is non-null, the task with that id is always kept even if it is bound, so an edit
     * form can still show its current selection.
     */
    @Override
    public String getTaskNameByCategoryId(String id, String taskId) {
        try {
            boolean isUpdate = true;
            if (taskId == null) {
                isUpdate = false;
            }
            List<JobTask> list = new ArrayList<>();
            Map<String, Object> map = new HashMap<>();
            map.put("categoryId", id);
            List<JobTask> jobTasks = jobTaskProvider.findByMap(map);
            // The map is reused, so clearing it keeps the categoryId key out of the schedule
            // query, which filters only on taskCategory.
            map.clear();
            // 查询该分类下的作业调度
            map.put("taskCategory", id);
            List<JobSchedule> jobSchedules = jobScheduleProvider.findByMap(map);
            for (JobTask jobTask : jobTasks) {
                boolean flag = true;
                // The current task is added and skipped before the binding check, so a bound task
                // under edit is not dropped.
                if (isUpdate && jobTask.getId().equalsIgnoreCase(taskId)) {
                    list.add(jobTask);
                    continue;
                }
                //判读是否绑定
                for (JobSchedule jobSchedule : jobSchedules) {
                    if (jobTask.getId().equalsIgnoreCase(jobSchedule.getTaskId())) {
                        flag = false;
                    }
                }
                if (flag) {
                    list.add(jobTask);
                }
            }

            JSON result = (JSON) JSON.toJSON(list);
            addOperationLog("查询任务名称", "", true);
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            addOperationLog("查询任务名称", "", false);
            log.error("BaseRestServerInterfaceImpl getAll is error", e);
        }
        return JSON.toJSONStringWithDateFormat(jsonView, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * The provider's return value is either the sentinel "exists" or a result that is packed as
     * the success payload. On "exists" only the message is set and no operation log entry is
     * written.
     */
    public String save(String jsonStr) {
        String result = "";
        try {
            JobTask jobTask = JSON.parseObject(jsonStr, JobTask.class);
            if (jobTask != null) {
                result = jobTaskProvider.save(jobTask);
                if ("exists".equals(result)) {
                    jsonView.setMessage("exists");
                } else {
                    jsonView.successPack(result);
                    addOperationLog("保存数据", "jsonStr=" + jsonStr, true);
                }
            }
        } catch (Exception e) {
            jsonView.failPack("false", "保存数据失败！" + e.getMessage());
            addOperationLog("保存数据", "jsonStr=" + jsonStr, false);
            log.error("BaseRestServerInterfaceImpl save is error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * Deletes each comma-separated id in turn, and one failure does not stop the others. A task
     * whose isUse equals "1" (case-insensitive) is refused without calling deleteById and counts
     * as a failure, and so does any id for which deleteById returns false.
     */
    public String deleteByIds(String ids) {
        boolean flag = true;
        int count = 0;
        int total = 0;
        StringBuffer deleteFailIds = new StringBuffer();
        try {
            if (!com.alibaba.dubbo.common.utils.StringUtils.isBlank(ids)) {
                String[] idArray = ids.split(",");
                if (idArray != null) {
                    // Total counts every piece produced by the split. A blank ids string leaves
                    // total and count at 0, which the comparison below treats as full success.
                    total = idArray.length;
                }
                int i = 0;
                for (String id : idArray) {
                    JobTask jobTask = jobTaskProvider.findById(id);
                    if (jobTask != null && jobTask.getIsUse() != null && jobTask.getIsUse().equalsIgnoreCase("1")) {
                        flag = false;
                    } else {
                        flag = jobTaskProvider.deleteById(id);
                    }
                    if (flag) {
                        count++;
                    } else {
                        // Failed ids are joined with commas, with no leading separator before the
                        // first one.
                        if (deleteFailIds.length() == 0) {
                            deleteFailIds.append(id);
                        } else {
                            deleteFailIds.append(",").append(id);
                        }
                    }
                    i++;
                }
            }
            // 判断是否全部删除成功
            if (count == total) {
                jsonView.successPack("true", "删除数据成功!");
                addOperationLog("删除数据", "ids=" + ids, true);
            } else {
                jsonView.successPack("false", "成功删除" + count + "条数据，有" + (total - count) + "条数据删除失败！");
                addOperationLog("删除数据ids", "ids=" + ids + "\\b,删除失败ids：" + deleteFailIds.toString(), false);
            }
        } catch (Exception e) {
            // An exception from any lookup or delete aborts the remaining ids, and earlier
            // deletions are not reported in this message.
            jsonView.failPack("false", "删除数据失败!" + e.getMessage());
            addOperationLog("删除数据", "id=" + ids, false);
            log.error("BaseRestServerInterfaceImpl deleteByIds is error,{Id:" + ids + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }
}
