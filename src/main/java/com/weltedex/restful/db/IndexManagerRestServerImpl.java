/*
 * Serves REST endpoints for index manager records, handing the index manager provider to the
 * inherited base class and adding name, usage and doctype lookups. deleteByIds replaces the
 * inherited version so that a false reply becomes a failure response, and the operation log
 * records either success or the exception message.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.IndexManager;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

@Path("db/indexManagerRestServer")
public class IndexManagerRestServerImpl extends BaseRestServerInterfaceImpl<IndexManager> {

	@Override
	public DubboBaseInterface<IndexManager> getDubboBaseInterface() {
		return DataBaseConsumer.getIndexManagerProvider();
	}

	@GET
	@Path("checkName")
	@Produces("application/json")
	public String checkName(@QueryParam("id") String id,@QueryParam("name") String name) {
		boolean flag = false;
		String result = null;
		try {
			flag = DataBaseConsumer.getIndexManagerProvider().checkName(id,name);
			jsonView.successPack(flag);
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error(e.getMessage(), e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}
	
	@GET
	@Path("checkIsUse")
	public String checkIsUse(@QueryParam("ids") String ids) {
		boolean flag = false;
		String result = "";
		int count = 0;
		try {
			// A null ids leaves result as "" yet still packs success. Otherwise result is "true"
			// when at least one comma-separated id is in use; for example, "a,b" with only b in
			// use gives "true".
			if(ids != null)
			{
				String[] idArray = ids.split(",");
				for(String id : idArray){
					flag = DataBaseConsumer.getIndexManagerProvider().checkIsUse(id);
					if(flag){
						count++;
					}
				}
				
				if(count>0){
					result = "true";
				}else{
					result = "false";
				}
			}
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("delete the dataSource data error,{dataSourceId:"+ ids +"}",e);
		}
		
		return JSON.toJSONString(jsonView);
	}
	
	@Override
	public String deleteByIds(String ids) {
		Boolean flag = false;
		try {
			flag = DataBaseConsumer.getIndexManagerProvider().deleteByIds(ids);
			// A false reply is packed as a failure with payload "false".
			if(flag){
				jsonView.successPack(flag.toString());
			}else{
				jsonView.failPack(flag.toString());
			}
		} catch (Exception e) {
			jsonView.failPack(e);
			//记录删除操作日志
            addOperationLog("删除数据","id="+ids, false, e.getMessage());
			log.error("StorageManagerRestServerImpl deleteByIds is error,{Id:"+ ids +"}",e);
		}
		// The success log entry is written only when the provider returned true; a false reply
		// writes no log entry.
		if(flag){
			//记录删除操作日志
            addOperationLog("删除数据","id="+ids,true, "删除成功");
		}
		
		return JSON.toJSONString(jsonView);
	}
	
	@GET
	@Path("getDoctypes")
	@Consumes("application/json")
	@Produces("application/json")
	public String[] getDoctypes(@QueryParam("id") String id) throws DubboProviderException {
			// Returns null for a null or empty id without calling the provider.
			if(id!= null&&!"".equals(id)){
				return DataBaseConsumer.getIndexManagerProvider().getDoctypes(id);
			}else{
				return null;
			}
	}
	
}
