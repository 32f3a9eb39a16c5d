/*
 * Stand-in for the app's servers (news, gold, store and billing) on 127.0.0.1, at the port of the
 * settings' NewsAddress. Every answer is computed from the request and stubs/server-data.json.
 * Billing answers unpaid (2) unless a test puts the order id into paidOrders.
 */
package com.jh.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.jh.common.app.application.AddressConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StubServer {
	public static final int PAGE_SIZE = 2;
	public static final Set<String> paidOrders = new HashSet<String>();
	public static JsonObject data;
	private static HttpServer server;

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("stub server on " + server.getAddress());
	}

	/** Starts the server once, with the data file read anew. */
	public static synchronized void start() throws IOException {
		data = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server-data.json").toPath()),
				StandardCharsets.UTF_8)).getAsJsonObject();
		paidOrders.clear();
		if (server == null) {
			int port = URI.create(AddressConfig.getInstance().getAddress("NewsAddress")).getPort();
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", StubServer::handle);
			server.start();
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(),
				StandardCharsets.UTF_8)).getAsJsonObject();
		JsonElement answer = answer(path.substring(path.lastIndexOf('/') + 1), request);
		byte[] body = (answer == null ? "unknown" : answer.toString()).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static JsonElement answer(String method, JsonObject request) {
		switch (method) {
		case "GetOneLevelParts":
			return or(data.getAsJsonObject("parts").get(text(request, "paperId")), new JsonArray());
		case "GetPartNews":
			return newsList(news("part", text(request, "partId"), null, 0, Integer.MAX_VALUE));
		case "SearchNews":
			int page = request.get("pageIndex").getAsInt();
			return newsList(news("keyword", text(request, "keyword"), null, (page - 1) * PAGE_SIZE, PAGE_SIZE));
		case "SearchNewsByTag":
			String before = "1".equals(text(request, "newOld")) ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date(request.get("lastTime").getAsLong())) : null;
			return newsList(news("tag", text(request, "tag"), before, 0, PAGE_SIZE));
		case "GetADLottery":
			return or(data.getAsJsonObject("lottery").get(text(request, "appId")), JsonNull.INSTANCE);
		case "HasPassword":
			return new JsonPrimitive(data.getAsJsonArray("payPasswordUsers").contains(request.get("userId")));
		case "GetAlipayInfo":
		case "GetStoreOwner":
			return or(data.getAsJsonObject("stores").get(text(request, "appId")), JsonNull.INSTANCE);
		case "GetAppDownloadUrl":
			return or(data.getAsJsonObject("apps").get(text(request, "appId")), JsonNull.INSTANCE);
		case "NotifyOrderStatus":
			return new JsonPrimitive(paidOrders.contains(text(request, "orderId")) ? 1 : 2);
		default:
			return null;
		}
	}

	/** The news matching by part, keyword or tag, newest first, created before "before" if given. */
	private static List<JsonObject> news(String by, String value, String before, int skip, int count) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement element : data.getAsJsonArray("news")) {
			JsonObject news = element.getAsJsonObject();
			boolean match = by.equals("part") ? value.equals(text(news, "partId"))
					: by.equals("keyword") ? text(news, "title").contains(value)
							: news.getAsJsonArray("tags").contains(new JsonPrimitive(value));
			if (match && (before == null || text(news, "createdDate").compareTo(before) < 0)) {
				found.add(news);
			}
		}
		found.sort((a, b) -> text(b, "createdDate").compareTo(text(a, "createdDate")));
		return found.subList(Math.min(skip, found.size()), Math.min(skip + count, found.size()));
	}

	private static JsonObject newsList(List<JsonObject> news) {
		JsonObject list = new JsonObject();
		list.add("newsInfoDTOs", new Gson().toJsonTree(news));
		return list;
	}

	private static String text(JsonObject object, String name) {
		JsonElement element = object.get(name);
		return element == null || element.isJsonNull() ? "" : element.getAsString();
	}

	private static JsonElement or(JsonElement element, JsonElement otherwise) {
		return element == null ? otherwise : element;
	}
}
