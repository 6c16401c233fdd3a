/*
 * Provider stand-in (not the real provider program): browsing the indexes, types and documents
 * of an index library's cluster, held by the Elasticsearch stand-in (stubs.db.Elastic).
 */
package stubs.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.dubbo.interprovider.db.IIndexBrowseDataProvider;
import com.weltedex.entity.db.IndexManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IndexBrowseDataProvider implements IIndexBrowseDataProvider {

	private static String cluster(Map<String, Object> map) throws DubboProviderException {
		if (map == null || map.get("indexName") == null || map.get("indexType") == null) {
			throw new DubboProviderException("no index and type given");
		}
		return Elastic.cluster(map.get("ip"), map.get("port"), map.get("clusterName"));
	}

	private static String cluster(String indexManagerId) throws DubboProviderException {
		IndexManager manager = Elastic.manager(indexManagerId);
		return Elastic.cluster(manager);
	}

	@Override
	public boolean deleteByIds(Map<String, Object> map) throws DubboProviderException {
		return Elastic.delete(cluster(map), String.valueOf(map.get("indexName")), String.valueOf(map.get("indexType")),
				(String) map.get("ids")) > 0;
	}

	@Override
	public Map<String, Object> findById(Map<String, Object> map) throws DubboProviderException {
		return Elastic.get(cluster(map), String.valueOf(map.get("indexName")), String.valueOf(map.get("indexType")),
				String.valueOf(map.get("id")));
	}

	@Override
	public Map<String, String[]> getIndexesAndTypes(String indexManagerId) throws DubboProviderException {
		return Elastic.indexesAndTypes(cluster(indexManagerId));
	}

	@Override
	public List<String> getMappingByIndexAndType(String id, String index, String type) throws DubboProviderException {
		Map<String, String> properties = Elastic.properties(cluster(id), index, type);
		return properties == null ? new ArrayList<String>() : new ArrayList<String>(properties.keySet());
	}

	@Override
	public boolean empty(String indexId, String index, String docType) throws DubboProviderException {
		return Elastic.clear(cluster(indexId), index, docType);
	}

	@Override
	public Page getDataListByPage(String id, String index, String type, String storageName, String fieldName, Page page)
			throws DubboProviderException {
		List<Map<String, Object>> docs = Elastic.docs(cluster(id), index, type);
		if (storageName != null && fieldName != null) {
			docs.removeIf(doc -> !storageName.equals(String.valueOf(doc.get(fieldName))));
		}
		int from = Math.min(Math.max(page.getStartRowNum(), 0), docs.size());
		int to = page.getPageSize() > 0 ? Math.min(from + page.getPageSize(), docs.size()) : docs.size();
		page.setTotal(docs.size());
		page.setRows(new ArrayList<Map<String, Object>>(docs.subList(from, to)));
		return page;
	}

	@Override
	public Page getDataListByPage(String id, String index, String type, Page page) throws DubboProviderException {
		return getDataListByPage(id, index, type, null, null, page);
	}

	@Override
	public boolean deleteAll(String id, String index, String type) throws DubboProviderException {
		return Elastic.dropType(cluster(id), index, type);
	}
}
