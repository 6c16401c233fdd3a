/*
 * Provider stand-in (not the real provider program): document types of index libraries and their
 * mappings, made in and read from the Elasticsearch stand-in (stubs.db.Elastic).
 */
package stubs.db;

import com.tscloud.sdk.cloudindexdb.exception.NotFoundIndexException;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.db.IIndexDoctypeProvider;
import com.weltedex.entity.db.IndexDoctype;
import com.weltedex.entity.db.IndexDoctypeMapping;
import com.weltedex.entity.db.IndexManager;
import com.weltedex.entity.db.IndexRule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.MemoryStore;

public class IndexDoctypeProvider extends DbMemoryProvider<IndexDoctype> implements IIndexDoctypeProvider {

	public IndexDoctypeProvider() {
		super(IndexDoctype.class);
	}

	@Override
	public boolean checkName(String name, String id) {
		return taken("name", name, id);
	}

	private IndexDoctype doctype(String id) throws DubboProviderException {
		IndexDoctype doctype = findById(id);
		if (doctype == null) {
			throw new DubboProviderException("the doc type " + id + " does not exist");
		}
		return doctype;
	}

	@Override
	public List<IndexDoctypeMapping> getMappings(String id) throws DubboProviderException {
		List<IndexDoctypeMapping> mappings = doctype(id).getMappings();
		return mappings == null ? new ArrayList<IndexDoctypeMapping>() : mappings;
	}

	private static Map<String, String> properties(List<IndexDoctypeMapping> mappings) {
		Map<String, String> properties = new LinkedHashMap<String, String>();
		mappings.forEach(m -> properties.put(m.getFieldName(), m.getFieldType()));
		return properties;
	}

	private void store(String id, List<IndexDoctypeMapping> mappings) {
		IndexDoctype change = new IndexDoctype();
		change.setId(id);
		change.setMappings(mappings);
		update(change);
	}

	/**
	 * Adds the new fields to the index's type, when the index has it, and stores its whole mapping;
	 * a changed type of an existing field is refused, as Elasticsearch refuses it, and nothing is stored.
	 */
	@Override
	public void updateMapping(String id, List<IndexDoctypeMapping> mappings) throws DubboProviderException {
		IndexDoctype doctype = doctype(id);
		IndexManager manager = Elastic.manager(doctype.getIndexManagerId());
		String cluster = Elastic.cluster(manager);
		Map<String, String> existing = Elastic.properties(cluster, manager.getName(), doctype.getName());
		if (existing != null) {
			for (IndexDoctypeMapping mapping : mappings) {
				String type = existing.get(mapping.getFieldName());
				if (type != null && !type.equals(mapping.getFieldType())) {
					throw new DubboProviderException("the field " + mapping.getFieldName() + " is of type " + type
							+ " and cannot be changed to " + mapping.getFieldType());
				}
			}
			Elastic.putMapping(cluster, manager.getName(), doctype.getName(), properties(mappings));
			mappings = mappings(Elastic.properties(cluster, manager.getName(), doctype.getName()));
		}
		store(id, mappings);
	}

	private static List<IndexDoctypeMapping> mappings(Map<String, String> properties) {
		List<IndexDoctypeMapping> mappings = new ArrayList<IndexDoctypeMapping>();
		properties.forEach((field, type) -> {
			IndexDoctypeMapping mapping = new IndexDoctypeMapping();
			mapping.setFieldName(field);
			mapping.setFieldType(type);
			mappings.add(mapping);
		});
		return mappings;
	}

	@Override
	public boolean importAndSave(IndexDoctype doctype) throws DubboProviderException {
		IndexManager manager = Elastic.manager(doctype.getIndexManagerId());
		Map<String, String> properties = Elastic.properties(Elastic.cluster(manager), manager.getName(), doctype.getName());
		if (properties == null) {
			return false;
		}
		doctype.setId(null);
		doctype.setMappings(mappings(properties));
		save(doctype);
		return true;
	}

	@Override
	public void createMapping(String id, List<IndexDoctypeMapping> mappings) throws DubboProviderException, NotFoundIndexException {
		IndexDoctype doctype = doctype(id);
		IndexManager manager = MemoryStore.get(IndexManager.class, doctype.getIndexManagerId());
		if (manager == null || !Elastic.putMapping(Elastic.cluster(manager), manager.getName(), doctype.getName(), properties(mappings))) {
			throw new NotFoundIndexException("index " + (manager == null ? doctype.getIndexManagerId() : manager.getName()) + " not found");
		}
		store(id, mappings);
	}

	/** Refused while an index rule uses one of them (same index library and type name). */
	@Override
	public boolean deleteByIds(String ids) {
		for (String id : ids == null ? new String[0] : ids.split(",")) {
			IndexDoctype doctype = findById(id.trim());
			if (doctype != null && !MemoryStore.find(IndexRule.class, r -> String.valueOf(doctype.getIndexManagerId()).equals(r.getString("indexId"))
					&& String.valueOf(doctype.getName()).equals(r.getString("indexDoctype"))).isEmpty()) {
				return false;
			}
		}
		return super.deleteByIds(ids);
	}
}
