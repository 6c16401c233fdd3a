package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

/**
 * @title： IRsDgFileReportServer
 * @description： fileDir  接口
 */
public interface IRsDgFileReportRestServer extends BaseRestServerInterface {

}
