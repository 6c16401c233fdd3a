package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.PanelFile;

import java.util.List;
import java.util.Map;

/**
 * 文件存储统计
 */
public interface IPanelFileProvider extends DubboBaseInterface<PanelFile> {

	/** start 到 end 之间的统计 */
	List<PanelFile> findDaysData(Map<String, Object> query) throws DubboProviderException;

	/** start 到 end 之间每个卷的统计 */
	List<PanelFile> findGfsVolDaysData(Map<String, Object> query) throws DubboProviderException;

	/** 云中心（大文件系统）的统计 */
	Map<String, Object> countCloudFile() throws DubboProviderException;
}
