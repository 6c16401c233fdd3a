/*
 * Handles extraction-table requests over REST: batch saving, a table-name dropdown for a data
 * source, table and column sync, and a guarded delete. Each method calls a dg provider obtained
 * from DgConsumer, packs the outcome into the inherited jsonView, adds an operation log entry and
 * returns the view as JSON. Before deleting, the delete asks the item and workflow-manager
 * providers whether the table is still in use. A table referenced as an item's source or target,
 * or named in a workflow's parameters, is kept and the reason is reported.
 */
package com.weltedex.restful.dg.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DgConsumer;
import com.weltedex.dubbo.interprovider.dg.IDgItemProvider;
import com.weltedex.dubbo.interprovider.dg.IDgTableProvider;
import com.weltedex.dubbo.interprovider.dg.IDgWorkflowManagerProvider;
import com.weltedex.entity.dg.DgItem;
import com.weltedex.entity.dg.DgTable;
import com.weltedex.entity.dg.DgWorkflowManager;
import com.weltedex.restful.dg.IDgTableRestServer;
import com.weltedex.restful.dg.vo.TreeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

import org.apache.commons.lang.StringUtils;

@Path("dg/tableRestServer")
public class DgTableRestServerImpl extends BaseRestServerInterfaceImpl<DgTable> implements IDgTableRestServer {

	private IDgItemProvider dgItemProvider = DgConsumer.getDgItemProvider();
	private IDgTableProvider dgTableProvider = DgConsumer.getDgTableProvider();
	private IDgWorkflowManagerProvider dgWorkflowManagerProvider = DgConsumer.getDgWorkflowManagerProvider();

	@Override
	public DubboBaseInterface<DgTable> getDubboBaseInterface() {
		this.dgTableProvider = DgConsumer.getDgTableProvider();
		return dgTableProvider;
	}

	// 批量保存抽取表
	@Override
	public String saveBatchTables(String json) {
		// Parsing happens before the try, so malformed JSON throws out of the method instead of
		// yielding the failure view.
		DgTable dgTable = JSON.parseObject(json, DgTable.class);
		String result = "";
		try {
			result = dgTableProvider.saveBatchTables(dgTable);
			// The provider signals failure with the string "false", and any other value is packed
			// as the success payload. A null result throws inside the try and ends in the failure
			// pack.
			if (result.equals("false")) {
				jsonView.failPack("false", "保存失败！");
				addOperationLog("保存失败", "jsonStr=" + dgTable.getDbSourceId(), false);
			} else {
				jsonView.successPack(result);
				addOperationLog("保存成功", "jsonStr=" + dgTable.getDbSourceId(), true);
			}
		} catch (Exception e) {
			jsonView.failPack("false", "保存失败！");
			addOperationLog("保存失败", "jsonStr=" + json, false);
			log.error("DgTableRestServerImpl saveBatchTables is error,{jsonStr:" + json + "},"
					+ e.getMessage(), e);
		}
		return JSON.toJSONString(jsonView);
	}

	// 获取表名下拉框内容
	@Override
	public String getSelect(String dbSourceId) {
		String result = "";
		try {
			Map<String, Object> map = Maps.newHashMap();
			map.put("dbSourceId", dbSourceId);
			List<DgTable> list = dgTableProvider.findByMap(map);
			if (list != null) {
				List<TreeVO> voList = new ArrayList<TreeVO>();
				for (DgTable tableInfo : list) {
					voList.add(new TreeVO(tableInfo.getId(), tableInfo.getTableName()));
				}
				// A null or empty list leaves result as "", so the caller still gets a success
				// pack with an empty payload, and no operation log entry is written.
				if (voList.size() > 0) {
					result = JSON.toJSONStringWithDateFormat(voList, "yyyy-MM-dd HH:mm:ss");
					addOperationLog("条件查询", dbSourceId, true);
				}
			}
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("条件查询", dbSourceId, false);
			log.error("DgTableRestServerImpl getSelect is error，{dbSourceId:" + dbSourceId + "}", e);
		}
		// result is reused here: the dropdown JSON is replaced by the serialized view that wraps
		// it.
		result = JSON.toJSONString(jsonView);
		return result;
	}

	// 表同步字段同步
	@Override
	public String sync(String id) {
		try {
			if (dgTableProvider.sync(id)) {
				jsonView.successPack("true", "同步成功!");
				addOperationLog("同步表", "id=" + id, false);
			} else {
				jsonView.failPack("false", "同步失败!");
				addOperationLog("同步表", "id=" + id, false);
			}
		} catch (Exception e) {
			// The exception message is appended to the failure text so the caller sees why the
			// sync stopped.
			jsonView.failPack("false", "同步失败!" + e.getMessage());
			addOperationLog("同步表", "id=" + id, false);
			log.error("DgTableRestServerImpl sync is error,{Id:" + id + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}

	/**
	 * Deletes each comma-separated id unless its table is still referenced, collecting one reason
	 * line per reference. For example, "a,b,c" where b is an item's source table deletes a and c,
	 * so count 2 against deleteCount 3 returns "false" with the count and b's reason. A blank ids
	 * string reports 0 deleted.
	 */
	public String deleteByIds(String ids) {
		boolean flag = true;
		int count = 0;
		int deleteCount = 0;
		StringBuffer reason = new StringBuffer();
		try {
			if (!StringUtils.isBlank(ids)) {
				String[] idArray = ids.split(",");
				deleteCount = idArray.length;
				idLoop: for (String id : idArray) {
					DgTable dgTable = dgTableProvider.findById(id);
					// Only a found table with an id goes through the reference checks; an id with
					// no table falls straight through to deleteById.
					if (null != dgTable && null != dgTable.getId()) {
						Map sourceDsTypeIdMap = new HashMap<>();
						// 通过表id查询是否已经被item项使用
						sourceDsTypeIdMap.put("sourceTableId", dgTable.getId());
						List<DgItem> sourceDsTypeIdList = dgItemProvider.findByMap(sourceDsTypeIdMap);
						if (null != sourceDsTypeIdList && sourceDsTypeIdList.size() > 0) {
							for (int s = 0; s < sourceDsTypeIdList.size(); s++) {
								reason.append("表名称：" + dgTable.getTableName() + "已经被指标项名称为："
										+ sourceDsTypeIdList.get(s).getName() + "使用,\n");
							}
							// A table that items use is skipped, and the loop goes on with the
							// next id, so count < deleteCount and the partial message is returned.
							continue;
						}
						// The target-side check mirrors the source-side one: it lists every item
						// that writes to this table and then skips the id.
						Map targetDsTypeIdMap = new HashMap<>();
						// 通过表id查询是否已经被item项使用
						targetDsTypeIdMap.put("targetTableId", dgTable.getId());
						List<DgItem> targetDsTypeIdList = dgItemProvider.findByMap(targetDsTypeIdMap);
						if (null != targetDsTypeIdList && targetDsTypeIdList.size() > 0) {
							for (int s = 0; s < targetDsTypeIdList.size(); s++) {
								reason.append("表名称：" + dgTable.getTableName() + "已经被指标项名称为："
										+ targetDsTypeIdList.get(s).getName() + "使用,\n");
							}
							continue;
						}
						// 查询所有流程，检查流程参数是否引用该表
						List<DgWorkflowManager> dgWorkflowManagerList = dgWorkflowManagerProvider.findAll();
						// A workflow matches when its workflowParam holds the table id. The first
						// match adds a reason, and the table is not deleted.
						if (null != dgWorkflowManagerList && dgWorkflowManagerList.size() >= 0) {
							// The match is a plain substring search of workflowParam, so any
							// parameter text containing the id counts. The labelled continue skips
							// both the remaining workflows and the delete.
							for (int s = 0; s < dgWorkflowManagerList.size(); s++) {
								if (null != dgWorkflowManagerList.get(s)
										&& null != dgWorkflowManagerList.get(s).getWorkflowParam()
										&& dgWorkflowManagerList.get(s).getWorkflowParam().indexOf(dgTable.getId()) >= 0) {
									reason.append(" 表名称：" + dgTable.getTableName() + "已经被流程名称为："
											+ dgWorkflowManagerList.get(s).getWorkflowName() + " 使用,\n");
									continue idLoop;
								}
							}
						}
					}
					// Goes through getDubboBaseInterface, which re-reads the table provider from
					// DgConsumer before deleting; only a true result adds to count.
					flag = this.getDubboBaseInterface().deleteById(id);// 删除资源
					if (flag) {
						count++;
					}
				}
			}
			// count > 0 keeps an empty id list from reporting success. A partial delete is still
			// packed with successPack, carrying "false" and the collected reasons rather than a
			// failure pack.
			if (count > 0 && count == deleteCount) {
				jsonView.successPack("true", "删除数据成功!");
				addOperationLog("删除数据", "ids=" + ids, false);
			} else {
				jsonView.successPack("false", "删除数据：" + count + "条,  失败原因：" + String.valueOf(reason));
				addOperationLog("删除数据", "ids=" + ids, false);
			}
		} catch (Exception e) {
			jsonView.failPack("false", "删除数据失败!" + e.getMessage());
			addOperationLog("删除数据", "id=" + ids, false);
			log.error("BaseRestServerInterfaceImpl deleteByIds is error,{Id:" + ids + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}
}
