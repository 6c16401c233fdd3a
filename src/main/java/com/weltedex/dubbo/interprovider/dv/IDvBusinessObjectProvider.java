package com.weltedex.dubbo.interprovider.dv;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dv.DvBusinessObject;
import com.weltedex.entity.dv.TreeNode;

import java.util.List;

/**
 * 业务对象服务
 */
public interface IDvBusinessObjectProvider extends DubboBaseInterface<DvBusinessObject> {

	/** 保存业务对象及其来源表，返回新Id；同一分类下名称已存在时抛出异常 */
	String saveBusObject(DvBusinessObject businessObject) throws DubboProviderException;

	/** 删除业务对象及其来源表 */
	boolean deleteBusObjAndSub(String id) throws DubboProviderException;

	/** 机构的业务对象目录树：分类 - 已发布的业务对象 - 业务发布；已在该驾驶舱上的发布 checked 为 true */
	List<TreeNode> getBusinessObjectList(String orgId, String cockpitId) throws DubboProviderException;

	/** 更新业务对象，来源表整体替换为所给的来源表 */
	boolean updateBusAndSub(DvBusinessObject businessObject) throws DubboProviderException;

	/** 把 businessIds 中每个业务对象的状态改为 status */
	boolean updateStatus(DvBusinessObject businessObject) throws DubboProviderException;

	/** 分类下机构的业务对象，来源表为其下级节点 */
	List<TreeNode> getBusiObjsTree(String categoryId, String orgId) throws DubboProviderException;
}
