/*
 * Hands out remote proxies for the ETL service interfaces and for the two workflow adapter
 * interfaces. Each getter passes its interface class to DubboReferences.get, which builds the
 * proxy once per interface and shares it with any other consumer class asking for the same class.
 * Calls on the proxies go to the single configured provider address.
 */
package com.weltedex.dubbo.consumer;

import com.weltedex.dubbo.interprovider.etl.IEtlClusterGroupProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlClusterNodeProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlDbSourceProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlEsCheckProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlFileCatalogProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlFileSourceProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlMqQueueProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlMqSourceProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlPluginRunLogProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlRuleManagerProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlServerSummaryProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlSqlCheckProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlTableProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlTableColumnProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowCategoryProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowManagerProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowRunLogProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowRunLogDetailProvider;
import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowTaskProvider;
import com.weltedex.dubbo.interprovider.etl.ISystemConfigureProvider;
import com.weltedex.workflow.adapterprovider.IDBFactoryAdapterProvider;
import com.weltedex.workflow.adapterprovider.IFileFactoryAdapterProvider;

/**
 * ETL 模块的服务提供者
 */
public class ETLConsumer {

	/**
	 * The first call may block while the reference is built; later calls are a map lookup.
	 */
	public static IEtlClusterGroupProvider getEtlClusterGroupProvider() {
		return DubboReferences.get(IEtlClusterGroupProvider.class);
	}

	public static IEtlClusterNodeProvider getEtlClusterNodeProvider() {
		return DubboReferences.get(IEtlClusterNodeProvider.class);
	}

	/**
	 * Getting the proxy does not contact the provider, because the connection check is disabled.
	 * Failures appear on the first method call.
	 */
	public static IEtlDbSourceProvider getEtlDbSourceProvider() {
		return DubboReferences.get(IEtlDbSourceProvider.class);
	}

	public static IEtlEsCheckProvider getEtlEsCheckProvider() {
		return DubboReferences.get(IEtlEsCheckProvider.class);
	}

	public static IEtlFileCatalogProvider getEtlFileCatalogProvider() {
		return DubboReferences.get(IEtlFileCatalogProvider.class);
	}

	public static IEtlFileSourceProvider getEtlFileSourceProvider() {
		return DubboReferences.get(IEtlFileSourceProvider.class);
	}

	/**
	 * These ETL interfaces are distinct classes from the similarly named DG ones, so the two
	 * consumer classes never share these proxies.
	 */
	public static IEtlMqQueueProvider getEtlMqQueueProvider() {
		return DubboReferences.get(IEtlMqQueueProvider.class);
	}

	public static IEtlMqSourceProvider getEtlMqSourceProvider() {
		return DubboReferences.get(IEtlMqSourceProvider.class);
	}

	public static IEtlPluginRunLogProvider getEtlPluginRunLogProvider() {
		return DubboReferences.get(IEtlPluginRunLogProvider.class);
	}

	public static IEtlRuleManagerProvider getEtlRuleManagerProvider() {
		return DubboReferences.get(IEtlRuleManagerProvider.class);
	}

	public static IEtlServerSummaryProvider getEtlServerSummaryProvider() {
		return DubboReferences.get(IEtlServerSummaryProvider.class);
	}

	/**
	 * Each remote call is limited by the dubbo.timeout value read when this reference was built.
	 */
	public static IEtlSqlCheckProvider getEtlSqlCheckProvider() {
		return DubboReferences.get(IEtlSqlCheckProvider.class);
	}

	public static IEtlTableProvider getEtlTableProvider() {
		return DubboReferences.get(IEtlTableProvider.class);
	}

	public static IEtlTableColumnProvider getEtlTableColumnProvider() {
		return DubboReferences.get(IEtlTableColumnProvider.class);
	}

	public static IEtlWorkflowCategoryProvider getEtlWorkflowCategoryProvider() {
		return DubboReferences.get(IEtlWorkflowCategoryProvider.class);
	}

	public static IEtlWorkflowManagerProvider getEtlWorkflowManagerProvider() {
		return DubboReferences.get(IEtlWorkflowManagerProvider.class);
	}

	/**
	 * A failed build leaves no cache entry, so a later call retries.
	 */
	public static IEtlWorkflowRunLogProvider getEtlWorkflowRunLogProvider() {
		return DubboReferences.get(IEtlWorkflowRunLogProvider.class);
	}

	public static IEtlWorkflowRunLogDetailProvider getEtlWorkflowRunLogDetailProvider() {
		return DubboReferences.get(IEtlWorkflowRunLogDetailProvider.class);
	}

	public static IEtlWorkflowTaskProvider getEtlWorkflowTaskProvider() {
		return DubboReferences.get(IEtlWorkflowTaskProvider.class);
	}

	/**
	 * This interface comes from the etl package and is a different class from DgConsumer's system
	 * configure interface, so each has its own reference.
	 */
	public static ISystemConfigureProvider getSystemConfigureProvider() {
		return DubboReferences.get(ISystemConfigureProvider.class);
	}

	/**
	 * Returns the same cached proxy as the DataBaseConsumer and DgConsumer getters for this
	 * interface.
	 */
	public static IDBFactoryAdapterProvider getDBFactoryAdapterProvider() {
		return DubboReferences.get(IDBFactoryAdapterProvider.class);
	}

	/**
	 * Returns the same cached proxy as DataBaseConsumer.getFileFactoryAdapterProvider.
	 */
	public static IFileFactoryAdapterProvider getFileFactoryAdapterProvider() {
		return DubboReferences.get(IFileFactoryAdapterProvider.class);
	}
}
