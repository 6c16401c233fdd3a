/*
 * Exposes RsDgItem records over REST, delegating to remote providers obtained from ResConsumer and
 * DgConsumer, while the base class supplies the generic operations through getDubboBaseInterface.
 * The lookup methods for data sources, tables and columns pass straight through and return an
 * empty list when the provider throws. The paged-data methods return the provider's string, or
 * null on failure. Save, mapping, name-check and delete fill the inherited jsonView, record an
 * operation log and return jsonView serialized as JSON. deleteByIds deletes an item only when
 * seven other providers report no records that refer to it.
 */
package com.weltedex.restful.resource.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DgConsumer;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.dg.IDgWorkflowManagerProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDcRelationProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDcSkinshipProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDgItemProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDiClearRuleProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDiCompareRuleProvider;
import com.weltedex.dubbo.interprovider.resource.IRsRpPublishDataProvider;
import com.weltedex.dubbo.interprovider.resource.IRsServiceInterfaceProvider;
import com.weltedex.entity.dg.DgWorkflowManager;
import com.weltedex.entity.resource.ItemDataSource;
import com.weltedex.entity.resource.ItemTableColumn;
import com.weltedex.entity.resource.ItemTableNameOrDir;
import com.weltedex.entity.resource.RsDcRelation;
import com.weltedex.entity.resource.RsDcSkinship;
import com.weltedex.entity.resource.RsDgColumMapping;
import com.weltedex.entity.resource.RsDgItem;
import com.weltedex.entity.resource.RsDiClearRule;
import com.weltedex.entity.resource.RsDiCompareRule;
import com.weltedex.entity.resource.RsRpPublishData;
import com.weltedex.entity.resource.RsServiceInterface;
import com.weltedex.restful.resource.IRsDgItemRestServer;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

@Path("resource/rsDgItemRestServer")
public class RsDgItemRestServerImpl extends BaseRestServerInterfaceImpl<RsDgItem> implements IRsDgItemRestServer {

	/**
	 * Resolved once when the instance is built; getDubboBaseInterface reassigns it, so later calls
	 * here use whichever reference was fetched last.
	 */
	private IRsDgItemProvider rsDgItemProvider =ResConsumer.getRsDgItemProvider();

	/**
	 * This and the following six providers are used only by deleteByIds, to find records that
	 * still refer to an item.
	 */
	private IDgWorkflowManagerProvider workflowManagerProvider =DgConsumer.getDgWorkflowManagerProvider();

	private IRsDcSkinshipProvider kinshipProvider=ResConsumer.getRsDcSkinshipProvider();

	private IRsDcRelationProvider relationProvider=ResConsumer.getRsDcRelationProvider();

	private IRsDiClearRuleProvider clearRuleProvider=ResConsumer.getRsDiClearRuleProvider();

	private IRsDiCompareRuleProvider compareRuleProvider=ResConsumer.getRsDiCompareRuleProvider();

	private IRsServiceInterfaceProvider serviceInterfaceProvider=ResConsumer.getRsServiceInterfaceProvider();

	private IRsRpPublishDataProvider publishDataProvider=ResConsumer.getRsRpPublishDataProvider();

	@Override
	public DubboBaseInterface<RsDgItem> getDubboBaseInterface() {
		// Re-fetches the provider on every call and stores it in the field before handing it to
		// the base class.
		rsDgItemProvider= ResConsumer.getRsDgItemProvider();
		return rsDgItemProvider;
	}

	@Override
	public List<ItemDataSource> getDsList(String dictCode , String datasourceType) {
		try {
			return rsDgItemProvider.getDsList(dictCode , datasourceType);
		} catch (DubboProviderException e) {
			e.printStackTrace();
		}
		return Lists.newArrayList();
	}

	@Override
	public List<ItemTableNameOrDir> getTablesOrDirs(String dictCode, String dsId) {
		try {
			return rsDgItemProvider.getTablesOrDirs(dictCode,dsId);
		} catch (DubboProviderException e) {
			e.printStackTrace();
		}
		return Lists.newArrayList();
	}

	@Override
	public List<ItemTableColumn> getTableColumns(String tableId) {
		try {
			return rsDgItemProvider.getTableColumns(tableId);
		} catch (DubboProviderException e) {
			e.printStackTrace();
		}
		return Lists.newArrayList();
	}

	@Override
	public String getDataByPage(String jsonStr){
		// Expects a shape like
		// {"condition":{"itemId":"x","fieldName":"f","fieldValue":"v"},"pageSize":10,"pageNumber":1};
		// a missing condition or page field throws before the try, and page values must be JSON
		// integers within int range to pass the (int) casts.
		Map<String, Object> params = JSON.parseObject(jsonStr, new TypeReference<Map<String, Object>>() {});
		Map<String, Object> condition = (Map<String, Object>)params.get("condition");
		String itemId = (String)condition.get("itemId");
		String fieldName = (String)condition.get("fieldName");
		String fieldValue = (String)condition.get("fieldValue");
		int pageSize = (int)params.get("pageSize");
		int pageNumber = (int)params.get("pageNumber");
		try {
			// Fetches the provider from ResConsumer rather than using the field; a provider
			// failure is logged and null is returned.
			return ResConsumer.getRsDgItemProvider().getDataByPage(itemId, fieldName, fieldValue, pageSize, pageNumber);
		} catch (DubboProviderException e) {
			e.printStackTrace();
			log.error("getDataByPage failed", e);
		}
		return null;
	}

	@Override
	public String getDataByPageColumns(String ioId) {
		try {
			return ResConsumer.getRsDgItemProvider().getDataByPageColumns(ioId);
		} catch (DubboProviderException e) {
			e.printStackTrace();
			log.error("getDataByPage failed", e);
		}
		return null;
	}

	@Override
	public String saveMappingColumns(String jsonStr) {
		String result = "";
		try {
			RsDgItem entity = JSON.parseObject(jsonStr, getEntityClass());
			if(entity!=null){
			result = rsDgItemProvider.saveMappingColumns(entity);
			this.jsonView.successPack(result);
			this.addOperationLog("保存数据","jsonStr=" + jsonStr,true);}
		} catch (Exception e) {
			this.jsonView.failPack("false", "保存数据失败！" + e.getMessage());
			this.addOperationLog("保存数据","jsonStr=" + jsonStr,false);
			this.log.error("RsDgItemRestServerImpl save is error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
		}

		return JSON.toJSONString(this.jsonView);
	}

	@Override
	public String getMappingColumns(String itemId) {
		try {
			List<RsDgColumMapping> mappingColumns = rsDgItemProvider.getMappingColumns(itemId);
			this.jsonView.successPack(mappingColumns);
			this.addOperationLog("获取指标项字段映射","",true);
		} catch (DubboProviderException e) {
			this.jsonView.failPack("false", "获取指标项字段映射失败!"+e.getMessage());
			this.addOperationLog("获取指标项字段映射","",false);
			this.log.error("RsDgItemRestServerImpl is error", e);
		}
		return JSON.toJSONString(this.jsonView);
	}

	@Override
	public String checkName(String jsonStr) {
		boolean flag=false;
		String result = "";
		try {
			RsDgItem item = JSON.parseObject(jsonStr, RsDgItem.class);
			flag = rsDgItemProvider.checkName(item);
			result = JSON.toJSONString(flag);
			this.jsonView.successPack(result);
		}catch (DubboProviderException e){
			this.jsonView.failPack(e);
			this.log.error("check name error,{errorInfo:"+ e.getMessage() +"}", e);
		}
		result = JSON.toJSONString(this.jsonView);

		return result ;
	}


	/**
	 * Takes comma-separated ids, for example "a,b,c"; if b still has a workflow, a and c are
	 * deleted, count is 2 and total is 3, so the partial message reports 2 deleted and 1 blocked.
	 * Blank input leaves both counts at 0, which reports success.
	 */
	public String deleteByIds(String ids) {
		int count=0;
		int total=0;
		StringBuffer deleteFailIds=new StringBuffer();
		try{
			if(!StringUtils.isBlank(ids)){
				String[] idArray = ids.split(",");
				if(idArray!=null){
					total=idArray.length;
				}
				for (String id : idArray) {
					RsDgItem dgItem = rsDgItemProvider.findById(id);
					// Ids with no stored item are skipped without counting, so they show up as
					// blocked in the message.
					if (dgItem == null) {
						continue;
					}
					// One map is reused and cleared between lookups so that each query filters on
					// a single key.
					Map<String,Object> map= Maps.newHashMap();
					map.put("itemId",id);
					List<DgWorkflowManager> workflowManagers = workflowManagerProvider.findByMap(map);
					map.clear();
					map.put("kinshipItemId",id);

					List<RsDcSkinship> kinships=kinshipProvider.findByMap(map);
					map.clear();
					map.put("relationItemId",id);
					List<RsDcRelation> relations=relationProvider.findByMap(map);
					map.clear();
					// Clear rules and compare rules are both looked up by the item's sourceId,
					// which is why the map is not cleared between them.
					map.put("sourceId",dgItem.getSourceId());
					List<RsDiClearRule> clearRules=clearRuleProvider.findByMap(map);
					List<RsDiCompareRule> compareRules =compareRuleProvider.findByMap(map);
					map.clear();
					map.put("dcItemId",id);
					List<RsRpPublishData> publishDatas = publishDataProvider.findByMap(map);

					map.clear();
					// Service interfaces are matched by tableId against the item's sourceId rather
					// than the item id.
					map.put("tableId",dgItem.getSourceId());
					List<RsServiceInterface> serviceInterfaces=serviceInterfaceProvider.findByMap(map);

					// only delete items that nothing else refers to
					if(kinships.isEmpty() && workflowManagers.isEmpty() && relations.isEmpty() && clearRules.isEmpty()
							&& compareRules.isEmpty() && serviceInterfaces.isEmpty() && publishDatas.isEmpty()){
						rsDgItemProvider.deleteById(id);
						count++;
					}
				}
			}
			if(count == total){
				this.jsonView.successPack("true", "删除数据成功!");
				this.addOperationLog("删除数据","ids=" + ids,true);
			}else{
				this.jsonView.successPack("false", "成功删除" + count + "条数据，有"+
						(total-count)+"条数据存在关联数据，请先清除关联数据在进行删除！【可能关联的位置:采集流程、血缘关系、关联关系、数据发布、清洗规则、对比规则和服务定义】");
				this.addOperationLog("删除数据ids","ids=" + ids+"\\b,删除失败ids："+deleteFailIds.toString(),false);
			}
		}catch(Exception e){
			this.jsonView.failPack("false", "删除数据失败!");
			this.addOperationLog("删除数据", "id=" + ids,false);
			this.log.error("RsDgItemRestServerImpl deleteByIds is error,{Id:" + ids + "}", e);
		}

		return JSON.toJSONString(this.jsonView);

	}
}
