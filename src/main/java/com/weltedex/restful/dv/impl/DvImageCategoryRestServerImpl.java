/*
 * Returns the image library category tree as JSON. getImageCatagoryTree reads the tree from the
 * provider field and packs it with a success message. The field is set at construction and
 * replaced whenever getDubboBaseInterface runs.
 */
package com.weltedex.restful.dv.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DvConsumer;
import com.weltedex.dubbo.interprovider.dv.IDvImageCategoryProvider;
import com.weltedex.entity.dv.DvImageCategory;
import com.weltedex.restful.dv.IDvImageCategoryRestServer;

import java.util.List;

import javax.ws.rs.Path;

/**
 * 可视化组件库目录服务接口
 */
@Path("dv/dvImageCategoryRestServer")
public class DvImageCategoryRestServerImpl extends BaseRestServerInterfaceImpl<DvImageCategory> 
												 implements IDvImageCategoryRestServer {
	
	private IDvImageCategoryProvider dvImageCategoryService = DvConsumer.getDvImageCategoryProvider();
	@Override
	public DubboBaseInterface<DvImageCategory> getDubboBaseInterface() {
		dvImageCategoryService = DvConsumer.getDvImageCategoryProvider();
		return dvImageCategoryService;
	}
	
	/**
	 * 获取图库目录树信息
	 * @return 以json字符串形式放入结果的返回数据
	 */
	@Override
	public String getImageCatagoryTree(){
        String result = "";
		try {
		    List list = dvImageCategoryService.getImageCatagoryTree();
	    	// The list is turned into a JSON string before packing, so the response carries the
	    	// tree as a string value inside jsonView.
	    	jsonView.successPack(JSON.toJSONString(list),"图库信息获取成功!");	
		} catch (DubboProviderException e) {
	    	jsonView.failPack("false","图库信息获取失败!");	
			e.printStackTrace();
		}
	    return JSON.toJSONString(jsonView);
	}
}
