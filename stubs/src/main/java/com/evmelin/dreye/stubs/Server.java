/*
 * The loopback HTTP stand-in for the servers the apps reach (they cannot be had here). It serves
 * the files of a folder by the request's path, whatever the host, with a Content-Length; further
 * services add their own contexts. start() points the JVM's HTTP proxy at it, so the code's URLs
 * keep their hosts.
 */
package com.evmelin.dreye.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class Server {
	private Server() {
	}

	public static HttpServer start(final File root) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			File f = new File(root, ex.getRequestURI().getPath());
			if (f.isFile()) {
				byte[] body = Files.readAllBytes(f.toPath());
				ex.sendResponseHeaders(200, body.length);
				try (OutputStream out = ex.getResponseBody()) {
					out.write(body);
				}
			} else {
				ex.sendResponseHeaders(404, -1);
			}
			ex.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		return server;
	}

	public static void stop(HttpServer server) {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}
}
