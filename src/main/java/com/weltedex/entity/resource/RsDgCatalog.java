package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 数据治理目录
 */
public class RsDgCatalog extends TrackableEntity {

	private static final long serialVersionUID = 1L;
}
