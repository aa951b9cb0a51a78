// Stand-in for the ride service (the outside service that GeoSearchApi calls): a small HTTP server
// on 127.0.0.1 answering the pickup-time and price estimates from the coordinates in the request.
// GET /estimates/time?start_latitude&start_longitude lists each product's pickup time; GET
// /estimates/price?start_...&end_... prices a ride by its straight-line distance. Missing or
// unreadable coordinates get 422 with a message.
package rides;

import com.Ralmemex.hyt.restservice.GeoSearchApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import server.StandInServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Serves ride estimates over local HTTP. start() creates one server through StandInServer.serve
 * and routes each request to handle, which parses the query, picks the route by path suffix and
 * derives time or price estimates from the PRODUCTS table; miles gives the great-circle distance,
 * and error and send write the JSON replies. The static server and url are shared state guarded by
 * the synchronized start and stop, and start also repoints GeoSearchApi.baseUrl at the server.
 */
public final class RideStandIn {

    /** Products: id, name, base fare, fare per mile (USD), minutes away per mile from downtown. */
    private static final Object[][] PRODUCTS = {
            {"standard", "Standard", 2.5, 1.75, 3},
            {"comfort", "Comfort", 4.0, 2.40, 5},
            {"xl", "XL", 5.0, 3.10, 7},
    };

    private static HttpServer server;
    private static String url;

    private RideStandIn() {
    }

    /** Starts the stand-in once and points GeoSearchApi at it; returns its URL. */
    public static synchronized String start() {
        // Later calls reuse the running server; after stop() the next call builds a new server and
        // reads url from it afresh.
        if (server == null) {
            server = StandInServer.serve(RideStandIn::handle, "ride stand-in");
            url = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        // Assigned on every call, not only when the server is first created.
        GeoSearchApi.baseUrl = url;
        return url;
    }

    public static synchronized void stop() {
        if (server != null) {
            // A delay of 0 closes the server at once without waiting for exchanges in progress.
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            // Pairs with no '=' or an empty name (eq is 0) are skipped, a repeated name keeps its
            // last value, and only values are URL-decoded.
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String path = exchange.getRequestURI().getPath();
        try {
            // A missing parameter gives null, and Double.parseDouble(null) throws
            // NullPointerException, caught below with NumberFormatException as a 422. Both start
            // coordinates are parsed before the path is checked, so an unknown path without them
            // also gets 422, not 404.
            double startLat = Double.parseDouble(query.get("start_latitude"));
            double startLon = Double.parseDouble(query.get("start_longitude"));
            if (path.endsWith("/estimates/time")) {
                JsonArray times = new JsonArray();
                // Cars are nearer the further north the pickup is: a stand-in for traffic.
                double spread = Math.abs(startLat % 1.0) * 10;
                for (Object[] product : PRODUCTS) {
                    JsonObject time = new JsonObject();
                    time.addProperty("product_id", (String) product[0]);
                    time.addProperty("display_name", (String) product[1]);
                    // 60 times the product's figure plus spread: Standard at spread 7 gives
                    // round(60 × (3 + 7)) = 600.
                    time.addProperty("estimate", (int) Math.round(60 * ((Integer) product[4] + spread)));
                    times.add(time);
                }
                JsonObject body = new JsonObject();
                body.add("times", times);
                send(exchange, 200, body);
            } else if (path.endsWith("/estimates/price")) {
                double endLat = Double.parseDouble(query.get("end_latitude"));
                double endLon = Double.parseDouble(query.get("end_longitude"));
                double miles = miles(startLat, startLon, endLat, endLon);
                JsonArray prices = new JsonArray();
                for (Object[] product : PRODUCTS) {
                    // At 2 miles Standard costs 2.5 + 1.75 × 2 = 6.0, so low is 6, high is
                    // ceil(7.5) = 8 and the estimate reads "$6-8".
                    double fare = (Double) product[2] + (Double) product[3] * miles;
                    int low = (int) Math.floor(fare);
                    int high = (int) Math.ceil(fare * 1.25);
                    JsonObject price = new JsonObject();
                    price.addProperty("product_id", (String) product[0]);
                    price.addProperty("currency_code", "USD");
                    price.addProperty("display_name", (String) product[1]);
                    price.addProperty("estimate", "$" + low + "-" + high);
                    price.addProperty("low_estimate", low);
                    price.addProperty("high_estimate", high);
                    price.addProperty("surge_multiplier", 1.0);
                    // Duration is 150 per mile, rounded: 2 miles gives 300.
                    price.addProperty("duration", (int) Math.round(miles * 150));
                    price.addProperty("distance", (float) miles);
                    prices.add(price);
                }
                JsonObject body = new JsonObject();
                body.add("prices", prices);
                send(exchange, 200, body);
            } else {
                // Reached only when both start coordinates parsed.
                error(exchange, 404, "not_found", "Unknown resource " + path);
            }
        } catch (NullPointerException | NumberFormatException e) {
            error(exchange, 422, "validation_failed", "Invalid or missing coordinates");
        }
    }

    private static double miles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        // Haversine formula; 3958.8 is the Earth's mean radius in miles, so the result is in
        // miles.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", String.format(Locale.US, "%s", message));
        send(exchange, status, body);
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        // The length is the UTF-8 byte count, not the string length, so multi-byte characters
        // still fit the declared size; closing the body stream ends the exchange.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
