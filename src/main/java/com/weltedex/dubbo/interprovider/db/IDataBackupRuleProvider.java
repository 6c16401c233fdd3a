package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.DataBackupDetail;
import com.weltedex.entity.db.DataBackupRule;

import java.util.List;

/**
 * 数据备份规则
 */
public interface IDataBackupRuleProvider extends DubboBaseInterface<DataBackupRule> {

	/** 另一条规则已用此名称时为 true */
	boolean checkName(DataBackupRule rule) throws DubboProviderException;

	/** 未被任何备份任务引用的规则，加上 taskId 任务所用的规则 */
	List<DataBackupRule> findNoneBindTask(String taskId) throws DubboProviderException;

	/** 规则被备份任务引用时为 true */
	boolean checkIsUse(String id) throws DubboProviderException;

	/** 规则选中的数据表（明细） */
	List<DataBackupDetail> getSelectMD(String ruleId) throws DubboProviderException;
}
