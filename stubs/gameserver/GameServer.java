/*
 * Stand-in for the game server (a host program, not rebuilt here): an HTTP server on this machine that
 * takes the client's service calls (a form POST whose "request" field holds {"method": ..., "params": {...}})
 * and answers each with the JSON that its user set for that method; a method with no answer set fails
 * (HTTP 501), as a server that does not know the call would. It keeps no game of its own. A GET of a path
 * that its user set a file for is answered with that file (images, the splash's remote configuration).
 */
package gameserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A game server on 127.0.0.1 at a free port: {@link #url()} is the address that the client's game URL
 * setting points at.
 */
public final class GameServer {

	private final HttpServer server;
	private final Map<String, String> answers = new ConcurrentHashMap<>();
	private final List<JsonObject> requests = new ArrayList<>();
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();

	public GameServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The address of this server, as the client's base or game URL. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** Answers every later call of the given method number with the given JSON. */
	public void answer(String method, String json) {
		answers.put(method, json);
	}

	/** Serves the bytes at the path (e.g. "/images/flag.png"); returns the file's address on this server. */
	public String file(String path, byte[] bytes) {
		files.put(path, bytes);
		return url() + path.substring(1);
	}

	/** The calls taken so far, each as the client's request object (method and params). */
	public List<JsonObject> requests() {
		synchronized (requests) {
			return new ArrayList<>(requests);
		}
	}

	/** Waits up to the given milliseconds for a call of the method; returns it, or null. */
	public JsonObject await(String method, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			for (JsonObject request : requests()) {
				if (method.equals(request.get("method").getAsString())) {
					return request;
				}
			}
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		return null;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		// the client keeps no connection open: a later server (a later test) may get this one's port
		exchange.getResponseHeaders().set("Connection", "close");
		byte[] file = files.get(exchange.getRequestURI().getPath());
		if ("GET".equals(exchange.getRequestMethod()) && file != null) {
			exchange.sendResponseHeaders(200, file.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(file);
			}
			return;
		}
		String body;
		try (InputStream in = exchange.getRequestBody()) {
			body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		JsonObject request = null;
		for (String field : body.split("&")) {
			int eq = field.indexOf('=');
			if (eq > 0 && "request".equals(field.substring(0, eq))) {
				request = JsonParser.parseString(URLDecoder.decode(field.substring(eq + 1), "UTF-8")).getAsJsonObject();
			}
		}
		String answer = null;
		if (request != null && request.has("method")) {
			synchronized (requests) {
				requests.add(request);
			}
			answer = answers.get(request.get("method").getAsString());
		}
		byte[] out = (answer == null ? "{}" : answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(answer == null ? 501 : 200, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}
}
