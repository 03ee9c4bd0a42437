// Stand-in for the app's backend at dday.example, which can't be had here: answers the app's two POST
// calls from stubs/data.tsv (a category, then a coupon's id, title, description and link, if it has one).
// Run from the project's root: java stubs/Backend.java port   (0 takes a free one; it prints the port)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {
    public static void main(String[] args) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of("stubs/data.tsv"))) rows.add(line.split("\t"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/mobile/get_categories", exchange -> {
            Set<String> categories = new LinkedHashSet<>();
            for (String[] row : rows) categories.add(quote(row[0]));
            send(exchange, "{\"categories\":[" + String.join(",", categories) + "]}");
        });
        server.createContext("/mobile/get_coupons", exchange -> {
            List<String> picked = new ArrayList<>();
            for (String param : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                if (param.startsWith("category_name=")) picked = Arrays.asList(URLDecoder.decode(param.substring(14), UTF_8).split(","));
            }
            List<String> coupons = new ArrayList<>();
            for (String[] row : rows) {
                if (row.length == 5 && picked.contains(row[0])) {
                    coupons.add("{\"id\":" + quote(row[1]) + ",\"title\":" + quote(row[2]) + ",\"description\":" + quote(row[3]) + ",\"link\":" + quote(row[4]) + "}");
                }
            }
            send(exchange, "{\"responseCode\":\"1\",\"coupons\":[" + String.join(",", coupons) + "]}");
        });
        server.start();
        System.out.println("port " + server.getAddress().getPort());
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
