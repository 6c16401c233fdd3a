package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

/**
 * @title： IRsDgColumMappingServer
 * @description： 字段映射  接口
 */
public interface IRsDgColumMappingRestServer extends BaseRestServerInterface {

}
