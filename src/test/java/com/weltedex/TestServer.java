package com.weltedex;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.common.main.DeveloperStartJetty;

import java.net.CookieManager;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import stubs.ProviderServer;

/**
 * Starts the provider stand-in and the REST server once, on free ports, and calls the REST
 * resources over HTTP with the cookies of a login, as the program's users do.
 */
public class TestServer {

	public static final String ADMIN = "admin";
	public static final String ADMIN_PASSWORD = "admin123";

	/** The MariaDB that .ci/run starts, for registered relational sources (type "00000000"). */
	public static final String DB_HOST = "127.0.0.1";
	public static final String DB_PORT = "3306";
	public static final String DB_NAME = "resttest";
	public static final String DB_USER = "rest";
	public static final String DB_PASSWORD = "rest";

	private static String base;

	private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	public static synchronized void start() throws Exception {
		if (base != null) {
			return;
		}
		System.setProperty("dubbo.provider.port", String.valueOf(freePort()));
		System.setProperty("jetty.port", String.valueOf(freePort()));
		System.setProperty("jetty.resourceBase", "target/webapp");
		ProviderServer.start();
		DeveloperStartJetty.getInstance().startJetty();
		base = "http://127.0.0.1:" + System.getProperty("jetty.port") + "/rest/";
	}

	private static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** A client with no cookies yet. */
	public static TestServer anonymous() throws Exception {
		start();
		return new TestServer();
	}

	/** A client logged in as the seeded admin. */
	public static TestServer admin() throws Exception {
		return login(ADMIN, ADMIN_PASSWORD);
	}

	public static TestServer login(String loginName, String passWord) throws Exception {
		TestServer client = anonymous();
		JSONObject answer = client.post("base/userRestServer/loginCheck",
				"{\"loginName\":\"" + loginName + "\",\"passWord\":\"" + passWord + "\"}");
		if (!"true".equals(answer.getString("status"))) {
			throw new IllegalStateException("login of " + loginName + " failed: " + answer);
		}
		return client;
	}

	/** Registers the test MariaDB as a data source, as the data-source page does; answers its id. */
	public String registerTestDatabase(String name) throws Exception {
		String path = "db/databaseManagerRestServer/";
		JSONObject saved = post(path + "creating", "{\"name\":\"" + name + "\",\"type\":\"00000000\",\"ip\":\"" + DB_HOST + "\",\"port\":\""
				+ DB_PORT + "\",\"dataBaseName\":\"" + DB_NAME + "\",\"userName\":\"" + DB_USER + "\",\"passWord\":\"" + DB_PASSWORD + "\"}");
		if (!"true".equals(saved.getString("status"))) {
			throw new IllegalStateException("data source " + name + " not saved: " + saved);
		}
		// creating answers no id: the source is found by its name
		return post(path + "byCondition", "{\"name\":\"" + name + "\"}").getJSONArray("data").getJSONObject(0).getString("id");
	}

	public String baseUrl() {
		return base;
	}

	public JSONObject get(String path) throws Exception {
		return JSON.parseObject(getText(path));
	}

	public String getText(String path) throws Exception {
		return send(HttpRequest.newBuilder(URI.create(base + path)).GET()).body();
	}

	public HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
		return http.send(request.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
	}

	public JSONObject post(String path, String json) throws Exception {
		return JSON.parseObject(postText(path, json));
	}

	public String postText(String path, String json) throws Exception {
		return send(HttpRequest.newBuilder(URI.create(base + path)).header("Content-Type", "application/json")
				.POST(HttpRequest.BodyPublishers.ofString(json, StandardCharsets.UTF_8))).body();
	}

	/** The name with a random suffix, so that tests sharing the store do not clash. */
	public static String unique(String name) {
		return name + java.util.UUID.randomUUID().toString().substring(0, 8);
	}

	/** The "name" of each object of a JSON array text. */
	public static java.util.List<String> names(String data) {
		java.util.List<String> names = new java.util.ArrayList<String>();
		com.alibaba.fastjson.JSONArray array = JSON.parseArray(data);
		for (int i = 0; i < array.size(); i++) {
			names.add(array.getJSONObject(i).getString("name"));
		}
		return names;
	}

	public static String q(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}
