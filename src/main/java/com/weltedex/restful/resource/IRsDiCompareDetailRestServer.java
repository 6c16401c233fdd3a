package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

/**
 * @title： IRsDiCompareDetailServer
 * @description： IRsDiCompareDetailServer  接口
 */
public interface IRsDiCompareDetailRestServer extends BaseRestServerInterface {

}
