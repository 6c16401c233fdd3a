package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

/**
 * @description： IRsRpResourceAppDetailServer  接口
 */
public interface IRsRpResourceAppDetailRestServer extends BaseRestServerInterface {

}
