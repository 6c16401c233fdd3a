package com.weltedex.dubbo.interprovider.dg;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.contants.ClusterNodeInfo;
import com.weltedex.entity.dg.DgClusterNode;

/**
 * DG 集群节点服务
 */
public interface IDgClusterNodeProvider extends DubboBaseInterface<DgClusterNode> {

	/** 同一分组中另一节点已有此 ip 时为 true */
	boolean checkName(DgClusterNode clusterNode) throws DubboProviderException;

	/** 启动逗号分隔的节点；有未知节点时为 false */
	boolean updateStart(String ids) throws DubboProviderException;

	/** 停止逗号分隔的节点；有未知节点时为 false */
	boolean updateStop(String ids) throws DubboProviderException;

	/** 该 ip 节点的详情；没有该节点时为 null */
	ClusterNodeInfo getClusterNodeDetail(String ip) throws DubboProviderException;
}
