/*
 * Serves data resource item definitions over REST under resource/rsDcItemRestServer, overriding
 * save and deleteByIds from the inherited base. Save registers an item only when no item with the
 * same sourceId already exists. Delete looks up six kinds of dependent records for each item
 * through separate remote providers and removes the item only when none exist. It then reports how
 * many ids were removed out of how many were sent.
 */
package com.weltedex.restful.resource.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsDcItemProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDcRelationProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDcSkinshipProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDiClearRuleProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDiCompareRuleProvider;
import com.weltedex.dubbo.interprovider.resource.IRsRpPublishDataProvider;
import com.weltedex.dubbo.interprovider.resource.IRsServiceInterfaceProvider;
import com.weltedex.entity.resource.RsDcItem;
import com.weltedex.entity.resource.RsDcRelation;
import com.weltedex.entity.resource.RsDcSkinship;
import com.weltedex.entity.resource.RsDiClearRule;
import com.weltedex.entity.resource.RsDiCompareRule;
import com.weltedex.entity.resource.RsRpPublishData;
import com.weltedex.entity.resource.RsServiceInterface;
import com.weltedex.restful.resource.IRsDcItemRestServer;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

/**
 * Description:RsDcItem数据资源项定义接口
 */
@Path("resource/rsDcItemRestServer")
public class RsDcItemRestServerImpl extends BaseRestServerInterfaceImpl<RsDcItem>
		implements IRsDcItemRestServer {
	
	/**
	 * Fetched when the instance is built and refreshed by each getDubboBaseInterface call; save
	 * and deleteByIds read this field directly for their lookups and deletes.
	 */
	private IRsDcItemProvider rsDcItemService = ResConsumer.getRsDcItemProvider();
	
	/**
	 * Each of these providers answers one of the dependency checks in deleteByIds.
	 */
	private IRsDcSkinshipProvider kinshipProvider = ResConsumer.getRsDcSkinshipProvider();
	private IRsDcRelationProvider relationProvider = ResConsumer.getRsDcRelationProvider();
	private IRsDiClearRuleProvider clearRuleProvider = ResConsumer.getRsDiClearRuleProvider();
	private IRsDiCompareRuleProvider compareRuleProvider = ResConsumer.getRsDiCompareRuleProvider();
	private IRsServiceInterfaceProvider serviceInterfaceProvider = ResConsumer.getRsServiceInterfaceProvider();
	private IRsRpPublishDataProvider publishDataProvider = ResConsumer.getRsRpPublishDataProvider();
	
	@Override
	public DubboBaseInterface<RsDcItem> getDubboBaseInterface() {
		this.rsDcItemService = ResConsumer.getRsDcItemProvider();
		return rsDcItemService;
	}
	
	public String save(String jsonStr) {
		String result = "";
		try {
			// If the body parses to null, nothing is packed and jsonView is serialized as it
			// stands.
			RsDcItem rsDcItem = JSON.parseObject(jsonStr, this.getEntityClass());
			if (null != rsDcItem) {
				Map<String, Object> map = Maps.newHashMap();
				map.put("sourceId", rsDcItem.getSourceId());
				List<RsDcItem> rsDcItemList = this.rsDcItemService.findByMap(map);
				// A non-empty match on sourceId skips the save and sets result to "exists", which
				// the branch below turns into an already-registered message; both outcomes are
				// packed as success.
				if (rsDcItemList.isEmpty()) {
					result = this.getDubboBaseInterface().save(rsDcItem);
				} else {
					result = "exists";
				}
				if ("exists".equals(result)) {
					this.jsonView.successPack(result, "该数据源已注册!");
					this.addOperationLog("保存数据", "jsonStr=" + jsonStr, true);
				} else {
					this.jsonView.successPack(result, "保存成功!");
					this.addOperationLog("保存数据", "jsonStr=" + jsonStr, true);
				}
			}
		} catch (Exception e) {
			this.jsonView.failPack("false", "保存数据失败！" + e.getMessage());
			this.addOperationLog("保存数据", "jsonStr=" + jsonStr, false);
			log.error("RsDcItemRestServerImpl save is error," + "{jsonStr:"
					+ jsonStr + "}," + e.getMessage(), e);
		}
		return JSON.toJSONString(this.jsonView);
	}
	
	public String deleteByIds(String ids) {
		int count = 0;
		int total = 0;
		StringBuffer deleteFailIds = new StringBuffer();
		try{
			if (!StringUtils.isBlank(ids)) {
				String[] idArray = ids.split(",");
				if (idArray != null) {
					total = idArray.length;
				}
				for (String id : idArray) {
					RsDcItem dcItem = this.rsDcItemService.findById(id);
					// An id with no stored item is skipped without being counted, so it makes
					// count fall short of total and yields the partial-failure message.
					if (dcItem == null) {
						continue;
					}
					//血缘关系
					Map<String, Object> map = Maps.newHashMap();
					map.put("masterItemId", id);
					List<RsDcSkinship> kinships = this.kinshipProvider.findByMap(map);
					//关联关系
					map.clear();
					map.put("masterItemId", id);
					List<RsDcRelation> relations = this.relationProvider.findByMap(map);
					//清洗规则
					map.clear();
					map.put("sourceId", dcItem.getSourceId());
					List<RsDiClearRule> clearRules = this.clearRuleProvider.findByMap(map);
					//对比规则
					List<RsDiCompareRule> compareRules = this.compareRuleProvider.findByMap(map);
					//发布目录
					map.clear();
					map.put("dcItemId", id);
					List<RsRpPublishData> publishDatas = this.publishDataProvider.findByMap(map);
					//服务接口
					map.clear();
					// Service interfaces are matched by tableId against the item's sourceId, not
					// against the item id.
					map.put("tableId", dcItem.getSourceId());
					List<RsServiceInterface> serviceInterfaces = this.serviceInterfaceProvider.findByMap(map);
					// Deletion needs all six lists to be empty; e.g. ids "x,y" where y has one
					// publish record deletes only x, giving count 1 of total 2.
					if(kinships.isEmpty() && relations.isEmpty() 
							&& clearRules.isEmpty() && compareRules.isEmpty() && serviceInterfaces.isEmpty() && publishDatas.isEmpty()){
						// The return value of deleteById is not checked, so count rises as soon as
						// the dependency check passes.
						rsDcItemService.deleteById(id);
						count++;
					}
				}
			}
			
			if( count == total ){
				this.jsonView.successPack("true", "删除数据成功!");
				this.addOperationLog("删除数据", "ids=" + ids, true);
			} else {
				this.jsonView.successPack("false", "成功删除" + count + "条数据，有" + (total-count) + "条数据存在关联数据，请先清除关联数据在进行删除！【可能关联的位置:血缘关系、关联关系、数据发布、清洗规则、对比规则和服务定义】");
				this.addOperationLog("删除数据ids", "ids=" + ids + "\\b,删除失败ids：" + deleteFailIds.toString(), false);
			}
		}catch(Exception e){
			this.jsonView.failPack("false", "删除数据失败!");
			this.addOperationLog("删除数据", "id=" + ids, false);
			log.error("RsDcItemRestServerImpl deleteByIds is error," + "{Id:" + ids + "}", e);
		}
		return JSON.toJSONString(this.jsonView);
	}
	
}
