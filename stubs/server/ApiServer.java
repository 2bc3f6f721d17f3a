/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on plain JDK
 * classes that serves the four calls of RetroClient.ApiService, each answer computed from the
 * files of its data folder. Run it by itself as
 *   java stubs/server/ApiServer.java [port [data folder]]
 * (defaults: 8080 and stubs/server/data), or start it in-process with start(port, folder).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApiServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/server/data");
        start(port, data);
        System.out.println("Backend stand-in on http://localhost:" + port + "/ with data from " + data);
    }

    /** Starts the server on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/getPartNo", exchange -> send(exchange, list(lines(data.resolve("partno.txt")))));
        server.createContext("/getServiceParts", exchange -> send(exchange, list(lines(data.resolve("servicepartno.txt")))));
        server.createContext("/getServiceEnggCity", exchange -> {
            String state = query(exchange).get("state");
            Set<String> cities = new LinkedHashSet<>();
            for (String[] engineer : engineers(data)) {
                if (engineer[0].equals(state)) {
                    cities.add(engineer[1]);
                }
            }
            send(exchange, list(new ArrayList<>(cities)));
        });
        server.createContext("/getServiceEngineerDetails", exchange -> {
            Map<String, String> query = query(exchange);
            for (String[] engineer : engineers(data)) {
                if (engineer[0].equals(query.get("state")) && engineer[1].equals(query.get("city"))) {
                    send(exchange, "{\"result\":\"success\",\"data\":{\"name\":" + json(engineer[2])
                            + ",\"mobile\":" + json(engineer[3]) + ",\"email\":" + json(engineer[4])
                            + ",\"location\":" + json(engineer[5]) + "}}");
                    return;
                }
            }
            send(exchange, "{\"result\":\"failure\",\"data\":null}");
        });
        server.start();
        return server;
    }

    private static List<String> lines(Path file) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(file)) {
            if (!line.isBlank()) {
                lines.add(line.trim());
            }
        }
        return lines;
    }

    /** engineers.csv: state,city,name,mobile,email,location a line, no header. */
    private static List<String[]> engineers(Path data) throws IOException {
        List<String[]> engineers = new ArrayList<>();
        for (String line : lines(data.resolve("engineers.csv"))) {
            engineers.add(line.split("\\s*,\\s*", 6));
        }
        return engineers;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static String list(List<String> items) {
        if (items.isEmpty()) {
            return "{\"result\":\"failure\",\"data\":[]}";
        }
        List<String> quoted = new ArrayList<>();
        for (String item : items) {
            quoted.add(json(item));
        }
        return "{\"result\":\"success\",\"data\":[" + String.join(",", quoted) + "]}";
    }

    private static String json(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
