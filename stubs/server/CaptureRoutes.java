// Stand-in for the ID-document capture SDK's services (under "/capture", where server.StandIn points the
// SDK's Endpoints): the authorization service (an account with a user name and password, or a token,
// is granted the SDK's services; a request without one answers 401), the document service (an instance
// takes the pictures of a document's sides and answers its classification and result), passive liveness
// and face match. A plain stand-in: it answers from what is sent (which sides came, and their sizes),
// reads no text and matches no face. A picture that is wider than 1.5:1 is taken as an ID card (front
// and back), any other as a passport (one side); the document passes once each of its sides came.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class CaptureRoutes {

    private CaptureRoutes() {
    }

    private static final String DOCUMENT = "/capture/AssureIDService/Document/";

    /** The pictures of each document instance, by side (0 front, 1 back). */
    private static final Map<String, Map<Integer, byte[]>> INSTANCES = new ConcurrentHashMap<>();

    static void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getQuery();
            byte[] body = read(ex.getRequestBody());
            String authorization = ex.getRequestHeaders().getFirst("Authorization");
            if (!hasAccount(authorization)) {
                json(ex, 401, error("Unauthorized"));
            } else if (method.equals("POST") && path.equals("/capture/authorize")) {
                JsonObject o = new JsonObject();
                o.addProperty("mobile.norrilin.net/services", "ozone");
                json(ex, 200, o);
            } else if (method.equals("POST") && path.equals("/capture/api/v1/liveness")) {
                json(ex, 200, liveness(body));
            } else if (method.equals("POST") && path.equals("/capture/api/v1/facematch")) {
                json(ex, 200, faceMatch(body));
            } else if (path.startsWith(DOCUMENT)) {
                document(ex, method, path.substring(DOCUMENT.length()).split("/"), query, body,
                        "http://" + ex.getRequestHeaders().getFirst("Host") + DOCUMENT);
            } else {
                json(ex, 404, error("Not found"));
            }
        } finally {
            ex.close();
        }
    }

    /** A token, or an account's user name and password (Basic), both given. */
    private static boolean hasAccount(String authorization) {
        if (authorization == null) return false;
        // Any non-empty token and any user name and password that are both non-empty are let
        // through here, and nothing is checked against accounts, whereas a real authorization
        // service grants its services only to credentials it knows.
        if (authorization.startsWith("Bearer ")) return authorization.length() > 7;
        if (!authorization.startsWith("Basic ")) return false;
        String[] account = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        return account.length == 2 && !account[0].isEmpty() && !account[1].isEmpty();
    }

    private static void document(HttpExchange ex, String method, String[] seg, String query, byte[] body, String base)
            throws IOException {
        if (method.equals("POST") && seg.length == 1 && seg[0].equals("Instance")) {
            String id = UUID.randomUUID().toString();
            INSTANCES.put(id, new TreeMap<>());
            json(ex, 200, new JsonPrimitive(id));
            return;
        }
        Map<Integer, byte[]> sides = INSTANCES.get(seg[0]);
        if (sides == null) {
            json(ex, 404, error("No document instance " + seg[0]));
        } else if (seg.length == 1 && method.equals("GET")) {
            json(ex, 200, result(seg[0], sides, base));
        } else if (seg.length == 1 && method.equals("DELETE")) {
            INSTANCES.remove(seg[0]);
            send(ex, 204, null, null);
        } else if (seg.length == 2 && seg[1].equals("Image") && (method.equals("POST") || method.equals("PUT"))) {
            if (size(body) == null) {
                json(ex, 400, error("The image cannot be read"));
                return;
            }
            sides.put(param(query, "side").equals("1") ? 1 : 0, body);
            send(ex, method.equals("PUT") ? 204 : 201, null, null);
        } else if (seg.length == 2 && seg[1].equals("Image") && method.equals("GET")) {
            byte[] picture = sides.get(param(query, "side").equals("1") ? 1 : 0);
            if (picture == null) json(ex, 404, error("No such image"));
            else send(ex, 200, "image/jpeg", picture);
        } else if (seg.length == 3 && seg[1].equals("Field") && seg[2].equals("Image") && method.equals("GET")
                && sides.containsKey(0)) {
            // the document's photo: the front picture as sent (no face is looked for)
            send(ex, 200, "image/jpeg", sides.get(0));
        } else if (seg.length == 2 && seg[1].equals("Classification") && method.equals("GET")) {
            json(ex, 200, classification(sides));
        } else if (seg.length == 2 && seg[1].equals("Barcode") && method.equals("POST")) {
            send(ex, 201, null, null);
        } else {
            json(ex, 404, error("Not found"));
        }
    }

    /** An ID card (class 4) has a front and a back, a passport (class 1) a front only. */
    private static boolean isCard(Map<Integer, byte[]> sides) {
        int[] front = sides.containsKey(0) ? size(sides.get(0)) : null;
        return front != null && front[0] >= front[1] * 1.5;
    }

    private static JsonObject classification(Map<Integer, byte[]> sides) {
        boolean card = isCard(sides);
        JsonObject type = new JsonObject();
        type.addProperty("Class", card ? 4 : 1);
        type.addProperty("ClassName", card ? "Identification Card" : "Passport");
        JsonArray supported = new JsonArray();
        for (int side = 0; side < (card ? 2 : 1); side++) {
            JsonObject image = new JsonObject();
            image.addProperty("Light", 0);
            image.addProperty("Side", side);
            supported.add(image);
        }
        type.add("SupportedImages", supported);
        JsonObject o = new JsonObject();
        o.addProperty("Mode", 0);
        o.add("Type", type);
        return o;
    }

    private static JsonObject result(String id, Map<Integer, byte[]> sides, String base) {
        JsonObject classification = classification(sides);
        int needed = isCard(sides) ? 2 : 1;
        JsonArray fields = new JsonArray();
        fields.add(field("Document Class Name", "string",
                classification.getAsJsonObject("Type").get("ClassName").getAsString()));
        JsonArray alerts = new JsonArray();
        JsonArray images = new JsonArray();
        for (int side = 0; side < needed; side++) {
            String name = side == 0 ? "Front" : "Back";
            int[] size = sides.containsKey(side) ? size(sides.get(side)) : null;
            JsonObject alert = new JsonObject();
            alert.addProperty("Key", name + " Image");
            alert.addProperty("Name", name + " image");
            alert.addProperty("Description", name + " image " + (size == null ? "missing" : "received"));
            alert.addProperty("Result", size == null ? "2" : "1");
            alerts.add(alert);
            if (size != null) {
                fields.add(field(name + " Image Size", "string", size[0] + "x" + size[1]));
                JsonObject image = new JsonObject();
                image.addProperty("Side", side);
                image.addProperty("Light", 0);
                image.addProperty("Uri", base + id + "/Image?side=" + side + "&light=0");
                images.add(image);
            }
        }
        fields.add(field("Photo", "uri", base + id + "/Field/Image?key=Photo"));
        JsonObject o = new JsonObject();
        o.addProperty("InstanceId", id);
        o.addProperty("Result", sides.keySet().size() >= needed ? "1" : "2");
        o.add("Classification", classification);
        o.add("Alerts", alerts);
        o.add("Fields", fields);
        o.add("Images", images);
        return o;
    }

    private static JsonObject field(String key, String type, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("Key", key);
        o.addProperty("Name", key);
        o.addProperty("Type", type);
        o.addProperty("Value", value);
        return o;
    }

    /** Live when a readable picture came (the face is not looked at). */
    private static JsonObject liveness(byte[] body) {
        JsonObject asked = parse(body);
        JsonObject o = new JsonObject();
        if (size(picture(asked, "Image")) == null) {
            o.addProperty("ErrorCode", "FailedToReadImage");
            o.addProperty("Error", "The image cannot be read");
            return o;
        }
        JsonObject result = new JsonObject();
        result.addProperty("LivenessAssessment", "Live");
        result.addProperty("Score", 100);
        o.add("LivenessResult", result);
        o.addProperty("TransactionId", UUID.randomUUID().toString());
        return o;
    }

    /** A match when both readable pictures came (no face is compared). */
    private static JsonObject faceMatch(byte[] body) {
        JsonObject data = parse(body).getAsJsonObject("Data");
        boolean both = data != null && size(picture(data, "ImageOne")) != null && size(picture(data, "ImageTwo")) != null;
        JsonObject o = new JsonObject();
        o.addProperty("IsMatch", both);
        o.addProperty("Score", both ? 100 : 0);
        o.addProperty("TransactionId", UUID.randomUUID().toString());
        return o;
    }

    private static byte[] picture(JsonObject o, String key) {
        try {
            return Base64.getDecoder().decode(o.get(key).getAsString());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The picture's width and height, or null when it is not a picture. */
    private static int[] size(byte[] picture) {
        try {
            BufferedImage image = picture == null || picture.length == 0 ? null : ImageIO.read(new ByteArrayInputStream(picture));
            return image == null ? null : new int[]{image.getWidth(), image.getHeight()};
        } catch (IOException e) {
            return null;
        }
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
            }
        }
        return "";
    }

    private static JsonObject parse(byte[] body) {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", message);
        return o;
    }

    private static void json(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        if (type != null) ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, bytes == null || bytes.length == 0 ? -1 : bytes.length);
        if (bytes != null && bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
