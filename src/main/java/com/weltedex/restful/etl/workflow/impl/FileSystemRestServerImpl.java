/*
 * Exposes REST endpoints under etl/fileSystem that fetch a stored file source by id from the
 * file-source provider. Each passes the source to the file-factory adapter to list paths, test the
 * connection or check existence, then turns the answer into tree nodes or column headers. Most
 * methods follow one pattern: do the work inside try, pack the payload (itself a JSON string) or
 * the exception into the inherited jsonView, write an operation log, and return jsonView
 * serialized as JSON. listFileAndDirTree instead returns a bare JSON array. The two path-taking
 * endpoints pass their input through isWithinDir before it reaches the adapter or provider.
 */
package com.weltedex.restful.etl.workflow.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.tool.FileInfo;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.ETLConsumer;
import com.weltedex.dubbo.interprovider.etl.IEtlFileSourceProvider;
import com.weltedex.entity.contants.CommonType;
import com.weltedex.entity.contants.FileType;
import com.weltedex.entity.db.Rules;
import com.weltedex.entity.etl.EtlFileSource;
import com.weltedex.restful.etl.vo.TreeVO;
import com.weltedex.restful.etl.workflow.IFileSystemRestServer;
import com.weltedex.workflow.adapterprovider.IFileFactoryAdapterProvider;
import com.weltedex.workflow.db.DataColumn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

@Path("etl/fileSystem")
public class FileSystemRestServerImpl extends BaseRestServerInterfaceImpl<EtlFileSource> implements IFileSystemRestServer {

	/**
	 * Both providers are fetched from ETLConsumer once, when the instance is built, and every
	 * endpoint goes through them.
	 */
	private IFileFactoryAdapterProvider fileFactoryAdapterProvider = ETLConsumer.getFileFactoryAdapterProvider();
	
	private IEtlFileSourceProvider etlFileSourceProvider = ETLConsumer.getEtlFileSourceProvider();

	@Override
	public DubboBaseInterface<EtlFileSource> getDubboBaseInterface() {
		return null;
	}

	/**
	 * Lists every directory of the source and maps each FileInfo to a TreeVO, passing its path as
	 * both of the first two arguments and its isDir flag as a string. A blank id skips all work,
	 * so jsonView is serialized as it already stands.
	 */
	@Override
	public String listFileDirAll(String id) {
		EtlFileSource etlFileSource = null;//文件系统
		String result = "";
	
		try {
			if (StringUtils.isNotBlank(id)) {
				etlFileSource = etlFileSourceProvider.findById(id);
				List<FileInfo> list = fileFactoryAdapterProvider.listFileDirAll(etlFileSource);
				List<TreeVO> voList = new ArrayList<TreeVO>();
				for (FileInfo fileInfo : list) {
					voList.add(new TreeVO(fileInfo.getFilePath(), fileInfo.getFilePath(), fileInfo.getChecked(),fileInfo.getChkDisabled(),String.valueOf(fileInfo.isDir())));
				}
				// An empty listing still packs success with an empty-string payload but writes no
				// operation log; only a non-empty list is logged.
				if (voList.size() > 0) {
					result = JSON.toJSONStringWithDateFormat(voList, "yyyy-MM-dd HH:mm:ss"); 
					addOperationLog("查询所有目录", "id=" + id, true);
				} 
				jsonView.successPack(result);
			}
		} catch (Exception ex) {
			jsonView.failPack(ex);
			addOperationLog("查询所有目录", "id=" + id, false);
			log.error("FileSystemRestServerImpl getDirAll error,{id:" + id + "}", ex);
		}
		
		result = JSON.toJSONString(this.jsonView);
		
		return result;
	}
	
	/**
	 * The adapter's boolean is compared as the string "true", so success carries the JSON string
	 * "\"true\"". Any other answer, including "false", is packed as a failure message.
	 */
	@Override
	public String checkConn(String id)  throws Exception{
		EtlFileSource etlFileSource = null;//文件系统
		String result = "";
		
		try {
			if (StringUtils.isNotBlank(id)) {
				etlFileSource = etlFileSourceProvider.findById(id);
				result = String.valueOf(fileFactoryAdapterProvider.checkConn(etlFileSource));
				
				if(result.equals("true")){
					result = JSON.toJSONString(result);
					addOperationLog("检查大文件系统", "id=" + etlFileSource.getId(), true);
					jsonView.successPack(result);
				}else{ 
					jsonView.failPack(result);
					addOperationLog("检查大文件系统", "id=" + etlFileSource.getId(), false);
				}
			}
		} catch (Exception ex) {
			jsonView.failPack(ex);
			addOperationLog("检查大文件系统", "id=" + id, false);
			log.error("FileSystemRestServerImpl checkConn error,{id:" + id + "}", ex);
		}
		result = JSON.toJSONString(this.jsonView);
		return result;
	}

	/**
	 * The adapter's answer about whether the source location exists is packed as a success either
	 * way, so callers must read the payload rather than the success flag to learn the outcome.
	 */
	@Override
	public String exists(String id) throws Exception {
		EtlFileSource etlFileSource = null;//文件系统
		String result = "";
		
		try {
			if (StringUtils.isNotBlank(id)) {
				etlFileSource = etlFileSourceProvider.findById(id);
				result = String.valueOf(fileFactoryAdapterProvider.exists(etlFileSource));
				if (StringUtils.isNotBlank(result)) {
					result = JSON.toJSONString(result);
					addOperationLog("检查大文件系统目录", "id=" + etlFileSource.getId(), true);
				}
				
				jsonView.successPack(result);
			}
		} catch (Exception ex) {
			jsonView.failPack(ex);
			addOperationLog("检查大文件系统目录", "id=" + id, false);
			log.error("FileSystemRestServerImpl checkConn error,{id:" + id + "}", ex);
		}

		result = JSON.toJSONString(this.jsonView);
		return result;
	}
	
	
	/**
	 * Same flow as listFileDirAll, but the entries come from the adapter's listFile for the
	 * source's configured directory.
	 */
	@Override
	public String listFileAndDir(String id) throws Exception {
		EtlFileSource etlFileSource = null;//文件系统
		String result = "";
		
		try {
			if (StringUtils.isNotBlank(id)) {
				etlFileSource = etlFileSourceProvider.findById(id);
				
				List<FileInfo> list = fileFactoryAdapterProvider.listFile(etlFileSource);
				List<TreeVO> voList = new ArrayList<TreeVO>();
				
				for (FileInfo fileInfo : list) {
					voList.add(new TreeVO(fileInfo.getFilePath(), fileInfo.getFilePath(), fileInfo.getChecked(),fileInfo.getChkDisabled(),String.valueOf(fileInfo.isDir())));
				}
				if (voList.size() > 0) {
					result = JSON.toJSONStringWithDateFormat(voList, "yyyy-MM-dd HH:mm:ss"); 
					addOperationLog("查询指定目录下文件和目录", "id=" + id, true);
				} 
				jsonView.successPack(result);
			}
		} catch (Exception ex) {
			jsonView.failPack(ex);
			addOperationLog("获取文件和路径", "id=" + id, false);
			log.error("FileSystemRestServerImpl getDirAll error,{id:" + id + "}", ex);
		}
		result = JSON.toJSONString(this.jsonView);
		return result;
	}

	/**
	 * Serves one level of a lazily loaded tree. pId "0" means the source's root directory; any
	 * other pId names the node being expanded and replaces or extends fileDir on the fetched
	 * source before listing. The result is a bare JSON array of TreeVO tagged with pId as parent,
	 * not a jsonView envelope.
	 */
	@Override
	public String listFileAndDirTree(String id,String pId) throws Exception {
		EtlFileSource etlFileSource = null;//文件系统
		String result = "";
		
		try {
			if (StringUtils.isNotBlank(id)) {
				etlFileSource = etlFileSourceProvider.findById(id);
				String basePath = "";
				
				if(!pId.equals("0")){
					if(etlFileSource.getSourceType().equals("00000103")) 
					{
						basePath = "smb://"+(etlFileSource.getIp() +"/"+etlFileSource.getFileDir()).replace("//", "/");
						
						String subPath = pId.replace(basePath, "");
						if (!isWithinDir(null, subPath)) {
							throw new IllegalArgumentException("Invalid directory: " + pId);
						}
						etlFileSource.setFileDir(etlFileSource.getFileDir()+subPath);
					}else
					{
						// Other source types take pId as an absolute path that must equal fileDir
						// or lie under it; base /data/in accepts /data/in/x but rejects
						// /data/input.
						if (!isWithinDir(etlFileSource.getFileDir(), pId)) {
							throw new IllegalArgumentException("Invalid directory: " + pId);
						}
						etlFileSource.setFileDir(pId);
					}
				}else{
					// At the root the SMB basePath is still built so that child paths can be made
					// relative to it below.
					if(etlFileSource.getSourceType().equals("00000103")) 
					basePath =  "smb://"+(etlFileSource.getIp() +"/"+etlFileSource.getFileDir()).replace("//", "/");
				}
	
				List<FileInfo> list = fileFactoryAdapterProvider.listFile(etlFileSource);
				
				List<TreeVO> voList = new ArrayList<TreeVO>();
				
				// basePath always holds the root computed before fileDir was changed, so SMB node
				// ids stay relative to the root, while other types keep the full path the adapter
				// reports.
				for (FileInfo fileInfo : list) {
					//SMB协议需要重路径
					if(etlFileSource.getSourceType().equals("00000103")) 
					{	
						voList.add(new TreeVO(fileInfo.getFilePath().replace(basePath, ""),pId, fileInfo.getFileName(),fileInfo.isDir(),fileInfo.getChecked(),fileInfo.getChkDisabled()));	
					}else
					{
						voList.add(new TreeVO(fileInfo.getFilePath(),pId, fileInfo.getFileName(),fileInfo.isDir(),fileInfo.getChecked(),fileInfo.getChkDisabled()));
					}
				}
				

				if (voList.size() > 0) {
					result = JSON.toJSONString(voList); 
					addOperationLog("查询指定目录下文件和目录", "id=" + id, true);
				}
			}
		} catch (Exception ex) {
			jsonView.failPack(ex);
			addOperationLog("获取文件和路径", "id=" + id, false);
			log.error("FileSystemRestServerImpl getDirAll error,{id:" + id + "}", ex);
			// A failure also packs jsonView, but that envelope is not what this method returns.
			result ="[]";
		} finally {
			//当遇到异常时返回空数组
			if(result == null || "".equals(result))
				result ="[]";
			// Returning from finally discards any pending exception, including one from a null
			// pId, so the caller always gets a JSON array string, "[]" when nothing was listed.
			return result;
		}
	}
	
	private static String stripSchemeAndAuthority(String path) {
		int schemeEnd = path.indexOf("://");
		if (schemeEnd < 0) {
			return path;
		}
		int pathStart = path.indexOf('/', schemeEnd + 3);
		return pathStart < 0 ? "" : path.substring(pathStart);
	}

	private static boolean isWithinDir(String baseDir, String path) {
		String p = path.replace('\\', '/');
		for (String segment : p.split("/")) {
			if ("..".equals(segment)) {
				return false;
			}
		}
		if (StringUtils.isBlank(baseDir)) {
			return true;
		}
		p = stripSchemeAndAuthority(p);
		String base = stripSchemeAndAuthority(baseDir.replace('\\', '/'));
		while (base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}
		return base.isEmpty() || p.equals(base) || p.startsWith(base + "/");
	}
	
	/**
	 * Returns the adapter's listFilePathAll result as serialized FileInfo objects, without the
	 * TreeVO mapping the other listing endpoints apply.
	 */
	@Override
	public String listFiles(String id) throws Exception {
		EtlFileSource etlFileSource = null;//文件系统
		String result = "";
		
		try {
			if (StringUtils.isNotBlank(id)) {
				etlFileSource = etlFileSourceProvider.findById(id);
				
				List<FileInfo> list = fileFactoryAdapterProvider.listFilePathAll(etlFileSource);	
			
				if (list.size() > 0) {
					result = JSON.toJSONString(list); 
					addOperationLog("获取全部文件", "id=" + etlFileSource.getId(), true);
				}
				
				jsonView.successPack(result);
			}
		} catch (Exception ex) {
			jsonView.failPack(ex);
			addOperationLog("获取全部文件", "id=" + id, false);
			log.error("FileSystemRestServerImpl getDirAll error,{id:" + id + "}", ex);
		}
		result = JSON.toJSONString(this.jsonView);
		return result;
	}
	
	/**
	 * Serializes whatever FileType.getFileSourceList returns; no id or provider call is involved,
	 * and success writes no operation log.
	 */
	@Override
	public String getFileSourceTypes() {
		String result = "";
	    try {
			List<CommonType> list = FileType.getFileSourceList();
			result = JSON.toJSONStringWithDateFormat(list, "yyyy-MM-dd HH:mm:ss");
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("读取文件系统数据源", "", false);
			log.error("FileSystemRestServerImpl getFileSourceTypes error", e);
		}
		result = JSON.toJSONString(this.jsonView);
		return result;
	}
	
	/**
	 * Queries stored sources through findByMap with sourceType as the only key; a blank type skips
	 * the query and the envelope is returned as it stands.
	 */
	@Override
	public String getFileSource(String sourceType) {
		String result = "";
		Map<String, Object> map = new HashMap<String, Object>();
	   
	    try {
		    if (StringUtils.isNotBlank(sourceType)) {
		    	map.put("sourceType", sourceType);
		    	List<EtlFileSource> sourceList = etlFileSourceProvider.findByMap(map);
		    	result = JSON.toJSONStringWithDateFormat(sourceList, "yyyy-MM-dd HH:mm:ss");
		    	jsonView.successPack(result);
		    }
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("根据文件系统类型读取数据源失败", "", false);
			log.error("FileSystemRestServerImpl getFileSource error", e);
		}
	    
		result = JSON.toJSONString(this.jsonView);
		return result;
	}
	
	/**
	 * getDataFormat, getDataType and getTransMode each pass the adapter's answer straight through
	 * as a JSON-string payload and log only on failure.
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
		
		result = JSON.toJSONString(this.jsonView);
		return result;
	}
	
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
		
		result = JSON.toJSONString(this.jsonView);
		return result;
	}
	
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
		
		result = JSON.toJSONString(this.jsonView);
		return result;
	}
	
	/**
	 * Builds the flat string map that the provider's getHeaders reads to produce the columns of
	 * one file. db_type comes from the source type code, connection and search-index settings come
	 * from the stored source, and path, sheet, row, format and isDir come from the caller.
	 */
	@Override
	public String getColumnsByFile(String sourceId, String filePath,String fileFormat, String sheetIndex, String rowIndex,String isDir) {
		String result = "";
		EtlFileSource etlFileSource = null;//文件系统
		Map<String, String> dsmap = new HashMap<String, String>();
		
		if(StringUtils.isNotBlank(sourceId)){
			 try {
			       etlFileSource =  etlFileSourceProvider.findById(sourceId);
			       
				   // A source type outside the seven listed codes leaves db_type unset in the map.
				   if(etlFileSource.getSourceType().equals("00000100"))
			       {
			       	   dsmap.put("db_type", "BIGFILE");
			       }else if(etlFileSource.getSourceType().equals("22"))
			       {   
			       	   dsmap.put("db_type", "SMALLFILE");
			       }else if(etlFileSource.getSourceType().equals("00000103"))
			       {
			    	   dsmap.put("db_type", "REMOTFILE");
			       }else if(etlFileSource.getSourceType().equals("00000105"))
			       {
			    	   dsmap.put("db_type", "LOCALFILE");
			       }else if(etlFileSource.getSourceType().equals("00000102"))
			       {
			    	   dsmap.put("db_type", "FTPFILE");
			       }
			       else if(etlFileSource.getSourceType().equals("00000104"))
			       {
			    	   dsmap.put("db_type", "linux_ssh");
			       }
			       else if(etlFileSource.getSourceType().equals("00000101"))
			       {
			    	   dsmap.put("db_type", "hadoop_hdfs");
			       }
			       
			       dsmap.put("filepath", etlFileSource.getFileDir());
			       dsmap.put("ip", etlFileSource.getIp());
			       dsmap.put("port", etlFileSource.getPort());
			       dsmap.put("userName",etlFileSource.getUsername());
			       dsmap.put("password", etlFileSource.getPassword());
			       dsmap.put("file_es_ip", etlFileSource.getEsIp());
			       dsmap.put("file_es_port", etlFileSource.getEsPort());
			       dsmap.put("file_es_cluster",etlFileSource.getEsClusterName());
			       dsmap.put("file_es_index",etlFileSource.getEsIndex());
			       dsmap.put("file_es_docType", etlFileSource.getDocType());
			       
			       // The file stays inside the source's directory: no ".." segment, and an absolute
			       // path lies under fileDir (a relative one, like the SMB paths of the tree, is taken
			       // from the directory).
			       if (filePath != null) {
			    	   // For 00000103 sources and for relative paths only the .. check applies,
			    	   // while an absolute path such as /data/in/a.csv must lie under fileDir. A
			    	   // colon marks a path as absolute, so C:\data\a.csv is compared as
			    	   // C:/data/a.csv.
			    	   boolean relative = !filePath.replace('\\', '/').startsWith("/") && filePath.indexOf(':') < 0;
			    	   String baseDir = etlFileSource.getSourceType().equals("00000103") || relative ? null : etlFileSource.getFileDir();
			    	   if (!isWithinDir(baseDir, filePath)) {
			    		   throw new IllegalArgumentException("Invalid file path: " + filePath);
			    	   }
			       }
			       // A null filePath skips the check and is passed on as null.
			       dsmap.put("pathName", filePath);
			       dsmap.put("sheetIndex", sheetIndex);
			       dsmap.put("rowIndex", rowIndex);
			       dsmap.put("fileFormat", fileFormat);
			       dsmap.put("isDir",	isDir);	
			       
			       List<DataColumn> columnList = etlFileSourceProvider.getHeaders(dsmap);
			       result = JSON.toJSONStringWithDateFormat(columnList, "yyyy-MM-dd HH:mm:ss");
			       jsonView.successPack(result);
					
				} catch (Exception e) {
					jsonView.failPack(e);
					addOperationLog("读取文件表头失败", "", false);
					log.error("FileSystemRestServerImpl getColumnsByFile error", e);
				}
		}
		
		// When sourceId is blank nothing is packed, and the envelope is returned as it stands.
		result = JSON.toJSONString(this.jsonView);
		return result;
	}
}
