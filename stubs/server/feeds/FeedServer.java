/*
 * Stand-in for the feed servers that the app names (the forecast, satellite, ads, rainfall and
 * weather map hosts): serves the files of one folder as <folder>/<host>/<path>, for requests
 * that reach it through the JVM's http.proxyHost and http.proxyPort settings, and answers 404
 * for a missing file. It listens on the loopback address only.
 */
package feeds;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class FeedServer {

	private final HttpServer server;

	public FeedServer(final File folder, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				URI uri = exchange.getRequestURI();
				// A proxied request carries the absolute URI, so its host picks the subfolder; the
				// query string and the request method are ignored.
				File file = new File(new File(folder, uri.getHost()), uri.getPath());
				if (file.isFile()) {
					byte[] body = Files.readAllBytes(file.toPath());
					// A found file always answers 200 with its exact length and no Content-Type
					// header.
					exchange.sendResponseHeaders(200, body.length);
					OutputStream out = exchange.getResponseBody();
					out.write(body);
					out.close();
				} else {
					// A length of -1 sends no body.
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
				}
			}
		});
		server.start();
	}

	public void stop() {
		// A delay of 0 stops at once, without waiting for open exchanges.
		server.stop(0);
	}
}
