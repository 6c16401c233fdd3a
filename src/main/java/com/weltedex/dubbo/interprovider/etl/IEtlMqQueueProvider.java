package com.weltedex.dubbo.interprovider.etl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.etl.EtlMqQueue;

/**
 * ETL 消息队列服务
 */
public interface IEtlMqQueueProvider extends DubboBaseInterface<EtlMqQueue> {
}
