// Stand-in for the app's PHP back end, which is not to be had: a small HTTP server (the JDK's own) on
// 127.0.0.1:80 that serves a data folder, read again on each request:
//   news.json    the news items, each with its "images" (thumb and image paths under the folder)
//                (an item without them answers getimages.php with 404, as a failed request)
//   slider.json  the slider entries
//   images/...   the image files
// It records what it receives in registered.txt (register_device.php) and replies.txt (reply.php).
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsServer implements HttpHandler {
	private final File data;

	public NewsServer(File data) {
		this.data = data;
	}

	public static HttpServer start(File data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", new NewsServer(data));
		server.start();
		return server;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		byte[] body;
		String type = "application/json";
		try {
			if (path.endsWith("/services/getemployees.php")) {
				JSONArray items = new JSONArray(read("news.json"));
				for (int i = 0; i < items.length(); i++) {
					items.getJSONObject(i).remove("images");
				}
				body = list(items);
			} else if (path.endsWith("/services/getimages.php")) {
				JSONArray items = new JSONArray(read("news.json"));
				JSONArray images = new JSONArray();
				for (int i = 0; i < items.length(); i++) {
					if (items.getJSONObject(i).getString("0").equals(param(query, "id"))) {
						images = items.getJSONObject(i).getJSONArray("images");
					}
				}
				body = list(images);
			} else if (path.endsWith("/services/slider.php")) {
				body = list(new JSONArray(read("slider.json")));
			} else if (path.endsWith("/register_device.php")) {
				body = record("registered.txt", param(query, "id"));
			} else if (path.endsWith("/services/reply.php")) {
				body = record("replies.txt", new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			} else {
				File file = new File(data, path.substring(path.indexOf("/admin/") + 7));
				body = Files.readAllBytes(file.toPath());
				type = "application/octet-stream";
			}
		} catch (Exception e) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
	}

	private static byte[] list(JSONArray items) throws Exception {
		return new JSONObject().put("items", items).toString().getBytes(StandardCharsets.UTF_8);
	}

	private byte[] record(String name, String line) throws IOException {
		Files.write(new File(data, name).toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		return "ok".getBytes(StandardCharsets.UTF_8);
	}

	private static String param(String query, String name) throws IOException {
		for (String pair : query.split("&")) {
			if (pair.startsWith(name + "=")) {
				return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
			}
		}
		return null;
	}
}
