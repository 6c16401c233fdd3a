package com.weltedex.dubbo.interprovider.db;

import com.weltedex.entity.db.PanelDB;

import java.util.List;
import java.util.Map;

/**
 * 数据库统计
 */
public interface IPanelDBProvider extends DubboBaseInterface<PanelDB> {

	/** start 到 end 之间每个数据源的统计 */
	List<PanelDB> findDaysData(Map<String, Object> query);
}
