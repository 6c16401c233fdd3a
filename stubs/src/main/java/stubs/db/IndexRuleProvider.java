/*
 * Provider stand-in (not the real provider program): index rules, which take the rows of a real
 * table (read over JDBC) into a document type of an index library in the Elasticsearch stand-in
 * (stubs.db.Elastic), column by column.
 */
package stubs.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.db.IIndexRuleProvider;
import com.weltedex.entity.db.DatabaseManager;
import com.weltedex.entity.db.DatabaseMetaData;
import com.weltedex.entity.db.DatabaseMetaDataRdbmsInfo;
import com.weltedex.entity.db.DatabaseMetaDataVersion;
import com.weltedex.entity.db.IndexManager;
import com.weltedex.entity.db.IndexRule;
import com.weltedex.entity.db.IndexRuleMapping;
import com.weltedex.workflow.db.DataColumn;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.MemoryStore;

public class IndexRuleProvider extends DbMemoryProvider<IndexRule> implements IIndexRuleProvider {

	public IndexRuleProvider() {
		super(IndexRule.class);
	}

	@Override
	public boolean checkName(String name) {
		return first("name", name) != null;
	}

	@Override
	public boolean checkDocType(IndexRule rule) {
		return !MemoryStore.find(IndexRule.class, r -> String.valueOf(rule.getIndexId()).equals(r.getString("indexId"))
				&& String.valueOf(rule.getIndexDoctype()).equals(r.getString("indexDoctype")) && !r.getString("id").equals(rule.getId()))
				.isEmpty();
	}

	@Override
	public Map<String, Object> getIndexCols(String indexId, String docType) throws DubboProviderException {
		IndexManager manager = Elastic.manager(indexId);
		Map<String, String> properties = Elastic.properties(Elastic.cluster(manager), manager.getName(), docType);
		if (properties == null) {
			return null;
		}
		Map<String, Object> columns = new LinkedHashMap<String, Object>();
		properties.forEach((field, type) -> columns.put(field, Collections.singletonMap("type", type)));
		return Collections.singletonMap("properties", columns);
	}

	/** In use when its document type holds documents. */
	@Override
	public boolean checkIsUse(String id) throws DubboProviderException {
		IndexRule rule = findById(id);
		if (rule == null) {
			return false;
		}
		IndexManager manager = Elastic.manager(rule.getIndexId());
		return !Elastic.docs(Elastic.cluster(manager), manager.getName(), rule.getIndexDoctype()).isEmpty();
	}

	@Override
	public List<DatabaseMetaDataRdbmsInfo> findColumn(String versionId) {
		return MemoryStore.find(DatabaseMetaDataRdbmsInfo.class,
				r -> String.valueOf(versionId).equals(r.getString("metaDataVersionId")) && "y".equals(r.getString("isNotDelete")));
	}

	@Override
	public List<IndexRuleMapping> findExistColumn(String indexId) {
		List<IndexRuleMapping> columns = new ArrayList<IndexRuleMapping>();
		for (IndexRule rule : findByMap(Collections.singletonMap("indexId", indexId))) {
			if (rule.getMappings() != null) {
				columns.addAll(rule.getMappings());
			}
		}
		return columns;
	}

	/** Refused when another rule (not deleted with it) has the same index library and type. */
	@Override
	public boolean deleteByIds(String ids) {
		List<String> list = Arrays.asList((ids == null ? "" : ids).replace(" ", "").split(","));
		for (String id : list) {
			IndexRule rule = findById(id);
			if (rule != null && !MemoryStore.find(IndexRule.class, r -> String.valueOf(rule.getIndexId()).equals(r.getString("indexId"))
					&& String.valueOf(rule.getIndexDoctype()).equals(r.getString("indexDoctype")) && !list.contains(r.getString("id")))
					.isEmpty()) {
				return false;
			}
		}
		return super.deleteByIds(ids);
	}

	@Override
	public List<DatabaseMetaData> findMetaData(String metaDataTypeId) {
		return MemoryStore.find(DatabaseMetaData.class, r -> String.valueOf(metaDataTypeId).equals(r.getString("metaDataTypeId")));
	}

	/** The index field type of a JDBC column type. */
	private static String esType(int sqlType) {
		switch (sqlType) {
		case Types.TINYINT:
		case Types.SMALLINT:
		case Types.INTEGER:
			return "integer";
		case Types.BIGINT:
			return "long";
		case Types.DECIMAL:
		case Types.NUMERIC:
		case Types.DOUBLE:
		case Types.FLOAT:
		case Types.REAL:
			return "double";
		case Types.BIT:
		case Types.BOOLEAN:
			return "boolean";
		case Types.DATE:
		case Types.TIME:
		case Types.TIMESTAMP:
			return "date";
		default:
			return "keyword";
		}
	}

	@Override
	public void updateAndImportFromDB(String id, boolean clear) throws DubboProviderException {
		IndexRule rule = findById(id);
		if (rule == null) {
			throw new DubboProviderException("the index rule " + id + " does not exist");
		}
		DatabaseMetaData metaData = MemoryStore.get(DatabaseMetaData.class, rule.getMetadataId());
		if (metaData == null) {
			throw new DubboProviderException("the table of the index rule does not exist");
		}
		DatabaseManager source = MemoryStore.get(DatabaseManager.class, metaData.getStorageManagerId());
		List<DataColumn> live = Jdbc.columns(source, metaData.getTableName());
		if (live == null) {
			throw new DubboProviderException("the table " + metaData.getTableName() + " does not exist");
		}
		IndexManager manager = Elastic.manager(rule.getIndexId());
		String cluster = Elastic.cluster(manager);
		if (!Elastic.hasIndex(cluster, manager.getName())) {
			throw new DubboProviderException("the index " + manager.getName() + " does not exist");
		}
		Map<String, String> fieldIds = new HashMap<String, String>();
		DatabaseMetaDataVersion version = DatabaseMetaDataProvider.newest(metaData.getId());
		if (version != null) {
			findColumn(version.getId()).forEach(f -> fieldIds.put(f.getFieldName(), f.getId()));
		}
		Map<String, IndexRuleMapping> mappings = new LinkedHashMap<String, IndexRuleMapping>();
		if (!clear && rule.getMappings() != null) {
			rule.getMappings().forEach(m -> mappings.put(m.getColumnName(), m));
		}
		for (DataColumn column : live) {
			if (!mappings.containsKey(column.getFieldName())) {
				IndexRuleMapping mapping = new IndexRuleMapping();
				mapping.setMetadataInfoId(fieldIds.get(column.getFieldName()));
				mapping.setColumnName(column.getFieldName());
				mapping.setColumnType(esType(column.getFieldType()));
				mappings.put(column.getFieldName(), mapping);
			}
		}
		Map<String, String> properties = new LinkedHashMap<String, String>();
		mappings.values().forEach(m -> properties.put(m.getColumnName(), m.getColumnType()));
		Elastic.putMapping(cluster, manager.getName(), rule.getIndexDoctype(), properties);
		if (clear) {
			Elastic.clear(cluster, manager.getName(), rule.getIndexDoctype());
		}
		for (Map<String, Object> row : Tables.rows(source, metaData.getTableName(), null, null, null, 0, 0)) {
			Map<String, Object> doc = new LinkedHashMap<String, Object>();
			row.forEach((column, value) -> {
				if (mappings.containsKey(column)) {
					doc.put(column, value);
				}
			});
			Elastic.index(cluster, manager.getName(), rule.getIndexDoctype(), doc);
		}
		IndexRule change = new IndexRule();
		change.setId(id);
		change.setMappings(new ArrayList<IndexRuleMapping>(mappings.values()));
		update(change);
	}
}
