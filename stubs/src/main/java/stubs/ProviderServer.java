/*
 * Provider stand-in (not the real provider program): exports every provider interface of
 * com.weltedex.dubbo.interprovider over Dubbo on the configured port (dubbo.provider.port).
 * An interface I<Name> of module <m> is served by the class stubs.<m>.<Name> when there is one;
 * otherwise by the common CRUD of the store, and its other methods answer that they are not served.
 * The workflow adapters (com.weltedex.workflow.adapterprovider) are served the same way, by
 * stubs.adapterprovider.<Name>; the db module's own CRUD interface is served by stubs.db.DbMemoryProvider.
 */
package stubs;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ProtocolConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.alibaba.dubbo.config.ServiceConfig;
import com.weltedex.common.framework.config.ConfigHelper;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import stubs.db.DbMemoryProvider;

public class ProviderServer {

	private static final String[] ROOTS = { "com/weltedex/dubbo/interprovider", "com/weltedex/workflow/adapterprovider" };

	/** The db module's own CRUD interface (it has deleteByIds instead of deleteById). */
	private static final Class<?> DB_BASE = com.weltedex.dubbo.interprovider.db.DubboBaseInterface.class;

	public static void main(String[] args) throws Exception {
		start();
		Thread.currentThread().join();
	}

	/** Seeds the store and exports every provider interface; returns their names. */
	public static synchronized List<String> start() throws Exception {
		MemoryStore.seed(ConfigHelper.getValue("stub.seed"));
		com.weltedex.dubbo.consumer.StreamSerialization.install();
		ApplicationConfig application = new ApplicationConfig("provider-stand-in");
		RegistryConfig registry = new RegistryConfig(RegistryConfig.NO_AVAILABLE);
		ProtocolConfig protocol = new ProtocolConfig("dubbo", ConfigHelper.getInt("dubbo.provider.port"));
		protocol.setHost(ConfigHelper.getValue("dubbo.provider.host"));
		List<String> exported = new ArrayList<String>();
		for (String name : interfaceNames()) {
			Class<?> type = Class.forName(name);
			ServiceConfig<Object> service = new ServiceConfig<Object>();
			service.setApplication(application);
			service.setRegistry(registry);
			service.setProtocol(protocol);
			service.setInterface(type);
			service.setRef(implementation(type));
			service.export();
			exported.add(name);
		}
		return exported;
	}

	static Object implementation(Class<?> type) throws Exception {
		String module = type.getPackage().getName();
		module = module.substring(module.lastIndexOf('.') + 1);
		try {
			return Class.forName("stubs." + module + "." + type.getSimpleName().substring(1))
					.getDeclaredConstructor().newInstance();
		} catch (ClassNotFoundException e) {
			return crudOnly(type);
		}
	}

	private static Object crudOnly(Class<?> type) {
		MemoryProvider<?> crud = DB_BASE.isAssignableFrom(type) ? new DbMemoryProvider<Object>(entityType(type))
				: new MemoryProvider<Object>(entityType(type));
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			if (method.getDeclaringClass() == Object.class) {
				return method.invoke(crud, args);
			}
			if (method.getDeclaringClass() != DubboBaseInterface.class && method.getDeclaringClass() != DB_BASE) {
				throw new UnsupportedOperationException(type.getName() + "." + method.getName()
						+ " is not served by the provider stand-in");
			}
			try {
				Method m = crud.getClass().getMethod(method.getName(), method.getParameterTypes());
				return m.invoke(crud, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		});
	}

	@SuppressWarnings("unchecked")
	private static Class<Object> entityType(Class<?> type) {
		for (Type t : type.getGenericInterfaces()) {
			if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() instanceof Class
					&& (DubboBaseInterface.class.isAssignableFrom((Class<?>) ((ParameterizedType) t).getRawType())
					|| DB_BASE.isAssignableFrom((Class<?>) ((ParameterizedType) t).getRawType()))) {
				Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
				if (arg instanceof Class) {
					return (Class<Object>) arg;
				}
			}
		}
		return Object.class;
	}

	/** The provider interfaces on the classpath, from class directories or jars. */
	static TreeSet<String> interfaceNames() throws Exception {
		TreeSet<String> names = new TreeSet<String>();
		for (String root : ROOTS) {
			Enumeration<URL> urls = ProviderServer.class.getClassLoader().getResources(root);
			while (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				if ("jar".equals(url.getProtocol())) {
					try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
						for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
							addClass(names, e.nextElement().getName(), root);
						}
					}
				} else {
					File dir = new File(url.toURI());
					addFiles(names, dir, dir.getAbsolutePath().length() - root.length());
				}
			}
		}
		return names;
	}

	private static void addFiles(TreeSet<String> names, File dir, int prefix) {
		File[] files = dir.listFiles();
		for (File f : files == null ? new File[0] : files) {
			if (f.isDirectory()) {
				addFiles(names, f, prefix);
			} else {
				addClass(names, f.getAbsolutePath().substring(prefix).replace(File.separatorChar, '/'), "");
			}
		}
	}

	private static void addClass(TreeSet<String> names, String path, String root) {
		if (path.startsWith(root) && path.endsWith(".class") && !path.contains("$")) {
			String name = path.substring(0, path.length() - 6).replace('/', '.');
			try {
				if (Class.forName(name, false, ProviderServer.class.getClassLoader()).isInterface()) {
					names.add(name);
				}
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
