// Stand-in for the room TV's pairing service (the outside service that SonifiService calls): a small
// HTTP server on 127.0.0.1 that pairs a phone with the room's TV from the PIN the request carries.
// POST /pairings {"key": pin, "type": "pin", "device_ip": ...} answers the pairing (id, TV, site)
// or 400 with a "detail" when the key is missing or not a PIN; GET /pairings/{id} answers a pairing
// it made, 404 otherwise.
package tv;

import com.Ralmemex.hyt.sonifi.SonifiConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import server.StandInServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TvStandIn {

    private static HttpServer server;
    private static String url;
    private static final Map<String, JsonObject> pairings = new ConcurrentHashMap<>();

    private TvStandIn() {
    }

    /** Starts the stand-in once and points SonifiConfig at it; returns its URL. */
    public static synchronized String start() {
        if (server == null) {
            server = StandInServer.serve(TvStandIn::handle, "TV stand-in");
            url = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        SonifiConfig.getInstance().setSonifiConfig("Basic stand-in", url, url + "/privacy",
                Collections.<String>emptyList(), Collections.singletonList("127.0.0.1"), url + "/help", url + "/manual");
        return url;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            pairings.clear();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if ("POST".equals(method) && path.equals(SonifiConfig.PAIRING_PATH)) {
            JsonObject body;
            try (InputStream in = exchange.getRequestBody()) {
                body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                body = new JsonObject();
            }
            String key = body.has("key") ? body.get("key").getAsString() : "";
            if (!"pin".equals(body.has("type") ? body.get("type").getAsString() : "") || !key.matches("\\d{4,8}")) {
                JsonObject error = new JsonObject();
                error.addProperty("detail", "Invalid pairing key");
                send(exchange, 400, error);
                return;
            }
            // The PIN names the room's TV: the same PIN pairs with the same TV.
            String id = "pairing-" + key;
            JsonObject pairing = new JsonObject();
            pairing.addProperty("id", id);
            pairing.addProperty("secret", Integer.toHexString(key.hashCode()));
            pairing.addProperty("television_id", "tv-" + key);
            pairing.addProperty("site_code", "site-" + key.substring(0, 2));
            pairing.addProperty("guest", body.has("device_ip") ? body.get("device_ip").getAsString() : "");
            JsonObject self = new JsonObject();
            self.addProperty("href", url + SonifiConfig.PAIRING_PATH + "/" + id);
            JsonObject links = new JsonObject();
            links.add("self", self);
            pairing.add("_links", links);
            pairings.put(id, pairing);
            send(exchange, 201, pairing);
        } else if ("GET".equals(method) && path.startsWith(SonifiConfig.PAIRING_PATH + "/")) {
            JsonObject pairing = pairings.get(path.substring(SonifiConfig.PAIRING_PATH.length() + 1));
            if (pairing == null) {
                JsonObject error = new JsonObject();
                error.addProperty("detail", "Pairing not found");
                send(exchange, 404, error);
            } else {
                send(exchange, 200, pairing);
            }
        } else {
            JsonObject error = new JsonObject();
            error.addProperty("detail", "Not found");
            send(exchange, 404, error);
        }
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
