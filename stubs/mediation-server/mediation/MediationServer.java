// Stand-in for the SDK's mediation server (its maker's, not available here): a small HTTP server on
// localhost that answers the SDK's calls from the data file beside it and prints each report it gets.
package mediation;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediationServer {

    public static final Path DATA_FILE = Paths.get("stubs/mediation-server/data.json");

    /** Each report received, as "path" and its form fields as JSON. */
    public final List<String> reports = new CopyOnWriteArrayList<>();

    private final JsonObject data;
    private final HttpServer server;

    public MediationServer(Path dataFile, int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/media/config", exchange -> answer(exchange, "media", "appId"));
        server.createContext("/ad/place", exchange -> answer(exchange, "places", "posId"));
        server.createContext("/report/", exchange -> {
            String line = exchange.getRequestURI().getPath() + " "
                    + formFields(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).toString();
            reports.add(line);
            System.out.println(line);
            send(exchange, response(200, "SUCCESS", null));
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The fields of a form post's body or of a query string, in their order. */
    private static JsonObject formFields(String encoded) {
        JsonObject fields = new JsonObject();
        for (String pair : encoded.isEmpty() ? new String[0] : encoded.split("&")) {
            String[] nameAndValue = pair.split("=", 2);
            fields.addProperty(URLDecoder.decode(nameAndValue[0], StandardCharsets.UTF_8),
                    nameAndValue.length > 1 ? URLDecoder.decode(nameAndValue[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    /** Answers with the entry of the data file's section named by the request's query value. */
    private void answer(HttpExchange exchange, String section, String param) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        JsonElement value = formFields(query == null ? "" : query).get(param);
        String key = value == null ? "" : value.getAsString();
        JsonElement entry = data.getAsJsonObject(section).get(key);
        send(exchange, entry == null ? response(404, "unknown " + param + " " + key, null) : response(200, "SUCCESS", entry));
    }

    private static JsonObject response(int code, String message, JsonElement body) {
        JsonObject response = new JsonObject();
        response.addProperty("code", code);
        response.addProperty("message", message);
        response.add("data", body);
        return response;
    }

    private static void send(HttpExchange exchange, JsonObject response) throws IOException {
        byte[] bytes = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Arguments: [port, default 8765] [data file, default stubs/mediation-server/data.json]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        MediationServer server = new MediationServer(args.length > 1 ? Paths.get(args[1]) : DATA_FILE, port);
        System.out.println("mediation server stand-in on http://127.0.0.1:" + server.getPort());
    }
}
