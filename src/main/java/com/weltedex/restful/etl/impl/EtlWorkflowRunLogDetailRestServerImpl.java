/*
 * Binds EtlWorkflowRunLogDetail records to the REST path "etl/workflowRunLogDetailRestServer". It
 * adds no endpoints of its own, so all handling comes from the base class, which reaches the data
 * through getDubboBaseInterface.
 */
package com.weltedex.restful.etl.impl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ETLConsumer;
import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowRunLogDetailProvider;
import com.weltedex.entity.etl.EtlWorkflowRunLogDetail;
import com.weltedex.restful.etl.IEtlWorkflowRunLogDetailRestServer;

import javax.ws.rs.Path;

@Path("etl/workflowRunLogDetailRestServer")
public class EtlWorkflowRunLogDetailRestServerImpl extends BaseRestServerInterfaceImpl<EtlWorkflowRunLogDetail> implements
				IEtlWorkflowRunLogDetailRestServer {

	
	 private IEtlWorkflowRunLogDetailProvider etlWorkflowRunLogDetailProvider = ETLConsumer.getEtlWorkflowRunLogDetailProvider();
	 
	 
    @Override
    public DubboBaseInterface<EtlWorkflowRunLogDetail> getDubboBaseInterface(){
        // Re-fetches the run-log detail provider from ETLConsumer on every call, instead of
        // keeping the instance built at construction.
        this.etlWorkflowRunLogDetailProvider = ETLConsumer.getEtlWorkflowRunLogDetailProvider();
        return this.etlWorkflowRunLogDetailProvider;
    }
}
