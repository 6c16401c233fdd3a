package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

/**
 * @title： IRsDiClearRuleServer
 * @description： IRsDiClearRuleServer  接口
 */
public interface IRsDiClearRuleRestServer extends BaseRestServerInterface {

}
