/*
 * Stand-in for the show organiser's feed server and for the bit.ly link shortener, which can't be
 * had here. Serves the files under stubs/feeds/data (relative to the working directory, the
 * repository root) by URL path, whatever the host, and answers the bit.ly v3 shorten call.
 * Run: java stubs/feeds/FeedServer.java [port] (port 80 by default, on 127.0.0.1); the app reaches
 * it through stubs/feeds/hosts.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class FeedServer {

	/**
	 * Folder whose files are served.
	 */
	private static final Path DATA = Paths.get("stubs/feeds/data").toAbsolutePath().normalize();

	/**
	 * Short links given so far, by long URL.
	 */
	private final Map<String, String> shortLinks = new HashMap<String, String>();

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
	}

	/**
	 * Binds 127.0.0.1:port, starts serving and returns the server (stop it with stop(0)).
	 */
	public static HttpServer start(int port) throws IOException {
		FeedServer feeds = new FeedServer();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", feeds::serveFile);
		server.createContext("/v3/shorten", feeds::shorten);
		server.start();
		return server;
	}

	/**
	 * The file at the URL path, or the index.xml of a path that ends in "/"; 404 when there is none.
	 */
	private void serveFile(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.endsWith("/")) {
			path += "index.xml";
		}
		Path file = DATA.resolve(path.substring(1)).normalize();
		if (!file.startsWith(DATA) || !Files.isRegularFile(file)) {
			send(exchange, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
			return;
		}
		String name = file.getFileName().toString();
		String type = name.endsWith(".xml") ? "text/xml" : name.endsWith(".png") ? "image/png"
				: name.endsWith(".html") ? "text/html" : "application/octet-stream";
		send(exchange, 200, type, Files.readAllBytes(file));
	}

	/**
	 * bit.ly v3 shorten with format=txt: the short link of the longUrl parameter as plain text. A new
	 * long URL gets the next link (http://bit.ly/1, http://bit.ly/2, ...), a known one its link again.
	 */
	private void shorten(HttpExchange exchange) throws IOException {
		String longUrl = null;
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] keyValue = pair.split("=", 2);
				if (keyValue[0].equals("longUrl") && keyValue.length == 2) {
					longUrl = URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8);
				}
			}
		}
		if (longUrl == null || longUrl.isEmpty()) {
			send(exchange, 500, "text/plain", "MISSING_ARG_LONGURL".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String link;
		synchronized (shortLinks) {
			link = shortLinks.get(longUrl);
			if (link == null) {
				// Numbering starts again at 1 each time the server starts, because links are kept
				// only in this map. The real shortener's links persist.
				link = "http://bit.ly/" + (shortLinks.size() + 1);
				shortLinks.put(longUrl, link);
			}
		}
		send(exchange, 200, "text/plain", link.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
