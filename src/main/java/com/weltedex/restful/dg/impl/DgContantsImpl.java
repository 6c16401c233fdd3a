/*
 * Answers REST queries for data source type constants at "dg/dgContants" with no provider behind
 * them, taking its lists from constant classes and one configuration value. getSourceTree returns
 * the type tree minus the types switched off in configuration. getTypeList lists the SourceType
 * values, and getDsTypeListByTypeId returns the concrete types under one category. Each list is
 * serialized to JSON before it is packed, so the returned jsonView string embeds that JSON as a
 * string.
 */
package com.weltedex.restful.dg.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.weltedex.common.framework.config.ConfigHelper;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.entity.contants.CommonType;
import com.weltedex.entity.contants.DbType;
import com.weltedex.entity.contants.FileType;
import com.weltedex.entity.contants.MqType;
import com.weltedex.entity.contants.SourceType;
import com.weltedex.restful.dg.IDgContants;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Path;

/**
 * 数据源类型常量接口实现
 */
@Path("dg/dgContants")
public class DgContantsImpl extends BaseRestServerInterfaceImpl implements IDgContants {
	/**
	 * These values are the typeId keys matched in getDsTypeListByTypeId.
	 */
	public static final String DS_TYPE_DB = "1";
	public static final String DS_TYPE_FILE = "2";
	public static final String DS_TYPE_MQ = "3";
	@Override
	public DubboBaseInterface getDubboBaseInterface() {
		// Returns null because these lookups use no provider.
		return null;
	}


	@Override
	public String getSourceTree() {
		String result = "";
		try {
			List<CommonType> typeListTemp = CommonType.getTree();
			// The "dataSource" setting holds comma-separated "id|flag" entries, and a type whose
			// id has flag "1" is dropped. With "1|1,2|0", type "1" is hidden and type "2" is kept;
			// an entry without "|" throws and goes to the catch branch.
			String[] dataSource = ConfigHelper.getValue("dataSource").split(",");
			//过滤掉配置中标记为1的数据源类型
			List<CommonType> typeList = new ArrayList<>();
			for(CommonType commonType:typeListTemp){
				boolean flag =false;
				for(String item:dataSource){
					String[] parts = item.split("\\|");
					if(commonType.getId().equals(parts[0])&&"1".equals(parts[1])){
						flag =true;
						break;
					}
				}
				if(!flag){
					typeList.add(commonType);
				}
			}
			result = JSON.toJSONStringWithDateFormat(typeList, "yyyy-MM-dd HH:mm:ss");
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			// The operation log is written only on failure.
			addOperationLog("查询所有数据源类型", "", false);
			log.error("dgContantsImpl getAll is error", e);
		}

		result = JSON.toJSONString(jsonView);
		return result;


	}
    /**
     * 获取数据源分类
     * @return 数据源分类的JSON字符串
     */
    @Override
    public String getTypeList() {
		List<CommonType> list = Lists.newArrayList();
		for(SourceType type : SourceType.values()) {
			// Each SourceType becomes a CommonType made of its name and its index as a string.
			list.add(new CommonType(type.getName(),type.getIndex()+""));
		}
		if (list.isEmpty()) {
			jsonView.failPack("查询数据源类型失败");
		} else {
			jsonView.successPack(JSON.toJSONString(list));
		}
		return JSON.toJSONString(jsonView);
	}

	@Override
	public String getDsTypeListByTypeId(String typeId) {
		List<CommonType> list = Lists.newArrayList();
		// A typeId that matches none of the constants leaves the list empty, which packs a
		// failure; a null typeId makes the string switch throw NullPointerException, which is not
		// caught here.
		switch (typeId){
			case DS_TYPE_DB:
				list= DbType.getList();
				break;
			case DS_TYPE_FILE:
				list= FileType.getList();
				break;
			case DS_TYPE_MQ:
				list= MqType.getList();
				break;
			default:
				break;

		}
		if (list.isEmpty()) {
			jsonView.failPack("查询数据源类型失败");
		} else {
			jsonView.successPack(JSON.toJSONString(list));
		}
		return JSON.toJSONString(jsonView);
	}
}
