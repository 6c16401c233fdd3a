/*
 * REST endpoints for file export jobs: inherited CRUD through the export provider, exportData to
 * start an export from a JSON body carrying id, type and threadNum, a name check, and a
 * deleteByIds override. The override reads the provider's boolean so that a refused delete is
 * reported as an export in progress.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.dubbo.interprovider.db.IFileExportProvider;
import com.weltedex.entity.db.FileExport;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * 功能描述：文件导出
 */
@Path("db/fileExportRestServer")
public class FileExportRestServer extends BaseRestServerInterfaceImpl<FileExport> {

	/**
	 * id 查询本记录 type：导出 导入
	 **/
	@POST
	@Path("exportDataById/")
	@Produces(MediaType.APPLICATION_JSON)
	public String exportData(String jsonStr) {
		
		try {
			JSONObject data = JSONObject.parseObject(jsonStr);
			String id = data.getString("id");
			String type = data.getString("type");
			// threadNum must be present. getInteger returns an Integer that is unboxed here; a
			// missing one fails like a provider error below.
			int threadNum =  data.getInteger("threadNum");
			
			// Success only means the provider call returned without an exception; the response
			// carries "true", not export results.
			DataBaseConsumer.getFileExportProvider().exportData(id, type, threadNum);
			jsonView.successPack("true");
			return JSON.toJSONString(jsonView);
			
		} catch (Exception e) {
			jsonView.failPack(e);
			String message = e.getMessage();
			// Exceptions without a message get a fixed fallback text so the client always sees
			// something.
			if(StringUtils.isBlank(message)){
				message="数据导入失败!";
			} 
			jsonView.setMessage(message);
			log.error("exportDataById error,{errorInfo:"+message+"}", e);
			return JSON.toJSONString(jsonView);
		}
	}
	
	/**
	 * 导出检查名称是否重复
	 * @param id
	 * @param name
	 * @return
	 */
	@GET
	@Path("checkName")
	@Produces(MediaType.APPLICATION_JSON)
	public String checkName(@QueryParam(value="id")String id, @QueryParam(value="name")String name) {

		boolean flag = false;
		String result = "";
		try {
			// Only DubboProviderException is caught here; any other exception leaves the method
			// uncaught.
			flag = DataBaseConsumer.getFileExportProvider().checkName(id, name);
			result = JSON.toJSONString(flag);
			jsonView.successPack(result);
		} catch (DubboProviderException e) {
			jsonView.failPack(e);
			log.error("check username error,{errorInfo:"+e.getMessage()+"}", e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	@Override
	public DubboBaseInterface<FileExport> getDubboBaseInterface() {
		return DataBaseConsumer.getFileExportProvider();
	}

	/**
	 * 根据id删除数据
	 * @param ids
	 * @return
	 */
	@Override
	public String deleteByIds(String ids) {
		try{
			// The cast works because getDubboBaseInterface returns the export provider, whose
			// deleteByIds reports whether deletion happened.
			boolean result = ((IFileExportProvider)getDubboBaseInterface()).deleteByIds(ids);
			if(result){
				jsonView.successPack("true","删除数据成功!");
				addOperationLog("删除数据", "ids="+ids, true);
			} else{
				jsonView.failPack("false","数据正在导出中,删除数据失败");
				addOperationLog("删除数据", "ids="+ids, false);
			}
		}catch (Exception e){
			jsonView.failPack("false","删除数据失败!");
			addOperationLog("删除数据", "id="+ids, false);
			log.error("BaseRestServerInterfaceImpl deleteByIds is error,{Id:"+ids+"}", e);
		}
		return JSON.toJSONString(jsonView);
	}
}
