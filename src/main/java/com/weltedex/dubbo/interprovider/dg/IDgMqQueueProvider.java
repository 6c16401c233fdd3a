package com.weltedex.dubbo.interprovider.dg;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dg.DgMqQueue;

/**
 * DG 消息队列服务
 */
public interface IDgMqQueueProvider extends DubboBaseInterface<DgMqQueue> {
}
