package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

/**
 * @title： IRsDcShipDetailServer
 * @description： IRsDcShipDetailServer  接口
 */
public interface IRsDcShipDetailRestServer extends BaseRestServerInterface {

}
