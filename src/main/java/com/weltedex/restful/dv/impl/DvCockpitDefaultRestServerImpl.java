/*
 * Records which cockpit is the default for an organisation. setDefault parses the JSON body and
 * looks up an existing record by its orgId. If one exists, that record's cockpitId is updated;
 * otherwise the parsed record is saved as new. The result is returned as the inherited jsonView
 * serialised with dates formatted as yyyy-MM-dd HH:mm:ss.
 */
package com.weltedex.restful.dv.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DvConsumer;
import com.weltedex.dubbo.interprovider.dv.IDvCockpitDefaultProvider;
import com.weltedex.entity.dv.DvCockpitDefault;
import com.weltedex.restful.dv.IDvCockpitDefaultRestServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

/**
 * 默认驾驶舱业务实现类
 */
@Path("dv/dvCockpitDefaultRestServer")
public class DvCockpitDefaultRestServerImpl extends BaseRestServerInterfaceImpl<DvCockpitDefault> 
												 implements IDvCockpitDefaultRestServer {
	
	private IDvCockpitDefaultProvider dvCockpitDefaultService;
	
	@Override
	public DubboBaseInterface<DvCockpitDefault> getDubboBaseInterface() {
		// The provider is fetched from DvConsumer on every call and cached in the field, so each
		// use in setDefault fetches it again.
		dvCockpitDefaultService = DvConsumer.getDvCockpitDefaultProvider();
		return dvCockpitDefaultService;
	}
	
	/**
	 * 保存默认驾驶舱
	 * @param jsonStr
	 */
	@Override
	public String setDefault(String jsonStr){
		try {
		    DvCockpitDefault dvCockpitDefault = JSON.parseObject(jsonStr,DvCockpitDefault.class);
		    if (dvCockpitDefault!=null) {
		    	Map<String, Object> map = new HashMap<String, Object>();
		    	map.put("orgId", dvCockpitDefault.getOrgId());
		    	// Only the first match is changed, so at most one record per orgId is updated;
		    	// with two rows for one orgId, the second keeps its old cockpitId.
		    	List<DvCockpitDefault> list = getDubboBaseInterface().findByMap(map);
		    	if (list !=null && list.size()>0) {
		    		DvCockpitDefault searchResult = list.get(0);
					// Only cockpitId is copied from the input, so every other field of the stored
					// record keeps its value.
					searchResult.setCockpitId(dvCockpitDefault.getCockpitId());
					getDubboBaseInterface().update(searchResult);
				}else{
					getDubboBaseInterface().save(dvCockpitDefault);
				}
	    	    jsonView.successPack("设置成功");
		        addOperationLog("保存数据","jsonStr="+jsonStr,true);
			}
		} catch (Exception e) {
			// JSON parse errors and provider failures both end here, giving a fail pack with the
			// message and a failed operation log.
			jsonView.failPack("false", "保存数据失败！"+e.getMessage());
			addOperationLog("保存数据","jsonStr="+jsonStr,false);
			log.error("DvCockpitTemplateRestServerImpl setDefault is error,{jsonStr:"+jsonStr+"},"+e.getMessage(),e);
		}
		return JSON.toJSONStringWithDateFormat(jsonView,"yyyy-MM-dd HH:mm:ss");
	}
}
