/*
 * Static accessor for the resource module's remote providers. Each getter passes the provider
 * interface's Class object to DubboReferences.get and returns the result. The class declares no
 * fields, so calls share no state and there is no initialisation order to respect; any caching or
 * connection handling lies inside DubboReferences. Callers take a provider from here and then call
 * its methods directly.
 */
package com.weltedex.dubbo.consumer;

import com.weltedex.dubbo.interprovider.resource.IRsDcCatalogProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDcItemProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDcRelationProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDcRelationDetailProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDcShipDetailProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDcSkinshipProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDgCatalogProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDgColumMappingProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDgFileDirProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDgFileReportProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDgItemProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDgItemTargetProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDiClearDetailProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDiClearRuleProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDiCompareDetailProvider;
import com.weltedex.dubbo.interprovider.resource.IRsDiCompareRuleProvider;
import com.weltedex.dubbo.interprovider.resource.IRsErrorDataProvider;
import com.weltedex.dubbo.interprovider.resource.IRsExecutionLogProvider;
import com.weltedex.dubbo.interprovider.resource.IRsRpPublishDataProvider;
import com.weltedex.dubbo.interprovider.resource.IRsServiceInterfaceProvider;
import com.weltedex.dubbo.interprovider.resource.IRsUserFavoriteDataProvider;
import com.weltedex.dubbo.interprovider.resource.IRsAppInfoProvider;
import com.weltedex.dubbo.interprovider.resource.IRsRpDataAuthProvider;
import com.weltedex.dubbo.interprovider.resource.IRsRpDataAuthDetailProvider;
import com.weltedex.dubbo.interprovider.resource.IRsRpResourceAppProvider;
import com.weltedex.dubbo.interprovider.resource.IRsRpResourceAppDetailProvider;
import com.weltedex.dubbo.interprovider.resource.IRsServiceAppProvider;
import com.weltedex.dubbo.interprovider.resource.IRsServiceAuthInfoProvider;
import com.weltedex.dubbo.interprovider.resource.IRsServiceCatalogProvider;
import com.weltedex.dubbo.interprovider.resource.IRsServiceColumnsProvider;
import com.weltedex.dubbo.interprovider.resource.IRsServiceInfoProvider;
import com.weltedex.dubbo.interprovider.resource.IRsServiceLogsProvider;
import com.weltedex.dubbo.interprovider.resource.IRsServiceSearchProvider;
import com.weltedex.dubbo.interprovider.resource.IRsServiceStatisticProvider;
import com.weltedex.dubbo.interprovider.resource.IRsUserFavoriteServiceProvider;

/**
 * 资源模块的服务提供者
 */
public class ResConsumer {

	/**
	 * A null or an exception from DubboReferences.get reaches the caller unchanged; this getter
	 * adds no check, fallback or cast of its own.
	 */
	public static IRsDcCatalogProvider getRsDcCatalogProvider() {
		return DubboReferences.get(IRsDcCatalogProvider.class);
	}

	public static IRsDcItemProvider getRsDcItemProvider() {
		return DubboReferences.get(IRsDcItemProvider.class);
	}

	/**
	 * Each call repeats the lookup instead of reading a field in this class, so a caller that
	 * stores the result keeps whatever reference was returned at that moment.
	 */
	public static IRsDcRelationProvider getRsDcRelationProvider() {
		return DubboReferences.get(IRsDcRelationProvider.class);
	}

	public static IRsDcRelationDetailProvider getRsDcRelationDetailProvider() {
		return DubboReferences.get(IRsDcRelationDetailProvider.class);
	}

	public static IRsDcShipDetailProvider getRsDcShipDetailProvider() {
		return DubboReferences.get(IRsDcShipDetailProvider.class);
	}

	public static IRsDcSkinshipProvider getRsDcSkinshipProvider() {
		return DubboReferences.get(IRsDcSkinshipProvider.class);
	}

	/**
	 * The Class argument is the lookup key; keep it identical to the return type, because a
	 * different interface here would hand callers the wrong provider.
	 */
	public static IRsDgCatalogProvider getRsDgCatalogProvider() {
		return DubboReferences.get(IRsDgCatalogProvider.class);
	}

	public static IRsDgColumMappingProvider getRsDgColumMappingProvider() {
		return DubboReferences.get(IRsDgColumMappingProvider.class);
	}

	public static IRsDgFileDirProvider getRsDgFileDirProvider() {
		return DubboReferences.get(IRsDgFileDirProvider.class);
	}

	public static IRsDgFileReportProvider getRsDgFileReportProvider() {
		return DubboReferences.get(IRsDgFileReportProvider.class);
	}

	/**
	 * No getter calls another, so they may be called in any order, and their order in the class
	 * carries no meaning.
	 */
	public static IRsDgItemProvider getRsDgItemProvider() {
		return DubboReferences.get(IRsDgItemProvider.class);
	}

	public static IRsDgItemTargetProvider getRsDgItemTargetProvider() {
		return DubboReferences.get(IRsDgItemTargetProvider.class);
	}

	public static IRsDiClearDetailProvider getRsDiClearDetailProvider() {
		return DubboReferences.get(IRsDiClearDetailProvider.class);
	}

	public static IRsDiClearRuleProvider getRsDiClearRuleProvider() {
		return DubboReferences.get(IRsDiClearRuleProvider.class);
	}

	/**
	 * Adding a provider needs only an import and one getter following this pattern; nothing else
	 * in the class registers interfaces.
	 */
	public static IRsDiCompareDetailProvider getRsDiCompareDetailProvider() {
		return DubboReferences.get(IRsDiCompareDetailProvider.class);
	}

	public static IRsDiCompareRuleProvider getRsDiCompareRuleProvider() {
		return DubboReferences.get(IRsDiCompareRuleProvider.class);
	}

	public static IRsErrorDataProvider getRsErrorDataProvider() {
		return DubboReferences.get(IRsErrorDataProvider.class);
	}

	public static IRsExecutionLogProvider getRsExecutionLogProvider() {
		return DubboReferences.get(IRsExecutionLogProvider.class);
	}

	/**
	 * With no mutable state in this class, concurrent callers share nothing here; any contention
	 * lies inside DubboReferences.get.
	 */
	public static IRsRpPublishDataProvider getRsRpPublishDataProvider() {
		return DubboReferences.get(IRsRpPublishDataProvider.class);
	}

	public static IRsServiceInterfaceProvider getRsServiceInterfaceProvider() {
		return DubboReferences.get(IRsServiceInterfaceProvider.class);
	}

	public static IRsUserFavoriteDataProvider getRsUserFavoriteDataProvider() {
		return DubboReferences.get(IRsUserFavoriteDataProvider.class);
	}

	public static IRsAppInfoProvider getRsAppInfoProvider() {
		return DubboReferences.get(IRsAppInfoProvider.class);
	}

	/**
	 * Java supplies an implicit public no-argument constructor, but every member is static, so
	 * callers go through the class name without creating an instance.
	 */
	public static IRsRpDataAuthProvider getRsRpDataAuthProvider() {
		return DubboReferences.get(IRsRpDataAuthProvider.class);
	}

	public static IRsRpDataAuthDetailProvider getRsRpDataAuthDetailProvider() {
		return DubboReferences.get(IRsRpDataAuthDetailProvider.class);
	}

	public static IRsRpResourceAppProvider getRsRpResourceAppProvider() {
		return DubboReferences.get(IRsRpResourceAppProvider.class);
	}

	public static IRsRpResourceAppDetailProvider getRsRpResourceAppDetailProvider() {
		return DubboReferences.get(IRsRpResourceAppDetailProvider.class);
	}

	/**
	 * Passing the Class object rather than a name string means that renaming or moving the
	 * interface is caught at compile time here.
	 */
	public static IRsServiceAppProvider getRsServiceAppProvider() {
		return DubboReferences.get(IRsServiceAppProvider.class);
	}

	public static IRsServiceAuthInfoProvider getRsServiceAuthInfoProvider() {
		return DubboReferences.get(IRsServiceAuthInfoProvider.class);
	}

	public static IRsServiceCatalogProvider getRsServiceCatalogProvider() {
		return DubboReferences.get(IRsServiceCatalogProvider.class);
	}

	public static IRsServiceColumnsProvider getRsServiceColumnsProvider() {
		return DubboReferences.get(IRsServiceColumnsProvider.class);
	}

	public static IRsServiceInfoProvider getRsServiceInfoProvider() {
		return DubboReferences.get(IRsServiceInfoProvider.class);
	}

	public static IRsServiceLogsProvider getRsServiceLogsProvider() {
		return DubboReferences.get(IRsServiceLogsProvider.class);
	}

	public static IRsServiceSearchProvider getRsServiceSearchProvider() {
		return DubboReferences.get(IRsServiceSearchProvider.class);
	}

	public static IRsServiceStatisticProvider getRsServiceStatisticProvider() {
		return DubboReferences.get(IRsServiceStatisticProvider.class);
	}

	/**
	 * Like the others, this getter is public and static, so any caller can obtain the provider
	 * without any setup in ResConsumer.
	 */
	public static IRsUserFavoriteServiceProvider getRsUserFavoriteServiceProvider() {
		return DubboReferences.get(IRsUserFavoriteServiceProvider.class);
	}
}
