package com.weltedex.restful.dv;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

/**
 * 仪表盘模版
 */
public interface IDvCockpitTemplateRestServer extends BaseRestServerInterface  {	
	
}
