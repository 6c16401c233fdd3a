/*
 * Serves REST endpoints for data-authorization records and adds two column-list queries to the
 * base class's generic operations. Both queries parse a JSON string into a condition map and pass
 * it to the provider. The resulting list is serialized with dates as "yyyy-MM-dd HH:mm:ss" and
 * wrapped in jsonView. getColumnList also scopes the query to the caller's organization, read from
 * a request cookie.
 */
package com.weltedex.restful.resource.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.tool.StringUtils;
import com.weltedex.common.utils.CookieUtils;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsRpDataAuthProvider;
import com.weltedex.dubbo.interprovider.resource.IRsRpPublishDataProvider;
import com.weltedex.entity.resource.RsRpDataAuth;
import com.weltedex.restful.resource.IRsRpDataAuthRestServer;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

/**
 * 实现类
 */
@Path("resource/rsRpDataAuthRestServer")
public class RsRpDataAuthRestServerImpl extends BaseRestServerInterfaceImpl<RsRpDataAuth> implements IRsRpDataAuthRestServer {
    /**
     * Fetched at construction and refreshed on every getDubboBaseInterface call.
     */
    private IRsRpDataAuthProvider rsRpDataAuthService = ResConsumer.getRsRpDataAuthProvider();
	private IRsRpPublishDataProvider rsRpPublishDataProvider = ResConsumer.getRsRpPublishDataProvider();

    @Override
    public DubboBaseInterface<RsRpDataAuth> getDubboBaseInterface() {
        rsRpDataAuthService = ResConsumer.getRsRpDataAuthProvider();
        return rsRpDataAuthService;
    }


	@Override
	public String getPublishColumnList(String jsonStr){
		String result = "";
		try {
			List<RsRpDataAuth> rpDataAuthList;
			// Blank input skips the lookup, and an empty string is packed as a successful result.
			if(StringUtils.isNotBlank(jsonStr)) {
				// The parsed JSON object is used directly as the provider's query condition map.
				Map<String,Object> map = JSON.parseObject(jsonStr);
				rpDataAuthList =  rsRpDataAuthService.findPublishColumnList(map);
				// The list becomes a JSON string nested inside jsonView, so clients must decode
				// the result field a second time.
				result = JSON.toJSONStringWithDateFormat(rpDataAuthList, "yyyy-MM-dd HH:mm:ss");
			}
			super.addOperationLog("获取发布字段","",true);
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			super.addOperationLog("获取发布字段","",false);
			log.error("RsRpDataAuthRestServerImpl getPublishColumnList is error",e);
		}

		return JSON.toJSONString(jsonView);
	}

	@Override
	public String getColumnList(String jsonStr){
		String result = "";
		try {
			List<RsRpDataAuth> dataAuthList;
			if(StringUtils.isNotBlank(jsonStr)) {
				Map<String,Object> map = JSON.parseObject(jsonStr);

				// The cookie's orgId replaces any orgId in the request JSON, so callers cannot
				// query another organization through the payload.
				String orgId = CookieUtils.getOrgIdCookie(request);
				map.put("orgId",orgId);
				dataAuthList = rsRpDataAuthService.findColumnList(map);
				result = JSON.toJSONStringWithDateFormat(dataAuthList, "yyyy-MM-dd HH:mm:ss");
			}
			super.addOperationLog("获取发布字段","",true);
			jsonView.successPack(result);
		} catch (Exception e) {
			// The exception goes to failPack, and the failure is both recorded in the operation
			// log and logged with its stack trace.
			jsonView.failPack(e);
			super.addOperationLog("获取发布字段","",false);
			log.error("RsRpDataAuthRestServerImpl getPublishColumnList is error",e);
		}

		return JSON.toJSONString(jsonView);
	}
}
