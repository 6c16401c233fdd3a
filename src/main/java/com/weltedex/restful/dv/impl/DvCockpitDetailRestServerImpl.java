/*
 * Links a cockpit to business items by creating one DvCockpitDetail for each entry in the paired
 * businessId and publishId arrays. save reads the JSON into a map and converts both array fields
 * through a JSON round trip. It then saves each pair through the provider returned by
 * getDubboBaseInterface and packs the last save result into jsonView.
 */
package com.weltedex.restful.dv.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DvConsumer;
import com.weltedex.dubbo.interprovider.dv.IDvCockpitDetailProvider;
import com.weltedex.entity.dv.DvCockpitDetail;
import com.weltedex.restful.dv.IDvCockpitDetailRestServer;

import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.Path;

/**
 * 驾驶舱业务实现类
 */
@Path("dv/dvCockpitDetailRestServer")
public class DvCockpitDetailRestServerImpl extends BaseRestServerInterfaceImpl<DvCockpitDetail> 
												 implements IDvCockpitDetailRestServer {
	
	private IDvCockpitDetailProvider dvCockpitDetailService;
	
	@Override
	public DubboBaseInterface<DvCockpitDetail> getDubboBaseInterface() {
		dvCockpitDetailService = DvConsumer.getDvCockpitDetailProvider();
		return dvCockpitDetailService;
	}
	
	public String save(String jsonStr){
		String result = "";
		try {
		    Map<String, Object> map = JSON.parseObject(jsonStr, HashMap.class);
		    if (map!=null) {
		    	// Serialising the map value again and parsing it as String[] turns a JSON array
		    	// into a Java string array whatever its element type.
		    	String[] businessId = JSON.parseObject(JSON.toJSONString(map.get("businessId")),String[].class);
		    	String[] publishId = JSON.parseObject(JSON.toJSONString(map.get("publishId")),String[].class);
		    	if (publishId!=null) {
		    		// businessId is read at each publishId position, so it must be at least as
		    		// long as publishId; a publishId of length 3 reads businessId[0] to
		    		// businessId[2].
		    		for (int i = 0; i < publishId.length; i++) {
		    			DvCockpitDetail dvCockpitDetail = new DvCockpitDetail();
		    			// String.valueOf turns an absent cockpitId into the text "null" rather
		    			// than a null reference.
		    			dvCockpitDetail.setCockpitId(String.valueOf(map.get("cockpitId")));
		    			dvCockpitDetail.setBusinessId(businessId[i]);
		    			dvCockpitDetail.setBusinessPublishId(publishId[i]);
		    			// Each iteration overwrites result, so only the last save's return value
		    			// reaches the response.
		    			result = getDubboBaseInterface().save(dvCockpitDetail);
		    		}
				}
		    	// When the last save returns "exists", only the message is set and no operation
		    	// log is written; with no publishId, result stays empty and is packed as a
		    	// success.
		    	if("exists".equals(result)){
					jsonView.setMessage("exists");
				}else{
	    	    	jsonView.successPack(result);	
		    	    addOperationLog("保存数据","jsonStr="+jsonStr,true);
				}
			}
		} catch (Exception e) {
			jsonView.failPack("false", "保存数据失败！"+e.getMessage());
			addOperationLog("保存数据","jsonStr="+jsonStr,false);
			log.error("BaseRestServerInterfaceImpl save is error,{jsonStr:"+jsonStr+"},"+e.getMessage(),e);
		}
		return JSON.toJSONString(jsonView);
	}
	
}
