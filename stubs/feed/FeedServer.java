/*
 * Stand-in for the Picasa Web Albums server, which is gone: a small feed server on the JDK's
 * HTTP server, on 127.0.0.1 and a free port. It answers
 * /data/feed/api/user/<user>/albumid/<albumid>?alt=json with a feed built from the image files
 * in the folder <albumid> beside this file (sorted by name), and serves those images.
 */
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedServer {
	public static final File ALBUMS = new File("stubs/feed");

	/** Starts a server on a free port; its address is "http://127.0.0.1:" + getAddress().getPort(). */
	public static HttpServer start(final File albums) throws IOException {
		final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		final String base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/data/feed/api/user/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			File album = new File(albums, path.substring(path.lastIndexOf('/') + 1));
			String[] files = album.list();
			if (!path.contains("/albumid/") || files == null) {
				send(exchange, 404, "text/plain", "No such album".getBytes(StandardCharsets.UTF_8));
				return;
			}
			Arrays.sort(files);
			try {
				JSONArray entries = new JSONArray();
				for (String file : files) {
					String url = base + "/images/" + album.getName() + "/" + file;
					JSONArray thumbnails = new JSONArray();
					for (int size : new int[] {72, 144, 288}) {
						thumbnails.put(new JSONObject().put("url", url + "?size=" + size));
					}
					JSONArray content = new JSONArray().put(new JSONObject().put("url", url));
					entries.put(new JSONObject().put("media$group",
							new JSONObject().put("media$thumbnail", thumbnails).put("media$content", content)));
				}
				String feed = new JSONObject().put("feed", new JSONObject().put("entry", entries)).toString();
				send(exchange, 200, "application/json", feed.getBytes(StandardCharsets.UTF_8));
			} catch (JSONException e) {
				throw new IOException(e);
			}
		});
		server.createContext("/images/", exchange -> {
			File image = new File(albums, exchange.getRequestURI().getPath().substring("/images/".length()));
			if (image.isFile()) {
				send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
			} else {
				send(exchange, 404, "text/plain", "No such image".getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
		return server;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
