package com.weltedex.dubbo.interprovider.etl;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.contants.ClusterNodeInfo;
import com.weltedex.entity.etl.EtlClusterNode;

/**
 * ETL 集群节点服务
 */
public interface IEtlClusterNodeProvider extends DubboBaseInterface<EtlClusterNode> {

	/** 该分组中已有此 ip 时为 true */
	boolean checkName(String ip, String groupId) throws DubboProviderException;

	/** 启动逗号分隔的节点；有未知节点时为 false */
	boolean updateStart(String ids) throws DubboProviderException;

	/** 停止逗号分隔的节点；有未知节点时为 false */
	boolean updateStop(String ids) throws DubboProviderException;

	/** 该 ip 节点的详情；没有该节点时为 null */
	ClusterNodeInfo getClusterNodeDetail(String ip) throws DubboProviderException;
}
