/*
 * Contract of a remote file-source service in which every method declares DubboProviderException.
 * The same browse set of checkConn, exists, listFile, listFileDirAll and listFilePathAll is
 * overloaded for ETL, DG and FileSource entities. Only the FileSource form adds listDirTreeChiled,
 * for browsing below a given path, and three lookups take no source at all.
 */
package com.weltedex.workflow.adapterprovider;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.tool.FileInfo;
import com.weltedex.entity.db.FileSource;
import com.weltedex.entity.db.Rules;
import com.weltedex.entity.dg.DgFileSource;
import com.weltedex.entity.etl.EtlFileSource;

import java.util.List;
import java.util.Map;

/**
 * 流程引擎的文件系统适配服务：连接文件源、列出目录和文件
 */
public interface IFileFactoryAdapterProvider {

	/** fileDir 下的全部目录 */
	List<FileInfo> listFileDirAll(EtlFileSource fileSource) throws DubboProviderException;

	/**
	 * Answers a plain boolean for the ETL source's connection; a failure of the remote call itself
	 * arrives as DubboProviderException instead.
	 */
	boolean checkConn(EtlFileSource fileSource) throws DubboProviderException;

	/** fileDir 是否存在 */
	boolean exists(EtlFileSource fileSource) throws DubboProviderException;

	/** fileDir 下一级的文件和目录 */
	List<FileInfo> listFile(EtlFileSource fileSource) throws DubboProviderException;

	/** fileDir 下的全部文件 */
	List<FileInfo> listFilePathAll(EtlFileSource fileSource) throws DubboProviderException;

	/**
	 * Takes no argument, so the Rules returned cannot vary with any source.
	 */
	Rules getDataFormat() throws DubboProviderException;

	List<Map<String, String>> getDataType() throws DubboProviderException;

	/**
	 * Like getDataType, this answers string-to-string maps whose keys the implementation defines.
	 */
	List<Map<String, String>> getTransMode() throws DubboProviderException;

	/** DG 文件源 fileDir 下的全部目录 */
	List<FileInfo> listFileDirAll(DgFileSource fileSource) throws DubboProviderException;

	/**
	 * DG counterpart of the ETL connection check.
	 */
	boolean checkConn(DgFileSource fileSource) throws DubboProviderException;

	/** DG 文件源的 fileDir 是否存在 */
	boolean exists(DgFileSource fileSource) throws DubboProviderException;

	/** DG 文件源 fileDir 下一级的文件和目录 */
	List<FileInfo> listFile(DgFileSource fileSource) throws DubboProviderException;

	/** DG 文件源 fileDir 下的全部文件 */
	List<FileInfo> listFilePathAll(DgFileSource fileSource) throws DubboProviderException;
	/** 数据库模块的文件数据源：同上 */
	List<FileInfo> listFileDirAll(FileSource fileSource) throws DubboProviderException;

	/**
	 * FileSource counterpart of the connection check; this call and the ones after it mirror the
	 * documented ETL forms.
	 */
	boolean checkConn(FileSource fileSource) throws DubboProviderException;

	boolean exists(FileSource fileSource) throws DubboProviderException;

	List<FileInfo> listFile(FileSource fileSource) throws DubboProviderException;

	/** path 下一级的文件和目录 */
	List<FileInfo> listDirTreeChiled(FileSource fileSource, String path) throws DubboProviderException;

	List<FileInfo> listFilePathAll(FileSource fileSource) throws DubboProviderException;
}
