package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

/**
 * @description： IRsRpDataAuthDetailServer  接口
 */
public interface IRsRpDataAuthDetailRestServer extends BaseRestServerInterface {

}
