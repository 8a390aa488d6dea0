/*
 * Stand-in for the quotes server that the app's URLs name (www.quotes-host.example, www.quotesfeed.example),
 * which can't be had here. A small working replacement on the JDK's HTTP server: the app reaches it unchanged
 * as the JVM's HTTP proxy (http.proxyHost/http.proxyPort), so every request arrives here whatever its host.
 * It reads its data file (users, groups, rate rows, news lines; see quotes.txt) on each request.
 *
 * Run: java stubs/QuotesServer.java [port] [data file]   (defaults: 8089, stubs/quotes.txt)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuotesServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/quotes.txt");
        start(port, data);
        System.out.println("Quotes server on port " + port + " with " + data);
    }

    /** Starts the server on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, data));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path data) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Map<String, String> users = new HashMap<>();
        Map<String, List<String>> groups = new LinkedHashMap<>();
        List<String> rows = null;
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            } else if (line.startsWith("user ")) {
                String[] user = line.split("\\s+");
                users.put(user[1], user[2]);
            } else if (line.startsWith("[") && line.endsWith("]")) {
                rows = new ArrayList<>();
                groups.put(line.substring(1, line.length() - 1), rows);
            } else if (rows != null) {
                rows.add(line);
            }
        }
        String user = query.get("username");
        boolean valid = users.containsKey(user) && users.get(user).equals(query.get("password"));

        String path = exchange.getRequestURI().getPath();
        String page = path.substring(path.lastIndexOf('/') + 1);
        String body = "";
        int status = 200;
        switch (page) {
            case "ClientLogin1.aspx":
                body = valid ? "True,Welcome " + user : "False,Invalid user name or password";
                break;
            case "GetSymbols.aspx":
                if (valid) {
                    exchange.getResponseHeaders().set("Items", String.join(",", groups.keySet()));
                }
                break;
            case "MviewInfo.aspx":
                List<String> groupRows = groups.get(query.get("group"));
                if (valid && groupRows != null) {
                    // rate rows first, the news line (marked with *) after them; the sort keeps each kind's order
                    List<String> lines = new ArrayList<>(groupRows);
                    lines.sort(Comparator.comparing(row -> row.startsWith("*")));
                    exchange.getResponseHeaders().set("Data", String.join("<br />", lines));
                }
                break;
            case "Logout.aspx":
                exchange.getResponseHeaders().set("Success", valid ? "true" : "false");
                break;
            default:
                status = 404;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }
}
