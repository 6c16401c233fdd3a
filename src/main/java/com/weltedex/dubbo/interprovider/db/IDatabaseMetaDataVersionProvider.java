package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.DatabaseMetaData;
import com.weltedex.entity.db.DatabaseMetaDataRdbmsInfo;
import com.weltedex.entity.db.DatabaseMetaDataVersion;

import java.util.List;
import java.util.Map;

/**
 * 元数据版本
 */
public interface IDatabaseMetaDataVersionProvider extends DubboBaseInterface<DatabaseMetaDataVersion> {

	/** 新建版本及其字段 */
	void saveVersionFields(DatabaseMetaDataVersion version, List<DatabaseMetaDataRdbmsInfo> fields) throws DubboProviderException;

	/** 引用此版本的记录数 */
	int checkIsUse(String versionId) throws DubboProviderException;

	/** 读实际表结构建立首个版本；表不存在时为 false */
	boolean saveAndImport(String metadataId) throws DubboProviderException;

	/** 新增或修改版本的字段 */
	void updateMetaRdbms(String versionId, List<DatabaseMetaDataRdbmsInfo> fields) throws DubboProviderException;

	/** 表结构存入索引库，返回 {result:Boolean, message} */
	Map<String, Object> saveRdbmsTableStructureToEs(String srcMetadataId, DatabaseMetaData metaData,
			List<DatabaseMetaDataRdbmsInfo> fields) throws DubboProviderException;

	/** 实际表的字段 */
	@SuppressWarnings("rawtypes")
	List getProperty(String storageManagerId, String tableName) throws DubboProviderException;

	/** 元数据的版本，最新的在前 */
	List<DatabaseMetaDataVersion> findByMetaDataId(String metadataId) throws DubboProviderException;
}
