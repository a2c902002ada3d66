/*
 * Stand-in for the app's own server, which cannot be had: an HTTP server on loopback that reads
 * its data from stubs/server/backend/data.json and computes every answer from that data and the
 * request (form fields, as the app posts them). Replies carry result.code 10000 on success.
 * Start it alone with: mvn -q test-compile exec:java -Dexec.mainClass=backend.Backend -Dexec.classpathScope=test
 * It listens on the port of the app's setting (WebSite.BASE_URL, system property zaltetia.server).
 */
package backend;

import com.br.zaltetia.appconfig.WebSite;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class Backend {

	static final Path DIR = Paths.get("stubs/server/backend");

	/** The data every answer is computed from. */
	public final JsonObject data;
	private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
	private final HttpServer server;

	public Backend(int port) throws IOException {
		data = JsonParser.parseString(Files.readString(DIR.resolve("data.json"))).getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		new Backend(URI.create(WebSite.BASE_URL).getPort());
		System.out.println("backend stand-in on " + WebSite.BASE_URL);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
		if (path.startsWith("img/")) {
			Path file = DIR.resolve(path);
			if (Files.isRegularFile(file)) {
				send(exchange, 200, "image/png", Files.readAllBytes(file));
			} else {
				send(exchange, 404, "text/plain", new byte[0]);
			}
			return;
		}
		if (path.startsWith("page/")) {
			send(exchange, 200, "text/html; charset=utf-8",
					("<html><body>" + path + "</body></html>").getBytes(StandardCharsets.UTF_8));
			return;
		}
		JsonObject reply = answer(path, form(exchange));
		if (reply == null) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		send(exchange, 200, "application/json; charset=utf-8",
				reply.toString().replace("{base}", base).getBytes(StandardCharsets.UTF_8));
	}

	private JsonObject answer(String path, Map<String, String> form) {
		switch (path) {
		case "ad":
			return ok(data.get("ads"));
		case "lewallet": {
			JsonObject reply = ok(data.get("lewallet"));
			reply.addProperty("link", "");
			return reply;
		}
		case "merchant":
			return ok(data.get("merchant"));
		case "projects":
			return ok(data.get("projects"));
		case "version":
			return ok(data.get("version"));
		case "login":
			for (JsonElement element : data.getAsJsonArray("users")) {
				JsonObject user = element.getAsJsonObject();
				if (user.get("mobile").getAsString().equals(form.get("mobile"))
						&& user.get("password").getAsString().equals(form.get("password"))) {
					String token = UUID.randomUUID().toString().replace("-", "");
					sessions.put(token, user);
					JsonObject login = user.getAsJsonObject("login").deepCopy();
					login.addProperty("access_token", token);
					return ok(login);
				}
			}
			return withResult(10001, "账号或密码错误");
		case "levelfee": {
			JsonObject levels = data.getAsJsonObject("levels");
			String lfid = form.get("lfid");
			return lfid != null && levels.has(lfid) ? ok(levels.get(lfid)) : withResult(10001, "没有该等级的费率");
		}
		case "account":
		case "bank":
		case "scancode": {
			String token = form.get("access_token");
			JsonObject user = token == null ? null : sessions.get(token);
			return user == null ? withResult(10002, "登录失效，请重新登录") : ok(user.get(path));
		}
		default:
			return null;
		}
	}

	/** A section that the data lacks is answered with a failure. */
	private static JsonObject ok(JsonElement data) {
		if (data == null) {
			return withResult(10001, "暂无数据");
		}
		JsonObject reply = withResult(10000, "请求成功");
		reply.add("data", data.deepCopy());
		return reply;
	}

	private static JsonObject withResult(int code, String msg) {
		JsonObject result = new JsonObject();
		result.addProperty("code", code);
		result.addProperty("msg", msg);
		JsonObject reply = new JsonObject();
		reply.add("result", result);
		return reply;
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
