package com.weltedex.dubbo.interprovider.db;

import com.weltedex.entity.db.IndexDoctype;

/**
 * 索引库的文档类型
 */
public interface IIndexDoctypeProvider extends DubboBaseInterface<IndexDoctype> {
}
