/*
 * Serves REST calls that save, create, list and delete file and directory entries of a file data
 * source, passing each call to remote providers from DgConsumer. Each method packs its outcome
 * into the inherited jsonView and returns it as a JSON string, so callers read a success or fail
 * wrapper rather than a raw result. Listing turns each stored record into a flat TreeVO node.
 * Deleting takes a comma list of ids and deletes an entry only when no item and no workflow refers
 * to it. It collects a reason for each skipped entry and reports how many were deleted.
 */
package com.weltedex.restful.dg.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DgConsumer;
import com.weltedex.dubbo.interprovider.dg.IDgFileCatalogProvider;
import com.weltedex.dubbo.interprovider.dg.IDgItemProvider;
import com.weltedex.dubbo.interprovider.dg.IDgWorkflowManagerProvider;
import com.weltedex.entity.dg.DgFileCatalog;
import com.weltedex.entity.dg.DgItem;
import com.weltedex.entity.dg.DgWorkflowManager;
import com.weltedex.restful.dg.IDgFileCatalogRestServer;
import com.weltedex.restful.dg.vo.TreeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

import org.apache.commons.lang.StringUtils;

/**
 * 文件和目录管理实现类
 */
@Path("dg/fileCatalogRestServer")
public class DgFileCatalogRestServerImpl extends BaseRestServerInterfaceImpl<DgFileCatalog> implements IDgFileCatalogRestServer {

    /**
     * 文件和目录的接口
     */
    private IDgFileCatalogProvider dgFileCatalogProvider = DgConsumer.getDgFileCatalogProvider();

    /**
     * 指标信息的接口
     */
    private IDgItemProvider dgItemProvider = DgConsumer.getDgItemProvider();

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
    public DubboBaseInterface<DgFileCatalog> getDubboBaseInterface() {
        // The field is fetched again from DgConsumer on every call. deleteByIds deletes through
        // this method, while the other methods call the field directly.
        dgFileCatalogProvider = DgConsumer.getDgFileCatalogProvider();
        return dgFileCatalogProvider;
    }

    /**
     * 保存批量数据
     *
     * @param json 数据
     * @return 保存结果
     */
    @Override
    public String saveBatchPaths(String json) {
        //1 解析成实体对象
        DgFileCatalog fileCatalog = JSON.parseObject(json, DgFileCatalog.class);
        //2 调用接口
        String result = "";
        // The JSON is parsed before this try, so a parse error leaves the method instead of being
        // packed as a failure.
        try {
            // The provider answers with a string: the literal "false" means failure, and any other
            // value becomes the success data. A null answer throws at equals and ends up in the
            // catch branch.
            result = dgFileCatalogProvider.saveBatchPaths(fileCatalog);
            //3 判断返回值
            if (result.equals("false")) {
                // 3.1 封装返回信息（失败）
                jsonView.failPack("false", "保存失败！");
                addOperationLog("保存失败", "jsonStr=" + fileCatalog.getFileSourceId(), false);
            } else {
                // 3.2 封装返回信息（成功）
                jsonView.successPack(result);
                addOperationLog("保存成功", "jsonStr=" + fileCatalog.getFileSourceId(), true);
            }
        } catch (Exception e) {
            // The catch logs the whole json rather than only fileSourceId.
            jsonView.failPack("false", "保存失败！");
            addOperationLog("保存失败", "jsonStr=" + json, false);
            log.error("DgTableRestServerImpl saveBatchTables is error,{jsonStr:" + json + "}," + e.getMessage(), e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * 创建目录
     *
     * @param json 目录信息
     * @return 创建结果
     */
    @Override
    public String createDirs(String json) {
        //1 解析成实体对象
        DgFileCatalog fileCatalog = JSON.parseObject(json, DgFileCatalog.class);
        //2 调用接口
        boolean result = false;
        try {
            // Here the provider gives a boolean, so the success reply carries the fixed data
            // "true" rather than a provider value.
            result = dgFileCatalogProvider.createDirs(fileCatalog);
            //3 判断返回值
            if (!result) {
                // 3.1 封装返回信息（失败）
                jsonView.failPack("false", "保存失败！");
                addOperationLog("保存失败", "jsonStr=" + fileCatalog.getFileSourceId(), false);
            } else {
                // 3.2 封装返回信息（成功）
                jsonView.successPack("true", "保存成功");
                addOperationLog("保存成功", "jsonStr=" + fileCatalog.getFileSourceId(), true);
            }
        } catch (Exception e) {
            jsonView.failPack("false", "保存失败！");
            addOperationLog("保存失败", "jsonStr=" + json, false);
            log.error("DgTableRestServerImpl saveBatchTables is error,{jsonStr:" + json + "}," + e.getMessage(), e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * 获取文件和目录信息树
     *
     * @param fileSourceId 数据源id
     * @return 文件和目录信息树
     */
    @Override
    public String getFileCatalog(String fileSourceId) {
        //1 声明返回结果
        String result = "";
        try {
            // With a blank fileSourceId no query runs and nothing is packed in this call; jsonView
            // is serialized as it stands.
            if(StringUtils.isNotBlank(fileSourceId)){
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("fileSourceId", fileSourceId);
                //2 调用接口
                List<DgFileCatalog> list = dgFileCatalogProvider.findByMap(map);
                //3 数据转换
                List<TreeVO> voList = new ArrayList<TreeVO>();
                for (DgFileCatalog fileInfo : list) {
                    // Each record becomes one flat node: the path is passed twice, then two empty
                    // strings, then the isDir flag. No parent-child nesting is built here.
                    voList.add(new TreeVO(fileInfo.getPath(),fileInfo.getPath(),"","",fileInfo.getIsDir()));
                }
                //4 对象转换
                if (voList.size() > 0) {
                    // The node list is turned into a JSON string and then wrapped as data in
                    // jsonView, so the reply holds JSON text inside JSON.
                    result = JSON.toJSONStringWithDateFormat(voList, "yyyy-MM-dd HH:mm:ss");
                    addOperationLog("查询文件和目录", "id=" + fileSourceId, true);
                }
                // With no records, result stays "" and success is packed with empty data and no
                // log entry.
                jsonView.successPack(result);
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            addOperationLog("获取文件和路径", "id=" + fileSourceId, false);
            log.error("DgFileCatalogRestServerImpl getFileCatalog error,{id:" + fileSourceId + "}", e);
        }
        //5 封装向前台返回值
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * 按是否为文件夹查询文件和目录
     *
     * @param fileSourceId 数据源id
     * @param isDir        是否是文件夹
     * @return 文件和目录信息树
     */
    @Override
    public String getFileCatalogDir(String fileSourceId, String isDir) {
        //1 声明返回结果
        String result = "";
        try {
            if(StringUtils.isNotBlank(fileSourceId)){
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("fileSourceId", fileSourceId);
                // isDir goes into the query map as given, even when null or blank. The node
                // conversion below is the same as in getFileCatalog.
                map.put("isDir", isDir);
                //2 调用接口
                List<DgFileCatalog> list = dgFileCatalogProvider.findByMap(map);
                //3 数据转换
                List<TreeVO> voList = new ArrayList<TreeVO>();
                for (DgFileCatalog fileInfo : list) {
                    voList.add(new TreeVO(fileInfo.getPath(),fileInfo.getPath(),"","",fileInfo.getIsDir()));
                }
                //4 对象转换
                if (voList.size() > 0) {
                    result = JSON.toJSONStringWithDateFormat(voList, "yyyy-MM-dd HH:mm:ss");
                    addOperationLog("查询文件和目录", "id=" + fileSourceId, true);
                }
                jsonView.successPack(result);
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            addOperationLog("获取文件和路径", "id=" + fileSourceId, false);
            log.error("DgFileCatalogRestServerImpl getFileCatalog error,{id:" + fileSourceId + "}", e);
        }
        //5 封装向前台返回值
        result = JSON.toJSONString(jsonView);
        return result;
    }


    /**
     * 根据Id组删除数据
     *
     * @param ids id组
     * @return 删除结果
     */
    public String deleteByIds(String ids) {
        // flag starts true and is overwritten by each delete call. Only count and deleteCount
        // decide the reply.
        boolean flag = true;
        int count = 0;
        int deleteCount = 0;
        // 封装操作失败原因
        StringBuffer reason = new StringBuffer();
        try {
            // Blank ids leave count and deleteCount at 0, which leads to the partial reply
            // "删除数据：0条" with an empty reason.
            if (!StringUtils.isBlank(ids)) {
                //1 获取id数组
                String[] idArray = ids.split(",");
                // For ids "a,b,c", deleteCount is 3, and each part is looked up as given, without
                // trimming.
                deleteCount = idArray.length;
                //2 循环遍历删除
                idLoop: for (String id : idArray) {
                    //1 校验当前目录是否被使用
                    DgFileCatalog dgFileCatalog = dgFileCatalogProvider.findById(id);
                    // When no record is found for an id, every usage check is skipped and
                    // deleteById is still called for it.
                    if (null != dgFileCatalog && null != dgFileCatalog.getId()) {
                        //1.1  判断指标维护中是否使用
                        Map sourceFilecatalogIdMap = new HashMap();
                        sourceFilecatalogIdMap.put("sourceFilecatalogId",dgFileCatalog.getId());
                        // Items that use this catalog as their source catalog block the delete;
                        // each such item adds one reason line.
                        List<DgItem> sourceDsTypeIdList = dgItemProvider.findByMap(sourceFilecatalogIdMap);
                        if(null != sourceDsTypeIdList && sourceDsTypeIdList.size() >0){
                            for(int s=0; s < sourceDsTypeIdList.size(); s++){
                                reason.append("文件目录："+dgFileCatalog.getPath()+"已经被指标项名称为："+sourceDsTypeIdList.get(s).getName()+"使用,\n");
                            }
                            // A catalog that items use is skipped, and the loop goes on with the
                            // next id, so count ends below deleteCount and the reply lists the
                            // collected reasons.
                            continue;
                        }
                        //1.2 判断指标维护中是否使用
                        Map targetFilecatalogIdMap = new HashMap();
                        targetFilecatalogIdMap.put("targetFilecatalogId",dgFileCatalog.getId());
                        List<DgItem> targetFilecatalogIdMapList = dgItemProvider.findByMap(targetFilecatalogIdMap);
                        if(null != targetFilecatalogIdMapList && targetFilecatalogIdMapList.size() > 0){
                            for(int s =0; s < targetFilecatalogIdMapList.size(); s++){
                                reason.append("文件目录："+dgFileCatalog.getPath()+"已经被指标项名称为："+targetFilecatalogIdMapList.get(s).getName()+"使用,\n");
                            }
                            continue;
                        }
                        //1.3 判断流程管理中是否使用
                        List<DgWorkflowManager> dgWorkflowManagerList = dgWorkflowManagerProvider.findAll();
                        // All workflows are fetched again for every id. The loop runs for any
                        // non-null list, including an empty one.
                        if(null != dgWorkflowManagerList && dgWorkflowManagerList.size() >= 0){
                            for(int s = 0; s < dgWorkflowManagerList.size() ; s++){
                                if(null != dgWorkflowManagerList.get(s) && null != dgWorkflowManagerList.get(s).getWorkflowParam()){
                                    // A workflow matches when its workflowParam holds the catalog
                                    // id; the catalog is then not deleted.
                                    if(dgWorkflowManagerList.get(s).getWorkflowParam().indexOf(dgFileCatalog.getId()) >= 0){
                                        reason.append(" 文件目录："+dgFileCatalog.getPath()+"已经被流程名称为："+dgWorkflowManagerList.get(s).getWorkflowName()+" 使用,\n");
                                        // The labeled continue moves on to the next id, so this
                                        // catalog is not deleted; a plain continue would only go
                                        // on to the next workflow. The match is a substring test,
                                        // so any workflowParam that contains the id text counts.
                                        continue idLoop;
                                    }
                                }
                            }

                        }
                    }

                    //2 调用删除接口
                    flag = getDubboBaseInterface().deleteById(id);

                    if (flag) {
                        count++;
                    }
                }
            }

            // Only a full run is reported as success. For "a,b,c" with b in use, count is 2
            // against 3, and the reply is "删除数据：2条" followed by b's reasons.
            if (count > 0 && count == deleteCount) {
                jsonView.successPack("true", "删除数据成功!");
                addOperationLog("删除数据", "ids=" + ids, false);
            } else {
                // 返回删除条数和失败原因
                jsonView.successPack("false", "删除数据：" + count + "条" + ",  失败原因：" + String.valueOf(reason));
                addOperationLog("删除数据", "ids=" + ids, false);
            }

        } catch (Exception e) {
            // An exception part way through leaves the ids already processed deleted. The reply
            // gives only the exception message, not the count.
            jsonView.failPack("false", "删除数据失败!" + e.getMessage());
            addOperationLog("删除数据", "id=" + ids, false);
            log.error("BaseRestServerInterfaceImpl deleteByIds is error,{Id:" + ids + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }
}
