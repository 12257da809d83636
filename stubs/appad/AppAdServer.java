// Plain stand-in for the app-promotion server that GetAppAdTask reads from, an ad service that is
// not rebuilt: an HTTP server on this machine that answers each GET under /app_ad/ with the JSON
// object in the data file beside it (stubs/appad/app_ad.json). Constants.APP_AD_URL takes its base
// URL from the system property "appad.url", by default http://localhost:8091/app_ad/, this
// server's default port.
package appad;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AppAdServer {

    public static final int DEFAULT_PORT = 8091;
    /**
     * The promotion data served, relative to the project root (the working directory of a run).
     */
    public static final Path DATA = Paths.get("stubs", "appad", "app_ad.json");
    private static final String PATH = "/app_ad/";

    private final HttpServer server;

    /**
     * Starts listening on the loopback address; port 0 takes a free one.
     */
    public AppAdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::serve);
        server.start();
    }

    /**
     * The base URL to set as "appad.url".
     */
    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Answers a GET with the data file as it is now; any other request is refused.
     */
    private void serve(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
        } else {
            byte[] body = Files.readAllBytes(DATA);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /**
     * Runs the server here until the process ends: java appad.AppAdServer [port]
     */
    public static void main(String[] args) throws IOException {
        AppAdServer server = new AppAdServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("App promotion server at " + server.getUrl());
    }
}
