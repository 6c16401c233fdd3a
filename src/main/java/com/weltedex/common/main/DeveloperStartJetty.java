package com.weltedex.common.main;

import com.alibaba.fastjson.support.jaxrs.FastJsonProvider;
import com.weltedex.common.framework.config.ConfigHelper;
import com.weltedex.servlet.ResourceUploadServlet;
import com.weltedex.servlet.TempDirUploadHandleServlet;
import com.weltedex.utils.filter.LoginFilter;
import com.weltedex.utils.init.InitReve;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.EnumSet;

import javax.servlet.DispatcherType;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.apache.log4j.Logger;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.glassfish.jersey.media.multipart.MultiPartFeature;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;

/**
 * 启动 Jetty：REST 资源在 /rest 下，servlet 在 /servlet 下，LoginFilter 在两者之前。
 */
public class DeveloperStartJetty {

	private static final Logger log = Logger.getLogger(DeveloperStartJetty.class);

	private static final DeveloperStartJetty INSTANCE = new DeveloperStartJetty();

	/** Writes object results as JSON; String results are already JSON text and go to the plain text writer. */
	@Produces(MediaType.APPLICATION_JSON)
	private static class JsonWriter extends FastJsonProvider {
		@Override
		protected boolean isValidType(Class<?> type, Annotation[] annotations) {
			// Resource methods here return ready JSON text; excluding String keeps that text from
			// being written again as a quoted JSON string.
			return type != String.class && super.isValidType(type, annotations);
		}
	}

	public static DeveloperStartJetty getInstance() {
		return INSTANCE;
	}

	public void startJetty() throws Exception {
		// A missing jetty.resourceBase gives null, and new File(null) throws NullPointerException
		// before anything starts.
		File resourceBase = new File(ConfigHelper.getValue("jetty.resourceBase"));
		// Creates the temp directory and any missing parents; the result is ignored, so an
		// existing directory is fine.
		new File(resourceBase, "WEB-INF/temp").mkdirs();

		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/");
		context.setResourceBase(resourceBase.getAbsolutePath());

		ResourceConfig config = new ResourceConfig().packages("com.weltedex.restful")
				.register(MultiPartFeature.class).register(new JsonWriter());
		context.addServlet(new ServletHolder(new ServletContainer(config)), "/rest/*");
		context.addServlet(TempDirUploadHandleServlet.class, "/servlet/tempDirUploadHandleServlet");
		context.addServlet(ResourceUploadServlet.class, "/servlet/resourceUploadServlet");
		context.addFilter(new FilterHolder(new LoginFilter()), "/rest/*", EnumSet.of(DispatcherType.REQUEST));
		context.addFilter(new FilterHolder(new LoginFilter()), "/servlet/*", EnumSet.of(DispatcherType.REQUEST));

		// Read before the server exists, so a missing or non-numeric jetty.port stops startup with
		// an exception.
		Server server = new Server(ConfigHelper.getInt("jetty.port"));
		server.setHandler(context);
		server.start();
		// Runs only after the server is already accepting requests.
		new InitReve().init();
		log.info("REST server started on port " + ConfigHelper.getValue("jetty.port"));
	}
}
