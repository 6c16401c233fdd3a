package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

/**
 * @description： IRsUserFavoriteDataServer  接口
 */
public interface IRsUserFavoriteDataRestServer extends BaseRestServerInterface {

}
