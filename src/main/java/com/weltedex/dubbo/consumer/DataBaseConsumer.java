/*
 * Hands out remote proxies for the database-module service interfaces and for two workflow adapter
 * interfaces. Every getter passes its interface class to DubboReferences.get. The first call for
 * an interface builds the proxy, and every later call for that same interface, from this class or
 * any other consumer class, gets the same instance. Calling a method on a returned proxy is a
 * remote call to the configured provider host and port.
 */
package com.weltedex.dubbo.consumer;

import com.weltedex.dubbo.interprovider.db.IAuthorizeUserProvider;
import com.weltedex.dubbo.interprovider.db.IDataBackupTaskLogProvider;
import com.weltedex.dubbo.interprovider.db.IDatabaseManagerProvider;
import com.weltedex.dubbo.interprovider.db.IDatabaseMetaDataAssociateProvider;
import com.weltedex.dubbo.interprovider.db.IDatabaseMetaDataProvider;
import com.weltedex.dubbo.interprovider.db.IDatabaseMetaDataRdbmsInfoProvider;
import com.weltedex.dubbo.interprovider.db.IDatabaseMetaDataTypeProvider;
import com.weltedex.dubbo.interprovider.db.IDatabaseMetaDataVersionProvider;
import com.weltedex.dubbo.interprovider.db.IDatabaseTableDataCountProvider;
import com.weltedex.dubbo.interprovider.db.IFileBackupLogProvider;
import com.weltedex.dubbo.interprovider.db.IFileSystemConfigProvider;
import com.weltedex.dubbo.interprovider.db.IIndexDoctypeProvider;
import com.weltedex.dubbo.interprovider.db.IIndexManagerProvider;
import com.weltedex.dubbo.interprovider.db.IPanelAggregationProvider;
import com.weltedex.dubbo.interprovider.db.IPanelDBProvider;
import com.weltedex.dubbo.interprovider.db.IPanelFileProvider;
import com.weltedex.dubbo.interprovider.db.IAuthorizeDataProvider;
import com.weltedex.dubbo.interprovider.db.IAuthorizeFileProvider;
import com.weltedex.dubbo.interprovider.db.IDataBackupRuleProvider;
import com.weltedex.dubbo.interprovider.db.IDataBackupDetailProvider;
import com.weltedex.dubbo.interprovider.db.IDataBackupTaskProvider;
import com.weltedex.dubbo.interprovider.db.IDataImportProvider;
import com.weltedex.dubbo.interprovider.db.IDataExportProvider;
import com.weltedex.dubbo.interprovider.db.IDataExportMetadataProvider;
import com.weltedex.dubbo.interprovider.db.IIndexRuleProvider;
import com.weltedex.dubbo.interprovider.db.IIndexBrowseDataProvider;
import com.weltedex.dubbo.interprovider.db.IServerProvider;
import com.weltedex.dubbo.interprovider.db.IFileSystemStorageProvider;
import com.weltedex.dubbo.interprovider.db.IFileSourceProvider;
import com.weltedex.dubbo.interprovider.db.IFileCatalogProvider;
import com.weltedex.dubbo.interprovider.db.IFileUploadProvider;
import com.weltedex.dubbo.interprovider.db.IFileBackupProvider;
import com.weltedex.dubbo.interprovider.db.IFileBackupTaskProvider;
import com.weltedex.dubbo.interprovider.db.IFileImportProvider;
import com.weltedex.dubbo.interprovider.db.IFileImportLogProvider;
import com.weltedex.dubbo.interprovider.db.IFileExportProvider;
import com.weltedex.dubbo.interprovider.db.IFileExportLogProvider;
import com.weltedex.workflow.adapterprovider.IDBFactoryAdapterProvider;
import com.weltedex.workflow.adapterprovider.IFileFactoryAdapterProvider;

/**
 * 数据库模块的服务提供者
 */
public class DataBaseConsumer {

	/**
	 * The first call may block while the reference is built. Because no connection check is made
	 * then, an unreachable provider only shows up when a method on the proxy is invoked.
	 */
	public static IDatabaseManagerProvider getDatabaseManagerProvider() {
		return DubboReferences.get(IDatabaseManagerProvider.class);
	}

	/**
	 * Each metadata interface is its own class, so each gets its own cache entry and its own
	 * reference, built on first use.
	 */
	public static IDatabaseMetaDataProvider getDatabaseMetaDataProvider() {
		return DubboReferences.get(IDatabaseMetaDataProvider.class);
	}

	public static IDatabaseMetaDataTypeProvider getDatabaseMetaDataTypeProvider() {
		return DubboReferences.get(IDatabaseMetaDataTypeProvider.class);
	}

	public static IDatabaseMetaDataVersionProvider getDatabaseMetaDataVersionProvider() {
		return DubboReferences.get(IDatabaseMetaDataVersionProvider.class);
	}

	public static IDatabaseMetaDataRdbmsInfoProvider getDatabaseMetaDataRdbmsInfoProvider() {
		return DubboReferences.get(IDatabaseMetaDataRdbmsInfoProvider.class);
	}

	public static IDatabaseMetaDataAssociateProvider getDatabaseMetaDataAssociateProvider() {
		return DubboReferences.get(IDatabaseMetaDataAssociateProvider.class);
	}

	/**
	 * Nothing is cached in this class itself; all reuse of proxies comes from the map in
	 * DubboReferences.
	 */
	public static IDatabaseTableDataCountProvider getDatabaseTableDataCountProvider() {
		return DubboReferences.get(IDatabaseTableDataCountProvider.class);
	}

	/**
	 * The panel getters follow the same pattern, each keyed by its own interface class.
	 */
	public static IPanelDBProvider getPanelDBProvider() {
		return DubboReferences.get(IPanelDBProvider.class);
	}

	public static IPanelFileProvider getPanelFileProvider() {
		return DubboReferences.get(IPanelFileProvider.class);
	}

	public static IPanelAggregationProvider getPanelAggregationProvider() {
		return DubboReferences.get(IPanelAggregationProvider.class);
	}

	/**
	 * The proxy is typed to the interface, so a caller sees only the interface methods and each
	 * call crosses the network.
	 */
	public static IAuthorizeUserProvider getAuthorizeUserProvider() {
		return DubboReferences.get(IAuthorizeUserProvider.class);
	}

	public static IFileBackupLogProvider getFileBackupLogProvider() {
		return DubboReferences.get(IFileBackupLogProvider.class);
	}

	public static IDataBackupTaskLogProvider getDataBackupTaskLogProvider() {
		return DubboReferences.get(IDataBackupTaskLogProvider.class);
	}

	/**
	 * DgConsumer and ETLConsumer return the same interface; since the cache is keyed by the Class
	 * object, all three getters return one shared proxy.
	 */
	public static IDBFactoryAdapterProvider getDBFactoryAdapterProvider() {
		return DubboReferences.get(IDBFactoryAdapterProvider.class);
	}

	/**
	 * The URL of each reference ends with the interface's full class name, so the provider must
	 * export exactly that name at the configured address.
	 */
	public static IFileSystemConfigProvider getFileSystemConfigProvider() {
		return DubboReferences.get(IFileSystemConfigProvider.class);
	}

	public static IAuthorizeDataProvider getAuthorizeDataProvider() {
		return DubboReferences.get(IAuthorizeDataProvider.class);
	}

	public static IAuthorizeFileProvider getAuthorizeFileProvider() {
		return DubboReferences.get(IAuthorizeFileProvider.class);
	}

	/**
	 * Remote calls on the backup proxies are bounded by the dubbo.timeout value read when the
	 * reference was built. Changing that setting later does not affect a proxy that already
	 * exists.
	 */
	public static IDataBackupRuleProvider getDataBackupRuleProvider() {
		return DubboReferences.get(IDataBackupRuleProvider.class);
	}

	public static IDataBackupDetailProvider getDataBackupDetailProvider() {
		return DubboReferences.get(IDataBackupDetailProvider.class);
	}

	public static IDataBackupTaskProvider getDataBackupTaskProvider() {
		return DubboReferences.get(IDataBackupTaskProvider.class);
	}

	/**
	 * If building a reference fails, nothing is cached, so the next call to the getter tries
	 * again.
	 */
	public static IDataImportProvider getDataImportProvider() {
		return DubboReferences.get(IDataImportProvider.class);
	}

	public static IFileSystemStorageProvider getFileSystemStorageProvider() {
		return DubboReferences.get(IFileSystemStorageProvider.class);
	}

	public static IFileSourceProvider getFileSourceProvider() {
		return DubboReferences.get(IFileSourceProvider.class);
	}

	public static IFileCatalogProvider getFileCatalogProvider() {
		return DubboReferences.get(IFileCatalogProvider.class);
	}

	/**
	 * Arguments and results of calls on these proxies go through the serialization registered when
	 * DubboReferences loads.
	 */
	public static IFileUploadProvider getFileUploadProvider() {
		return DubboReferences.get(IFileUploadProvider.class);
	}

	public static IFileBackupProvider getFileBackupProvider() {
		return DubboReferences.get(IFileBackupProvider.class);
	}

	public static IFileBackupTaskProvider getFileBackupTaskProvider() {
		return DubboReferences.get(IFileBackupTaskProvider.class);
	}

	public static IFileImportProvider getFileImportProvider() {
		return DubboReferences.get(IFileImportProvider.class);
	}

	public static IFileImportLogProvider getFileImportLogProvider() {
		return DubboReferences.get(IFileImportLogProvider.class);
	}

	/**
	 * The export and export-log getters each build a separate reference even though they point at
	 * the same host and port.
	 */
	public static IFileExportProvider getFileExportProvider() {
		return DubboReferences.get(IFileExportProvider.class);
	}

	public static IFileExportLogProvider getFileExportLogProvider() {
		return DubboReferences.get(IFileExportLogProvider.class);
	}

	public static IDataExportProvider getDataExportProvider() {
		return DubboReferences.get(IDataExportProvider.class);
	}

	public static IDataExportMetadataProvider getDataExportMetadataProvider() {
		return DubboReferences.get(IDataExportMetadataProvider.class);
	}

	/**
	 * The index getters share the same configured address as every other getter here; there is no
	 * per-interface host.
	 */
	public static IIndexManagerProvider getIndexManagerProvider() {
		return DubboReferences.get(IIndexManagerProvider.class);
	}

	public static IIndexDoctypeProvider getIndexDoctypeProvider() {
		return DubboReferences.get(IIndexDoctypeProvider.class);
	}

	/**
	 * Shares its cached proxy with ETLConsumer.getFileFactoryAdapterProvider, since both ask for
	 * the same interface class.
	 */
	public static IFileFactoryAdapterProvider getFileFactoryAdapterProvider() {
		return DubboReferences.get(IFileFactoryAdapterProvider.class);
	}

	public static IIndexRuleProvider getIndexRuleProvider() {
		return DubboReferences.get(IIndexRuleProvider.class);
	}

	public static IIndexBrowseDataProvider getIndexBrowseDataProvider() {
		return DubboReferences.get(IIndexBrowseDataProvider.class);
	}

	/**
	 * The IServerProvider returned here is from the db package, a different class from the one
	 * PlatformConsumer returns, so the two getters build and cache separate references.
	 */
	public static IServerProvider getServerProvider() {
		return DubboReferences.get(IServerProvider.class);
	}}
