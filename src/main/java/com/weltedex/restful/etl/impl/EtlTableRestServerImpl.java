/*
 * Serves ETL table records over REST at "etl/tableRestServer": saving a batch of tables, listing
 * the tables of one data source as id/name tree nodes, syncing one table, and deleting a
 * comma-separated list of tables. Each method calls the table provider obtained from ETLConsumer
 * and fills the inherited jsonView with a success or failure pack. It then writes an operation log
 * and returns jsonView serialized by fastjson. Exceptions inside the try blocks become failure
 * packs plus an error log, so the caller gets JSON back. Deletion also reads every workflow from
 * the workflow manager provider, so that tables a workflow refers to are kept.
 */
package com.weltedex.restful.etl.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ETLConsumer;
import com.weltedex.dubbo.interprovider.etl.IEtlTableProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowManagerProvider;
import com.weltedex.entity.etl.EtlTable;
import com.weltedex.entity.etl.EtlWorkflowManager;
import com.weltedex.restful.dg.vo.TreeVO;
import com.weltedex.restful.etl.IEtlTableRestServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

import org.apache.commons.lang.StringUtils;

@Path("etl/tableRestServer")
public class EtlTableRestServerImpl extends BaseRestServerInterfaceImpl<EtlTable> implements IEtlTableRestServer {


	 /**
	  * Both providers are fetched once, when the instance is built; only etlTableProvider is
	  * fetched again, by getDubboBaseInterface.
	  */
	 private IEtlTableProvider etlTableProvider = ETLConsumer.getEtlTableProvider();
	 private IEtlWorkflowManagerProvider etlWorkflowManagerProvider = ETLConsumer.getEtlWorkflowManagerProvider();
	
	 
    @Override
    public DubboBaseInterface<EtlTable> getDubboBaseInterface(){
        // Re-reads the provider on every call, so the base class and deleteByIds use whatever
        // ETLConsumer returns now, and the field is updated for the other methods too.
        this.etlTableProvider = ETLConsumer.getEtlTableProvider();
        return this.etlTableProvider ;
    }


	   
	
  
    @Override
	public String saveBatchTables(String json) {
    	// Parsing happens before the try, so a parse failure leaves the method as an exception
    	// instead of becoming a failure pack.
    	EtlTable etlTable = JSON.parseObject(json, EtlTable.class);
    	String result="";
        try{
        	result= etlTableProvider.saveBatchTables(etlTable);
        	// The provider signals failure with the literal string "false"; any other string is
        	// returned to the client as success data. A null result throws here and falls into the
        	// catch.
        	if(result.equals("false")){
           		this.jsonView.failPack("false", "保存失败！");
            	    
            	
            	// Only the data source id goes into the log here, while the catch branch logs the
            	// whole request text.
            	this.addOperationLog("保存失败", "jsonStr="+etlTable.getDbSourceId(),false );
        	}else{
        		this.jsonView.successPack(result);
       		    this.addOperationLog("保存成功", "jsonStr="+etlTable.getDbSourceId(),true );
         
        	}
            
        }catch (Exception e){
            this.jsonView.failPack("false", "保存失败！");
          
            this.addOperationLog("保存失败", "jsonStr="+json,false );
            this.log.error("EtlTableRestServerImpl saveBatchTables is error,{jsonStr:"+json+"},"+e.getMessage(),e );
        }

        return JSON.toJSONString(jsonView);
    }

      
    @Override
	public String getSelect(String dbSourceId) {//条件查询
    	 String result = "";
         try {
         	 // The provider's findByMap is given a single-entry map, keyed "dbSourceId", as its
         	 // filter.
         	 Map<String, Object> map = Maps.newHashMap();
         	 map.put("dbSourceId", dbSourceId);
   	         List<EtlTable> list = etlTableProvider.findByMap(map);
   	         
        	    if (list != null) {
        		
  			  List<TreeVO> voList = new ArrayList<TreeVO>();
  				
  			  for (EtlTable tableInfo : list) {
  				
  				voList.add(new TreeVO(tableInfo.getId(), tableInfo.getTableName()));
  				
  			  }
        		    // With a null or empty list, result stays "" and no operation log is written,
        		    // but a success pack carrying "" is still returned.
        		    if (voList.size() > 0) {
        		    
        		    result = JSON.toJSONStringWithDateFormat(voList, "yyyy-MM-dd HH:mm:ss");
					this.addOperationLog("条件查询", dbSourceId, true);
				}
        	}
        	 this.jsonView.successPack(result);
         } catch (Exception e) {
             this.jsonView.failPack(e);
             this.addOperationLog("条件查询", dbSourceId, false);
 			 this.log.error("EtlTableRestServerImpl getSelect is error，{dbSourceId:" + dbSourceId + "}",e );
         }
         // result is reused to hold the serialized jsonView, which wraps the node list as text
         // inside the pack.
         result = JSON.toJSONString(this.jsonView);
         return result;
    }


	
	@Override
	public String sync(String id) {
		//同步
		try{
    		
    		// The provider's boolean alone chooses between the success and failure packs; on an
    		// exception, its message is appended to the failure text.
    		if(this.etlTableProvider.sync(id)){
    			
    			this.jsonView.successPack("true", "同步成功!");
    			this.addOperationLog("同步表", "id="+id, false);
    		}else{
    			this.jsonView.failPack("false", "同步失败!");
    			this.addOperationLog("同步表", "id="+id, false);
    		}
    	}catch(Exception e){
    		this.jsonView.failPack("false" , "同步失败!" + e.getMessage());
    			
			this.addOperationLog("同步表", "id="+id, false);
			this.log.error("EtlTableRestServerImpl sync is error,{Id:"+id+"}", e);
    	}
		
		return JSON.toJSONString(this.jsonView);
		
		
	}
	
	/**
	 * Takes ids as "id1,id2". It deletes each id that no workflow refers to and counts the
	 * deletions that succeed. A fully successful batch gets the success message; otherwise the
	 * response names the tables that were kept and which workflow uses each. Example: "a,b" where
	 * workflow W uses a gives deleteCount 2 and count 1. The response is then successPack("false",
	 * "删除数据：1条, 失败原因： 表名称：…已经被流程名称为：W 使用,").
	 */
	public String deleteByIds(String ids) {
		
		//ids=id1,id2
		boolean flag = true;
		int count = 0;
		int deleteCount = 0;
		StringBuffer reason = new StringBuffer();
		try{
			if(!StringUtils.isBlank(ids)){
				
				String[] idArray = ids.split(",");
				deleteCount = idArray.length;
				idLoop: for(String id:idArray){
					
					// If the id is not found, or the record has no id, the workflow check is
					// skipped and deleteById is still called.
					EtlTable etlTable = this.etlTableProvider.findById(id);
					//先判断是否有在流程中使用
					
					if (null != etlTable && null != etlTable.getId()) {
						
						// A table that a workflow uses is not deleted; the reason text names the
						// workflow.
						List<EtlWorkflowManager> etlWorkflowManagerList = etlWorkflowManagerProvider.findAll();
						if (null != etlWorkflowManagerList && etlWorkflowManagerList.size() >= 0) {
							
							for (int s = 0; s < etlWorkflowManagerList.size(); s++) {
								
								if (null != etlWorkflowManagerList.get(s) && null != etlWorkflowManagerList.get(s).getWorkflowParam()) {
									
									// A workflow counts as using the table when its
									// workflowParam holds the table id.
									if (etlWorkflowManagerList.get(s).getWorkflowParam().indexOf(etlTable.getId()) >= 0) {
										
										reason.append(" 表名称：" + etlTable.getTableName() + "已经被流程名称为：" + etlWorkflowManagerList.get(s).getWorkflowName() + " 使用,\n");
										// Jumps to the next id, so a kept table adds one reason
										// line, naming the first workflow that matched.
										continue idLoop;
									} 
								}
							}
						}
						
					}
							
					
					// Goes through getDubboBaseInterface, which fetches the table provider again
					// before the delete.
					flag = this.getDubboBaseInterface().deleteById(id);
					
					if(flag){
						count++;
					}
				}
			}
			// A blank ids string leaves count at 0 and takes the else branch, with an empty
			// reason.
			if(count>0 && count==deleteCount){
				this.jsonView.successPack("true","删除数据成功!");
				this.addOperationLog("删除数据", "ids="+ids, false);
			}else{
				this.jsonView.successPack("false", "删除数据："+count+"条,  失败原因："+String.valueOf(reason));
				this.addOperationLog("删除数据", "ids="+ids, false);
			}	
		}catch(Exception e){
			this.jsonView.failPack("false" , "删除数据失败!" + e.getMessage());
			
			this.addOperationLog("删除数据", "id="+ids, false);
			this.log.error("BaseRestServerInterfaceImpl deleteByIds is error,{Id:"+ids+"}", e);
		}
		
		return JSON.toJSONString(this.jsonView);
	
}

	
}
