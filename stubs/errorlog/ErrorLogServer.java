// Local replacement for the error-log server that ErrorLogTask posts database-copy errors to, which
// can't be had: an HTTP server on this machine that receives the JSON posts under /copy_db_error/
// and keeps them. ErrorLogTask takes its base URL from the system property "errorlog.url", by
// default http://localhost:8090/copy_db_error/, this server's default port.
package errorlog;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ErrorLogServer {

    public static final int DEFAULT_PORT = 8090;
    private static final String PATH = "/copy_db_error/";

    private final HttpServer server;
    private final List<Post> posts = new CopyOnWriteArrayList<>();

    /**
     * Starts listening on the loopback address; port 0 takes a free one.
     */
    public ErrorLogServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::receive);
        server.start();
    }

    /**
     * The base URL to set as "errorlog.url".
     */
    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort() + PATH;
    }

    /**
     * The posts received so far, oldest first.
     */
    public List<Post> getPosts() {
        return posts;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Keeps a POST whose body is a JSON object; any other request is refused and not kept.
     */
    private void receive(HttpExchange exchange) throws IOException {
        int status = 405;
        if ("POST".equals(exchange.getRequestMethod())) {
            status = 400;
            try {
                JsonElement json = JsonParser.parseString(
                        new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    Post post = new Post(exchange.getRequestURI().getPath().substring(PATH.length()), json);
                    posts.add(post);
                    System.out.println("Error log " + post.path + ": " + post.json);
                    status = 200;
                }
            } catch (JsonParseException ignored) {
            }
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    /**
     * One error report: path is "app id/version code.json", json the posted ErrorModel.
     */
    public static class Post {
        public final String path;
        public final JsonElement json;

        Post(String path, JsonElement json) {
            this.path = path;
            this.json = json;
        }
    }

    /**
     * Runs the server here until the process ends: java errorlog.ErrorLogServer [port]
     */
    public static void main(String[] args) throws IOException {
        ErrorLogServer server = new ErrorLogServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Error log server at " + server.getUrl());
    }
}
