package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;

/**
 * @title： IRsExecutionLogServer
 * @description： 执行日志 接口
 */
public interface IRsExecutionLogRestServer extends BaseRestServerInterface {

}
