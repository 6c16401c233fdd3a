/*
 * Publishes, starts, stops and lists ETL server summaries through the ETLConsumer provider and
 * reports each outcome in the shared jsonView as JSON. Before the provider stores an address,
 * saveServer uses getLocalIP to rewrite the caller's address to this host's IP while keeping the
 * caller's port. start and stop pass the id string through unchanged and log whatever text the
 * provider returns.
 */
package com.weltedex.restful.etl.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ETLConsumer;
import com.weltedex.dubbo.interprovider.etl.IEtlServerSummaryProvider;
import com.weltedex.entity.etl.EtlServerSummary;
import com.weltedex.restful.etl.IEtlServerSummaryRestServer;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

import org.apache.commons.lang.StringUtils;

@Path("etl/serverSummaryRestServer")
public class EtlServerSummaryRestServcerImpl extends BaseRestServerInterfaceImpl<EtlServerSummary> implements IEtlServerSummaryRestServer {

	private IEtlServerSummaryProvider etlServerSummaryProvider = ETLConsumer.getEtlServerSummaryProvider();
	@Override
	public DubboBaseInterface<EtlServerSummary> getDubboBaseInterface() {
		etlServerSummaryProvider = ETLConsumer.getEtlServerSummaryProvider();
    	return etlServerSummaryProvider;
	}

	@Override
	public String saveServer(String ids, String url) {
		String str = "";
		String port = "";
		try {
			// Blank ids or a blank url skip the provider but still report success, with an empty
			// string as the logged detail.
			if(StringUtils.isNotBlank(ids)&&ids!=null&&StringUtils.isNotBlank(url)&&url!=null){
				String[] strs = url.split(":");
				port = strs[1];
				url = getLocalIP().concat(":").concat(port);
				str = etlServerSummaryProvider.saveServer(ids, url);
			}
			jsonView.successPack("true", "服务发布成功!");
			addOperationLog("服务发布",str,true);
		} catch (Exception e) {
			jsonView.failPack("false", "服务发布失败!");
			addOperationLog("服务发布", ids, false);
			log.error("EtlProviderSummaryRestServcerImpl createService is error", e);
		}
		return JSON.toJSONString(jsonView);
	}

	@Override
	public String start(String ids) {
		String str = "";
		try {
			// As in saveServer, blank ids still produce a success view.
			if(StringUtils.isNotBlank(ids)&&ids!=null){
				str = etlServerSummaryProvider.updateStartByIds(ids);
			}
			jsonView.successPack("true", "启用服务成功!");
			addOperationLog("启用服务",str,true);
		} catch (Exception e) {
			jsonView.failPack("false", "启用服务失败!");
			addOperationLog("启用服务", ids, false);
			log.error("EtlServiceSummaryRestServcerImpl start is error", e);
		}
		return JSON.toJSONString(jsonView);
	}
	
	@Override
	public String stop(String ids) {
		String str = "";
		try {
			if(StringUtils.isNotBlank(ids)&&ids!=null){
				str = etlServerSummaryProvider.updateStopByIds(ids);
			}
			jsonView.successPack("true", "停用服务成功!");
			addOperationLog("停用服务",str,true);
		} catch (Exception e) {
			jsonView.failPack("false", "停用服务失败!");
			addOperationLog("停用服务", ids, false);
			log.error("EtlServiceSummaryRestServcerImpl stop is error", e);
		}
		return JSON.toJSONString(jsonView);
	}

	@Override
	public String getPublishiWorkFlowList() {
		String result = "";
		try {
			List<EtlServerSummary> etlServerSummaryList = null;
			Map<String,Object> map = Maps.newHashMap();
			// Only summaries matching flag 1 are requested; a null list leaves the payload as the
			// empty string.
			map.put("flag",1);
			etlServerSummaryList=etlServerSummaryProvider.findByMap(map);
			if(etlServerSummaryList!=null){
				result = JSON.toJSONString(etlServerSummaryList);
			}
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("EtlServerSummaryRestServcerImpl getPublishiWorkFlowList is error "+e.getMessage(), e);
		}
		return JSON.toJSONString(jsonView);
	}
	
	//服务地址的端口沿用传入地址，这里只获取本机ip地址
	public static String getLocalIP(){
		// Resolves the host's own address. On failure it prints the stack trace and returns the
		// empty string, so saveServer would store an address that starts with the colon.
		InetAddress localhost = null;
		String IP = "";
		try {
			localhost = InetAddress.getLocalHost();
			IP = localhost.getHostAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return IP;
    }
	

}
