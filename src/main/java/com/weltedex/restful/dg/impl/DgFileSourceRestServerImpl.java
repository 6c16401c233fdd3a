/*
 * Serves REST calls for file data sources: it checks whether a name is free, and it deletes
 * sources only when nothing still refers to them. The work is passed to remote providers from
 * DgConsumer, and each result is packed into the inherited jsonView and returned as JSON. Deleting
 * checks each id against items as source and target, then against existing catalog entries, then
 * against workflow parameters. It stops at the first kind of use it finds for that id. Skipped
 * sources add reason text, and the reply reports how many were deleted.
 */
package com.weltedex.restful.dg.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DgConsumer;
import com.weltedex.dubbo.interprovider.dg.IDgFileCatalogProvider;
import com.weltedex.dubbo.interprovider.dg.IDgFileSourceProvider;
import com.weltedex.dubbo.interprovider.dg.IDgItemProvider;
import com.weltedex.dubbo.interprovider.dg.IDgWorkflowManagerProvider;
import com.weltedex.entity.dg.DgFileCatalog;
import com.weltedex.entity.dg.DgFileSource;
import com.weltedex.entity.dg.DgItem;
import com.weltedex.entity.dg.DgWorkflowManager;
import com.weltedex.restful.dg.IDgFileSourceRestServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

import org.apache.commons.lang.StringUtils;

/**
 * 文件数据源管理
 */
@Path("dg/fileSourceRestServer")
public class DgFileSourceRestServerImpl extends BaseRestServerInterfaceImpl<DgFileSource> implements IDgFileSourceRestServer {

    /** 指标信息管理的接口 */
    private IDgItemProvider dgItemProvider = DgConsumer.getDgItemProvider();

    /**
     * 文件数据源管理的接口
     */
    private IDgFileSourceProvider dgFileSourceProvider = DgConsumer.getDgFileSourceProvider();

    /**
     * 文件和目录管理的接口
     */
    private IDgFileCatalogProvider dgFileCatalogProvider = DgConsumer.getDgFileCatalogProvider();

    /**
     * 流程管理的接口
     */
    private IDgWorkflowManagerProvider dgWorkflowManagerProvider = DgConsumer.getDgWorkflowManagerProvider();

    /**
     * 获取父类的接口函数
     *
     * @return dubbo基接口
     */
    @Override
    public DubboBaseInterface<DgFileSource> getDubboBaseInterface() {
        // The field is fetched again from DgConsumer on every call. deleteByIds deletes through
        // this method.
        dgFileSourceProvider = DgConsumer.getDgFileSourceProvider();
        return dgFileSourceProvider;
    }

    /**
     * 校验该名称是否可用。
     *
     * @param jsonStr 文件数据源的json字符串
     * @return 状态信息
     */
    @Override
    public String checkName(String jsonStr) {
        // Here parsing sits inside the try, so malformed JSON is packed as a failure.
        try {
            //1 转换对象
            DgFileSource fileSource = JSON.parseObject(jsonStr, DgFileSource.class);
            String name = fileSource.getSourceName();
            String sourceType = fileSource.getSourceType();
            String id = fileSource.getId();

            //2 校验是否为修改，如果是修改且名称和类型未变则直接可用
            if (StringUtils.isNotEmpty(id)) {
                DgFileSource oldfileSource = dgFileSourceProvider.findById(id);
                // When editing, an unchanged name and type return "false" (name usable) at once,
                // without asking the provider or logging. A missing old record or a null name
                // throws and is packed as a query failure.
                if (name.equals(oldfileSource.getSourceName()) && sourceType.equals(oldfileSource.getSourceType())) {
                    jsonView.successPack("false", "名称可以使用");
                    return JSON.toJSONString(jsonView);
                }
            }
            //3 调用接口校验名称
            boolean flag = dgFileSourceProvider.checkName(fileSource);
            // The reply data is inverted against availability: "true" means the name is taken, and
            // "false" means it can be used.
            if (flag) {
                jsonView.successPack("true", "名称已存在!");
                addOperationLog("名称已存在", "jsonStr=" + jsonStr, false);
            } else {
                jsonView.successPack("false", "名称可以使用");
                addOperationLog("名称可以使用", "jsonStr=" + jsonStr, false);
            }
        } catch (Exception e) {
            jsonView.failPack("false", "查询名称失败!");
            addOperationLog("查询名称", "jsonStr=" + jsonStr, false);
            log.error("DgFileSourceRestServerImpl checkName is error,{name:" + jsonStr + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * 根据Id组删除数据
     *
     * @param ids id组
     * @return 删除结果
     */
    public String deleteByIds(String ids) {
        boolean flag = true;
        int count = 0;
        int deleteCount = 0;
        // 封装操作失败原因
        StringBuffer reason = new StringBuffer();
        try {
            // Blank ids leave count and deleteCount at 0, which leads to the partial reply with
            // zero deletions.
            if (!StringUtils.isBlank(ids)) {
                //1 获取id数组
                String[] idArray = ids.split(",");
                deleteCount = idArray.length;
                //2 循环遍历删除
                idLoop: for (String id : idArray) {
                    DgFileSource dgFileSource = dgFileSourceProvider.findById(id);
                    // When no source is found for an id, the usage checks are skipped and
                    // deleteById is still called.
                    if (null != dgFileSource && null != dgFileSource.getId()) {
                        //判断指标维护中是否使用
                        Map sourceDsTypeIdMap =new HashMap();
                        // Items that use this source as their source type block the delete; each
                        // such item adds one reason line.
                        sourceDsTypeIdMap.put("sourceDsTypeId",dgFileSource.getId());
                        List<DgItem> sourceDsTypeIdList = dgItemProvider.findByMap(sourceDsTypeIdMap);
                        if(null != sourceDsTypeIdList && sourceDsTypeIdList.size() >0){
                            for(int s=0; s < sourceDsTypeIdList.size(); s++){
                                reason.append("文件数据源名称："+dgFileSource.getSourceName()+"已经被指标项名称为："+sourceDsTypeIdList.get(s).getName()+"使用,\n");
                            }
                            // A source that items use is skipped, and the loop goes on with the
                            // next id; the partial-result reply carries the reasons.
                            continue;
                        }
                        Map targetDsTypeIdMap =new HashMap();
                        // The same check is made for items that use this source as their target
                        // type.
                        targetDsTypeIdMap.put("targetDsTypeId",dgFileSource.getId());
                        List<DgItem> targetDsTypeIdList = dgItemProvider.findByMap(targetDsTypeIdMap);
                        if(null != targetDsTypeIdList && targetDsTypeIdList.size() > 0){
                            for(int s =0; s < targetDsTypeIdList.size(); s++){
                                reason.append("文件数据源名称："+dgFileSource.getSourceName()+"已经被指标项名称为："+targetDsTypeIdList.get(s).getName()+"使用,\n");
                            }
                            continue;
                        }
                        //1 校验是否已有文件目录
                        Map dgFileCatalogMap = new HashMap();
                        dgFileCatalogMap.put("fileSourceId",dgFileSource.getId());
                        List<DgFileCatalog> dgFileCatalogList = dgFileCatalogProvider.findByMap(dgFileCatalogMap);
                        // A source that still owns catalog entries is likewise not deleted, with
                        // each catalog path listed in the reason.
                        if(null != dgFileCatalogList && dgFileCatalogList.size() > 0){
                            for(int s=0; s < dgFileCatalogList.size(); s++){
                                reason.append("文件数据源名称："+dgFileSource.getSourceName()+"已经增加了表名为："+dgFileCatalogList.get(s).getPath()+" 使用,\n");
                            }
                            continue;
                        }
                        //1 校验流程管理中是否使用
                        List<DgWorkflowManager> dgWorkflowManagerList = dgWorkflowManagerProvider.findAll();
                        // All workflows are fetched again for every id. The loop runs for any
                        // non-null list, including an empty one.
                        if(null != dgWorkflowManagerList && dgWorkflowManagerList.size() >= 0){
                            for(int s = 0; s < dgWorkflowManagerList.size() ; s++){
                                if(null != dgWorkflowManagerList.get(s) && null != dgWorkflowManagerList.get(s).getWorkflowParam()){
                                    // A workflow matches when its workflowParam holds the source
                                    // id; the source is then not deleted.
                                    if(dgWorkflowManagerList.get(s).getWorkflowParam().indexOf(dgFileSource.getId()) >= 0){
                                        reason.append("文件数据源名称："+dgFileSource.getSourceName()+"已经被流程名称为："+dgWorkflowManagerList.get(s).getWorkflowName()+" 使用,\n");
                                        // The labeled continue moves on to the next id, so this
                                        // source is not deleted. The match is a substring test of
                                        // the id text inside workflowParam.
                                        continue idLoop;
                                    }
                                }
                            }
                        }

                    }
                    //2  调用删除接口
                    flag = getDubboBaseInterface().deleteById(id);
                    if (flag) {
                        count++;
                    }
                }
            }

            // Success needs every id deleted. For "x,y" with x still owning catalog paths, count 1
            // against 2 gives "删除数据：1条" plus x's paths.
            if (count > 0 && count == deleteCount) {
                jsonView.successPack("true", "删除数据成功!");
                addOperationLog("删除数据", "ids=" + ids, false);
            } else {
                // 返回删除条数和失败原因
                jsonView.successPack("false", "删除数据：" + count + "条" + ",  失败原因：" + String.valueOf(reason));
                addOperationLog("删除数据", "ids=" + ids, false);
            }

        } catch (Exception e) {
            // An exception part way through leaves earlier deletions in place, and the reply gives
            // only the exception message.
            jsonView.failPack("false", "删除数据失败!" + e.getMessage());
            addOperationLog("删除数据", "id=" + ids, false);
            log.error("BaseRestServerInterfaceImpl deleteByIds is error,{Id:" + ids + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }
}
