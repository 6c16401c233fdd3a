/*
 * Provider for the metadata-type tree: types nest under a parent, names must be unique per parent,
 * and a type is deletable only when findMetaDataTypeById comes back empty.
 */
package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.DatabaseMetaDataType;

import java.util.List;

/**
 * 元数据类型
 */
public interface IDatabaseMetaDataTypeProvider extends DubboBaseInterface<DatabaseMetaDataType> {

	/** 同一父节点下已有同名类型时为 true */
	boolean checkName(DatabaseMetaDataType type) throws DubboProviderException;

	/** 类型下有元数据或子类型时为 true */
	boolean checkIsUse(String id) throws DubboProviderException;

	/** 依赖此类型的元数据和子类型；为空时可以删除 */
	@SuppressWarnings("rawtypes")
	List findMetaDataTypeById(String typeId) throws DubboProviderException;

	/**
	 * Reverse lookup returning the single type that a given metadata id belongs to.
	 */
	DatabaseMetaDataType findByMetaId(String metadataId) throws DubboProviderException;
}
