/*
 * Trackable entity with no fields beyond those of TrackableEntity.
 */
package com.weltedex.entity.resource;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 字段授权明细
 */
public class RsRpDataAuthDetail extends TrackableEntity {

	private static final long serialVersionUID = 1L;
}
