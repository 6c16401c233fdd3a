/*
 * Serves file data sources over REST. It covers name checks, deletion that is blocked by existing
 * catalog entries, the source tree, and the type lists used for selection. Two providers from
 * DataBaseConsumer back it: the source provider handles CRUD and the tree queries, and the catalog
 * provider is consulted in deleteByIds to find dependent catalog entries. Results are packed into
 * the inherited jsonView and returned as JSON.
 */
package com.weltedex.restful.db.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.IFileCatalogProvider;
import com.weltedex.dubbo.interprovider.db.IFileSourceProvider;
import com.weltedex.entity.contants.CommonType;
import com.weltedex.entity.contants.DbType;
import com.weltedex.entity.contants.FileType;
import com.weltedex.entity.contants.MqType;
import com.weltedex.entity.contants.SourceType;
import com.weltedex.entity.db.FileCatalog;
import com.weltedex.entity.db.FileSource;
import com.weltedex.restful.db.IFileSourceRestServer;
import com.weltedex.utils.db.datasource.DataSourcesReader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

import org.apache.commons.lang.StringUtils;

/**
 * 文件数据源restful接口实现类
 *
 */
@Path("db/fileSourceRestServer")
public class FileSourceRestServerImpl extends BaseRestServerInterfaceImpl<FileSource> implements IFileSourceRestServer {

	private IFileSourceProvider fileSourceProvider;
	private IFileCatalogProvider fileCatalogProvider;

	/**
	 * These codes are matched against typeId in getDsTypeListByTypeId, and each one selects the
	 * database, file or message-queue type list.
	 */
	public static final String DS_TYPE_DB = "1";

	public static final String DS_TYPE_FILE = "2";

	public static final String DS_TYPE_MQ = "3";

	public FileSourceRestServerImpl(){
		this.fileSourceProvider = DataBaseConsumer.getFileSourceProvider();
		this.fileCatalogProvider = DataBaseConsumer.getFileCatalogProvider();
	}


	@SuppressWarnings("unchecked")
	@Override
	public DubboBaseInterface<FileSource> getDubboBaseInterface() {
		this.fileSourceProvider = DataBaseConsumer.getFileSourceProvider();
		return (DubboBaseInterface<FileSource>) this.fileSourceProvider;
	}

	@Override
	public String checkName(String jsonStr) {
		try {
			FileSource fileSource = JSON.parseObject(jsonStr, FileSource.class);
			String name = fileSource.getSourceName();
			String sourceType = fileSource.getSourceType();
			String id = fileSource.getId();
			// When editing an existing record, keeping the same name and type counts as available
			// without asking the provider. A missing stored record makes the comparison throw,
			// which ends in the catch.
			if (StringUtils.isNotEmpty(id)) {
				FileSource oldfileSource = this.fileSourceProvider.findById(id);
				if (name.equals(oldfileSource.getSourceName()) && sourceType.equals(oldfileSource.getSourceType())){
					jsonView.successPack("false", "名称可以使用");
					return JSON.toJSONString(jsonView);
				}
			}
			// A true result means the name is already taken, so the response flag "true" means
			// "exists", not "success".
			boolean flag = this.fileSourceProvider.checkName(fileSource);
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

	public String deleteByIds(String ids) {
		boolean flag = true;
		int count = 0, deleteCount = 0;
		StringBuffer reason = new StringBuffer();
		try {
			if (!StringUtils.isBlank(ids)) {
				String[] idArray = ids.split(",");
				deleteCount = idArray.length;
				for (String id : idArray) {
					FileSource dgFileSource = this.fileSourceProvider.findById(id);
					if(null != dgFileSource && null!=dgFileSource.getId()){
						Map fileCatalogMap = new HashMap();
						fileCatalogMap.put("fileSourceId",dgFileSource.getId());
						List<FileCatalog> dgFileCatalogList =this.fileCatalogProvider.findByMap(fileCatalogMap);
						// A source that still has catalog entries gets one reason line per entry.
						// The loop then breaks, so neither this id nor any later id is deleted.
						// For example, with "a,b" where a has two entries, the reason holds two
						// lines and count stays 0.
						if(null != dgFileCatalogList && dgFileCatalogList.size()>0){
							for(int s=0;s<dgFileCatalogList.size();s++){
								reason.append("文件数据源名称："+dgFileSource.getSourceName()+"已经增加了表名为："+dgFileCatalogList.get(s).getPath()+" 使用,\n");
							}
							break;
						}
					}
					flag = getDubboBaseInterface().deleteById(id);
					if (flag) {
						count++;
					}
				}
			}
			// The deletion counts as successful only if every id was deleted. Any blocked or
			// failed id reports "false" together with the collected reasons.
			if (count > 0 && count == deleteCount) {
				jsonView.successPack("true", "删除数据成功!");
				addOperationLog("删除数据", "ids=" + ids, true);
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

	@Override
	public String getSourceTree() {
		String result = "";

		try {
			List<Map<String, String>> list = DataSourcesReader.getReader().getFileSystemNodes("id");
			Map<String, String> root = Maps.newHashMap();
			// A synthetic root with id "0" is appended after the file-system nodes, so it appears
			// last in the list.
			root.put("id", "0");
			root.put("name", "文件系统");
			list.add(root);
			result = JSON.toJSONStringWithDateFormat(list, "yyyy-MM-dd HH:mm:ss");
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("查询所有数据源类型", "",false);
			log.error("dgContantsImpl getAll is error",e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	@Override
	public String getTypeList() {
		List<CommonType> list = Lists.newArrayList();
		for (SourceType type : SourceType.values()) {
			// Each SourceType contributes its name, with its index turned into a string as the
			// value.
			list.add(new CommonType(type.getName(), type.getIndex()+""));
		}

		if (list.isEmpty()){
			jsonView.failPack("查询数据源类型失败");
		} else{
			jsonView.successPack(JSON.toJSONString(list));
		}
		return JSON.toJSONString(jsonView);
	}

	@Override
	public String getDsTypeListByTypeId(String typeId) {
		List<CommonType> list = Lists.newArrayList();
		switch (typeId){
			case DS_TYPE_DB:
				list = DbType.getList();
				break;
			case DS_TYPE_FILE:
				list = FileType.getList();
				break;
			case DS_TYPE_MQ:
				list = MqType.getList();
				break;
			// An unknown typeId leaves the list empty, and the empty check below turns that into a
			// failure pack.
			default:break;

		}
		if (list.isEmpty()){
			jsonView.failPack("查询数据源类型失败");
		} else{
			jsonView.successPack(JSON.toJSONString(list));
		}
		return JSON.toJSONString(jsonView);
	}

	@Override
	public String fileDataBrowTree() {
		try {
			List<Map<String, String>> allTypes = Lists.newArrayList();

			List<Map<String, String>> nodes = DataSourcesReader.getReader().getFileSystemNodes("id");
			for (Iterator<Map<String, String>> it = nodes.iterator(); it.hasNext();) {
				Map<String, String> node = it.next();

				// Each file-system node's id is passed to the provider to get its child type
				// entries.
				List<Map<String, String>> types = this.fileSourceProvider.fileDataBrowTree(node.get("id"));
				allTypes.addAll(types);
			}
			// The nodes are added after all the type entries, so the flat list has the children
			// first and the nodes last.
			allTypes.addAll(nodes);
			jsonView.successPack(allTypes);
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("failed to get metadata type tree data", e);
		}
		return JSON.toJSONString(jsonView);
	}
}
