/*
 * Provider stand-in (not the real provider program): file authorisations of database users.
 * Deploying records the status only. Records read carry the name of their file storage (when the
 * file storages are part of the program).
 */
package stubs.db;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.dubbo.interprovider.db.IAuthorizeFileProvider;
import com.weltedex.entity.db.AuthorizeFile;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AuthorizeFileProvider extends DbMemoryProvider<AuthorizeFile> implements IAuthorizeFileProvider {

	public AuthorizeFileProvider() {
		super(AuthorizeFile.class);
	}

	private static AuthorizeFile withName(AuthorizeFile file) {
		if (file != null) {
			String storageId = String.valueOf(file.getFileStorageId());
			List<?> storages = records("com.weltedex.entity.db.FileSystemStorage", r -> storageId.equals(r.getString("id")));
			file.setFileStorageName(storages.isEmpty() ? null : ((JSONObject) JSON.toJSON(storages.get(0))).getString("name"));
		}
		return file;
	}

	@Override
	public AuthorizeFile findById(String id) {
		return withName(super.findById(id));
	}

	@Override
	public List<AuthorizeFile> findAll() {
		List<AuthorizeFile> list = super.findAll();
		list.forEach(AuthorizeFileProvider::withName);
		return list;
	}

	@Override
	public List<AuthorizeFile> findByMap(Map<String, Object> map) {
		List<AuthorizeFile> list = super.findByMap(map);
		list.forEach(AuthorizeFileProvider::withName);
		return list;
	}

	@Override
	public Map<Object, Object> saveOrUpdate(String json) {
		Map<Object, Object> result = new HashMap<Object, Object>();
		JSONObject request = JSON.parseObject(json);
		String configId = request == null ? null : request.getString("filesystemConfigId");
		String userId = request == null ? null : request.getString("databaseUserId");
		if (configId == null || userId == null) {
			result.put("result", Boolean.FALSE);
			result.put("message", "缺少文件系统或数据库用户");
			return result;
		}
		Map<String, Object> query = new HashMap<String, Object>();
		query.put("filesystemConfigId", configId);
		query.put("databaseUserId", userId);
		Map<String, AuthorizeFile> old = new LinkedHashMap<String, AuthorizeFile>();
		for (AuthorizeFile file : findByMap(query)) {
			old.put(file.getFileStorageId(), file);
		}
		String list = request.getString("fileStorageList");
		Map<String, Boolean> wanted = new LinkedHashMap<String, Boolean>();
		for (String storageId : list == null ? new String[0] : list.split(",")) {
			if (!storageId.trim().isEmpty()) {
				wanted.put(storageId.trim(), Boolean.TRUE);
			}
		}
		for (AuthorizeFile file : old.values()) {
			if (!wanted.containsKey(file.getFileStorageId()) && "1".equals(file.getStatus())) {
				result.put("result", Boolean.FALSE);
				result.put("message", "授权已发布，请先取消发布");
				return result;
			}
		}
		for (AuthorizeFile file : old.values()) {
			if (!wanted.containsKey(file.getFileStorageId())) {
				deleteById(file.getId());
			}
		}
		for (String storageId : wanted.keySet()) {
			if (!old.containsKey(storageId)) {
				AuthorizeFile file = new AuthorizeFile();
				file.setFilesystemConfigId(configId);
				file.setDatabaseUserId(userId);
				file.setFileStorageId(storageId);
				file.setStatus("0");
				save(file);
			}
		}
		result.put("result", Boolean.TRUE);
		result.put("message", "");
		return result;
	}

	@Override
	public boolean deploy(String ids) {
		return AuthorizeDataProvider.setStatus(AuthorizeFile.class, ids, "1");
	}

	@Override
	public boolean undeploy(String ids) {
		return AuthorizeDataProvider.setStatus(AuthorizeFile.class, ids, "0");
	}
}
