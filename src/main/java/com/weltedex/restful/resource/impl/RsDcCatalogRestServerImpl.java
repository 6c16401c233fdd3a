/*
 * Serves the data catalogue classification tree over REST under resource/rsDcCatalogRestServer.
 * Each tree endpoint asks the catalogue provider for a node list, converts it with fastjson,
 * records an operation log entry marked true or false, and returns the inherited jsonView
 * serialized with dates written as yyyy-MM-dd HH:mm:ss. The publish-table and favourite-table
 * variants scope the tree by the organisation id read from the current request's cookie.
 */
package com.weltedex.restful.resource.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.utils.CookieUtils;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsDcCatalogProvider;
import com.weltedex.entity.resource.RsDcCatalog;
import com.weltedex.restful.resource.IRsDcCatalogRestServer;

import java.util.List;

import javax.ws.rs.Path;

/**
 * Description:RsDcCatalog数据目录分类接口
 */
@Path("resource/rsDcCatalogRestServer")
public class RsDcCatalogRestServerImpl extends BaseRestServerInterfaceImpl<RsDcCatalog>
		implements IRsDcCatalogRestServer {
	
	/**
	 * Fetched when the instance is built; getDubboBaseInterface replaces it with a fresh provider
	 * each time it is called, and the tree endpoints use whichever value the field holds at that
	 * moment.
	 */
	private IRsDcCatalogProvider rsDcCatalogService = ResConsumer.getRsDcCatalogProvider();
	
	@Override
	public DubboBaseInterface<RsDcCatalog> getDubboBaseInterface() {
		this.rsDcCatalogService = ResConsumer.getRsDcCatalogProvider();
		return rsDcCatalogService;
	}
	
	@Override
	public String treeNodes() {
		try {
			List nodes = rsDcCatalogService.getCatalogTreeNodes();
			JSON result = (JSON) JSON.toJSON(nodes);
			// The success entry is written only after the provider call and conversion have both
			// completed; an exception from either goes to the catch block, which logs a false
			// entry instead.
			this.addOperationLog("获取分类树节点", "", true);
			this.jsonView.successPack(result);
		} catch (Exception e) {
			this.jsonView.failPack(e);
			this.addOperationLog("获取分类树节点", "", false);
			log.error("RsDcCatalogRestServerImpl treeNodes is error", e);
		}
		
		
	return JSON.toJSONStringWithDateFormat(this.jsonView,
			"yyyy-MM-dd HH:mm:ss");
	}
	
	@Override
	public String treeNodesWithTable() {
		try {
			List nodes = this.rsDcCatalogService.getCatalogTreeNodesWithTable();
			JSON result = (JSON) JSON.toJSON(nodes);
			this.addOperationLog("获取分类及指标项表树节点", "", true);
			this.jsonView.successPack(result);
		} catch (Exception e) {
			this.jsonView.failPack(e);
			this.addOperationLog("获取分类及指标项表树节点", "", false);
			log.error("RsDcCatalogRestServerImpl treeNodesWithTable is error", e);
		}
		
		
	return JSON.toJSONStringWithDateFormat(this.jsonView,
			"yyyy-MM-dd HH:mm:ss");
	}
	
	@Override
	public String treeNodesWithPublishTable() {
		try {
            String orgId= CookieUtils.getOrgIdCookie(request);
            // The false flag is the only difference from treeNodesWithPublishTableHasIcon, which
            // passes true for the same organisation.
            List nodes = this.rsDcCatalogService.getCatalogTreeNodesWithPublishTable(orgId,false);
			JSON result = (JSON) JSON.toJSON(nodes);
			this.addOperationLog("获取分类及指标项表树节点", "", true);
			this.jsonView.successPack(result);
		} catch (Exception e) {
			this.jsonView.failPack(e);
			this.addOperationLog("获取分类及指标项表树节点", "", false);
			// This catch reuses the treeNodesWithTable message, so log lines from the
			// publish-table, icon and favourite endpoints read the same as that endpoint's.
			log.error("RsDcCatalogRestServerImpl treeNodesWithTable is error", e);
		}
		
		
	return JSON.toJSONStringWithDateFormat(this.jsonView,
			"yyyy-MM-dd HH:mm:ss");
	}
	@Override
	public String treeNodesWithPublishTableHasIcon() {
		try {
            String orgId= CookieUtils.getOrgIdCookie(request);
            List nodes = this.rsDcCatalogService.getCatalogTreeNodesWithPublishTable(orgId,true);
			JSON result = (JSON) JSON.toJSON(nodes);
			this.addOperationLog("获取分类及指标项表树节点", "", true);
			this.jsonView.successPack(result);
		} catch (Exception e) {
			this.jsonView.failPack(e);
			this.addOperationLog("获取分类及指标项表树节点", "", false);
			log.error("RsDcCatalogRestServerImpl treeNodesWithTable is error", e);
		}
		
		
	return JSON.toJSONStringWithDateFormat(this.jsonView,
			"yyyy-MM-dd HH:mm:ss");
	}
	@Override
	public String treeNodesWithFavoriteTable() {
		try {
            String orgId= CookieUtils.getOrgIdCookie(request);
            // Only the organisation id is passed; no icon flag applies to favourite tables.
            List nodes = this.rsDcCatalogService.getCatalogTreeNodesWithFavoriteTable(orgId);
			JSON result = (JSON) JSON.toJSON(nodes);
			this.addOperationLog("获取分类及指标项表树节点", "", true);
			this.jsonView.successPack(result);
		} catch (Exception e) {
			this.jsonView.failPack(e);
			this.addOperationLog("获取分类及指标项表树节点", "", false);
			log.error("RsDcCatalogRestServerImpl treeNodesWithTable is error", e);
		}
		
		
	return JSON.toJSONStringWithDateFormat(this.jsonView,
			"yyyy-MM-dd HH:mm:ss");
	}

}
