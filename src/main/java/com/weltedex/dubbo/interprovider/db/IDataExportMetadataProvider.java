package com.weltedex.dubbo.interprovider.db;

import com.weltedex.entity.db.DataExportMetadata;

/**
 * 数据导出的字段
 */
public interface IDataExportMetadataProvider extends DubboBaseInterface<DataExportMetadata> {
}
