/*
 * Hands out remote proxies for the DG-package service interfaces and the database factory adapter.
 * Each getter passes its interface class to DubboReferences.get, which builds one proxy per
 * interface on first use and returns that same instance afterwards. Method calls on the proxies go
 * to the single configured provider address.
 */
package com.weltedex.dubbo.consumer;

import com.weltedex.dubbo.interprovider.dg.IDgClusterGroupProvider;
import com.weltedex.dubbo.interprovider.dg.IDgClusterNodeProvider;
import com.weltedex.dubbo.interprovider.dg.IDgDbSourceProvider;
import com.weltedex.dubbo.interprovider.dg.IDgDeptProvider;
import com.weltedex.dubbo.interprovider.dg.IDgEsCheckProvider;
import com.weltedex.dubbo.interprovider.dg.IDgFileCatalogProvider;
import com.weltedex.dubbo.interprovider.dg.IDgFileSourceProvider;
import com.weltedex.dubbo.interprovider.dg.IDgItemProvider;
import com.weltedex.dubbo.interprovider.dg.IDgMqQueueProvider;
import com.weltedex.dubbo.interprovider.dg.IDgMqSourceProvider;
import com.weltedex.dubbo.interprovider.dg.IDgPluginRunLogProvider;
import com.weltedex.dubbo.interprovider.dg.IDgRuleManagerProvider;
import com.weltedex.dubbo.interprovider.dg.IDgServerSummaryProvider;
import com.weltedex.dubbo.interprovider.dg.IDgSqlCheckProvider;
import com.weltedex.dubbo.interprovider.dg.IDgSystemConfigureProvider;
import com.weltedex.dubbo.interprovider.dg.IDgTableProvider;
import com.weltedex.dubbo.interprovider.dg.IDgTableColumnProvider;
import com.weltedex.dubbo.interprovider.dg.IDgWorkflowCategoryProvider;
import com.weltedex.dubbo.interprovider.dg.IDgWorkflowManagerProvider;
import com.weltedex.dubbo.interprovider.dg.IDgWorkflowRunLogProvider;
import com.weltedex.dubbo.interprovider.dg.IDgWorkflowRunLogDetailProvider;
import com.weltedex.dubbo.interprovider.dg.IDgWorkflowTaskProvider;
import com.weltedex.workflow.adapterprovider.IDBFactoryAdapterProvider;

/**
 * DG 模块的服务提供者
 */
public class DgConsumer {

	/**
	 * The first call for an interface may block while its reference is built; later calls are a
	 * map lookup.
	 */
	public static IDgClusterGroupProvider getDgClusterGroupProvider() {
		return DubboReferences.get(IDgClusterGroupProvider.class);
	}

	public static IDgClusterNodeProvider getDgClusterNodeProvider() {
		return DubboReferences.get(IDgClusterNodeProvider.class);
	}

	/**
	 * Getting the proxy does not contact the provider, because the connection check is disabled.
	 * Failures appear on the first method call instead.
	 */
	public static IDgDbSourceProvider getDgDbSourceProvider() {
		return DubboReferences.get(IDgDbSourceProvider.class);
	}

	public static IDgDeptProvider getDgDeptProvider() {
		return DubboReferences.get(IDgDeptProvider.class);
	}

	public static IDgEsCheckProvider getDgEsCheckProvider() {
		return DubboReferences.get(IDgEsCheckProvider.class);
	}

	/**
	 * These interfaces are distinct classes from the similarly named ETL and database ones, so
	 * they never share a cached proxy with those getters.
	 */
	public static IDgFileCatalogProvider getDgFileCatalogProvider() {
		return DubboReferences.get(IDgFileCatalogProvider.class);
	}

	public static IDgFileSourceProvider getDgFileSourceProvider() {
		return DubboReferences.get(IDgFileSourceProvider.class);
	}

	public static IDgItemProvider getDgItemProvider() {
		return DubboReferences.get(IDgItemProvider.class);
	}

	public static IDgMqQueueProvider getDgMqQueueProvider() {
		return DubboReferences.get(IDgMqQueueProvider.class);
	}

	public static IDgMqSourceProvider getDgMqSourceProvider() {
		return DubboReferences.get(IDgMqSourceProvider.class);
	}

	/**
	 * Each remote call is limited by the dubbo.timeout value read when the reference was first
	 * built.
	 */
	public static IDgPluginRunLogProvider getDgPluginRunLogProvider() {
		return DubboReferences.get(IDgPluginRunLogProvider.class);
	}

	public static IDgRuleManagerProvider getDgRuleManagerProvider() {
		return DubboReferences.get(IDgRuleManagerProvider.class);
	}

	public static IDgServerSummaryProvider getDgServerSummaryProvider() {
		return DubboReferences.get(IDgServerSummaryProvider.class);
	}

	public static IDgSqlCheckProvider getDgSqlCheckProvider() {
		return DubboReferences.get(IDgSqlCheckProvider.class);
	}

	/**
	 * The reference URL ends with this interface's full class name, which the provider must export
	 * at the configured host and port.
	 */
	public static IDgSystemConfigureProvider getDgSystemConfigureProvider() {
		return DubboReferences.get(IDgSystemConfigureProvider.class);
	}

	public static IDgTableProvider getDgTableProvider() {
		return DubboReferences.get(IDgTableProvider.class);
	}

	public static IDgTableColumnProvider getDgTableColumnProvider() {
		return DubboReferences.get(IDgTableColumnProvider.class);
	}

	public static IDgWorkflowCategoryProvider getDgWorkflowCategoryProvider() {
		return DubboReferences.get(IDgWorkflowCategoryProvider.class);
	}

	/**
	 * A failed build leaves no cache entry, so a later call to this getter retries.
	 */
	public static IDgWorkflowManagerProvider getDgWorkflowManagerProvider() {
		return DubboReferences.get(IDgWorkflowManagerProvider.class);
	}

	public static IDgWorkflowRunLogProvider getDgWorkflowRunLogProvider() {
		return DubboReferences.get(IDgWorkflowRunLogProvider.class);
	}

	public static IDgWorkflowRunLogDetailProvider getDgWorkflowRunLogDetailProvider() {
		return DubboReferences.get(IDgWorkflowRunLogDetailProvider.class);
	}

	public static IDgWorkflowTaskProvider getDgWorkflowTaskProvider() {
		return DubboReferences.get(IDgWorkflowTaskProvider.class);
	}

	/**
	 * DataBaseConsumer and ETLConsumer ask for the same interface class, so all three return the
	 * same cached proxy.
	 */
	public static IDBFactoryAdapterProvider getDBFactoryAdapterProvider() {
		return DubboReferences.get(IDBFactoryAdapterProvider.class);
	}
}
