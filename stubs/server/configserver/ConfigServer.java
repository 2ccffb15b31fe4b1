/*
 * Stand-in for the maker's config server, which can't be had here. It answers
 * GET /config?name=<loader name> with the JSON file <name>.json of its data folder (404 for an
 * unknown name), and records and prints each GET /event?name=..&code=..&event=.. report.
 * Start it from the project's root: java stubs/server/configserver/ConfigServer.java [port] [folder]
 */
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigServer {
    public final HttpServer server;
    public final Path folder;
    /** Each event report as "name code event". */
    public final List<String> events = new CopyOnWriteArrayList<>();

    public ConfigServer(int port, Path folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/config", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = param(exchange, "name");
                Path file = folder.resolve(name + ".json");
                if (!name.matches("\\w+") || !Files.isRegularFile(file)) {
                    answer(exchange, 404, "unknown name");
                } else {
                    answer(exchange, 200, new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                }
            }
        });
        server.createContext("/event", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String event = param(exchange, "name") + " " + param(exchange, "code") + " " + param(exchange, "event");
                events.add(event);
                System.out.println("event: " + event);
                answer(exchange, 200, "ok");
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The query parameter's decoded value, or "" when it is missing. */
    static String param(HttpExchange exchange, String key) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(key + "=")) {
                return URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ConfigServer server = new ConfigServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : "stubs/config"));
        System.out.println("config server stand-in on http://localhost:" + server.port() + ", data in " + server.folder);
    }
}
