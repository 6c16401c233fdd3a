/*
 * Serves service-catalog trees to REST callers. Each of the three methods asks the catalog
 * provider for a list of TreeNode: the full catalog tree, the tree limited to services applied for
 * by a given user, or the tree built from all services. It packs the list into jsonView and
 * returns it as JSON. On an exception, jsonView carries the failure instead and the error is
 * logged.
 */
package com.weltedex.restful.resource.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsServiceCatalogProvider;
import com.weltedex.entity.resource.RsServiceCatalog;
import com.weltedex.entity.resource.TreeNode;
import com.weltedex.restful.resource.IRsServiceCatalogRestServer;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Path;

/** 
 * 功能描述：   服务分类信息RestServerImpl接口实现类
 */
@Path("resource/rsServiceCatalogRestServer")
public class RsServiceCatalogRestServerImpl extends BaseRestServerInterfaceImpl<RsServiceCatalog> implements IRsServiceCatalogRestServer {

	@Override
	public IRsServiceCatalogProvider getDubboBaseInterface() {
		// The provider is looked up from ResConsumer on each call.
		return ResConsumer.getRsServiceCatalogProvider();
	}
	
	/**  
	 * 功能描述：获取服务分类树形列表
	 *
	 * @return 
	 * @see com.weltedex.restful.resource.IRsServiceCatalogRestServer#findTreeNode()  
	 */  
	@Override
	public String findTreeNode() {
		List<TreeNode> result = new ArrayList<>();
		try {
			// The initial empty list is replaced by the provider's result, which is packed as is.
			result = getDubboBaseInterface().findTree();
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("RsServiceCatalogRestServerImpl findTreeNode JSON parse error"+e.getMessage(), e);
		}
		
		return JSON.toJSONString(jsonView) ; 
	}
	
	/**  
	 * 功能描述：通过已经申请的服务获取分类列表
	 *
	 * @return 
	 * @see com.weltedex.restful.resource.IRsServiceCatalogRestServer#getTreeByServiceApplication(String)
	 */  
	@Override
	public String getTreeByServiceApplication(String userId) {
		List<TreeNode> result = new ArrayList<>();
		try {
			// userId is passed through unchanged; it is not taken from the session here.
			result = getDubboBaseInterface().getTreeByServiceApplication(userId);
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("RsServiceCatalogRestServerImpl getTreeByServiceApplication JSON parse error"+e.getMessage(), e);
		}
		
		return JSON.toJSONString(jsonView) ; 
	}
	
	/**  
	 * 功能描述：通过所有服务获取分类列表
	 *
	 * @return 
	 * @see com.weltedex.restful.resource.IRsServiceCatalogRestServer#getTreeByAllService()
	 */  
	@Override
	public String getTreeByAllService() {
		List<TreeNode> result = new ArrayList<>();
		try {
			// No filter is applied: the provider decides which services make up the tree.
			result = getDubboBaseInterface().getTreeByAllService();
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("RsServiceCatalogRestServerImpl getTreeByAllService JSON parse error"+e.getMessage(), e);
		}
		
		return JSON.toJSONString(jsonView) ; 
	}

}
