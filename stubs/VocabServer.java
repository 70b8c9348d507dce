/*
 * Stand-in for the app's server, www.vocab.example, which can't be had here.
 * A small HTTP server on 127.0.0.1 port 80 (stubs/hosts points the server's name there):
 * - POST /page/index.php answers Net's update check with the JSON that Net parses;
 *   what it offers comes from its settings (stubs/server.properties).
 * - GET serves the file under stubs/www at the request's path (word pictures, message page), else 404.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class VocabServer {
	/** stubs/, handed in by the build as the system property "stubs" */
	public static final File DIR = new File(System.getProperty("stubs", "stubs"));

	private final HttpServer server;
	private final Properties settings;

	public VocabServer(Properties settings) throws IOException {
		this.settings = settings;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** the settings in stubs/server.properties */
	public static Properties settings() throws IOException {
		Properties settings = new Properties();
		try (InputStream in = new FileInputStream(new File(DIR, "server.properties"))) {
			settings.load(in);
		}
		return settings;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (exchange.getRequestMethod().equals("POST") && path.equals("/page/index.php")) {
			Map<String, String> form = new HashMap<String, String>();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
			JSONObject answer = new JSONObject();
			try {
				answer.put("CMDID", Integer.parseInt(form.get("CMDID")));
				answer.put("SResult", settings.getProperty("apk") + "@" + settings.getProperty("message"));
				answer.put("SUserName", form.get("CUserName"));
				answer.put("SResultPara", Boolean.parseBoolean(settings.getProperty("offer")) ? 2 : 1);
			} catch (Exception e) {
				send(exchange, 400, e.toString().getBytes(StandardCharsets.UTF_8));
				return;
			}
			send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
			return;
		}
		File file = new File(new File(DIR, "www"), path);
		if (exchange.getRequestMethod().equals("GET") && file.isFile()) {
			send(exchange, 200, Files.readAllBytes(file.toPath()));
		} else {
			send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
