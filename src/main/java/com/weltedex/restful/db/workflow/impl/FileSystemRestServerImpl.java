package com.weltedex.restful.db.workflow.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.tool.FileInfo;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.IFileSourceProvider;
import com.weltedex.entity.contants.CommonType;
import com.weltedex.entity.contants.FileType;
import com.weltedex.entity.db.FileSource;
import com.weltedex.entity.db.Rules;
import com.weltedex.restful.db.vo.TreeVO;
import com.weltedex.restful.db.workflow.IFileSystemRestServer;
import com.weltedex.workflow.adapterprovider.IFileFactoryAdapterProvider;
import com.weltedex.workflow.db.DataColumn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

/**
 * Binds the endpoints under db/fileSystem. The base class, typed on FileSource, supplies the
 * jsonView envelope, the log and addOperationLog used throughout, and that envelope is the shared
 * state each envelope-returning method fills and then serializes.
 */
@Path("db/fileSystem")
public class FileSystemRestServerImpl extends BaseRestServerInterfaceImpl<FileSource> implements IFileSystemRestServer {

    /**
     * Both providers are fetched from DataBaseConsumer's static getters when the instance is
     * built, and every request served by this instance reuses them.
     */
    private IFileFactoryAdapterProvider fileFactoryAdapterProvider = DataBaseConsumer.getFileFactoryAdapterProvider();
    private IFileSourceProvider fileSourceProvider = DataBaseConsumer.getFileSourceProvider();

    /**
     * Loads the source and asks the adapter for its full directory listing. Each entry becomes a
     * TreeVO whose first two arguments are both the file path and whose last is the directory flag
     * as text, such as "true". An empty listing leaves result as "", so the success envelope
     * carries an empty string and no success log is written. With a blank uuid nothing is packed
     * in this call, and the envelope is serialized as it stands.
     */
    @Override
    public String listFileDirAll(String uuid) {
        FileSource fileSource = null;
        String result = "";
        try {
            if (StringUtils.isNotBlank(uuid)) {
                fileSource = fileSourceProvider.findById(uuid);
                List<FileInfo> list = fileFactoryAdapterProvider.listFileDirAll(fileSource);
                List<TreeVO> voList = new ArrayList<>();
                for (FileInfo fileInfo : list) {
                    voList.add(new TreeVO(fileInfo.getFilePath(), fileInfo.getFilePath(), fileInfo.getChecked(), fileInfo.getChkDisabled(), String.valueOf(fileInfo.isDir())));
                }
                if (voList.size() > 0) {
                    // The date pattern only affects Date values inside the serialized objects. The
                    // resulting string is packed as data and later serialized again together with
                    // the envelope.
                    result = JSON.toJSONStringWithDateFormat(voList, "yyyy-MM-dd HH:mm:ss");
                    this.addOperationLog("查询所有目录", "id=" + uuid, true);
                }
                jsonView.successPack(result);
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            this.addOperationLog("查询所有目录", "id=" + uuid, false); // TIPS 操作日志记录
            this.log.error("FileSystemRestServerImpl getDirAll error,{id:" + uuid + "}", e);
        }

        // The success and failure paths both end here, so the response is always the serialized
        // envelope rather than the listing itself.
        result = JSON.toJSONString(jsonView);
        return result;
    }


    /**
     * Turns the adapter's answer into text, and only the exact string "true" counts as success.
     * Any other text, for example "false", is packed as the failure message. Both log calls on
     * this path read the id from the loaded source rather than from the uuid argument.
     */
    @Override
    public String checkConn(String uuid) throws Exception {
        FileSource fileSource = null;
        String result = "";
        try {
            if (StringUtils.isNotBlank(uuid)) {
                fileSource = fileSourceProvider.findById(uuid);
                result = String.valueOf(fileFactoryAdapterProvider.checkConn(fileSource));
                if (result.equals("true")) {
                    // Quoting makes the packed data the JSON string "\"true\"" rather than a bare
                    // boolean.
                    result = JSON.toJSONString(result);
                    this.addOperationLog("检查大文件系统", "id=" + fileSource.getId(), true); // TIPS 操作日志记录
                    jsonView.successPack(result);
                } else {
                    jsonView.failPack(result);
                    this.addOperationLog("检查大文件系统", "id=" + fileSource.getId(), false); // TIPS 操作日志记录
                }
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            this.addOperationLog("检查大文件系统", "id=" + uuid, false); // TIPS 操作日志记录
            this.log.error("FileSystemRestServerImpl checkConn error,{id:" + uuid + "}", e);
        }

        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * Unlike checkConn, the adapter's answer is packed as success whatever its value. Only the
     * JSON quoting and the success log depend on the text being non-blank.
     */
    @Override
    public String exists(String uuid) throws Exception {
        FileSource fileSource = null;
        String result = "";
        try {
            if (StringUtils.isNotBlank(uuid)) {
                fileSource = fileSourceProvider.findById(uuid);
                result = String.valueOf(fileFactoryAdapterProvider.exists(fileSource));
                if (StringUtils.isNotBlank(result)) {
                    result = JSON.toJSONString(result);
                    this.addOperationLog("检查大文件系统目录", "id=" + fileSource.getId(), true); // TIPS 操作日志记录
                }
                jsonView.successPack(result);
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            this.addOperationLog("检查大文件系统目录", "id=" + uuid, false); // TIPS 操作日志记录
            this.log.error("FileSystemRestServerImpl checkConn error,{id:" + uuid + "}", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;

    }

    /**
     * Follows the same flow as listFileDirAll, but over the adapter's listFile result for the
     * source's configured directory. Its failure log text differs from its success log text.
     */
    @Override
    public String listFileAndDir(String uuid) throws Exception {
        FileSource fileSource = null;
        String result = "";
        try {
            if (StringUtils.isNotBlank(uuid)) {
                fileSource = fileSourceProvider.findById(uuid);
                List<FileInfo> list = fileFactoryAdapterProvider.listFile(fileSource);
                List<TreeVO> voList = new ArrayList<>();
                for (FileInfo fileInfo : list) {
                    voList.add(new TreeVO(fileInfo.getFilePath(), fileInfo.getFilePath(), fileInfo.getChecked(), fileInfo.getChkDisabled(), String.valueOf(fileInfo.isDir())));
                }
                if (voList.size() > 0) {
                    result = JSON.toJSONStringWithDateFormat(voList, "yyyy-MM-dd HH:mm:ss");
                    this.addOperationLog("查询指定目录下文件和目录", "id=" + uuid, true);
                }
                jsonView.successPack(result);
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            this.addOperationLog("获取文件和路径", "id=" + uuid, false); // TIPS 操作日志记录
            this.log.error("FileSystemRestServerImpl getDirAll error,{id:" + uuid + "}", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * Returns a bare JSON array of tree nodes for one level, not the jsonView envelope. A pId of
     * "0" means the configured root, and any other value names the node being expanded. The loaded
     * FileSource has its fileDir overwritten before listing, so the adapter lists the requested
     * folder. Each node gets pId as its parent and the file name as its label.
     */
    @Override
    public String listFileAndDirTree(String uuid, String pId) throws Exception {
        FileSource fileSource = null;
        String result = "";
        try {
            if (StringUtils.isNotBlank(uuid)) {
                fileSource = fileSourceProvider.findById(uuid);
                String basePath = "";
                // pId must be non-null here, because equals is called on it.
                if (!pId.equals("0")) {
                    if (fileSource.getSourceType().equals("00000103")) {
                        basePath = ("smb://" + (fileSource.getIp() + "/" + fileSource.getFileDir()).replace("//", "/"));
                        fileSource.setFileDir(fileSource.getFileDir() + pId.replace(basePath, ""));
                    } else {
                        // For other source types, node ids are the full paths the adapter
                        // returned, so pId is used directly as the directory to list.
                        fileSource.setFileDir(pId);
                    }
                } else {
                    // At the root, basePath is still needed so that the children's paths can be
                    // made relative below.
                    if (fileSource.getSourceType().equals("00000103")) {
                        basePath = ("smb://" + (fileSource.getIp() + "/" + fileSource.getFileDir()).replace("//", "/"));
                    }
                }
                List<FileInfo> list = fileFactoryAdapterProvider.listFile(fileSource);
                List<TreeVO> voList = new ArrayList<>();
                for (FileInfo fileInfo : list) {
                    if (fileSource.getSourceType().equals("00000103")) {
                        voList.add(new TreeVO(fileInfo.getFilePath().replace(basePath, ""), pId, fileInfo.getFileName(), fileInfo.isDir(), fileInfo.getChecked(), fileInfo.getChkDisabled()));
                    } else {
                        voList.add(new TreeVO(fileInfo.getFilePath(), pId, fileInfo.getFileName(), fileInfo.isDir(), fileInfo.getChecked(), fileInfo.getChkDisabled()));
                    }
                }
                // An empty level leaves result as "", which the finally block turns into "[]".
                if (voList.size() > 0) {
                    result = JSON.toJSONString(voList);
                    this.addOperationLog("查询指定目录下文件和目录", "id=" + uuid, true);
                }
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            this.addOperationLog("获取文件和路径", "id=" + uuid, false); // TIPS 操作日志记录
            this.log.error("FileSystemRestServerImpl getDirAll error,{id:" + uuid + "}", e);
            // This method returns the array, not jsonView, so on failure the caller receives only
            // "[]" while the failure details go to the logs.
            result = "[]";
        } finally {
            if (result == null || "".equals(result)) {
                result = "[]";
            }
            // Returning from finally makes this value the result on every path, so any exception
            // raised in the try or catch is discarded and the method returns normally.
            return result;
        }
    }

    /**
     * Uses the same pId and basePath handling as listFileAndDirTree, but adds only entries whose
     * isDir is true. For sources other than 00000103, an empty file name is replaced by "/" before
     * the directory test, so the label change applies to any entry that is kept.
     */
    @Override
    public String listDirTree(String uuid, String pId) throws Exception {
        FileSource fileSource = null;
        String result = "";
        try {
            if (StringUtils.isNotBlank(uuid)) {
                fileSource = fileSourceProvider.findById(uuid);
                String basePath = "";
                if (!pId.equals("0")) {
                    if (fileSource.getSourceType().equals("00000103")) {
                        basePath = ("smb://" + (fileSource.getIp() + "/" + fileSource.getFileDir()).replace("//", "/"));
                        fileSource.setFileDir(fileSource.getFileDir() + pId.replace(basePath, ""));
                    } else {
                        fileSource.setFileDir(pId);
                    }
                } else {
                    if (fileSource.getSourceType().equals("00000103")) {
                        basePath = ("smb://" + (fileSource.getIp() + "/" + fileSource.getFileDir()).replace("//", "/"));
                    }
                }
                List<FileInfo> list = fileFactoryAdapterProvider.listFile(fileSource);
                List<TreeVO> voList = new ArrayList<>();
                for (FileInfo fileInfo : list) {
                    // Only 00000103 sources have basePath stripped. Other types keep full paths as
                    // node ids, which matches how pId is used above.
                    if (fileSource.getSourceType().equals("00000103")) {
                        if (fileInfo.isDir()) {
                            voList.add(new TreeVO(fileInfo.getFilePath().replace(basePath, ""), pId, fileInfo.getFileName(), fileInfo.isDir(), fileInfo.getChecked(), fileInfo.getChkDisabled()));
                        }
                    } else {
                        // An empty name would leave the node without a label, so it is shown as
                        // "/".
                        if ("".equals(fileInfo.getFileName())) {
                            fileInfo.setFileName("/");
                        }
                        if (fileInfo.isDir()) {
                            voList.add(new TreeVO(fileInfo.getFilePath(), pId, fileInfo.getFileName(), fileInfo.isDir(), fileInfo.getChecked(), fileInfo.getChkDisabled()));
                        }
                    }
                }
                if (voList.size() > 0) {
                    result = JSON.toJSONString(voList);
                    this.addOperationLog("查询指定目录下文件和目录", "id=" + uuid, true);
                }
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            this.addOperationLog("获取文件和路径", "id=" + uuid, false); // TIPS 操作日志记录
            this.log.error("FileSystemRestServerImpl getDirAll error,{id:" + uuid + "}", e);
            result = "[]";
        } finally {
            if (result == null || "".equals(result)) {
                result = "[]";
            }
            return result;
        }
    }

    /**
     * Behaves like listFileAndDirTree, including the "/" label for empty names on sources other
     * than 00000103. The difference is that the listing comes from the adapter's
     * listDirTreeChiled, which receives the adjusted FileSource together with the path argument
     * unchanged. No directory filter is applied, so every returned entry becomes a node.
     */
    @Override
    public String listDirTreeChiled(String path,String uuid, String pId) throws Exception {
        FileSource fileSource = null;
        String result = "";
        try {
            if (StringUtils.isNotBlank(uuid)) {
                fileSource = fileSourceProvider.findById(uuid);

                String basePath = "";
                if (!pId.equals("0")) {
                    if (fileSource.getSourceType().equals("00000103")) {
                        basePath = ("smb://" + (fileSource.getIp() + "/" + fileSource.getFileDir()).replace("//", "/"));
                        fileSource.setFileDir(fileSource.getFileDir() + pId.replace(basePath, ""));
                    } else {
                        fileSource.setFileDir(pId);
                    }
                } else {
                    if (fileSource.getSourceType().equals("00000103")) {
                        basePath = ("smb://" + (fileSource.getIp() + "/" + fileSource.getFileDir()).replace("//", "/"));
                    }
                }
                List<FileInfo> list = fileFactoryAdapterProvider.listDirTreeChiled(fileSource,path);
                List<TreeVO> voList = new ArrayList<>();
                for (FileInfo fileInfo : list) {
                    if (fileSource.getSourceType().equals("00000103")) {
                        voList.add(new TreeVO(fileInfo.getFilePath().replace(basePath, ""), pId, fileInfo.getFileName(), fileInfo.isDir(), fileInfo.getChecked(), fileInfo.getChkDisabled()));
                    } else {
                        if ("".equals(fileInfo.getFileName())) {
                            fileInfo.setFileName("/");
                        }
                        voList.add(new TreeVO(fileInfo.getFilePath(), pId, fileInfo.getFileName(), fileInfo.isDir(), fileInfo.getChecked(), fileInfo.getChkDisabled()));
                    }
                }
                if (voList.size() > 0) {
                    result = JSON.toJSONString(voList);
                    this.addOperationLog("查询指定目录下文件和目录", "id=" + uuid, true);
                }
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            this.addOperationLog("获取文件和路径", "id=" + uuid, false); // TIPS 操作日志记录
            this.log.error("FileSystemRestServerImpl getDirAll error,{id:" + uuid + "}", e);
            result = "[]";
        } finally {
            if (result == null || "".equals(result)) {
                result = "[]";
            }
            return result;
        }
    }



    /**
     * Returns the adapter's listFilePathAll entries serialized as they are, with no TreeVO
     * conversion and no date pattern. An empty list packs "" as the success data and writes no
     * success log.
     */
    @Override
    public String listFiles(String uuid) throws Exception {
        FileSource fileSource = null;
        String result = "";
        try {
            if (StringUtils.isNotBlank(uuid)) {
                fileSource = fileSourceProvider.findById(uuid);
                List<FileInfo> list = fileFactoryAdapterProvider.listFilePathAll(fileSource);
                if (list.size() > 0) {
                    result = JSON.toJSONString(list);
                    this.addOperationLog("获取全部文件", "id=" + fileSource.getId(), true);
                }
                jsonView.successPack(result);
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            this.addOperationLog("获取全部文件", "id=" + uuid, false); // TIPS 操作日志记录
            this.log.error("FileSystemRestServerImpl getDirAll error,{id:" + uuid + "}", e);
        }

        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * Reads the fixed list from FileType rather than from any provider, so it needs no id. A
     * failure is written to the operation log, but a success is not.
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
            this.addOperationLog("读取文件系统数据源", "", false); // TIPS 操作日志记录
            this.log.error("FileSystemRestServerImpl getFileSourceTypes error", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * The argument is used as the sourceType filter value for findByMap, so it selects records by
     * type rather than one record by id. Unlike the listing endpoints, an empty match still
     * serializes to "[]" and is packed as success data.
     */
    @Override
    public String getFileSource(String sourceId) {
        String result = "";

        Map<String, Object> map = new HashMap<>();
        try {
            if (StringUtils.isNotBlank(sourceId)) {
                map.put("sourceType", sourceId);
                List<FileSource> sourceList = fileSourceProvider.findByMap(map);
                result = JSON.toJSONStringWithDateFormat(sourceList, "yyyy-MM-dd HH:mm:ss");
                jsonView.successPack(result);
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            this.addOperationLog("根据文件系统类型读取数据源失败", "", false); // TIPS 操作日志记录
            this.log.error("FileSystemRestServerImpl getFileSource error", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * Takes a single Rules object from the adapter. No id or file source is involved, and only
     * failures reach the operation log.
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
            this.addOperationLog("读取数据格式失败", "", false); // TIPS 操作日志记录
            this.log.error("FileSystemRestServerImpl getDataFormat error", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * Has the same shape as getDataFormat, but serializes the list of maps returned by the
     * adapter's getDataType.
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
            this.addOperationLog("读取数据格式失败", "", false); // TIPS 操作日志记录
            this.log.error("FileSystemRestServerImpl getDataFormat error", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * Serializes the adapter's list of maps for transfer modes. As with the other lookup
     * endpoints, it takes no input and logs only on failure.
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
            this.addOperationLog("读取转换方式失败", "", false); // TIPS 操作日志记录
            this.log.error("FileSystemRestServerImpl getTransMode error", e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }



    /**
     * Builds a flat string map that describes the stored source's connection and the file to read,
     * then asks the provider for that file's column headers. The sourceType code picks db_type,
     * and a code outside the listed ones leaves db_type absent from the map. Only
     * DubboProviderException is caught here, so any other exception leaves the method. A blank
     * sourceId skips all of this, and the envelope is serialized as it stands.
     */
    @Override
    public String getColumnsByFile(String sourceId, String filePath, String fileFormat, String sheetIndex, String rowIndex, String isDir) {
        String result = "";

        FileSource fileSource = null;

        Map<String, String> dsmap = new HashMap<>();

        if (StringUtils.isNotBlank(sourceId)) {
            try {
                fileSource = fileSourceProvider.findById(sourceId);

                if (fileSource.getSourceType().equals("00000100")) { //大文件系统
                    dsmap.put("db_type", "BIGFILE");
                } else if (fileSource.getSourceType().equals("22")) { //小文件系统
                    dsmap.put("db_type", "SMALLFILE");
                } else if (fileSource.getSourceType().equals("00000103")) { //SMB
                    dsmap.put("db_type", "REMOTFILE");
                } else if (fileSource.getSourceType().equals("00000105")) { //本地服务器文件
                    dsmap.put("db_type", "LOCALFILE");
                } else if (fileSource.getSourceType().equals("00000102")) { //FTP
                    dsmap.put("db_type", "FTPFILE");
                } else if (fileSource.getSourceType().equals("00000104")) { //LINUX SSH服务器文件
                    dsmap.put("db_type", "linux_ssh");
                } else if (fileSource.getSourceType().equals("00000101")) { //HDFS
                    dsmap.put("db_type", "hadoop_hdfs");
                }
                // Connection fields come from the stored source. The keys pathName, sheetIndex,
                // rowIndex, fileFormat and isDir come from the request as raw strings, with no
                // parsing or checks here.
                dsmap.put("filepath", fileSource.getFileDir());
                dsmap.put("ip", fileSource.getIp());
                dsmap.put("port", fileSource.getPort());
                dsmap.put("userName", fileSource.getUsername());
                dsmap.put("password", fileSource.getPassword());

                // HashMap accepts null values, so any of these fields left unset on the source is
                // passed on as a null entry.
                dsmap.put("file_es_ip", fileSource.getEsIp());
                dsmap.put("file_es_port", fileSource.getEsPort());
                dsmap.put("file_es_cluster", fileSource.getEsClusterName());
                dsmap.put("file_es_index", fileSource.getEsIndex());
                dsmap.put("file_es_docType", fileSource.getDocType());

                dsmap.put("pathName", filePath);
                dsmap.put("sheetIndex", sheetIndex);
                dsmap.put("rowIndex", rowIndex);
                dsmap.put("fileFormat", fileFormat);
                dsmap.put("isDir", isDir);

                // The column list is serialized and packed as success data. An empty list yields
                // "[]" rather than an empty string.
                List<DataColumn> columnList = fileSourceProvider.getHeaders(dsmap);

                result = JSON.toJSONStringWithDateFormat(columnList, "yyyy-MM-dd HH:mm:ss");
                jsonView.successPack(result);
            } catch (DubboProviderException e) {
                jsonView.failPack(e);
                this.addOperationLog("读取文件表头失败", "", false); // TIPS 操作日志记录
                this.log.error("FileSystemRestServerImpl getColumnsByFile error", e);
            }
        }

        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * Builds the same map as getColumnsByFile, minus sheetIndex and rowIndex, and asks the
     * provider for sheet names, which it numbers from 1 in SheetName objects. For example,
     * ["Sales","Costs"] becomes [{index:1,sheetName:"Sales"},{index:2,sheetName:"Costs"}]. A null
     * or empty answer leaves the list empty, so "[]" is packed as success.
     */
    @Override
    public String getSheetNameByFile(String sourceId, String filePath, String fileFormat, String isDir) {
        String result = "";

        FileSource fileSource = null;

        Map<String, String> dsmap = new HashMap<>();

        if (StringUtils.isNotBlank(sourceId)) {
            try {
                fileSource = fileSourceProvider.findById(sourceId);

                if (fileSource.getSourceType().equals("00000100")) { //大文件系统
                    dsmap.put("db_type", "BIGFILE");
                } else if (fileSource.getSourceType().equals("22")) { //小文件系统
                    dsmap.put("db_type", "SMALLFILE");
                } else if (fileSource.getSourceType().equals("00000103")) { //SMB
                    dsmap.put("db_type", "REMOTFILE");
                } else if (fileSource.getSourceType().equals("00000105")) { //本地服务器文件
                    dsmap.put("db_type", "LOCALFILE");
                } else if (fileSource.getSourceType().equals("00000102")) { //FTP
                    dsmap.put("db_type", "FTPFILE");
                } else if (fileSource.getSourceType().equals("00000104")) { //LINUX SSH服务器文件
                    dsmap.put("db_type", "linux_ssh");
                } else if (fileSource.getSourceType().equals("00000101")) { //HDFS
                    dsmap.put("db_type", "hadoop_hdfs");
                }
                dsmap.put("filepath", fileSource.getFileDir());
                dsmap.put("ip", fileSource.getIp());
                dsmap.put("port", fileSource.getPort());
                dsmap.put("userName", fileSource.getUsername());
                dsmap.put("password", fileSource.getPassword());

                dsmap.put("file_es_ip", fileSource.getEsIp());
                dsmap.put("file_es_port", fileSource.getEsPort());
                dsmap.put("file_es_cluster", fileSource.getEsClusterName());
                dsmap.put("file_es_index", fileSource.getEsIndex());
                dsmap.put("file_es_docType", fileSource.getDocType());

                dsmap.put("pathName", filePath);
                dsmap.put("fileFormat", fileFormat);
                dsmap.put("isDir", isDir);

                List<String> sheetNames = fileSourceProvider.getSheetNames(dsmap);
                List<SheetName> list = new ArrayList<>();
                // The null check matters because getSheetNames' answer is used directly, and
                // size() on null would throw outside the caught exception type.
                if (sheetNames != null && sheetNames.size() > 0) {
                    for (int i = 0; i < sheetNames.size(); i++) {
                        SheetName sheetName = new SheetName();
                        sheetName.setIndex(i + 1);
                        sheetName.setSheetName(sheetNames.get(i));
                        list.add(sheetName);
                    }
                }
                result = JSON.toJSONStringWithDateFormat(list, "yyyy-MM-dd HH:mm:ss");
                jsonView.successPack(result);
            } catch (DubboProviderException e) {
                jsonView.failPack(e);
                this.addOperationLog("读取EXCEL_SHEETNAME失败", "", false); // TIPS 操作日志记录
                this.log.error("FileSystemRestServerImpl getSheetNameByFile error", e);
            }
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    @Override
    public DubboBaseInterface<FileSource> getDubboBaseInterface() {
        return null;
    }

    /**
     * Holds one sheet's 1-based position and name. The JSON serializer reads its public getters to
     * produce the index and sheetName fields in the response.
     */
    class SheetName {
        private int index;
        private String sheetName;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getSheetName() {
            return sheetName;
        }

        public void setSheetName(String sheetName) {
            this.sheetName = sheetName;
        }
    }


}
