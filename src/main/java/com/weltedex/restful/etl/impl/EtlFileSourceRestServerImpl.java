/*
 * Serves file data sources over REST. checkName reports whether a source name is taken, and
 * deleteByIds removes sources that nothing else depends on. For each id, deletion first asks the
 * catalog provider for catalog entries under the source. It then asks the workflow provider for
 * workflow parameters that contain the source id. A hit on either records a reason and skips that
 * id. The source provider is fetched when the object is built and again in getDubboBaseInterface,
 * which the delete step goes through.
 */
package com.weltedex.restful.etl.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ETLConsumer;
import com.weltedex.dubbo.interprovider.etl.IEtlFileCatalogProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlFileSourceProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowManagerProvider;
import com.weltedex.entity.etl.EtlFileCatalog;
import com.weltedex.entity.etl.EtlFileSource;
import com.weltedex.entity.etl.EtlWorkflowManager;
import com.weltedex.restful.etl.IEtlFileSourceRestServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

import org.apache.commons.lang.StringUtils;

/**
 * 提供对于文件源进行操作的服务
 */
@Path("etl/fileSourceRestServer")
public class EtlFileSourceRestServerImpl extends
        BaseRestServerInterfaceImpl<EtlFileSource> implements
        IEtlFileSourceRestServer {
	private IEtlFileSourceProvider etlFileSourceProvider = ETLConsumer
			.getEtlFileSourceProvider();
	/**
	 * deleteByIds alone uses this provider, to find catalog entries still registered under a
	 * source.
	 */
	private IEtlFileCatalogProvider etlFileCatalogProvider = ETLConsumer
			.getEtlFileCatalogProvider();
	private IEtlWorkflowManagerProvider etlWorkflowManagerProvider = ETLConsumer
			.getEtlWorkflowManagerProvider();
	
	@Override
	public DubboBaseInterface<EtlFileSource> getDubboBaseInterface() {
		etlFileSourceProvider = ETLConsumer
				.getEtlFileSourceProvider();
		return etlFileSourceProvider;
	}

	@Override
	public String checkName(String jsonStr) {

		try {
		    EtlFileSource fileSource = JSON.parseObject(jsonStr, EtlFileSource.class);
			String name = fileSource.getSourceName();
			String sourceType=fileSource.getSourceType();
			String id =fileSource.getId();
			// An edit that keeps the stored name and type is reported free (data "false") without
			// asking the provider. If findById returns null, the comparison throws and the catch
			// packs a failure.
			if(StringUtils.isNotEmpty(id)){
				EtlFileSource oldfileSource =etlFileSourceProvider.findById(id);
				if(name.equals(oldfileSource.getSourceName())&&sourceType.equals(oldfileSource.getSourceType())){
					jsonView.successPack("false", "名称可以使用");
					return JSON.toJSONString(jsonView);
				}
			}
			
			boolean flag = etlFileSourceProvider.checkName(fileSource);
			if (flag) {
				// Data "true" means the name is taken, and "false" means it is free.
				jsonView.successPack("true", "名称已存在!");
				addOperationLog("名称已存在", "jsonStr=" + jsonStr, false);
			} else {
				jsonView.successPack("false", "名称可以使用");
				addOperationLog("名称可以使用", "jsonStr=" + jsonStr, false);
			}
		} catch (Exception e) {
			jsonView.failPack("false", "查询名称失败!");
			addOperationLog("查询名称","jsonStr=" +  jsonStr,  false);
			log.error("EtlFileSourceRestServerImpl checkName is error,{name:" + jsonStr + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}

	@Override
	public String deleteByIds(String ids) {
		boolean flag = true;
		int count = 0;
		int deleteCount = 0;
		StringBuffer reason = new StringBuffer();
		try {
			if (!StringUtils.isBlank(ids)) {
				// Ids are split on commas as given, with no trimming.
				String[] idArray = ids.split(",");
				deleteCount = idArray.length;
				idLoop: for (String id : idArray) {
					EtlFileSource etlFileSource = etlFileSourceProvider.findById(id);
					if (null != etlFileSource
							&& null != etlFileSource.getId()) {
						/**
						 *检查文件数据源是否存在目录
						 */
						Map etlFileCatalogMap = new HashMap();
						// Catalog entries are looked up under this source's id, the same
						// fileSourceId key that EtlFileCatalogRestServerImpl queries on.
						etlFileCatalogMap.put("fileSourceId", etlFileSource.getId());
						List<EtlFileCatalog> etlFileCatalogList = etlFileCatalogProvider
								.findByMap(etlFileCatalogMap);
						
						// A source that still has catalogs is skipped, and the loop goes on with
						// the next id. count then stays below deleteCount, and the response data
						// is "false" with the listed paths.
						if (null != etlFileCatalogList
								&& etlFileCatalogList.size() > 0) {
							for (int s = 0; s < etlFileCatalogList.size(); s++) {
								// One reason line is added for each catalog path, so a source with
								// three paths adds three lines.
								reason.append("文件数据源名称："
										+ etlFileSource.getSourceName()
										+ "已经增加了表名为：" + etlFileCatalogList.get(s).getPath()
										+ " 使用,\n");
							}
							continue;
						}
						
						// This check runs only when the source has no catalog entries, and all
						// workflows are reloaded for each such id.
						List<EtlWorkflowManager> etlWorkflowManagerList = etlWorkflowManagerProvider
								.findAll();
						if (null != etlWorkflowManagerList
								&& etlWorkflowManagerList.size() >= 0) {
							for (int s = 0; s < etlWorkflowManagerList.size(); s++) {
								if (null != etlWorkflowManagerList.get(s)
										&& null != etlWorkflowManagerList
												.get(s).getWorkflowParam()) {
									// A match means the workflow parameter holds the source id.
									// The usage is recorded, and the source is not deleted.
									if (etlWorkflowManagerList.get(s).getWorkflowParam()
											.indexOf(etlFileSource.getId()) >= 0) {
										// With ids "x,y" where y appears in a workflow parameter,
										// x is deleted and y adds this line. The response is data
										// "false" with count 1.
										reason.append("文件数据源名称："
												+ etlFileSource.getSourceName()
												+ "已经被流程名称为："
												+ etlWorkflowManagerList
														.get(s).getWorkflowName()
												+ " 使用,\n");
										continue idLoop;
									}
								}
								
							}
						}
					}
					
					
					// An id with no stored source skips both checks and still reaches the delete.
					flag = getDubboBaseInterface().deleteById(id);
					if (flag) {
						count++;
					}
				}
			}
			// Only a full run with at least one delete counts as success. Empty or partial runs
			// report the count and the collected reasons in the else branch.
			if (count > 0 && count == deleteCount) {
				jsonView.successPack("true", "删除数据成功!");
				addOperationLog("删除数据", "ids=" + ids, false);
			} else {
				jsonView.successPack("false", "删除数据："+count+"条,  失败原因："+String.valueOf(reason));
				addOperationLog("删除数据", "ids=" + ids, false);
			}

		} catch (Exception e) {
			// An exception stops the loop, and its message replaces the count and the reasons.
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
