/*
 * REST endpoints for visualisation dimension and metric records, each taking a JSON string and
 * calling the dimension-metric provider. Each returns the serialised jsonView. The provider is
 * taken from DvConsumer at construction, and the four endpoints use the field directly. Each
 * endpoint parses the input and calls the provider only when the parse is non-null; on success it
 * packs the result and writes an operation log. On any exception it packs the error message, logs
 * the failure and records the error.
 */
package com.weltedex.restful.dv.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DvConsumer;
import com.weltedex.dubbo.interprovider.dv.IDvDimensionMetricProvider;
import com.weltedex.entity.dv.DimAndMets;
import com.weltedex.entity.dv.DvDimensionMetric;
import com.weltedex.restful.dv.IDvDimensionMetricRestServer;

import java.util.List;

import javax.ws.rs.Path;

/**
 * 可视化维度指标服务接口.
 */
@Path("dv/dvDimensionMetricRestServer")
public class DvDimensionMetricRestServerImpl extends BaseRestServerInterfaceImpl<DvDimensionMetric> implements IDvDimensionMetricRestServer {
	
	/**
	 * Initialised at construction so the endpoints work without getDubboBaseInterface being called
	 * first.
	 */
	private IDvDimensionMetricProvider dvDimensionMetricService = DvConsumer.getDvDimensionMetricProvider();

	@Override
	public DubboBaseInterface<DvDimensionMetric> getDubboBaseInterface() {
		dvDimensionMetricService = DvConsumer.getDvDimensionMetricProvider();
		return dvDimensionMetricService;
	}
	
	@Override
	public String saveBatch(String jsonStr) {
		try {
			// Expects a JSON array; an empty array or a null parse skips the save and leaves
			// jsonView unpacked.
			List<DvDimensionMetric> list = JSON.parseArray(jsonStr,DvDimensionMetric.class);
			if(list != null && list.size() >0){
				dvDimensionMetricService.saveBatch(list);
			    // After saving, the provider is queried with the first element only; for a batch
			    // of three items, the response is getDimAndMets of item 0.
			    DimAndMets result = dvDimensionMetricService.getDimAndMets(list.get(0));
			    jsonView.successPack(result);	
			    addOperationLog("保存数据","jsonStr="+jsonStr,true);
			}
		} catch (Exception e) {
			jsonView.failPack("false", "保存数据失败！"+e.getMessage());
			addOperationLog("保存数据","jsonStr="+jsonStr,false);
			log.error("BaseRestServerInterfaceImpl saveBatch is error,{jsonStr:"+jsonStr+"},"+e.getMessage(),e);
		}
		return JSON.toJSONString(jsonView);
	}
	
	@Override
	public String getDimAndMets(String jsonStr) {
		try {
			// A single object is expected here, not an array; a null parse returns the view
			// without packing anything.
			DvDimensionMetric dvDimensionMetric = JSON.parseObject(jsonStr,DvDimensionMetric.class);
			if(dvDimensionMetric != null ){
			    DimAndMets result = dvDimensionMetricService.getDimAndMets(dvDimensionMetric);
			    jsonView.successPack(result);	
			    addOperationLog("获取数据","jsonStr="+jsonStr,true);
			}
		} catch (Exception e) {
			jsonView.failPack("false", "获取数据失败！"+e.getMessage());
			addOperationLog("获取数据","jsonStr="+jsonStr,false);
			log.error("BaseRestServerInterfaceImpl getDimAndMets is error,{jsonStr:"+jsonStr+"},"+e.getMessage(),e);
		}
		return JSON.toJSONString(jsonView);
	}
	
	@Override
	public String validate(String jsonStr) {
		// Stays false unless the provider call returns, and is packed as a bare boolean.
		boolean result = false;
		try {
			DvDimensionMetric dvDimensionMetric = JSON.parseObject(jsonStr,DvDimensionMetric.class);
			if(dvDimensionMetric != null ){
			    result = dvDimensionMetricService.validate(dvDimensionMetric);
			    jsonView.successPack(result);	
			    addOperationLog("保存数据","jsonStr="+jsonStr,true);
			}
		} catch (Exception e) {
			jsonView.failPack("false", "保存数据失败！"+e.getMessage());
			addOperationLog("保存数据","jsonStr="+jsonStr,false);
			log.error("BaseRestServerInterfaceImpl saveBatch is validate,{jsonStr:"+jsonStr+"},"+e.getMessage(),e);
		}
		return JSON.toJSONString(jsonView);
	}
	
	@Override
	public String getDataByColumn(String jsonStr) {
		try {
			// Like getDimAndMets, takes one object and packs the provider's list of strings
			// unchanged.
			DvDimensionMetric dvDimensionMetric = JSON.parseObject(jsonStr,DvDimensionMetric.class);
			if(dvDimensionMetric != null ){
				List<String> result = dvDimensionMetricService.getDataByColumn(dvDimensionMetric);
			    jsonView.successPack(result);	
			    addOperationLog("获取数据","jsonStr="+jsonStr,true);
			}
		} catch (Exception e) {
			jsonView.failPack("false", "获取数据失败！"+e.getMessage());
			addOperationLog("获取数据","jsonStr="+jsonStr,false);
			log.error("BaseRestServerInterfaceImpl getDimAndMets is error,{jsonStr:"+jsonStr+"},"+e.getMessage(),e);
		}
		return JSON.toJSONString(jsonView);
	}
}
