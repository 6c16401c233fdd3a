/*
 * Serves data dictionary entries over REST. getDict takes one dictionary code or a comma-separated
 * list, looks up each code through getDictData and concatenates the node lists in request order
 * into a single success payload, serialized with fastjson. A blank code yields a failure payload
 * and no lookups are made.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.facebook.presto.jdbc.internal.guava.collect.Lists;
import com.weltedex.common.framework.rest.view.JsonViewObject;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.utils.db.datasource.DataSourcesReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据字典
 * @ClassName: DictRestServer
 */
@Path("db/dictRestServer")
public class DictRestServer {
    
	public static final Logger log = LoggerFactory.getLogger(DictRestServer.class);
	
	/**
     * 获取字典数据
     * @param dictCode 字典编码，多个以逗号分隔
     * @return String 
     */
    @GET
    @Path("getDict")
    @Consumes("application/json")
    public String getDict(@QueryParam(value = "dictCode")String dictCode){
		JsonViewObject jsonView =new JsonViewObject();
    	if(StringUtils.isBlank(dictCode)){
    		jsonView.failPack("无效字典值");
    		return  JSON.toJSONString(jsonView);
    	}
    	List<Map<String, String>> datas = new ArrayList();
    	// Codes are not trimmed, so "database_dict, file_type_dict" sends " file_type_dict", which
    	// matches no branch and adds nothing; "database_dict,file_type_dict" returns database
    	// nodes followed by file type nodes.
    	if(!dictCode.contains(",")){
    		datas.addAll(getDictData(dictCode));
    	} else {
    		String[] dictCodes = dictCode.split(",");
    		for(String code:dictCodes){
    	    	datas.addAll(getDictData(code));
    		}
    	}
    	jsonView.successPack(datas);
        return  JSON.toJSONString(jsonView);
    }
    
    /**
     * Matching is exact and case-sensitive; an unknown code returns an empty list, so it silently
     * contributes nothing instead of failing the whole request.
     */
    private List<Map<String,String>> getDictData(String dictCode){
    	if("storage_db_dict".equals(dictCode)){
    		return DataSourcesReader.getReader().getFileSystemNodes("dictCode");	
    	} else if("database_dict".equals(dictCode)){
    		return DataSourcesReader.getReader().getDatabaseNodes("dictCode");
    	} else if("file_type_dict".equals(dictCode)){
    		return DataSourcesReader.getReader().getFileTypeNodes("dictCode");
    	} else if("data_struct_dict".equals(dictCode)){
    		return DataSourcesReader.getReader().getDataStructureTypeNodes("dictCode");
    	}
    	return Lists.newArrayList();
    }
}
