package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

/**
 * @description： IRsDcRelationDetailServer  接口
 */
public interface IRsDcRelationDetailRestServer extends BaseRestServerInterface {


}
