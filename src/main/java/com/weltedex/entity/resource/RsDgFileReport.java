/*
 * Trackable entity with no fields beyond those of TrackableEntity.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 文件报告
 */
public class RsDgFileReport extends TrackableEntity {

	private static final long serialVersionUID = 1L;

}
