/*
 * Serves task-category records over REST at jobs/jobCategoryRestServer on top of the inherited
 * base operations. It is backed by a category provider and a task provider, both obtained from
 * JobsConsumer. checkName parses the JSON body into the entity type and asks the category provider
 * for a verdict. deleteByIds asks the task provider whether each category still holds tasks before
 * deleting it through getDubboBaseInterface. Both methods answer with the inherited jsonView
 * serialized to JSON.
 */
package com.weltedex.restful.jobs.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.JobsConsumer;
import com.weltedex.dubbo.interprovider.jobs.IJobCategoryProvider;
import com.weltedex.dubbo.interprovider.jobs.IJobTaskProvider;
import com.weltedex.entity.jobs.JobCategory;
import com.weltedex.entity.jobs.JobTask;
import com.weltedex.restful.jobs.IJobCategoryRestServer;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

/**
 * 任务分组管理  暴露REST服务 接口实现
 */
@Path("jobs/jobCategoryRestServer")
public class JobCategoryRestServerImpl extends BaseRestServerInterfaceImpl<JobCategory> implements IJobCategoryRestServer {

    private IJobCategoryProvider jobCategoryProvider = JobsConsumer.getJobCategoryProvider();

    /**
     * Only deleteByIds uses this provider, to find the tasks filed under a category.
     */
    private IJobTaskProvider jobTaskProvider = JobsConsumer.getJobTaskProvider();


    /**
     * Re-reads the category provider from JobsConsumer on every call and stores it in the field,
     * so later direct uses of the field, as in checkName, see the last fetched instance.
     */
    @Override
    public DubboBaseInterface<JobCategory> getDubboBaseInterface() {
        jobCategoryProvider = JobsConsumer.getJobCategoryProvider();
        return this.jobCategoryProvider;
    }

    /**
     * Parses jsonStr into the entity type and packs the provider's boolean verdict into jsonView
     * as JSON text, for example "true". A blank body, or one that parses to null, leaves jsonView
     * unpacked. A parse or provider exception is packed as a failure. In every case the serialized
     * jsonView is returned.
     */
    @Override
    public String checkName(String jsonStr) {
        boolean flag = false;
        String result = "";
        try {
            if (StringUtils.isNotBlank(jsonStr)) {
                JobCategory jobCategory = JSON.parseObject(jsonStr, getEntityClass());
                if (jobCategory != null) {
                    flag = jobCategoryProvider.checkName(jobCategory);
                    result = JSON.toJSONString(flag);
                    jsonView.successPack(result);
                }
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("JobTaskRestServerImpl checkName JSON parse error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * Deletes each comma-separated category id that has no tasks and skips any id whose categoryId
     * still matches a task. The reply is success "true" as soon as one id is deleted. For "1,2",
     * where category 1 still has tasks and 2 is deleted, count is 1 and the answer is true. Blank
     * ids, or no deletions, give "false".
     */
    public String deleteByIds(String ids) {
        boolean flag = true;
        int count = 0;
        try {
            if (StringUtils.isBlank(ids) == false) {
                String[] idArray = ids.split(",");
                for (String id : idArray) {
                    Map<String, Object> map = Maps.newHashMap();
                    //根据分组id获取 任务信息
                    map.put("categoryId", id);
                    // Tasks are looked up by categoryId. A null or empty list lets the category be
                    // deleted.
                    List<JobTask> jobTaskList = jobTaskProvider.findByMap(map);
                    if (jobTaskList != null && !jobTaskList.isEmpty()) {
                        flag = false;
                    } else {
                        flag = this.getDubboBaseInterface().deleteById(id);
                    }
                    if (flag) {
                        count++;
                    }
                }
            }
            if (count > 0) {
                this.jsonView.successPack("true", "删除数据成功!");
                this.addOperationLog("删除数据", "ids=" + ids, true);
            } else {
                this.jsonView.successPack("false", "删除数据");
                this.addOperationLog("删除数据", "ids=" + ids, false);
            }
        } catch (Exception e) {
            this.jsonView.failPack("false", "删除数据失败!" + e.getMessage());
            this.addOperationLog("删除数据", "id=" + ids, false);
            this.log.error("BaseRestServerInterfaceImpl deleteByIds is error,{Id:" + ids + "}", e);
        }
        return JSON.toJSONString(this.jsonView);
    }

}
