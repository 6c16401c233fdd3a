package com.weltedex.restful.dv;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

/**
 * 业务对象（已发布浏览）
 */
public interface IDvBusinessObjectPublishRestServer extends BaseRestServerInterface  {	
	
}
