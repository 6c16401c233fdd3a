/*
 * Provider stand-in (not the real workflow engine's file adapter): lists the directories and files
 * of ETL, DG and database-module file sources. Local directories are real; other kinds of file system
 * are refused (their
 * connection test answers false). The data formats, data types and transfer modes are those this
 * stand-in can read.
 */
package stubs.adapterprovider;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.tool.FileInfo;
import com.weltedex.entity.db.FileSource;
import com.weltedex.entity.db.Rules;
import com.weltedex.entity.dg.DgFileSource;
import com.weltedex.entity.etl.EtlFileSource;
import com.weltedex.workflow.adapterprovider.IFileFactoryAdapterProvider;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.MemoryStore;
import stubs.db.LocalFiles;
import stubs.etl.EtlLocalFiles;

public class FileFactoryAdapterProvider implements IFileFactoryAdapterProvider {

	@Override
	public List<FileInfo> listFileDirAll(EtlFileSource source) throws DubboProviderException {
		return infos(source, true, true, false);
	}

	@Override
	public boolean checkConn(EtlFileSource source) {
		try {
			return Files.isDirectory(EtlLocalFiles.root(source.getSourceType(), source.getFileDir()));
		} catch (DubboProviderException e) {
			return false;
		}
	}

	@Override
	public boolean exists(EtlFileSource source) throws DubboProviderException {
		return Files.exists(EtlLocalFiles.root(source.getSourceType(), source.getFileDir()));
	}

	@Override
	public List<FileInfo> listFile(EtlFileSource source) throws DubboProviderException {
		return infos(source, false, true, true);
	}

	@Override
	public List<FileInfo> listFilePathAll(EtlFileSource source) throws DubboProviderException {
		return infos(source, true, false, true);
	}

	@Override
	public List<FileInfo> listFileDirAll(DgFileSource source) throws DubboProviderException {
		return listFileDirAll(etl(source));
	}

	@Override
	public boolean checkConn(DgFileSource source) {
		return checkConn(etl(source));
	}

	@Override
	public boolean exists(DgFileSource source) throws DubboProviderException {
		return exists(etl(source));
	}

	@Override
	public List<FileInfo> listFile(DgFileSource source) throws DubboProviderException {
		return listFile(etl(source));
	}

	@Override
	public List<FileInfo> listFilePathAll(DgFileSource source) throws DubboProviderException {
		return listFilePathAll(etl(source));
	}

	@Override
	public List<FileInfo> listFileDirAll(FileSource source) throws DubboProviderException {
		return listFileDirAll(etl(source));
	}

	@Override
	public boolean checkConn(FileSource source) {
		return checkConn(etl(source));
	}

	@Override
	public boolean exists(FileSource source) throws DubboProviderException {
		return exists(etl(source));
	}

	@Override
	public List<FileInfo> listFile(FileSource source) throws DubboProviderException {
		return listFile(etl(source));
	}

	/** The files and directories directly under path (the source's directory when blank). */
	@Override
	public List<FileInfo> listDirTreeChiled(FileSource source, String path) throws DubboProviderException {
		return LocalFiles.infos(LocalFiles.children(LocalFiles.at(LocalFiles.sourceRoot(source), path)));
	}

	@Override
	public List<FileInfo> listFilePathAll(FileSource source) throws DubboProviderException {
		return listFilePathAll(etl(source));
	}

	/** A DG or database-module file source read as the ETL file source it describes (same field names). */
	private static EtlFileSource etl(Object source) {
		return MemoryStore.as(source, EtlFileSource.class);
	}

	private static List<FileInfo> infos(EtlFileSource source, boolean deep, boolean dirs, boolean files)
			throws DubboProviderException {
		List<FileInfo> list = new ArrayList<FileInfo>();
		for (Path p : EtlLocalFiles.list(EtlLocalFiles.root(source.getSourceType(), source.getFileDir()), deep)) {
			boolean dir = Files.isDirectory(p);
			if (dir ? dirs : files) {
				FileInfo info = new FileInfo();
				info.setFileName(p.getFileName().toString());
				info.setFilePath(p.toString());
				info.setDir(dir);
				info.setChecked("false");
				info.setChkDisabled("false");
				list.add(info);
			}
		}
		return list;
	}

	@Override
	public Rules getDataFormat() {
		Rules rules = new Rules();
		rules.setFormats(pairs("csv", "CSV（逗号分隔）", "txt", "TXT（制表符分隔）"));
		return rules;
	}

	@Override
	public List<Map<String, String>> getDataType() {
		return pairs("string", "字符串", "int", "整数", "double", "小数", "date", "日期");
	}

	@Override
	public List<Map<String, String>> getTransMode() {
		return pairs("1", "全量", "2", "增量");
	}

	private static List<Map<String, String>> pairs(String... idsAndNames) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < idsAndNames.length; i += 2) {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("id", idsAndNames[i]);
			map.put("name", idsAndNames[i + 1]);
			list.add(map);
		}
		return list;
	}
}
