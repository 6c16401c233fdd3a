package com.weltedex.dubbo.interprovider.dv;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dv.DvBusinessObjectPublish;

/**
 * 业务对象发布服务
 */
public interface IDvBusinessObjectPublishProvider extends DubboBaseInterface<DvBusinessObjectPublish> {

	/** 保存（有 id 时更新）业务发布；同一业务对象已有同名发布时为 false */
	boolean savebusiInfo(DvBusinessObjectPublish publish) throws DubboProviderException;
}
