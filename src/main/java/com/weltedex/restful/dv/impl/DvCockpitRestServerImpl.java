/*
 * Serves the cockpit tree as JSON. findTreeNode reads the tree through the provider field and
 * packs the list on success or the exception on failure. It then returns the serialised jsonView.
 */
package com.weltedex.restful.dv.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DvConsumer;
import com.weltedex.dubbo.interprovider.dv.IDvCockpitProvider;
import com.weltedex.entity.dv.DvCockpit;
import com.weltedex.entity.resource.TreeNode;
import com.weltedex.restful.dv.IDvCockpitRestServer;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Path;

/**
 * 驾驶舱树.
 */
@Path("dv/dvCockpitRestServer")
public class DvCockpitRestServerImpl extends BaseRestServerInterfaceImpl<DvCockpit> 
					implements IDvCockpitRestServer {

	/**
	 * Initialised at construction so findTreeNode can use it without getDubboBaseInterface having
	 * run first; that method replaces it with a fresh lookup.
	 */
	private IDvCockpitProvider dvCockpitService = DvConsumer.getDvCockpitProvider();
	@Override
	public DubboBaseInterface<DvCockpit> getDubboBaseInterface() {
		dvCockpitService = DvConsumer.getDvCockpitProvider();
		return dvCockpitService;
	}
	
	@Override
	public String findTreeNode() {
		// The empty list is replaced by the provider's result and is not used on the failure path.
		List<TreeNode> result = new ArrayList<TreeNode>();
		try {
			result = dvCockpitService.findTree();
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("RsServiceCatalogRestServerImpl findTreeNode JSON parse error" + e.getMessage(), e);
		}
        return JSON.toJSONString(jsonView);
	}
	
}
