/*
 * Adds no fields beyond the base entity and a serialization id.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 元数据关联
 */
public class DatabaseMetaDataAssociate extends TrackableEntity {

	private static final long serialVersionUID = 1L;
}
