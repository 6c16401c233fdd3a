/*
 * Returns chart information for the image library, either all charts or only the commonly used
 * ones, chosen by the isAll text. getChartInfo converts the provider data to a JSON tree. It then
 * serialises jsonView with dates as yyyy-MM-dd HH:mm:ss and keeps null map values.
 */
package com.weltedex.restful.dv.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DvConsumer;
import com.weltedex.dubbo.interprovider.dv.IDvImageDetailProvider;
import com.weltedex.entity.dv.DvImageDetail;
import com.weltedex.restful.dv.IDvImageDetailRestServer;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

/**
 * 可视化组件库信息服务接口
 */
@Path("dv/dvImageDetailRestServer")
public class DvImageDetailRestServerImpl extends BaseRestServerInterfaceImpl<DvImageDetail> 
												 implements IDvImageDetailRestServer {
	
	private IDvImageDetailProvider dvImageDetailService = DvConsumer.getDvImageDetailProvider();
	@Override
	public DubboBaseInterface<DvImageDetail> getDubboBaseInterface() {
		dvImageDetailService = DvConsumer.getDvImageDetailProvider();
		return dvImageDetailService;
	}
	
	/**
	 * 获取图表信息接口
	 * @param isAll 是否获取所有图表信息:（all:(true,返回所有图表信息)/commonly:(false,返回常用图表信息)）
	 */
	@Override
	public String getChartInfo(String isAll){
        // Any isAll other than true or false, ignoring case, keeps this empty string and still
        // packs success; "TRUE" selects all charts, while "yes" returns "".
        Object result = "";
		try {
			if("true".equalsIgnoreCase(isAll)){
	           Map map = dvImageDetailService.getAllChartInfo();
	           // JSON.toJSON builds a JSON object tree rather than a string, so the data is nested
	           // directly in the response.
	           result = JSON.toJSON(map);
			}
			if("false".equalsIgnoreCase(isAll)){
			   List list = dvImageDetailService.getCommonChartInfo();
			   result = JSON.toJSON(list);
			}
	    	jsonView.successPack(result,"获取图库信息成功!");	
		} catch (DubboProviderException e) {
	    	jsonView.failPack("获取图库信息失败!");	
			e.printStackTrace();
		}
		return JSON.toJSONStringWithDateFormat(jsonView,"yyyy-MM-dd HH:mm:ss", SerializerFeature.WriteMapNullValue);
	}
	
}
