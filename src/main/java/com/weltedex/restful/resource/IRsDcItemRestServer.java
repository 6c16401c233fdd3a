package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

/**
 * @description： IRsDcItemServer  接口
 */
public interface IRsDcItemRestServer extends BaseRestServerInterface {

}
