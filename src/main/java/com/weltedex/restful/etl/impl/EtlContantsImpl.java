/*
 * Returns the ETL data-source type list over REST. getSourceTree reads the whole CommonType tree
 * and drops each type that the dataSource config marks with flag "1". It returns the remaining
 * types inside the jsonView envelope, and any failure is packed into the same envelope and logged.
 */
package com.weltedex.restful.etl.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.config.ConfigHelper;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.entity.contants.CommonType;
import com.weltedex.restful.etl.IEtlContants;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Path;

/**
 * 公共服务实现类
 */

@Path("etl/contants")
public class EtlContantsImpl extends BaseRestServerInterfaceImpl implements IEtlContants {

	/**
	 * 查询所有数据源类型数据
	 */
	@Override
	public String getSourceTree() {
		String result = "";
		try {
			List<CommonType> typeListTemp = CommonType.getTree();
			// 配置项格式为 "类型id|标记"，标记为 "1" 的类型不返回
			String[]  dataSource =  ConfigHelper.getValue("dataSource").split(",");
			List<CommonType> typeList = new ArrayList<CommonType>();
			// A type is kept unless some config entry matches its id with flag "1". With config
			// "A|1,B|0" and types A, B and C, the result holds B and C.
			for(CommonType commonType : typeListTemp){
				boolean flag = false;
				for(String str : dataSource){
					String[] arrStr =  str.split("\\|");
					if (commonType.getId().equals(arrStr[0]) && "1".equals(arrStr[1])){
						flag = true;
						break;
					}
				}
				if (!flag){
					typeList.add(commonType);
				}
			}
			result = JSON.toJSONStringWithDateFormat(typeList,
					"yyyy-MM-dd HH:mm:ss");
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("查询所有数据源类型", "", false);
			log.error("EtlContantsImpl getAll is error", e);
		}

		// The caller gets the whole envelope, and the filtered list sits inside it as a JSON
		// string.
		result = JSON.toJSONString(jsonView);
		return result;
	}
	
	
	@Override
	public DubboBaseInterface getDubboBaseInterface() {
		return null;
	}

}
