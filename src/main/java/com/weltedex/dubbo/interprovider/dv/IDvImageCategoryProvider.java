package com.weltedex.dubbo.interprovider.dv;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dv.DvImageCategory;

import java.util.List;

/**
 * 图库目录服务
 */
public interface IDvImageCategoryProvider extends DubboBaseInterface<DvImageCategory> {

	/** 图库目录树（TreeNode，children 为下级） */
	List getImageCatagoryTree() throws DubboProviderException;
}
