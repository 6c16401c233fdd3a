package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.ItemDataSource;
import com.weltedex.entity.resource.ItemTableColumn;
import com.weltedex.entity.resource.ItemTableNameOrDir;
import com.weltedex.entity.resource.RsDgColumMapping;
import com.weltedex.entity.resource.RsDgItem;

import java.util.List;

/**
 * 编目指标项服务
 */
public interface IRsDgItemProvider extends DubboBaseInterface<RsDgItem> {

	/** 该类型的已注册数据源 */
	List<ItemDataSource> getDsList(String dictCode, String datasourceType) throws DubboProviderException;

	/** 数据源下的表 */
	List<ItemTableNameOrDir> getTablesOrDirs(String dictCode, String dsId) throws DubboProviderException;

	/** 表的字段 */
	List<ItemTableColumn> getTableColumns(String tableId) throws DubboProviderException;

	/** 指标项的表数据分页（JSON：total, rows） */
	String getDataByPage(String itemId, String fieldName, String fieldValue, int pageSize, int pageNumber) throws DubboProviderException;

	/** 表的字段名（JSON 数组） */
	String getDataByPageColumns(String tableId) throws DubboProviderException;

	/** 以指标项带的字段映射替换已有的映射 */
	String saveMappingColumns(RsDgItem rsDgItem) throws DubboProviderException;

	/** 指标项的字段映射 */
	List<RsDgColumMapping> getMappingColumns(String itemId) throws DubboProviderException;

	/** 另一个指标项已有该名称时为 true */
	boolean checkName(RsDgItem rsDgItem) throws DubboProviderException;
}
