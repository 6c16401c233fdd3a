/*
 * Hands out remote proxies for the visualization service interfaces. Each getter passes its
 * interface class to DubboReferences.get, which builds the proxy on first use and returns the same
 * instance on every later call. Calls on a proxy go to the configured provider host and port.
 */
package com.weltedex.dubbo.consumer;

import com.weltedex.dubbo.interprovider.dv.IDvBusinessCategoryProvider;
import com.weltedex.dubbo.interprovider.dv.IDvBusinessObjectAnalysisProvider;
import com.weltedex.dubbo.interprovider.dv.IDvBusinessObjectDetailProvider;
import com.weltedex.dubbo.interprovider.dv.IDvBusinessObjectProvider;
import com.weltedex.dubbo.interprovider.dv.IDvBusinessObjectPublishProvider;
import com.weltedex.dubbo.interprovider.dv.IDvBusinessObjectSubProvider;
import com.weltedex.dubbo.interprovider.dv.IDvCockpitDefaultProvider;
import com.weltedex.dubbo.interprovider.dv.IDvCockpitDetailProvider;
import com.weltedex.dubbo.interprovider.dv.IDvCockpitProvider;
import com.weltedex.dubbo.interprovider.dv.IDvCockpitTemplateProvider;
import com.weltedex.dubbo.interprovider.dv.IDvDimensionMetricProvider;
import com.weltedex.dubbo.interprovider.dv.IDvImageCategoryProvider;
import com.weltedex.dubbo.interprovider.dv.IDvImageDetailProvider;

/**
 * 可视化（业务大屏）模块的服务提供者
 */
public class DvConsumer {

	/**
	 * The first call may block while the reference is built; later calls return the cached proxy.
	 */
	public static IDvBusinessCategoryProvider getDvBusinessCategoryProvider() {
		return DubboReferences.get(IDvBusinessCategoryProvider.class);
	}

	/**
	 * The business object, sub, analysis, publish and detail interfaces are separate classes, so
	 * each has its own cached reference.
	 */
	public static IDvBusinessObjectProvider getDvBusinessObjectProvider() {
		return DubboReferences.get(IDvBusinessObjectProvider.class);
	}

	public static IDvBusinessObjectSubProvider getDvBusinessObjectSubProvider() {
		return DubboReferences.get(IDvBusinessObjectSubProvider.class);
	}

	public static IDvBusinessObjectAnalysisProvider getDvBusinessObjectAnalysisProvider() {
		return DubboReferences.get(IDvBusinessObjectAnalysisProvider.class);
	}

	public static IDvBusinessObjectPublishProvider getDvBusinessObjectPublishProvider() {
		return DubboReferences.get(IDvBusinessObjectPublishProvider.class);
	}

	public static IDvBusinessObjectDetailProvider getDvBusinessObjectDetailProvider() {
		return DubboReferences.get(IDvBusinessObjectDetailProvider.class);
	}

	/**
	 * Getting a proxy does not reach the provider; an unreachable provider shows up only when a
	 * method is invoked.
	 */
	public static IDvCockpitProvider getDvCockpitProvider() {
		return DubboReferences.get(IDvCockpitProvider.class);
	}

	public static IDvCockpitDetailProvider getDvCockpitDetailProvider() {
		return DubboReferences.get(IDvCockpitDetailProvider.class);
	}

	public static IDvCockpitDefaultProvider getDvCockpitDefaultProvider() {
		return DubboReferences.get(IDvCockpitDefaultProvider.class);
	}

	/**
	 * Each remote call is bounded by the dubbo.timeout value read when the reference was built.
	 */
	public static IDvCockpitTemplateProvider getDvCockpitTemplateProvider() {
		return DubboReferences.get(IDvCockpitTemplateProvider.class);
	}

	public static IDvDimensionMetricProvider getDvDimensionMetricProvider() {
		return DubboReferences.get(IDvDimensionMetricProvider.class);
	}

	/**
	 * The reference URL ends with this interface's full class name, which the provider must
	 * export.
	 */
	public static IDvImageCategoryProvider getDvImageCategoryProvider() {
		return DubboReferences.get(IDvImageCategoryProvider.class);
	}

	public static IDvImageDetailProvider getDvImageDetailProvider() {
		return DubboReferences.get(IDvImageDetailProvider.class);
	}
}
