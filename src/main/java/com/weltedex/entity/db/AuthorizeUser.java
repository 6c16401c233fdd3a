package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 数据库用户
 */
public class AuthorizeUser extends TrackableEntity {

	private static final long serialVersionUID = 1L;
}
