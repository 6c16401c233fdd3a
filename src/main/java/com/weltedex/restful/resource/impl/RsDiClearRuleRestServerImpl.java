/*
 * Serves RsDiClearRule records over REST, using the base class's generic operations plus save and
 * update that store a rule together with its details in one provider call. Each of the two packs
 * the provider's answer into the inherited jsonView, records an operation log with the raw request
 * body and returns jsonView as JSON. A provider failure is packed as a "false" result carrying the
 * exception message.
 */
package com.weltedex.restful.resource.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsDiClearRuleProvider;
import com.weltedex.entity.resource.RsDiClearRule;
import com.weltedex.restful.resource.IRsDiClearRuleRestServer;

import javax.ws.rs.Path;

@Path("resource/rsDiClearRuleRestServer")
public class RsDiClearRuleRestServerImpl extends BaseRestServerInterfaceImpl<RsDiClearRule> implements IRsDiClearRuleRestServer {

	/**
	 * Fetched eagerly so that save and update work even before getDubboBaseInterface has run; that
	 * method reassigns it.
	 */
	private IRsDiClearRuleProvider iRsDiClearRuleProvider= ResConsumer.getRsDiClearRuleProvider();

	@Override
	public DubboBaseInterface<RsDiClearRule> getDubboBaseInterface() {
		iRsDiClearRuleProvider= ResConsumer.getRsDiClearRuleProvider();
		return iRsDiClearRuleProvider;
	}
	/**
	 * Parsing happens outside the try, so malformed JSON throws out of the method instead of being
	 * packed as a failure; on success the id returned by the provider is packed.
	 */
	public String save(String jsonStr) {
		RsDiClearRule rsDiClearRule = JSON.parseObject(jsonStr, RsDiClearRule.class);
		try {
			String id = iRsDiClearRuleProvider.saveRuleAndDetail(rsDiClearRule);

			jsonView.successPack(id);
			this.addOperationLog("保存数据","jsonStr=" + jsonStr,true);
		} catch (DubboProviderException e) {
			this.jsonView.failPack("false", "保存数据失败！" + e.getMessage());
			this.addOperationLog("保存数据","jsonStr=" + jsonStr,false);
			this.log.error("RsDiClearRuleRestServerImpl save is error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
		}
		return JSON.toJSONString(this.jsonView);
	}

	/**
	 * Same flow as save, but the provider reports a boolean, which is packed as the result.
	 */
	public String update(String jsonStr) {
		RsDiClearRule rsDiClearRule = JSON.parseObject(jsonStr, RsDiClearRule.class);
		try {
			boolean flag = iRsDiClearRuleProvider.updateRuleAndDetail(rsDiClearRule);

			jsonView.successPack(flag);
			this.addOperationLog("修改数据","jsonStr=" + jsonStr,true);
		} catch (DubboProviderException e) {
			this.jsonView.failPack("false", "修改数据失败！" + e.getMessage());
			this.addOperationLog("修改数据","jsonStr=" + jsonStr,false);
			this.log.error("RsDiClearRuleRestServerImpl save is error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
		}
		return JSON.toJSONString(this.jsonView);
	}
}
