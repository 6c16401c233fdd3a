package com.weltedex.restful.dv;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

/**
 * 仪表盘（已发布浏览）
 */
public interface IDvCockpitDetailRestServer extends BaseRestServerInterface  {	
	
}
