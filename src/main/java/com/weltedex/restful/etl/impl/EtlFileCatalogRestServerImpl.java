/*
 * Manages the file paths and directories recorded under a file source, over REST. Saving and
 * directory creation pass the parsed EtlFileCatalog to the catalog provider and turn its answer
 * into the jsonView envelope. The two queries filter catalog entries by fileSourceId, and
 * optionally by isDir, and return them as TreeVO nodes. deleteByIds uses the workflow provider and
 * leaves in place each found entry whose id appears in a workflow parameter. Every method returns
 * the serialized envelope.
 */
package com.weltedex.restful.etl.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ETLConsumer;
import com.weltedex.dubbo.interprovider.etl.IEtlFileCatalogProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowManagerProvider;
import com.weltedex.entity.etl.EtlFileCatalog;
import com.weltedex.entity.etl.EtlWorkflowManager;
import com.weltedex.restful.etl.IEtlFileCatalogRestServer;
import com.weltedex.restful.etl.vo.TreeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

import org.apache.commons.lang.StringUtils;

/**
 * 提供对Etl文件目录树及文件的操作服务
 */
@Path("etl/fileCatalogRestServer")
public class EtlFileCatalogRestServerImpl extends
        BaseRestServerInterfaceImpl<EtlFileCatalog> implements
        IEtlFileCatalogRestServer {
	private IEtlFileCatalogProvider etlFileCatalogProvider = ETLConsumer
			.getEtlFileCatalogProvider();
	/**
	 * Only deleteByIds uses this provider, to find workflows that still reference a catalog entry.
	 */
	private IEtlWorkflowManagerProvider etlWorkflowManagerProvider = ETLConsumer
			.getEtlWorkflowManagerProvider();
	
	@Override
	public DubboBaseInterface<EtlFileCatalog> getDubboBaseInterface() {
		// The field is reassigned on each call, so deleteByIds and any later method use the
		// freshly fetched provider.
		etlFileCatalogProvider = ETLConsumer
				.getEtlFileCatalogProvider();
		return etlFileCatalogProvider;
	}

	@Override
	public String saveBatchPaths(String json) {
		// Parsing sits outside the try, so malformed JSON throws to the caller instead of
		// producing a failure envelope.
		EtlFileCatalog fileCatalog=JSON.parseObject(json, EtlFileCatalog.class);
		String result="";
		try {
			result=etlFileCatalogProvider.saveBatchPaths(fileCatalog);
			// The provider answers with a string. The literal "false" means failure, and anything
			// else becomes the success data. A null answer throws here, and the catch packs it.
			if(result.equals("false")){
				jsonView.failPack("false", "保存失败！");
				addOperationLog("保存失败", "jsonStr=" + fileCatalog.getFileSourceId(), false);
			}else{
				jsonView.successPack(result);
				addOperationLog("保存成功", "jsonStr=" + fileCatalog.getFileSourceId(), true);
			}
		} catch (Exception e) {
			jsonView.failPack("false", "保存失败！");
			addOperationLog("保存失败","jsonStr=" +  json, false);
			log.error("EtlTableRestServerImpl saveBatchTables is error,{jsonStr:" + json + "}," + e.getMessage(), e);
		}
		return JSON.toJSONString(jsonView);
	}

	@Override
	public String createDirs(String json) {
		// As in saveBatchPaths, a parse error here escapes the method.
		EtlFileCatalog fileCatalog=JSON.parseObject(json, EtlFileCatalog.class);
		boolean result=false;
		try {
			// Any exception lands in the catch below, which packs the failure.
			result=etlFileCatalogProvider.createDirs(fileCatalog);
			if(!result){
				jsonView.failPack("false", "保存失败！");
				addOperationLog("保存失败", "jsonStr=" + fileCatalog.getFileSourceId(), false);
			}else{
				jsonView.successPack("true","保存成功");
				addOperationLog("保存成功", "jsonStr=" + fileCatalog.getFileSourceId(), true);
			}
		} catch (Exception e) {
			jsonView.failPack("false", "保存失败！");
			addOperationLog("保存失败","jsonStr=" +  json, false);
			log.error("EtlTableRestServerImpl saveBatchTables is error,{jsonStr:" + json + "}," + e.getMessage(), e);
		}
		return JSON.toJSONString(jsonView);
	}
	
	@Override
	public String getFileCatalog(String fileSourceId) {
		String result = "";
        try {
            // A blank id skips both the query and the packing, so the envelope is serialized
            // without being packed by this call.
            if (StringUtils.isNotBlank(fileSourceId)) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("fileSourceId",fileSourceId);
                List<EtlFileCatalog> list = etlFileCatalogProvider.findByMap(map);
                List<TreeVO> voList = new ArrayList<TreeVO>();

                for (EtlFileCatalog fileInfo : list) {
                    // The path fills the first two TreeVO arguments, the next two are empty, and
                    // the last carries isDir.
                    voList.add(new TreeVO(fileInfo.getPath(), fileInfo.getPath(), "",""
                    		,fileInfo.getIsDir()));
                }
                // With no entries, result stays "", so the success data is an empty string and not
                // an empty JSON array.
                if (voList.size() > 0) {
                    result = JSON.toJSONStringWithDateFormat(voList,
                            "yyyy-MM-dd HH:mm:ss");
                    addOperationLog("查询文件和目录", "id=" + fileSourceId, true);
                }
                jsonView.successPack(result);

            }
        } catch (Exception e) {
            jsonView.failPack(e);
            addOperationLog("获取文件和路径", "id=" + fileSourceId, false);
            log.error("EtlFileCatalogRestServerImpl getFileCatalog error,{id:" + fileSourceId + "}", e);
        }
        // result is overwritten with the whole envelope, and the node list rides inside it as a
        // JSON string.
        result = JSON.toJSONString(jsonView);
        return result;
	}
	
	@Override
	public String getFileCatalogDir(String fileSourceId,String isDir) {
		String result = "";
        try {
            if (StringUtils.isNotBlank(fileSourceId)) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("fileSourceId",fileSourceId);
                // isDir is passed through as given and narrows the same fileSourceId filter that
                // getFileCatalog uses.
                map.put("isDir",isDir);
                List<EtlFileCatalog> list = etlFileCatalogProvider.findByMap(map);
                List<TreeVO> voList = new ArrayList<TreeVO>();

                for (EtlFileCatalog fileInfo : list) {
                    voList.add(new TreeVO(fileInfo.getPath(), fileInfo.getPath(), "",""
                    		,fileInfo.getIsDir()));
                }
                if (voList.size() > 0) {
                    result = JSON.toJSONStringWithDateFormat(voList,
                            "yyyy-MM-dd HH:mm:ss");
                    addOperationLog("查询文件和目录", "id=" + fileSourceId, true);
                }
                jsonView.successPack(result);

            }
        } catch (Exception e) {
            jsonView.failPack(e);
            addOperationLog("获取文件和路径", "id=" + fileSourceId, false);
            log.error("EtlFileCatalogRestServerImpl getFileCatalog error,{id:" + fileSourceId + "}", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
	}
	@Override
	public String deleteByIds(String ids) {
		boolean flag = true;
		int count = 0;
		int deleteCount = 0;
		StringBuffer reason = new StringBuffer();
		try {
			if (!StringUtils.isBlank(ids)) {
				// Ids are split on commas without trimming, so "a, b" yields " b" as the second
				// id.
				String[] idArray = ids.split(",");
				deleteCount = idArray.length;
				// The label lets a workflow match skip straight to the next id, past the delete
				// call.
				idLoop: for (String id : idArray) {
					EtlFileCatalog etlFileCatalog = etlFileCatalogProvider.findById(id);
					
					if (null != etlFileCatalog
							&& null != etlFileCatalog
									.getId()) {
						// All workflows are loaded again for each id that exists.
						List<EtlWorkflowManager> etlWorkflowManagerList = etlWorkflowManagerProvider
								.findAll();
						if (null != etlWorkflowManagerList
								&& etlWorkflowManagerList.size() >= 0) {
							for (int s = 0; s < etlWorkflowManagerList.size(); s++) {
								if (null != etlWorkflowManagerList.get(s)
										&& null != etlWorkflowManagerList
												.get(s).getWorkflowParam()) {
									// A match means the workflow parameter holds the catalog id,
									// and the catalog is then not deleted.
									if (etlWorkflowManagerList.get(s).getWorkflowParam()
											.indexOf(etlFileCatalog.getId()) >= 0) {
										// The test above is a substring match, so id "12" is also
										// held back by a parameter containing "123".
										reason.append(" 文件目录："+ etlFileCatalog.getPath() +"已经被流程名称为：" +
												etlWorkflowManagerList
												.get(s).getWorkflowName() + " 使用,\n");
										continue idLoop;
									}
								}
								
							}
						}
					}
					
					
					// An id for which findById returned no entry still reaches this delete call.
					flag = getDubboBaseInterface().deleteById(id);
					if (flag) {
						count++;
					}
				}
			}
			// Success needs every id deleted. For "a,b,c" with b referenced by a workflow, count 2
			// of deleteCount 3 gives data "false" with "删除数据：2条" and the reason text. A blank ids
			// string gives count 0 and also lands in the else branch.
			if (count > 0 && count == deleteCount) {
				jsonView.successPack("true", "删除数据成功!");
				addOperationLog("删除数据", "ids=" + ids, false);
			} else {
				jsonView.successPack("false", "删除数据："+count+"条,  失败原因："+String.valueOf(reason));
				addOperationLog("删除数据", "ids=" + ids, false);
			}

		} catch (Exception e) {
			// A thrown error stops the remaining ids, and the response carries only the error
			// message, without the count so far.
			jsonView.failPack("false", "删除数据失败!" + e.getMessage());
			addOperationLog("删除数据","id=" + ids, false);
			log
					.error(
							"BaseRestServerInterfaceImpl deleteByIds is error,{Id:"
									+ ids + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}

}
