/*
 * Service publishing REST endpoints at dg/serverSummaryRestServer. saveServer publishes services
 * from a space-separated parameter, and start and stop switch services by an id string. Each
 * passes its input to the service-summary provider, logs the provider's returned string and
 * answers with the inherited jsonView as JSON.
 */
package com.weltedex.restful.dg.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DgConsumer;
import com.weltedex.dubbo.interprovider.dg.IDgServerSummaryProvider;
import com.weltedex.entity.dg.DgServerSummary;
import com.weltedex.restful.dg.IDgServerSummaryRestServer;

import javax.ws.rs.Path;

import org.apache.commons.lang.StringUtils;

/**
 * 服务发布REST接口实现
 * 
 *
 */
@Path("dg/serverSummaryRestServer")
public class DgServerSummaryRestServcerImpl extends BaseRestServerInterfaceImpl<DgServerSummary> implements IDgServerSummaryRestServer {

    /**
     * Refreshed by each getDubboBaseInterface call; the three operations here use the field as it
     * stands.
     */
    private IDgServerSummaryProvider dgServerSummaryProvider = DgConsumer.getDgServerSummaryProvider();
    
    @Override
    public DubboBaseInterface<DgServerSummary> getDubboBaseInterface() {
    	dgServerSummaryProvider = DgConsumer.getDgServerSummaryProvider();
        return dgServerSummaryProvider;
    }

    @Override
    public String saveServer(String param) {
    	String str = "";
    	String url = "";
    	String ids = "";
    	try {
    		if (StringUtils.isNotBlank(param) && param != null) {
    			// The parameter is ids then url, separated by one space: "1,2 X" gives ids "1,2"
    			// and url "X". Tokens after the second are ignored, and input without a space
    			// throws, giving the failure pack.
    			String[] strs = param.split(" ");
            	ids = strs[0];
            	url = strs[1];
                str = dgServerSummaryProvider.saveServer(ids, url);
            }
            // A blank parameter skips the provider yet still packs the success message and logs an
            // empty string.
            jsonView.successPack("true","服务发布成功!");
            addOperationLog("服务发布",str, true);
        } catch (Exception e) {
            jsonView.failPack("false", "服务发布失败!");
            addOperationLog("服务发布", ids, false);
            log.error("DgServiceSummaryRestServcerImpl createService is error", e);
        }
        return JSON.toJSONString(jsonView);
    }

	@Override
	public String start(String ids) {
		String str = "";
    	try {
    		if (StringUtils.isNotBlank(ids) && ids != null) {
                // The id string goes to the provider unsplit; blank ids skip the call but still
                // report success.
                str = dgServerSummaryProvider.updateStartByIds(ids);
            }
            jsonView.successPack("true","启用服务成功!");
            addOperationLog("启用服务",str, true);
        } catch (Exception e) {
            jsonView.failPack("false", "启用服务失败!");
            addOperationLog("启用服务", ids, false);
            log.error("DgServiceSummaryRestServcerImpl start is error", e);
        }
        return JSON.toJSONString(jsonView);
	}

	@Override
	public String stop(String ids) {
		String str = "";
		try {
			if (StringUtils.isNotBlank(ids) && ids != null) {
				// Mirrors start, including the blank-ids case; on failure the raw ids are logged
				// instead of the provider's result.
				str = dgServerSummaryProvider.updateStopByIds(ids);
			}
			jsonView.successPack("true","停用服务成功!");
			addOperationLog("停用服务",str, true);
		} catch (Exception e) {
			jsonView.failPack("false", "停用服务失败!");
			addOperationLog("停用服务", ids, false);
			log.error("DgServiceSummaryRestServcerImpl stop is error", e);
		}
		return JSON.toJSONString(jsonView);
	}

}
