/*
 * REST endpoints under "dg/fileSystem" that load a stored FileSystemConfig by id, copy it into a
 * DgFileSource with changeEntity, and pass that to the file-factory adapter or the DG file-source
 * provider to list folders and files, check connectivity, or read file column headers. Results are
 * serialized with fastjson and, in most methods, packed into the inherited jsonView, which is then
 * serialized again and returned. listFileAndDirTree instead returns the bare JSON array, or "[]"
 * when nothing is found or anything fails. Caller-supplied paths pass through toPathPart and
 * isWithinDir before they reach a file system.
 */
package com.weltedex.restful.dg.workflow.impl;

import com.alibaba.fastjson.JSON;
import com.facebook.presto.jdbc.internal.guava.collect.Lists;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.tool.FileInfo;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.consumer.DgConsumer;
import com.weltedex.dubbo.interprovider.dg.IDgFileSourceProvider;
import com.weltedex.entity.contants.CommonType;
import com.weltedex.entity.contants.FileType;
import com.weltedex.entity.db.FileSystemConfig;
import com.weltedex.entity.db.Rules;
import com.weltedex.entity.dg.DgFileSource;
import com.weltedex.restful.db.vo.TreeVO;
import com.weltedex.restful.dg.workflow.IFileSystemRestServer;
import com.weltedex.workflow.adapterprovider.IFileFactoryAdapterProvider;
import com.weltedex.workflow.db.DataColumn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

/**
 * 文件系统restful接口
 */
@Path(value = "dg/fileSystem")
public class FileSystemRestServerImpl extends BaseRestServerInterfaceImpl<DgFileSource> implements IFileSystemRestServer {
	/**
	 * Both remote providers are fetched once per instance when the object is built, and every
	 * endpoint below reuses them.
	 */
	private IFileFactoryAdapterProvider fileFactoryAdapterProvider = DataBaseConsumer.getFileFactoryAdapterProvider();
	private IDgFileSourceProvider dgFileSourceProvider = DgConsumer.getDgFileSourceProvider();

	/**
	 * 获取指定文件系统内的所有文件夹路径树
	 *
	 * @param id 文件系统id
	 */
	@Override
	public String listFileDirAll(String id) {
		// A blank id skips the lookup entirely, so nothing new is packed and the jsonView is
		// serialized as it already stands.
		String result = "";
		DgFileSource dgFileSource = new DgFileSource();
		try {
			if (StringUtils.isNotBlank(id)) {
				FileSystemConfig fileSystemConfig = DataBaseConsumer.getFileSystemConfigProvider().findById(id);
				changeEntity(fileSystemConfig, dgFileSource);
				List<FileInfo> list = fileFactoryAdapterProvider.listFileDirAll(dgFileSource);
				List<TreeVO> voList = new ArrayList<>();
				for (FileInfo fileInfo : list) {
					// The file path goes into both of the first two TreeVO positions, and isDir is
					// passed in its string form ("true"/"false").
					voList.add(new TreeVO(fileInfo.getFilePath(), fileInfo.getFilePath(), fileInfo.getChecked(), fileInfo.getChkDisabled(), String.valueOf(fileInfo.isDir())));
				}
				// An empty listing leaves result as "", so success is still packed, but with an
				// empty payload and no operation-log entry.
				if (voList.size() > 0) {
					result = JSON.toJSONStringWithDateFormat(voList, "yyyy-MM-dd HH:mm:ss");
					addOperationLog("查询所有目录", "id=" + id, true);
				}
				jsonView.successPack(result);
			}
		} catch (Exception e) {
			jsonView.failPack(e);
			// The logged id is the one copied into dgFileSource, so it stays unset when findById
			// or changeEntity throws before the copy.
			addOperationLog("查询所有目录", "id=" + dgFileSource.getId(), false);
			log.error("FileSystemRestServerImpl getDirAll error,{id:" + dgFileSource.getId() + "}", e);
		}
		// Overwrites the list JSON with the serialized envelope, so the caller receives the tree
		// as a JSON string nested inside jsonView.
		result = JSON.toJSONString(jsonView);
		return result;
	}

	/**
	 * 检查文件系统连接是否正常
	 *
	 * @param id 文件系统id
	 */
	@Override
	public String checkConn(String id) throws Exception {
		DgFileSource dgFileSource = new DgFileSource();
		String result = "";
		try {
			if (StringUtils.isNotBlank(id)) {
				FileSystemConfig fileSystemConfig = DataBaseConsumer.getFileSystemConfigProvider().findById(id);
				changeEntity(fileSystemConfig, dgFileSource);
				// The adapter's answer is turned into text, and only the exact string "true"
				// counts as a working connection. Any other value is packed as the failure
				// message.
				result = String.valueOf(fileFactoryAdapterProvider.checkConn(dgFileSource));
				if (result.equals("true")) {
					result = JSON.toJSONString(result);
					addOperationLog("检查大文件系统", "id=" + dgFileSource.getId(), true);
					jsonView.successPack(result);
				} else {
					jsonView.failPack(result);
					addOperationLog("检查大文件系统", "id=" + dgFileSource.getId(), false);
				}
			}
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("检查大文件系统", "id=" + dgFileSource.getId(), false);
			log.error("FileSystemRestServerImpl checkConn error,{id:" + dgFileSource.getId() + "}", e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	/**
	 * 检查文件系统目录是否存在
	 *
	 * @param id 文件系统id
	 */
	@Override
	public String exists(String id) throws Exception {
		DgFileSource dgFileSource = new DgFileSource();
		String result = "";
		try {
			if (StringUtils.isNotBlank(id)) {
				FileSystemConfig fileSystemConfig = DataBaseConsumer.getFileSystemConfigProvider().findById(id);
				changeEntity(fileSystemConfig, dgFileSource);
				// The answer is JSON-quoted and packed as success whatever its value, so a missing
				// directory still arrives as a successful response carrying "\"false\"".
				result = String.valueOf(fileFactoryAdapterProvider.exists(dgFileSource));
				if (StringUtils.isNotBlank(result)) {
					result = JSON.toJSONString(result);
					addOperationLog("检查大文件系统目录", "id=" + dgFileSource.getId(), true);
				}
				jsonView.successPack(result);
			}
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("检查大文件系统目录", "id=" + dgFileSource.getId(), false);
			log.error("FileSystemRestServerImpl checkConn error,{id:" + dgFileSource.getId() + "}", e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	/**
	 * 获取指定目录树下的文件和路径
	 *
	 * @param id 文件系统id
	 */
	@Override
	public String listFileAndDir(String id) throws Exception {
		DgFileSource dgFileSource = new DgFileSource();
		String result = "";
		try {
			if (StringUtils.isNotBlank(id)) {
				FileSystemConfig fileSystemConfig = DataBaseConsumer.getFileSystemConfigProvider().findById(id);
				changeEntity(fileSystemConfig, dgFileSource);
				// Uses the adapter's listFile rather than listFileDirAll and builds the same
				// TreeVO shape as listFileDirAll.
				List<FileInfo> list = fileFactoryAdapterProvider.listFile(dgFileSource);
				List<TreeVO> voList = new ArrayList<>();
				for (FileInfo fileInfo : list) {
					voList.add(new TreeVO(fileInfo.getFilePath(), fileInfo.getFilePath(), fileInfo.getChecked(), fileInfo.getChkDisabled(), String.valueOf(fileInfo.isDir())));
				}
				if (voList.size() > 0) {
					result = JSON.toJSONStringWithDateFormat(voList, "yyyy-MM-dd HH:mm:ss");
					addOperationLog("查询指定目录下文件和目录", "id=" + id, true);
				}
				jsonView.successPack(result);
			}
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("获取文件和路径", "id=" + dgFileSource.getId(), false);
			log.error("FileSystemRestServerImpl getDirAll error,{id:" + dgFileSource.getId() + "}", e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	/**
	 * 获取指定目录下的文件和目录树
	 *
	 * @param id  文件系统id
	 * @param pId 父节点路径，为"0"时表示根目录
	 */
	@Override
	public String listFileAndDirTree(String id, String pId) throws Exception {
		// Serves one level of a lazily loaded tree. pId "0" lists the configured root, and any
		// other pId narrows fileDir to that node before listing.
		DgFileSource dgFileSource = new DgFileSource();
		String result = "";
		try {
			if (StringUtils.isNotBlank(id)) {
				FileSystemConfig fileSystemConfig = DataBaseConsumer.getFileSystemConfigProvider().findById(id);
				changeEntity(fileSystemConfig, dgFileSource);
				// SMB路径需去掉基础路径前缀
				String basePath = "";
				if (!pId.equals("0")) {
					if (dgFileSource.getSourceType().equals("00000103")) {
						basePath = "smb://" + (dgFileSource.getIp() + "/" + dgFileSource.getFileDir()).replace("//", "/");
						String subPath = pId.replace(basePath, "");
						// With an empty base, isWithinDir only rejects ".." segments. The subpath
						// is appended to fileDir, so it cannot climb above it.
						if (!isWithinDir(subPath, "")) {
							throw new IllegalArgumentException("invalid path: " + pId);
						}
						dgFileSource.setFileDir(dgFileSource.getFileDir() + subPath);
					} else {
						// For non-SMB sources, pId must be a path equal to or below the configured
						// fileDir, and it then replaces fileDir outright.
						if (!isWithinDir(pId, dgFileSource.getFileDir())) {
							throw new IllegalArgumentException("invalid path: " + pId);
						}
						dgFileSource.setFileDir(pId);
					}
				} else {
					// The root listing of an SMB source still needs basePath, so the returned node
					// ids can be stripped to relative form.
					if (dgFileSource.getSourceType().equals("00000103")) {
						basePath = "smb://" + (dgFileSource.getIp() + "/" + dgFileSource.getFileDir()).replace("//", "/");
					}
				}
				List<FileInfo> list = fileFactoryAdapterProvider.listFile(dgFileSource);
				List<TreeVO> voList = new ArrayList<>();
				for (FileInfo fileInfo : list) {
					if (dgFileSource.getSourceType().equals("00000103")) {
						// SMB node ids are stripped of basePath, so the next expansion sends, for
						// example, "/sub" back as pId. Every node carries the requested pId as its
						// parent.
						voList.add(new TreeVO(fileInfo.getFilePath().replace(basePath, ""), pId, fileInfo.getFileName(), fileInfo.isDir(), fileInfo.getChecked(), fileInfo.getChkDisabled()));
					} else {
						voList.add(new TreeVO(fileInfo.getFilePath(), pId, fileInfo.getFileName(), fileInfo.isDir(), fileInfo.getChecked(), fileInfo.getChkDisabled()));
					}
				}
				if (voList.size() > 0) {
					result = JSON.toJSONString(voList);
					addOperationLog("查询指定目录下文件和目录", "id=" + id, true);
				}
			}
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("获取文件和路径", "id=" + dgFileSource.getId(), false);
			log.error("FileSystemRestServerImpl getDirAll error,{id:" + dgFileSource.getId() + "}", e);
			// Errors yield an empty array rather than a packed failure, because this method never
			// returns jsonView.
			result = "[]";
		} finally {
			if (result == null || "".equals(result)) {
				result = "[]";
			}
			// Returning from finally discards any exception still propagating, so the method
			// always returns a string. A blank id, a null pId or an empty listing all end as "[]".
			return result;
		}
	}

	/**
	 * 获取指定目录下全部文件
	 *
	 * @param id 文件系统id
	 */
	@Override
	public String listFiles(String id) throws Exception {
		DgFileSource dgFileSource = new DgFileSource();
		String result = "";
		try {
			if (StringUtils.isNotBlank(id)) {
				FileSystemConfig fileSystemConfig = DataBaseConsumer.getFileSystemConfigProvider().findById(id);
				changeEntity(fileSystemConfig, dgFileSource);
				// Serializes the FileInfo objects directly rather than converting them to TreeVO
				// nodes.
				List<FileInfo> list = fileFactoryAdapterProvider.listFilePathAll(dgFileSource);
				if (list.size() > 0) {
					result = JSON.toJSONString(list);
					addOperationLog("获取全部文件", "id=" + dgFileSource.getId(), true);
				}
				jsonView.successPack(result);
			}
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("获取全部文件", "id=" + dgFileSource.getId(), false);
			log.error("FileSystemRestServerImpl getDirAll error,{id:" + dgFileSource.getId() + "}", e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	/**
	 * 读取所有支持的文件系统类型
	 */
	@Override
	public String getFileSourceTypes() {
		String result = "";
		try {
			// Needs no id because the list comes from FileType itself. The success path writes no
			// operation log.
			List<CommonType> list = FileType.getFileSourceList();
			result = JSON.toJSONStringWithDateFormat(list, "yyyy-MM-dd HH:mm:ss");
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("读取文件系统数据源", "", false);
			log.error("FileSystemRestServerImpl getFileSourceTypes error", e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	/**
	 * 根据文件系统类型读取数据源
	 *
	 * @param sourceType 文件系统类型id
	 */
	@Override
	public String getFileSource(String sourceType) {
		String result = "";
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			if (StringUtils.isNotBlank(sourceType)) {
				List<DgFileSource> sourceList = Lists.newArrayList();
				// The "fileType" key filters stored configs by the requested type code.
				map.put("fileType", sourceType);
				List<FileSystemConfig> fileSystemConfigList = DataBaseConsumer.getFileSystemConfigProvider().findByMap(map);
				// The null or empty check means no match still packs success, with payload "[]"
				// from the empty sourceList.
				if (null != fileSystemConfigList && fileSystemConfigList.size() > 0) {
					for (int i = 0; i < fileSystemConfigList.size(); i++) {
						DgFileSource dgFileSource = new DgFileSource();
						changeEntity(fileSystemConfigList.get(i), dgFileSource);
						sourceList.add(dgFileSource);
					}
				}
				result = JSON.toJSONStringWithDateFormat(sourceList, "yyyy-MM-dd HH:mm:ss");
				jsonView.successPack(result);
			}
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("根据文件系统类型读取数据源失败", "", false);
			log.error("FileSystemRestServerImpl getFileSource error", e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	/**
	 * 读取数据格式
	 */
	@Override
	public String getDataFormat() {
		String result = "";
		try {
			Rules rules = fileFactoryAdapterProvider.getDataFormat();
			result = JSON.toJSONStringWithDateFormat(rules, "yyyy-MM-dd HH:mm:ss");
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("读取数据格式失败", "", false);
			log.error("FileSystemRestServerImpl getDataFormat error", e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	/**
	 * 读取表头
	 */
	@Override
	public String getColumnsByFile(String sourceId, String filePath, String fileFormat, String sheetIndex, String rowIndex, String isDir) {
		String result = "";
		FileSystemConfig fileSystemConfig = null;
		Map<String, String> dsmap = new HashMap<String, String>();
		// A blank sourceId skips the whole lookup, and the jsonView is returned as it already
		// stands.
		if (StringUtils.isNotBlank(sourceId)) {
			try {
				fileSystemConfig = DataBaseConsumer.getFileSystemConfigProvider().findById(sourceId);
				// Translates the config's type code into the db_type label getHeaders expects. Any
				// other code leaves db_type absent from the map.
				if(fileSystemConfig.getFileType().equals("00000100")){
					dsmap.put("db_type","BIGFILE");
				}else if(fileSystemConfig.getFileType().equals("22")){
					dsmap.put("db_type","SMALLFILE");
				}else if(fileSystemConfig.getFileType().equals("00000103")){
					dsmap.put("db_type","REMOTFILE");
				}else if(fileSystemConfig.getFileType().equals("00000105")){
					dsmap.put("db_type","LOCALFILE");
				}else if(fileSystemConfig.getFileType().equals("00000102")){//FTP
					dsmap.put("db_type","FTPFILE");
				}
				dsmap.put("filepath",fileSystemConfig.getInstallPath());
				dsmap.put("ip",fileSystemConfig.getStorageServer().getIp());
				dsmap.put("port",String.valueOf(fileSystemConfig.getStoragePort()));
				dsmap.put("file_es_ip",fileSystemConfig.getIndexServer().getIp());
				dsmap.put("file_es_port",String.valueOf(fileSystemConfig.getIndexPort()));
				dsmap.put("file_es_cluster",fileSystemConfig.getIndexClusterName());
				dsmap.put("file_es_index",fileSystemConfig.getIndexName());
				dsmap.put("file_es_docType",fileSystemConfig.getIndexDocType());
				// 文件路径须在文件系统目录内：绝对路径在安装目录下，相对路径（及SMB路径）不含".."
				String baseDir = toPathPart(filePath).matches("([A-Za-z]:)?/.*") && !"00000103".equals(fileSystemConfig.getFileType()) ? fileSystemConfig.getInstallPath() : "";
				if (!isWithinDir(filePath, baseDir)) {
					throw new IllegalArgumentException("invalid path: " + filePath);
				}
				// The path is added only after validation, so getHeaders never sees a rejected
				// path.
				dsmap.put("pathName",filePath);
				dsmap.put("sheetIndex",sheetIndex);
				dsmap.put("rowIndex",rowIndex);
				dsmap.put("fileFormat",fileFormat);
				dsmap.put("isDir",isDir);
				// getHeaders receives the whole map: connection fields, index settings and the
				// sheet, row, format and isDir values exactly as the caller sent them.
				List<DataColumn> columnList = dgFileSourceProvider.getHeaders(dsmap);
				result = JSON.toJSONStringWithDateFormat(columnList, "yyyy-MM-dd HH:mm:ss");
				jsonView.successPack(result);
			} catch (Exception e) {
				jsonView.failPack(e);
				addOperationLog("读取文件表头失败", "", false);
				log.error("FileSystemRestServerImpl getColumnsByFile error", e);
			}
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	/**
	 * 读取数据类型
	 */
	@Override
	public String getDataType() {
		String result = "";
		try {
			List<Map<String, String>> list = fileFactoryAdapterProvider.getDataType();
			result = JSON.toJSONStringWithDateFormat(list, "yyyy-MM-dd HH:mm:ss");
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("读取数据格式失败", "", false);
			log.error("FileSystemRestServerImpl getDataFormat error", e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}


	/**
	 * 读取转换方式
	 */
	@Override
	public String getTransMode() {
		String result = "";
		try {
			List<Map<String, String>> list = fileFactoryAdapterProvider.getTransMode();
			result = JSON.toJSONStringWithDateFormat(list, "yyyy-MM-dd HH:mm:ss");
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("读取转换方式失败", "", false);
			log.error("FileSystemRestServerImpl getTransMode error", e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	@Override
	public DubboBaseInterface<DgFileSource> getDubboBaseInterface() {
		return null;
	}

	/**
	 * Normalizes path through toPathPart, then rejects it if any "/"-separated segment is exactly
	 * "..". "." and empty segments pass.
	 */
	private static boolean isWithinDir(String path, String baseDir) {
		String p = toPathPart(path);
		for (String segment : p.split("/")) {
			if ("..".equals(segment)) {
				return false;
			}
		}
		// A blank baseDir means only the ".." rule applies.
		if (!StringUtils.isNotBlank(baseDir)) {
			return true;
		}
		String base = toPathPart(baseDir);
		// Trailing slashes are trimmed but a lone "/" is kept, so "/data/files/" becomes
		// "/data/files" and "/" stays "/".
		while (base.length() > 1 && base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}
		// Appending "/" before the prefix test stops "/data/files2/x" from passing for base
		// "/data/files", while "/data/files" itself passes by equality. The comparison is
		// case-sensitive.
		return p.equals(base) || p.startsWith(base.endsWith("/") ? base : base + "/");
	}

	private static String toPathPart(String value) {
		// Backslashes become "/", so "C:\x\y.xls" reads as "C:/x/y.xls" and the drive letter is
		// kept. A null value throws here.
		String s = value.replace('\\', '/');
		int schemeEnd = s.indexOf("://");
		if (schemeEnd >= 0) {
			int pathStart = s.indexOf('/', schemeEnd + 3);
			s = pathStart >= 0 ? s.substring(pathStart) : "/";
		}
		// Collapses runs of slashes, giving "/share/a" in the example above, so doubled separators
		// cannot defeat the prefix test.
		return s.replaceAll("/{2,}", "/");
	}

	/**
	 * Maps config fields onto the source: fileType becomes sourceType (the value compared against
	 * "00000103" elsewhere), installPath becomes fileDir, and the storage and index servers supply
	 * the ip and es addresses. A null config or server throws, and callers' catch blocks handle
	 * that.
	 */
	public void changeEntity(FileSystemConfig fileSystemConfig, DgFileSource dgFileSource) throws DubboProviderException {
		dgFileSource.setId(fileSystemConfig.getId());
		dgFileSource.setSourceType(fileSystemConfig.getFileType());
		dgFileSource.setPort(String.valueOf(fileSystemConfig.getStoragePort()));
		dgFileSource.setFileDir(fileSystemConfig.getInstallPath());
		dgFileSource.setIp(fileSystemConfig.getStorageServer().getIp());
		dgFileSource.setEsIp(fileSystemConfig.getIndexServer().getIp());
		dgFileSource.setEsPort(String.valueOf(fileSystemConfig.getIndexPort()));
		dgFileSource.setEsClusterName(fileSystemConfig.getIndexClusterName());
		dgFileSource.setEsIndex(fileSystemConfig.getIndexName());
		dgFileSource.setEsName(fileSystemConfig.getName());
		dgFileSource.setDocType(fileSystemConfig.getIndexDocType());
	}
}
