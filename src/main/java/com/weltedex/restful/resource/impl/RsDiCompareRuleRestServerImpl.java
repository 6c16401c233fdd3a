/*
 * Serves RsDiCompareRule records over REST, using the base class's generic operations plus save
 * and update that store a rule with its details in one provider call. Both wrap the provider's
 * answer in the inherited jsonView, log the operation with the raw request body and return
 * jsonView as JSON. getRelationShip instead returns the provider's detail list directly, without
 * jsonView or logging.
 */
package com.weltedex.restful.resource.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsDiCompareRuleProvider;
import com.weltedex.entity.resource.RsDiCompareDetail;
import com.weltedex.entity.resource.RsDiCompareRule;
import com.weltedex.restful.resource.IRsDiCompareRuleRestServer;

import java.util.List;

import javax.ws.rs.Path;

@Path("resource/rsDiCompareRuleRestServer")
public class RsDiCompareRuleRestServerImpl extends BaseRestServerInterfaceImpl<RsDiCompareRule> implements IRsDiCompareRuleRestServer {

	/**
	 * Fetched eagerly so that save, update and getRelationShip work before getDubboBaseInterface
	 * runs; that method reassigns it.
	 */
	private IRsDiCompareRuleProvider iRsDiCompareRuleProvider= ResConsumer.getRsDiCompareRuleProvider();

	@Override
	public DubboBaseInterface<RsDiCompareRule> getDubboBaseInterface() {
		iRsDiCompareRuleProvider= ResConsumer.getRsDiCompareRuleProvider();
		return iRsDiCompareRuleProvider;
	}

	/**
	 * Parsing sits outside the try, so malformed JSON escapes as an exception; only a
	 * DubboProviderException is turned into a failed reply.
	 */
	public String save(String jsonStr) {
		RsDiCompareRule rsDiCompareRule = JSON.parseObject(jsonStr, RsDiCompareRule.class);
		try {
			String id = iRsDiCompareRuleProvider.saveRuleAndDetail(rsDiCompareRule);

			jsonView.successPack(id);
			this.addOperationLog("保存对比数据","jsonStr=" + jsonStr,true);
		} catch (DubboProviderException e) {
			this.jsonView.failPack("false", "保存对比数据失败！" + e.getMessage());
			// The failure log uses the generic save label, while the success path uses the
			// comparison-specific label.
			this.addOperationLog("保存数据","jsonStr=" + jsonStr,false);
			this.log.error("RsDiCompareRuleRestServerImpl save is error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
		}
		return JSON.toJSONString(this.jsonView);
	}

	/**
	 * Unlike the clear-rule update, the provider returns an id string here, and that string is
	 * packed as the result.
	 */
	public String update(String jsonStr) {
		RsDiCompareRule rsDiCompareRule = JSON.parseObject(jsonStr, RsDiCompareRule.class);
		try {
			String id = iRsDiCompareRuleProvider.updateRuleAndDetail(rsDiCompareRule);
			jsonView.successPack(id);
			this.addOperationLog("修改对比数据","jsonStr=" + jsonStr,true);
		} catch (DubboProviderException e) {
			this.jsonView.failPack("false", "修改对比数据失败！" + e.getMessage());
			this.addOperationLog("修改对比数据","jsonStr=" + jsonStr,false);
			this.log.error("RsDiCompareRuleRestServerImpl save is error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
		}
		return JSON.toJSONString(this.jsonView);
	}

	@Override
	public List<RsDiCompareDetail> getRelationShip(String id) {
		return iRsDiCompareRuleProvider.getRelationShip(id);
	}
}
