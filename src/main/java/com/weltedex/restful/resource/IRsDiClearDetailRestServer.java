package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

/**
 * @description： IRsDiClearDetailServer  接口
 */
public interface IRsDiClearDetailRestServer extends BaseRestServerInterface {

}
