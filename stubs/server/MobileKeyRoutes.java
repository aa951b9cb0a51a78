// Stand-in for the app's own server, part K (mobile key): the endpoints under mobilekeys/ that
// StandInServer hands on to it. A member's phone (its X-Client-Id) asks for an authorization code,
// which the server "e-mails" (kept in SENT_CODES) and the phone sends back to be authorized; an
// authorized phone registers with a lock vendor (an endpoint), asks for the key of a checked-in
// stay's room and reports how its keys were used. Everything is kept for the run.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static server.StandInData.str;

public final class MobileKeyRoutes {


    /** The code e-mailed last to each member (member number → code). */
    public static final Map<String, String> SENT_CODES = new ConcurrentHashMap<>();
    /** The usage records the phones reported, in order. */
    public static final List<JsonObject> USAGE = new CopyOnWriteArrayList<>();
    /** The keys issued, in order: uuid, vendor, spirit_code, rooms. */
    public static final List<JsonObject> KEYS = new CopyOnWriteArrayList<>();
    /** The registrations with a lock vendor that the phones asked for, in order: member_number, device_id, vendor. */
    public static final List<JsonObject> REGISTRATIONS = new CopyOnWriteArrayList<>();

    private static final int MAX_ATTEMPTS = 3;
    private static final long CODE_LIFETIME_MILLIS = 10 * 60 * 1000L;

    /** Phones of each member, by device id: device_id, device_name, status, code, sent_at, attempts. */
    private static final Map<String, Map<String, JsonObject>> DEVICES = new ConcurrentHashMap<>();
    /** Each phone's registration with a lock vendor (member number + device id + vendor → endpoint id). */
    private static final Map<String, String> ENDPOINTS = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private MobileKeyRoutes() {
    }

    /**
     * The answer for a mobilekeys/ request, or null when the route is not one of these.
     *
     * @param member the signed-in member of the request, or null
     * @param deviceId the phone's device id (X-Client-Id)
     * @param sessionId the request's session id (Base64 text of the session's own id)
     */
    public static Answer route(StandInData store, String method, String route, String body, JsonObject member, String deviceId, String sessionId) {
        if (!route.startsWith("mobilekeys/")) return null;
        if (member == null) return fail(401, "UNAUTHORIZED", "Sign in first.");
        String memberNumber = str(member, "member_number");
        String[] seg = route.split("/");
        switch (method + " " + route) {
            case "GET mobilekeys/devices": return devices(memberNumber);
            case "POST mobilekeys/devices/authorization_code": return sendCode(memberNumber, deviceId, json(body));
            case "POST mobilekeys/devices/authorize": return authorize(memberNumber, deviceId, json(body));
            case "POST mobilekeys/register/ASSA_ABLOY": return register(memberNumber, deviceId, "ASSA_ABLOY", sessionId);
            case "POST mobilekeys/register/KABA": return register(memberNumber, deviceId, "KABA", sessionId);
            case "POST mobilekeys/unregister/ASSA_ABLOY": return unregister(memberNumber, deviceId, json(body));
            case "POST mobilekeys/create": return createKey(store, memberNumber, deviceId, json(body));
            case "POST mobilekeys/usage": return usage(memberNumber, body);
            default: break;
        }
        if (method.equals("DELETE") && seg.length == 4 && seg[1].equals("devices") && seg[2].equals("deauthorize")) {
            Map<String, JsonObject> phones = phones(memberNumber);
            return phones.remove(seg[3]) == null ? fail(404, "DEVICE_NOT_FOUND", "DEVICE_NOT_FOUND") : ok(new JsonObject());
        }
        return fail(404, "NOT_FOUND", "No stand-in answer for " + method + " " + route);
    }

    private static Answer devices(String memberNumber) {
        JsonArray list = new JsonArray();
        for (JsonObject phone : phones(memberNumber).values()) {
            JsonObject o = new JsonObject();
            o.addProperty("device_id", str(phone, "device_id"));
            o.addProperty("device_name", str(phone, "device_name"));
            o.addProperty("status", str(phone, "status"));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("devices", list);
        return ok(o);
    }

    /** A new code for this phone, e-mailed to the member; the phone waits as PENDING until it is sent back. */
    private static Answer sendCode(String memberNumber, String deviceId, JsonObject req) {
        if (deviceId == null || deviceId.isEmpty()) return fail(400, "DEVICE_NOT_FOUND", "DEVICE_NOT_FOUND");
        String code = String.format("%04d", RANDOM.nextInt(10000));
        JsonObject phone = phones(memberNumber).computeIfAbsent(deviceId, id -> new JsonObject());
        synchronized (phone) {
            phone.addProperty("device_id", deviceId);
            phone.addProperty("device_name", str(req, "device_name"));
            if (!"AUTHORIZED".equals(str(phone, "status"))) phone.addProperty("status", "PENDING");
            phone.addProperty("code", code);
            phone.addProperty("sent_at", System.currentTimeMillis());
            phone.addProperty("attempts", 0);
        }
        SENT_CODES.put(memberNumber, code);
        return ok(new JsonObject());
    }

    /** The code sent back: right within its time and attempts authorizes the phone; the errors come as 493. */
    private static Answer authorize(String memberNumber, String deviceId, JsonObject req) {
        JsonObject phone = deviceId == null ? null : phones(memberNumber).get(deviceId);
        if (phone == null || str(phone, "code").isEmpty()) return refused("DEVICE_NOT_FOUND", "This phone asked for no code.");
        synchronized (phone) {
            int attempts = phone.get("attempts").getAsInt();
            if (attempts >= MAX_ATTEMPTS) return refused("AUTHORIZATION_ATTEMPTS_EXCEEDED", "Too many wrong codes; ask for a new one.");
            if (System.currentTimeMillis() - phone.get("sent_at").getAsLong() > CODE_LIFETIME_MILLIS) {
                return refused("AUTHORIZATION_CODE_EXPIRED", "The code has expired; ask for a new one.");
            }
            if (!str(phone, "code").equals(str(req, "authorization_code"))) {
                phone.addProperty("attempts", attempts + 1);
                return refused("AUTHORIZATION_CODE_INVALID", "The code is not the one sent.");
            }
            phone.addProperty("status", "AUTHORIZED");
            phone.remove("code");
        }
        return ok(new JsonObject());
    }

    /**
     * An authorized phone registers with the vendor once; a second registration is ALREADY_EXIST.
     * The endpoint is named by the session it is registered in (the id the session id encodes), so
     * a phone signed in anew finds its endpoint outdated.
     */
    private static Answer register(String memberNumber, String deviceId, String vendor, String sessionId) {
        JsonObject asked = new JsonObject();
        asked.addProperty("member_number", memberNumber);
        asked.addProperty("device_id", deviceId);
        asked.addProperty("vendor", vendor);
        REGISTRATIONS.add(asked);
        if (!authorized(memberNumber, deviceId)) return fail(403, "DEVICE_NOT_AUTHORIZED", "DEVICE_NOT_AUTHORIZED");
        String key = memberNumber + "/" + deviceId + "/" + vendor;
        if (ENDPOINTS.containsKey(key)) return fail(409, "ALREADY_EXIST", "ALREADY_EXIST");
        String endpointId = new String(java.util.Base64.getDecoder().decode(sessionId), java.nio.charset.StandardCharsets.UTF_8);
        ENDPOINTS.put(key, endpointId);
        JsonObject o = new JsonObject();
        o.addProperty("invitation_code", UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase());
        o.addProperty("endpoint_id", endpointId);
        return ok(o);
    }

    private static Answer unregister(String memberNumber, String deviceId, JsonObject req) {
        String key = memberNumber + "/" + deviceId + "/ASSA_ABLOY";
        String endpointId = ENDPOINTS.get(key);
        if (endpointId == null || !endpointId.equalsIgnoreCase(str(req, "endpoint_id"))) {
            return fail(404, "ENDPOINT_NOT_FOUND", "ENDPOINT_NOT_FOUND");
        }
        ENDPOINTS.remove(key);
        return ok(new JsonObject());
    }

    /**
     * The key of the member's checked-in stays at the hotel among the reservations named: one key
     * id for their rooms. An ASSA ABLOY key needs the phone's registration; a Salto key travels in
     * the answer.
     */
    private static Answer createKey(StandInData store, String memberNumber, String deviceId, JsonObject req) {
        if (!authorized(memberNumber, deviceId)) return fail(403, "DEVICE_NOT_AUTHORIZED", "DEVICE_NOT_AUTHORIZED");
        String vendor = str(req, "vendor");
        String spiritCode = str(req, "spirit_code");
        if ("ASSA_ABLOY".equals(vendor) && !ENDPOINTS.containsKey(memberNumber + "/" + deviceId + "/ASSA_ABLOY")) {
            return fail(409, "ENDPOINT_NOT_REGISTERED", "ENDPOINT_NOT_REGISTERED");
        }
        JsonArray ids = req.has("reservation_name_ids") && req.get("reservation_name_ids").isJsonArray()
                ? req.getAsJsonArray("reservation_name_ids") : new JsonArray();
        JsonArray rooms = new JsonArray();
        String hotelCode = spiritCode;
        for (JsonObject res : store.reservationsOf(memberNumber)) {
            String nameId = "N" + str(res, "confirmation_number");
            if (!contains(ids, nameId) || !str(res, "spirit_code").equalsIgnoreCase(spiritCode)
                    || !"CHECKED_IN".equals(str(res, "status")) || str(res, "room_number").isEmpty()) {
                continue;
            }
            JsonObject room = new JsonObject();
            room.addProperty("reservation_name_id", nameId);
            room.addProperty("room_number", str(res, "room_number"));
            rooms.add(room);
            hotelCode = str(res, "spirit_code");
        }
        if (rooms.size() == 0) return fail(400, "ROOM_NOT_ASSIGNED", "No checked-in stay with a room among these reservations.");
        JsonObject key = new JsonObject();
        key.addProperty("uuid", UUID.randomUUID().toString());
        // The hotel's code as the server keeps it.
        key.addProperty("spirit_code", hotelCode);
        key.add("rooms", rooms);
        if ("SALTO".equals(vendor)) {
            byte[] binary = new byte[32];
            RANDOM.nextBytes(binary);
            StringBuilder hex = new StringBuilder();
            for (byte b : binary) hex.append(String.format("%02x", b));
            key.addProperty("binary_key", hex.toString());
        }
        JsonObject issued = key.deepCopy();
        issued.addProperty("vendor", vendor);
        KEYS.add(issued);
        return ok(key);
    }

    private static Answer usage(String memberNumber, String body) {
        JsonElement e = body == null || body.isEmpty() ? null : JsonParser.parseString(body);
        if (e == null || !e.isJsonArray()) return fail(400, "INVALID_REQUEST", "A list of usage records is expected.");
        for (JsonElement record : e.getAsJsonArray()) {
            JsonObject o = record.getAsJsonObject().deepCopy();
            o.addProperty("member_number", memberNumber);
            USAGE.add(o);
        }
        return ok(new JsonObject());
    }

    private static boolean authorized(String memberNumber, String deviceId) {
        JsonObject phone = deviceId == null ? null : phones(memberNumber).get(deviceId);
        return phone != null && "AUTHORIZED".equals(str(phone, "status"));
    }

    private static Map<String, JsonObject> phones(String memberNumber) {
        return DEVICES.computeIfAbsent(memberNumber, m -> new ConcurrentHashMap<>());
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) if (e.getAsString().equalsIgnoreCase(value)) return true;
        return false;
    }

    private static JsonObject json(String body) {
        if (body == null || body.isEmpty()) return new JsonObject();
        JsonElement e = JsonParser.parseString(body);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static Answer ok(JsonElement body) {
        return new Answer(200, body);
    }

    /** An authorization refused: status 493, the reason's name as the message and its text as the error message. */
    private static Answer refused(String code, String text) {
        return fail(493, code, code, text);
    }

    private static Answer fail(int status, String code, String message) {
        return fail(status, code, message, message);
    }

    /** The server's standard error body, with an error message of its own. */
    private static Answer fail(int status, String code, String message, String errorMessage) {
        JsonObject o = StandInServer.error(code, message);
        o.addProperty("error_message", errorMessage);
        return new Answer(status, o);
    }
}
