package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.DatabaseMetaDataRdbmsInfo;

import java.util.List;

/**
 * 关系型表字段
 */
public interface IDatabaseMetaDataRdbmsInfoProvider extends DubboBaseInterface<DatabaseMetaDataRdbmsInfo> {

	/** 版本中未删除的字段 */
	List<DatabaseMetaDataRdbmsInfo> findByMetaDataVersionId(String versionId) throws DubboProviderException;
}
