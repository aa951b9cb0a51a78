// Stand-in for the app's own server: a small HTTP server on 127.0.0.1 (ephemeral port) that
// answers the endpoints the app calls (sign-in, member, hotels, rates, reservations, favorites,
// offers, settings) from stubs/server/data.json and from what each request says. Reservations made
// through it are stored and then listed, changed and cancelled. Other paths get the server's
// standard error body with 404.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.StandInData.str;

public final class StandInServer {

    private static HttpServer server;
    private static volatile StandInData store;
    private static String url;

    private StandInServer() {
    }

    /**
     * Starts the server once (a second call returns the same URL, with the data read afresh, as a new
     * app's server would start from its data file); returns "http://127.0.0.1:port".
     */
    public static synchronized String start() {
        if (server != null) {
            try {
                store = StandInData.load();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in data not read", e);
            }
            return url;
        }
        try {
            store = StandInData.load();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StandInServer::handle);
            server.createContext("/capture", CaptureRoutes::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort();
            return url;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /**
     * Starts a small HTTP server on 127.0.0.1 (ephemeral port) that hands every request to the
     * handler, as the stand-ins of the outside services run (rides.RideStandIn, tv.TvStandIn).
     */
    public static HttpServer serve(HttpHandler handler, String name) {
        try {
            HttpServer started = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            started.createContext("/", handler);
            started.start();
            return started;
        } catch (IOException e) {
            throw new IllegalStateException(name + " did not start", e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            store = null;
            url = null;
        }
    }

    /** Runs the stand-in on its own and prints its URL (for a start command). */
    public static void main(String[] args) throws Exception {
        System.out.println(start());
        Thread.currentThread().join();
    }

    // ---- HTTP

    private static final Pattern VERSION_PREFIX = Pattern.compile("^/(?:[\\w-]+/)*?(?:api/)?v\\d+/");

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Matcher m = VERSION_PREFIX.matcher(path);
            String route = m.find() ? path.substring(m.end()) : path.replaceFirst("^/", "");
            Request req = new Request(ex.getRequestMethod(), route, query(ex.getRequestURI().getRawQuery()),
                    readBody(ex.getRequestBody()), ex.getRequestHeaders().getFirst("X-Session-Id"),
                    ex.getRequestHeaders().getFirst("Authorization"), ex.getRequestHeaders().getFirst("X-Client-Id"));
            Answer res = route(req);
            byte[] bytes = res.bytes != null ? res.bytes
                    : res.body == null ? new byte[0] : res.body.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", res.contentType);
            ex.sendResponseHeaders(res.status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(bytes);
                }
            }
        } catch (Exception e) {
            byte[] bytes = error("SERVER_ERROR", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            ex.close();
        }
    }

    private static final class Request {
        final String method;
        final String path;
        final Map<String, List<String>> query;
        final String body;
        final String sessionId;
        final String clientId;   // the phone's device id

        Request(String method, String path, Map<String, List<String>> query, String body, String sessionHeader,
                String authorization, String clientId) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.sessionId = sessionHeader != null ? sessionHeader : authorization;
            this.clientId = clientId;
        }

        JsonObject json() {
            if (body == null || body.isEmpty()) return new JsonObject();
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        String param(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        List<String> params(String name) {
            List<String> values = query.get(name);
            return values == null ? new ArrayList<>() : values;
        }
    }

    private static Answer ok(JsonElement body) {
        return new Answer(200, body);
    }

    private static Answer fail(int status, String code, String message) {
        return new Answer(status, error(code, message));
    }

    /** The server's standard error body. */
    static JsonObject error(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("title", "");
        o.addProperty("message", message);
        o.addProperty("error_code", code);
        o.addProperty("error_message", message);
        o.addProperty("show_contact_us", false);
        return o;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String key = decode(i < 0 ? pair : pair.substring(0, i));
            String value = i < 0 ? "" : decode(pair.substring(i + 1));
            map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return map;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    // ---- routes

    private static Answer route(Request r) {
        String p = r.path;
        String[] seg = p.split("/");
        switch (r.method + " " + p) {
            case "POST session": return signIn(r);
            case "POST session/reauthenticate": return reauthenticate(r);
            case "GET gp/summary": return accountSummary(r);
            case "GET gp/awards": return awards(r);
            case "POST gp/terms": return awardTerms(r);
            case "GET member/favorite": return favorites(r, null);
            case "POST member/favorite": return favorites(r, r.json());
            case "GET member/credit-cards": return creditCards(r);
            case "GET member/credit-cards/supported": return acceptedCards(null);
            case "GET properties/credit-cards/supported": return acceptedCards(null);
            case "POST properties/available": return searchHotels(r);
            case "POST reservations/make": return makeReservation(r);
            case "POST reservations/make/award_booking": return makeReservation(r);
            case "GET reservations": return myReservations(r);
            case "GET reservations/search/confirmation": return findReservations(r);
            case "GET reservations/search/credit-card": return findReservationsByCard(r);
            case "PUT reservations/modify": return modifyReservation(r);
            case "POST reservations/cancel": return cancelReservation(r);
            case "GET offers/general": return generalOffers();
            case "GET offers/account": return accountOffers(r);
            case "GET gp/benefits": return benefits(r);
            case "GET offers/property": return propertyOffers();
            case "GET settings": return ok(store.reference("global_settings") == null ? new JsonObject() : store.reference("global_settings").deepCopy());
            case "GET generate_204": return new Answer(204, null);
            case "POST device/logger": return deviceLog(r);
            case "POST gp/activities/past/detail": return pastActivityDetail(r);
            default: break;
        }
        if (r.method.equals("GET") && seg.length == 2 && seg[0].equals("typeahead")) return typeahead(decode(seg[1]));
        if (r.method.equals("GET") && seg.length == 5 && p.startsWith("gp/activities/past/"))
            return pastActivities(r, seg[3], seg[4]);
        if (r.method.equals("GET") && seg.length == 3 && seg[0].equals("currencies") && seg[2].equals("exchange_rate"))
            return exchangeRate(decode(seg[1]));
        if (seg.length == 4 && p.startsWith("offers/global/register/") && r.method.equals("POST"))
            return registerPromo(r, decode(seg[3]));
        if (seg.length == 4 && seg[0].equals("properties") && seg[2].equals("content") && seg[3].equals("details")
                && r.method.equals("GET")) return propertyDetails(seg[1]);
        if (seg.length == 3 && seg[0].equals("properties") && seg[2].equals("credit-cards") && r.method.equals("GET")) {
            JsonObject h = store.hotel(seg[1]);
            return h == null ? fail(404, "INVALID_PROPERTY", "Unknown hotel " + seg[1]) : acceptedCards(h);
        }
        if (seg.length == 4 && seg[0].equals("properties") && seg[2].equals("content") && seg[3].equals("directions")
                && r.method.equals("GET")) return directions(seg[1]);
        if (seg.length == 3 && seg[0].equals("properties") && seg[1].equals("available") && r.method.equals("POST"))
            return roomRates(seg[2], r.json());
        if (seg.length == 4 && seg[0].equals("properties") && seg[1].equals("available") && seg[3].equals("award_booking")
                && r.method.equals("POST")) return awardBooking(seg[2], r.json());
        if (seg.length == 4 && seg[0].equals("properties") && seg[1].equals("available") && seg[3].equals("details")
                && r.method.equals("POST")) return rateDetails(seg[2], r.json());
        if (seg.length == 4 && seg[0].equals("properties") && seg[2].equals("award") && seg[3].equals("redemption")
                && r.method.equals("POST")) return awardRedemption(seg[1], r.json());
        // part B (discover): the home screen's content cards, the hotels and resorts directory
        Answer discover = DiscoverRoutes.route(store, r.method, p, r.body);
        if (discover != null) return discover;
        // part A (account): sessions kept for fingerprint sign-in, join, passwords
        Answer account = AccountRoutes.route(store, r.method, p, r.json(), r.param("deactivate"), r.sessionId,
                r.param("type"));
        if (account != null) return account;
        // part T (changing a stay): upgrade offers, upgrades, add-ons
        Answer upsell = UpsellRoutes.route(store, r.method, p, r.json(), r.param("confirmationNumber"),
                store.memberForSession(r.sessionId));
        if (upsell != null) return upsell;
        // part B (hotel info): guest reviews, weather forecast
        Answer hotelInfo = PropertyInfoRoutes.route(store, r.method, p);
        if (hotelInfo != null) return hotelInfo;
        // part T (stays): past stays, bills, stay requests, check-out, the room TV's PIN
        Answer stay = StayRoutes.route(store, r.method, p, r.query, r.body, store.memberForSession(r.sessionId));
        if (stay != null) return stay;
        // part K (mobile key): the phone's authorization, the lock vendors' registration, keys, usage
        Answer key = MobileKeyRoutes.route(store, r.method, p, r.body, store.memberForSession(r.sessionId), r.clientId, r.sessionId);
        if (key != null) return key;
        // the card-token service: its RSA key, card tokens
        Answer cardToken = CardTokenRoutes.route(r.method, p, r.body);
        if (cardToken != null) return cardToken;
        // an offer's page (its cta_url on the stand-in): the offer's own text
        for (JsonElement e : store.generalOffers()) {
            JsonObject offer = e.getAsJsonObject();
            if (r.method.equals("GET") && p.equals(str(offer, "cta_url"))) {
                return new Answer(200, ("<html><body><h1>" + str(offer, "tag_line") + "</h1><p>" + str(offer, "copy_text")
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            }
        }
        return fail(404, "NOT_FOUND", "No stand-in answer for " + r.method + " " + p);
    }

    // ---- device logs

    /** Each batch the app's device logging uploads ({"messages":[{"message":{...}}, ...]}), in order. */
    private static final List<JsonObject> DEVICE_LOGS = new java.util.concurrent.CopyOnWriteArrayList<>();

    private static Answer deviceLog(Request r) {
        JsonObject body = r.json();
        if (!body.has("messages") || !body.get("messages").isJsonArray()) {
            return fail(400, "INVALID_REQUEST", "A device log upload needs a messages list.");
        }
        for (JsonElement e : body.getAsJsonArray("messages")) {
            if (e.isJsonObject() && e.getAsJsonObject().has("message")) {
                DEVICE_LOGS.add(e.getAsJsonObject().getAsJsonObject("message"));
            }
        }
        return ok(JsonNull.INSTANCE);
    }

    /** The device log entries received so far. */
    public static List<JsonObject> deviceLogs() {
        return new ArrayList<>(DEVICE_LOGS);
    }

    // ---- sign-in and member

    private static Answer signIn(Request r) {
        JsonObject body = r.json();
        String sessionId = store.signIn(str(body, "member_number"), str(body, "password"));
        if (sessionId == null) {
            return fail(401, "INVALID_CREDENTIALS", "The member number or password is not correct.");
        }
        JsonObject member = store.memberForSession(sessionId);
        JsonObject session = new JsonObject();
        session.addProperty("session_id", sessionId);
        session.addProperty("encrypted_password", AccountRoutes.passwordToken(sessionId));
        session.addProperty("is_temporary_password", !str(member, "temporary_password").isEmpty()
                && str(body, "password").equals(str(member, "temporary_password")));
        JsonObject res = new JsonObject();
        res.add("account_details", AccountRoutes.accountDetails(member));
        res.add("session", session);
        return ok(res);
    }

    private static Answer reauthenticate(Request r) {
        JsonObject member = store.memberForSession(r.sessionId);
        return member == null ? fail(401, "UNAUTHORIZED", "The session has ended.") : ok(AccountRoutes.accountDetails(member));
    }

    private static Answer accountSummary(Request r) {
        JsonObject member = store.memberForSession(r.sessionId);
        if (member == null) return fail(401, "UNAUTHORIZED", "Sign in first.");
        JsonObject o = new JsonObject();
        o.addProperty("gp_number", str(member, "member_number"));
        o.addProperty("username", str(member, "username"));
        o.addProperty("prefix", str(member, "prefix"));
        o.addProperty("first_name", str(member, "first_name"));
        o.addProperty("last_name", str(member, "last_name"));
        o.addProperty("name", str(member, "first_name") + " " + str(member, "last_name"));
        o.addProperty("email", str(member, "email"));
        o.addProperty("telephone", str(member, "telephone"));
        o.addProperty("tier", str(member, "tier"));
        o.addProperty("total_points", str(member, "total_points"));
        o.addProperty("num_nights_ytd", str(member, "num_nights_ytd"));
        o.addProperty("num_stays_ytd", String.valueOf(store.reservationsOf(str(member, "member_number")).size()));
        for (String field : new String[]{"home_address", "business_address", "home_telephone", "business_telephone", "preferred_address", "partners"}) {
            if (member.has(field)) o.add(field, member.get(field).deepCopy());
        }
        for (String field : AccountRoutes.TRAVELER_FIELDS) {
            if (member.has(field)) o.add(field, member.get(field).deepCopy());
        }
        return ok(o);
    }

    /** GET lists the member's favorite hotels; POST {"add": [codes]} or {"remove": [codes]} changes them. */
    private static Answer favorites(Request r, JsonObject change) {
        JsonObject member = store.memberForSession(r.sessionId);
        if (member == null) return fail(401, "UNAUTHORIZED", "Sign in first.");
        synchronized (member) {
            if (change != null) {
                JsonArray add = change.has("add") && change.get("add").isJsonArray() ? change.getAsJsonArray("add") : new JsonArray();
                JsonArray remove = change.has("remove") && change.get("remove").isJsonArray()
                        ? change.getAsJsonArray("remove") : new JsonArray();
                if (add.size() == 0 && remove.size() == 0) return fail(400, "INVALID_REQUEST", "Nothing to add or remove.");
                for (JsonElement e : add) {
                    if (store.hotel(e.getAsString()) == null) return fail(400, "INVALID_PROPERTY", "Unknown hotel " + e.getAsString());
                }
                JsonArray next = new JsonArray();
                for (JsonElement e : member.getAsJsonArray("favorites")) {
                    if (!contains(remove, e.getAsString()) && !contains(add, e.getAsString())) next.add(e);
                }
                for (JsonElement e : add) next.add(e.getAsString());
                member.add("favorites", next);
            }
            JsonObject o = new JsonObject();
            o.add("spirit_codes", member.getAsJsonArray("favorites").deepCopy());
            return ok(o);
        }
    }

    private static boolean contains(JsonArray array, String code) {
        for (JsonElement e : array) if (e.getAsString().equalsIgnoreCase(code)) return true;
        return false;
    }

    private static Answer creditCards(Request r) {
        JsonObject member = store.memberForSession(r.sessionId);
        if (member == null) return fail(401, "UNAUTHORIZED", "Sign in first.");
        JsonArray cards = member.getAsJsonArray("credit_cards").deepCopy();
        // The card list as the app reads it: type, masked number and primary flag of each stored card.
        for (JsonElement e : cards) {
            JsonObject card = e.getAsJsonObject();
            card.addProperty("type", str(card, "card_type"));
            card.addProperty("card_number", "XXXXXXXXXXXX" + str(card, "last_four"));
            card.addProperty("primary", card.has("preferred") && card.get("preferred").getAsBoolean());
        }
        return ok(cards);
    }

    /** The card types the hotel accepts (its accepted_cards), or all the server knows when no hotel is named. */
    private static Answer acceptedCards(JsonObject hotel) {
        JsonArray cards = new JsonArray();
        for (JsonElement e : store.list("credit_card_types")) {
            if (hotel == null || contains(hotel.getAsJsonArray("accepted_cards"), str(e.getAsJsonObject(), "card_code"))) {
                cards.add(e.deepCopy());
            }
        }
        return ok(cards);
    }

    // ---- hotels and rates

    private static Answer searchHotels(Request r) {
        JsonObject body = r.json();
        String where = str(body, "location");
        if (where.isEmpty()) where = str(body, "property_name");
        JsonArray list = new JsonArray();
        for (JsonObject h : store.hotelsMatching(where)) {
            JsonObject loc = h.getAsJsonObject("location");
            // the hotel's cheapest room rate for the search's dates, rooms, guests and special rates, as the rates page has them
            JsonArray rates = roomRateList(h, body);
            if (rates == null) return fail(400, "INVALID_DATES", "Check-out must come after check-in.");
            JsonObject cheapest = null;
            for (JsonElement e : rates) {
                JsonObject rate = e.getAsJsonObject();
                if (!"NONE".equals(str(rate, "rate_plan_award"))) continue;   // a points rate has no cash price
                if (cheapest == null || Double.parseDouble(str(rate, "average_nightly_rate")) < Double.parseDouble(str(cheapest, "average_nightly_rate"))) {
                    cheapest = rate;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("spirit_code", str(h, "spirit_code"));
            o.addProperty("property_name", str(h, "name"));
            o.addProperty("brand_name", h.getAsJsonObject("brand").get("type").getAsString());
            o.addProperty("property_type", str(h, "property_type"));
            o.addProperty("city", str(loc, "city"));
            o.addProperty("image_url", str(h, "image"));
            o.addProperty("latitude", str(loc, "latitude"));
            o.addProperty("longitude", str(loc, "longitude"));
            o.addProperty("status", "OPEN");
            o.addProperty("hotel_rates_status", cheapest == null ? "SOLD_OUT" : "AVAILABLE");
            o.addProperty("gp_award_category", str(h, "award_category"));
            if (cheapest != null) {
                JsonObject rate = new JsonObject();
                rate.addProperty("currency_code", str(h, "currency_code"));
                rate.addProperty("rate", str(cheapest, "average_nightly_rate"));
                o.add("room_rate", rate);
                o.addProperty("gp_points_required_per_night", cheapest.get("gp_points_required_per_night").getAsLong());
            }
            list.add(o);
        }
        return ok(list);
    }

    /** A currency's units per euro, the base the app converts through. */
    private static Answer exchangeRate(String code) {
        for (JsonElement e : store.reference("currencies_response").getAsJsonArray("currencies")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "currencyKey").equalsIgnoreCase(code)) {
                JsonObject o = new JsonObject();
                o.addProperty("reqCurrency", str(c, "currencyKey"));
                o.addProperty("convertRatio", str(c, "per_eur"));
                return ok(o);
            }
        }
        return fail(404, "CURRENCY_NOT_FOUND", "Unknown currency " + code);
    }

    private static Answer typeahead(String text) {
        JsonArray list = new JsonArray();
        for (JsonObject h : store.hotelsMatching(text)) {
            JsonObject city = new JsonObject();
            city.addProperty("label", str(h.getAsJsonObject("location"), "city") + ", "
                    + str(h.getAsJsonObject("location"), "country"));
            city.addProperty("category", "CITY");
            city.addProperty("icon_type", "LOCATION");
            list.add(city);
            JsonObject hotel = new JsonObject();
            hotel.addProperty("label", str(h, "name"));
            hotel.addProperty("category", "HOTEL");
            hotel.addProperty("icon_type", "HOTEL");
            list.add(hotel);
        }
        return ok(list);
    }

    /** The hotel's written directions: its parking and transport, as the data file has them. */
    private static Answer directions(String spiritCode) {
        JsonObject h = store.hotel(spiritCode);
        if (h == null) return fail(404, "PROPERTY_NOT_FOUND", "Unknown hotel " + spiritCode);
        JsonObject o = new JsonObject();
        if (h.has("transportation_info")) o.add("transportation_info", h.get("transportation_info").deepCopy());
        return ok(o);
    }

    private static Answer propertyDetails(String spiritCode) {
        JsonObject h = store.hotel(spiritCode);
        if (h == null) return fail(404, "PROPERTY_NOT_FOUND", "Unknown hotel " + spiritCode);
        JsonObject info = propertyInfo(h);
        JsonObject loc = h.getAsJsonObject("location");
        info.add("location", loc.deepCopy());

        JsonObject details = new JsonObject();
        JsonObject amenities = new JsonObject();
        JsonArray amenityList = new JsonArray();
        for (JsonElement e : h.getAsJsonArray("amenities")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("status", "ACTIVE");
            amenityList.add(a);
        }
        amenities.add("amenities", amenityList);
        details.add("amenities_info", amenities);

        JsonObject photos = new JsonObject();
        JsonObject overview = new JsonObject();
        JsonArray photoList = new JsonArray();
        for (JsonElement e : h.getAsJsonArray("photos")) {
            JsonObject photo = new JsonObject();
            photo.addProperty("url", e.getAsString());
            photo.addProperty("alt_text", str(h, "name"));
            photoList.add(photo);
        }
        overview.add("photos", photoList);
        photos.add("overview", overview);
        details.add("photos_info", photos);

        JsonObject roomInfo = new JsonObject();
        JsonArray categories = new JsonArray();
        JsonObject category = new JsonObject();
        category.addProperty("category_type", "ROOMS");
        category.addProperty("category_label", "Rooms");
        category.addProperty("category_icon_type", "ROOMS");
        JsonArray rooms = new JsonArray();
        for (JsonElement e : h.getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("room_code", str(room, "code"));
            o.addProperty("name", str(room, "name"));
            o.addProperty("description", str(room, "description"));
            o.addProperty("book_online", true);
            JsonArray images = new JsonArray();
            JsonObject image = new JsonObject();
            image.addProperty("image_url", str(room, "image"));
            image.addProperty("name", str(room, "name"));
            images.add(image);
            o.add("images", images);
            rooms.add(o);
        }
        category.add("rooms", rooms);
        categories.add(category);
        roomInfo.add("categories", categories);
        details.add("room_info", roomInfo);

        JsonObject offers = new JsonObject();
        offers.add("offers", h.getAsJsonArray("offers").deepCopy());
        details.add("offers_info", offers);
        PropertyInfoRoutes.addDetails(h, details, url);

        JsonObject res = new JsonObject();
        res.add("property_info", info);
        res.add("property_details_info", details);
        return ok(res);
    }

    /** The property block shared by the hotel detail and each reservation. */
    private static JsonObject propertyInfo(JsonObject h) {
        JsonObject info = new JsonObject();
        info.addProperty("spirit_code", str(h, "spirit_code"));
        info.addProperty("full_name", str(h, "name"));
        info.addProperty("partial_name", str(h, "partial_name"));
        info.addProperty("full_description", str(h, "description"));
        info.addProperty("property_type", str(h, "property_type"));
        info.addProperty("image_url", str(h, "image"));
        info.addProperty("checkin_time", str(h, "checkin_time"));
        info.addProperty("checkout_time", str(h, "checkout_time"));
        info.addProperty("property_status", str(h, "property_status"));
        info.addProperty("award_category", h.get("award_category").getAsInt());
        info.add("brand", h.getAsJsonObject("brand").deepCopy());
        JsonObject contacts = new JsonObject();
        contacts.addProperty("phone_number", str(h, "phone"));
        info.add("contacts_info", contacts);
        if (h.has("mobile_key_info")) info.add("mobile_key_info", h.get("mobile_key_info").deepCopy());
        // the hotel's check-in and housekeeping modes (ENHANCED: room choice and questions)
        for (String mode : new String[]{"checkin_mode", "housekeeping_mode"}) {
            if (h.has(mode)) info.addProperty(mode, str(h, mode));
        }
        return info;
    }

    /**
     * The rooms for the search: its dates (each night priced as priceOf does), and its rooms and guests
     * (a room type takes up to its max_guests a room).
     */
    private static Answer roomRates(String spiritCode, JsonObject search) {
        JsonObject h = store.hotel(spiritCode);
        if (h == null) return fail(404, "PROPERTY_NOT_FOUND", "Unknown hotel " + spiritCode);
        JsonArray list = roomRateList(h, search);
        if (list == null) return fail(400, "INVALID_DATES", "Check-out must come after check-in.");
        JsonObject res = new JsonObject();
        res.addProperty("spirit_code", str(h, "spirit_code"));
        res.add("room_rates", list);
        res.add("messages", new JsonArray());
        return ok(res);
    }

    /** The hotel's room rates for the search, as roomRates answers them; null when its dates make no stay. */
    private static JsonArray roomRateList(JsonObject h, JsonObject search) {
        List<String> nights = StandInData.nightDates(str(search, "checkin_date"), str(search, "checkout_date"));
        if (nights.isEmpty()) return null;
        int rooms = str(search, "num_rooms").isEmpty() ? 1 : Math.max(1, search.get("num_rooms").getAsInt());
        int guests = (str(search, "num_adults").isEmpty() ? 1 : search.get("num_adults").getAsInt())
                + (search.has("children_ages") && search.get("children_ages").isJsonArray() ? search.getAsJsonArray("children_ages").size() : 0);
        JsonArray list = new JsonArray();
        for (JsonObject rate : ratesFor(h, null, search)) {
            JsonObject room = StandInData.room(h, str(rate, "room_type_code"));
            if (room != null && room.has("max_guests") && room.get("max_guests").getAsInt() * rooms < guests) continue;
            JsonObject total = priceOf(h, rate, str(search, "checkin_date"), str(search, "checkout_date"), rooms).getAsJsonObject("total");
            JsonObject o = new JsonObject();
            o.addProperty("room_type_code", str(rate, "room_type_code"));
            o.addProperty("room_name", room == null ? "" : str(room, "name"));
            o.add("rate_plans", ratePlans(rate));
            o.addProperty("average_nightly_rate", String.format(Locale.ROOT, "%.2f",
                    Double.parseDouble(str(total, "before_tax")) / rooms / nights.size()));
            o.addProperty("currency_code", str(h, "currency_code"));
            o.addProperty("gp_points_required_per_night", (long) Math.ceil(total.get("points").getAsDouble() / rooms / nights.size()));
            o.addProperty("rate_plan_award", awardOf(rate));
            o.addProperty("rate_identifier", StandInData.rateIdentifier(h, rate));
            o.addProperty("confidential", false);
            o.addProperty("award_booking_supported", !isPointsRate(rate));
            list.add(o);
        }
        return list;
    }

    /**
     * The hotel's rates (of one room type when roomTypeCode is given) that the search may have: those
     * for everyone, and a special rate (its "asked_by": an offer code, group number or rate type) when
     * the search's special_offer, group_num or rate_type asks for it, for a stay of its min_nights or more;
     * a points rate (its "rate_plan_award") when the search's show_gp_points asks for points.
     */
    private static List<JsonObject> ratesFor(JsonObject h, String roomTypeCode, JsonObject search) {
        List<JsonObject> list = new ArrayList<>();
        int nights = StandInData.nightDates(str(search, "checkin_date"), str(search, "checkout_date")).size();
        for (JsonObject rate : StandInData.rates(h, roomTypeCode)) {
            String askedBy = str(rate, "asked_by");
            if (!askedBy.isEmpty() && !askedBy.equalsIgnoreCase(str(search, "special_offer"))
                    && !askedBy.equalsIgnoreCase(str(search, "group_num")) && !askedBy.equalsIgnoreCase(str(search, "rate_type"))) continue;
            if (rate.has("min_nights") && nights < rate.get("min_nights").getAsInt()) continue;
            if (isPointsRate(rate) && !(search.has("show_gp_points") && search.get("show_gp_points").getAsBoolean())) continue;
            list.add(rate);
        }
        return list;
    }

    /** The member's free-night and upgrade awards (none unless the data file gives the member some). */
    private static Answer awards(Request r) {
        JsonObject member = store.memberForSession(r.sessionId);
        if (member == null) return fail(401, "UNAUTHORIZED", "Sign in first.");
        JsonObject o = new JsonObject();
        o.add("free_nights", member.has("free_nights") ? member.get("free_nights").deepCopy() : new JsonArray());
        o.add("upgrades", member.has("upgrades") ? member.get("upgrades").deepCopy() : new JsonArray());
        return ok(o);
    }

    /** The terms of the signed-in member's awards whose codes the request names. */
    private static Answer awardTerms(Request r) {
        JsonObject member = store.memberForSession(r.sessionId);
        if (member == null) return fail(401, "UNAUTHORIZED", "Sign in first.");
        JsonObject body = r.json();
        JsonArray terms = new JsonArray();
        if (body.has("award_codes") && body.get("award_codes").isJsonArray()) {
            for (JsonElement code : body.getAsJsonArray("award_codes")) {
                for (String kind : new String[] {"free_nights", "upgrades"}) {
                    if (!member.has(kind)) continue;
                    for (JsonElement e : member.getAsJsonArray(kind)) {
                        JsonObject award = e.getAsJsonObject();
                        if (str(award, "award_code").equals(code.getAsString())) {
                            JsonObject t = new JsonObject();
                            t.addProperty("award_code", str(award, "award_code"));
                            t.addProperty("terms_and_conditions", str(award, "terms_and_conditions"));
                            terms.add(t);
                        }
                    }
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("awards_terms_list", terms);
        return ok(o);
    }

    /**
     * Each night of the stay with the room's ways to pay it at the rate plans the request names: the
     * night's cash rate and its points (as priceOf prices them).
     */
    private static Answer awardBooking(String spiritCode, JsonObject req) {
        JsonObject h = store.hotel(spiritCode);
        if (h == null) return fail(404, "PROPERTY_NOT_FOUND", "Unknown hotel " + spiritCode);
        List<JsonObject> rates = ratesFor(h, str(req, "room_type_code"), req);
        if (req.has("rate_plans") && req.get("rate_plans").isJsonArray()) {
            rates.removeIf(rate -> {
                for (JsonElement plan : req.getAsJsonArray("rate_plans")) {
                    if (str(plan.getAsJsonObject(), "code").equalsIgnoreCase(str(rate, "plan_code"))) return false;
                }
                return true;
            });
        }
        if (rates.isEmpty()) return fail(404, "ROOM_TYPE_SOLD_OUT", "The room is not available.");
        JsonArray days = new JsonArray();
        java.time.LocalDate day = java.time.LocalDate.parse(str(req, "checkin_date"));
        for (long i = 0; i < StandInData.nights(str(req, "checkin_date"), str(req, "checkout_date")); i++, day = day.plusDays(1)) {
            JsonArray options = new JsonArray();
            for (JsonObject rate : rates) {
                for (String award : new String[] {"NONE", "POINTS_ONLY"}) {
                    JsonObject o = new JsonObject();
                    o.add("rate_plan", ratePlans(rate).get(0));
                    boolean points = award.equals("POINTS_ONLY");
                    o.addProperty("rate", points ? 0 : nightlyOf(h, rate, day.toString()));
                    o.addProperty("points", points ? pointsOf(h, rate, day.toString()) : 0);
                    o.addProperty("currency_code", str(h, "currency_code"));
                    o.addProperty("rate_plan_award", award);
                    o.addProperty("rate_identifier", StandInData.rateIdentifier(h, rate));
                    o.addProperty("room_type_code", str(rate, "room_type_code"));
                    options.add(o);
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("date", day.toString());
            d.add("room_rates", options);
            days.add(d);
        }
        JsonObject res = new JsonObject();
        res.addProperty("spirit_code", str(h, "spirit_code"));
        res.addProperty("property_name", str(h, "name"));
        res.add("room_rates_by_dates", days);
        res.add("taxes", new JsonArray());
        res.add("stay_taxes", new JsonArray());
        res.addProperty("award_category", h.get("award_category").getAsInt());
        return ok(res);
    }

    /**
     * The points calendar: each room's points rate (of the room and plan the request names, if it
     * names them) with each day from start_date to end_date and the points a night costs then (pointsOf).
     */
    private static Answer awardRedemption(String spiritCode, JsonObject req) {
        JsonObject h = store.hotel(spiritCode);
        if (h == null) return fail(404, "PROPERTY_NOT_FOUND", "Unknown hotel " + spiritCode);
        List<String> days;
        try {
            days = StandInData.nightDates(str(req, "start_date"), java.time.LocalDate.parse(str(req, "end_date")).plusDays(1).toString());
        } catch (java.time.format.DateTimeParseException e) {
            return fail(400, "INVALID_DATES", "The calendar needs a start and an end date.");
        }
        JsonArray roomTypes = new JsonArray();
        for (JsonObject rate : StandInData.rates(h, str(req, "award_room_type_code").isEmpty() ? null : str(req, "award_room_type_code"))) {
            if (!isPointsRate(rate) || !str(req, "award_rate_plan_code").isEmpty()
                    && !str(req, "award_rate_plan_code").equalsIgnoreCase(str(rate, "plan_code"))) continue;
            JsonArray details = new JsonArray();
            for (String day : days) {
                JsonObject d = new JsonObject();
                d.addProperty("date", day);
                d.addProperty("redemption_points", pointsOf(h, rate, day));
                details.add(d);
            }
            JsonObject o = new JsonObject();
            o.addProperty("award_room_type", str(rate, "room_type_code"));
            o.add("redemption_details", details);
            roomTypes.add(o);
        }
        JsonObject res = new JsonObject();
        res.add("award_room_types", roomTypes);
        return ok(res);
    }

    private static JsonArray ratePlans(JsonObject rate) {
        JsonObject plan = new JsonObject();
        plan.addProperty("name", str(rate, "plan_name"));
        plan.addProperty("code", str(rate, "plan_code"));
        plan.addProperty("type", str(rate, "plan_type"));
        JsonArray plans = new JsonArray();
        plans.add(plan);
        return plans;
    }

    /** The nightly prices, taxes and total of one rate for the request's dates. */
    private static Answer rateDetails(String spiritCode, JsonObject req) {
        JsonObject h = store.hotel(spiritCode);
        JsonObject rate = store.rateById(str(req, "rate_identifier"));
        if (h == null || rate == null) return fail(404, "ROOM_TYPE_SOLD_OUT", "The rate is no longer available.");
        JsonObject res = priceOf(h, rate, str(req, "checkin_date"), str(req, "checkout_date"),
                str(req, "num_rooms").isEmpty() ? 1 : Math.max(1, req.get("num_rooms").getAsInt()));
        res.addProperty("rate_identifier", str(req, "rate_identifier"));
        res.add("rate_plans", ratePlans(rate));
        res.addProperty("rate_plan_name", str(rate, "plan_name"));
        res.addProperty("rate_plan_award", awardOf(rate));
        res.addProperty("confidential", false);
        res.addProperty("payment_desc", "Pay at the hotel.");
        res.addProperty("penalty_desc", "Free cancellation until 2 days before arrival.");
        return ok(res);
    }

    /**
     * The price of a stored reservation: its rate for its dates and rooms, the nights it pays with
     * points ("points_nights") at the rate's points and no cash. Null for a hotel or room not in the data.
     */
    static JsonObject priceOf(JsonObject res) {
        JsonObject h = store.hotel(str(res, "spirit_code"));
        JsonObject rate = null;
        for (JsonObject candidate : h == null ? new ArrayList<JsonObject>() : StandInData.rates(h, str(res, "room_type_code"))) {
            if (rate == null || str(candidate, "plan_code").equals(str(res, "rate_plan_code"))) rate = candidate;
        }
        if (rate == null) return null;
        JsonObject price = priceOf(h, rate, str(res, "checkin_date"), str(res, "checkout_date"),
                res.has("rooms") ? res.get("rooms").getAsInt() : 1, res.getAsJsonArray("points_nights"));
        price.add("rate_plan", ratePlans(rate).get(0));
        return price;
    }

    private static JsonObject priceOf(JsonObject h, JsonObject rate, String checkin, String checkout, int rooms) {
        return priceOf(h, rate, checkin, checkout, rooms, null);
    }

    /**
     * room_rates (one per night and room: the rate, and the hotel's weekend_supplement on Friday and
     * Saturday nights), taxes and total for the rooms, as both rate details and reservations carry them;
     * the nights in pointsNights (may be null), and every night of a points rate, are paid with the
     * rate's points instead (pointsOf).
     */
    private static JsonObject priceOf(JsonObject h, JsonObject rate, String checkin, String checkout, int rooms,
            JsonArray pointsNights) {
        String currency = str(h, "currency_code");
        JsonArray nights = new JsonArray();
        List<String> dates = StandInData.nightDates(checkin, checkout);
        double before = 0;
        long points = 0;
        long allPoints = 0;
        for (String day : dates) {
            double nightly = nightlyOf(h, rate, day);
            boolean withPoints = isPointsRate(rate) || pointsNights != null && pointsNights.contains(new com.google.gson.JsonPrimitive(day));
            JsonObject n = new JsonObject();
            n.addProperty("date", day);
            n.addProperty("rate", String.format(Locale.ROOT, "%.2f", withPoints ? 0 : nightly));
            n.addProperty("currency_code", currency);
            n.addProperty("points", pointsOf(h, rate, day));
            nights.add(n);
            before += withPoints ? 0 : nightly * rooms;
            points += withPoints ? pointsOf(h, rate, day) * rooms : 0;
            allPoints += pointsOf(h, rate, day) * rooms;
        }
        double tax = StandInData.taxOf(h, before);
        JsonArray taxes = new JsonArray();
        JsonObject t = new JsonObject();
        t.addProperty("amount", String.format(Locale.ROOT, "%.2f", tax));
        t.addProperty("name", "Taxes");
        t.addProperty("currency_code", currency);
        taxes.add(t);
        JsonObject total = new JsonObject();
        total.addProperty("currency_code", currency);
        total.addProperty("before_tax", String.format(Locale.ROOT, "%.2f", before));
        total.addProperty("after_tax", String.format(Locale.ROOT, "%.2f", before + tax));
        total.addProperty("points", pointsNights == null ? allPoints : points);
        JsonObject o = new JsonObject();
        o.add("room_rates", nights);
        o.add("taxes", taxes);
        o.add("total", total);
        return o;
    }

    /** The rate's price of one night (a date): the rate, and the hotel's weekend_supplement on a Friday or Saturday night. */
    private static double nightlyOf(JsonObject h, JsonObject rate, String day) {
        return rate.get("nightly").getAsDouble() + (h.has("weekend_supplement") && weekend(day)
                ? h.get("weekend_supplement").getAsDouble() : 0);
    }

    /** The rate's points for one night (a date): its points, and the hotel's weekend_points_supplement on a Friday or Saturday night. */
    private static long pointsOf(JsonObject h, JsonObject rate, String day) {
        return rate.get("points").getAsLong() + (h.has("weekend_points_supplement") && weekend(day)
                ? h.get("weekend_points_supplement").getAsLong() : 0);
    }

    private static boolean weekend(String day) {
        java.time.DayOfWeek weekday = java.time.LocalDate.parse(day).getDayOfWeek();
        return weekday == java.time.DayOfWeek.FRIDAY || weekday == java.time.DayOfWeek.SATURDAY;
    }

    /** How the rate is paid: its "rate_plan_award" (POINTS_ONLY: a points rate), else NONE (cash). */
    private static String awardOf(JsonObject rate) {
        return str(rate, "rate_plan_award").isEmpty() ? "NONE" : str(rate, "rate_plan_award");
    }

    private static boolean isPointsRate(JsonObject rate) {
        return !"NONE".equals(awardOf(rate));
    }

    // ---- reservations

    /** Books what the request says: the hotel, dates, room, rate, guest and card are stored. */
    private static Answer makeReservation(Request r) {
        JsonObject req = r.json();
        JsonObject h = store.hotel(str(req, "spirit_code"));
        if (h == null) return fail(400, "INVALID_PROPERTY", "Unknown hotel " + str(req, "spirit_code"));
        JsonObject roomType = req.has("room_type") && req.get("room_type").isJsonObject()
                ? req.getAsJsonObject("room_type") : new JsonObject();
        JsonObject rate = store.rateById(str(req, "rate_identifier"));
        if (rate == null) {
            List<JsonObject> rates = StandInData.rates(h, str(roomType, "code"));
            rate = rates.isEmpty() ? null : rates.get(0);
        }
        if (rate == null) return fail(409, "ROOM_TYPE_SOLD_OUT", "The room is no longer available.");
        if (str(req, "checkin_date").isEmpty() || str(req, "checkout_date").isEmpty()
                || str(req, "checkout_date").compareTo(str(req, "checkin_date")) <= 0) {
            return fail(400, "INVALID_DATES", "Check-out must come after check-in.");
        }
        JsonObject guest = req.has("guest") && req.get("guest").isJsonObject()
                ? req.getAsJsonObject("guest").deepCopy() : new JsonObject();
        if (str(guest, "last_name").isEmpty()) return fail(400, "INVALID_GUEST", "The guest's last name is missing.");

        JsonObject member = store.memberForSession(r.sessionId);
        JsonObject stored = new JsonObject();
        stored.addProperty("member_number", member == null ? "" : str(member, "member_number"));
        stored.addProperty("spirit_code", str(h, "spirit_code"));
        stored.addProperty("checkin_date", str(req, "checkin_date"));
        stored.addProperty("checkout_date", str(req, "checkout_date"));
        stored.addProperty("num_adults", req.has("num_adults") ? req.get("num_adults").getAsInt() : 1);
        stored.add("children_ages", req.has("children_ages") && req.get("children_ages").isJsonArray()
                ? req.get("children_ages").deepCopy() : new JsonArray());
        stored.addProperty("room_type_code", str(rate, "room_type_code"));
        stored.addProperty("rate_plan_code", str(rate, "plan_code"));
        stored.addProperty("rooms", roomType.has("room_count") ? Math.max(1, roomType.get("room_count").getAsInt()) : 1);
        stored.add("guest", guest);
        stored.add("special_requests", req.has("special_requests") && req.get("special_requests").isJsonArray()
                ? req.get("special_requests").deepCopy() : new JsonArray());
        stored.addProperty("comment", str(req, "comment"));
        if (req.has("payment") && req.get("payment").isJsonObject()) {
            stored.add("payment", req.getAsJsonObject("payment").deepCopy());
        }
        JsonArray pointsNights = null;
        if (r.path.endsWith("/award_booking")) {
            // a points booking: the nights the member chose to pay with points
            pointsNights = new JsonArray();
            if (req.has("room_rates_by_dates") && req.get("room_rates_by_dates").isJsonArray()) {
                for (JsonElement e : req.getAsJsonArray("room_rates_by_dates")) {
                    JsonArray chosen = e.getAsJsonObject().getAsJsonArray("room_rates");
                    if (chosen != null && chosen.size() > 0
                            && "POINTS_ONLY".equals(str(chosen.get(0).getAsJsonObject(), "rate_plan_award"))) {
                        pointsNights.add(str(e.getAsJsonObject(), "date"));
                    }
                }
            }
        } else if (isPointsRate(rate)) {
            // a points rate: every night paid with its points
            pointsNights = new JsonArray();
            for (String day : StandInData.nightDates(str(req, "checkin_date"), str(req, "checkout_date"))) pointsNights.add(day);
        }
        if (pointsNights != null) {
            // at the rate's points a night and room (priceOf)
            long points = priceOf(h, rate, str(req, "checkin_date"), str(req, "checkout_date"), stored.get("rooms").getAsInt(),
                    pointsNights).getAsJsonObject("total").get("points").getAsLong();
            if (member == null) return fail(401, "UNAUTHORIZED", "Sign in to book with points.");
            synchronized (member) {
                long balance = Long.parseLong(str(member, "total_points"));
                if (points > balance) {
                    // 493: a refusal whose message the app shows
                    return fail(493, "INSUFFICIENT_POINTS", "You have " + balance + " points; this stay needs " + points + ".");
                }
                member.addProperty("total_points", String.valueOf(balance - points));
            }
            stored.add("points_nights", pointsNights);
        }
        JsonObject pay = stored.has("payment") ? stored.getAsJsonObject("payment") : new JsonObject();
        if (pay.has("save_card") && pay.get("save_card").getAsBoolean() && !str(pay, "credit_card_number").isEmpty()) {
            // the new card saved to the member's profile too, as gp/add_card saves it (its expiry is sent year first)
            String[] expiry = str(pay, "expiration_date").split("-");
            JsonObject card = new JsonObject();
            card.addProperty("card_number", str(pay, "credit_card_number"));
            card.addProperty("type", str(pay, "credit_card_type"));
            card.addProperty("expiry_year", expiry[0]);
            card.addProperty("expiry_month", expiry.length > 1 ? expiry[1] : "");
            AccountRoutes.addCard(store, r.sessionId, card);
        }
        JsonObject made = store.addReservation(stored);
        return ok(reservationsBody(List.of(made)));
    }

    private static Answer myReservations(Request r) {
        JsonObject member = store.memberForSession(r.sessionId);
        if (member == null) return fail(401, "UNAUTHORIZED", "Sign in first.");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject res : store.reservationsOf(str(member, "member_number"))) {
            if (!"CANCELLED".equals(str(res, "status"))) list.add(res);
        }
        return ok(reservationsBody(list));
    }

    /** A guest's look-up: the confirmation numbers must belong to that last name. */
    private static Answer findReservations(Request r) {
        String lastName = r.param("lastName");
        List<JsonObject> found = new ArrayList<>();
        for (String number : r.params("confirmationNumbers")) {
            JsonObject res = store.reservation(number);
            if (res != null && str(res.getAsJsonObject("guest"), "last_name").equalsIgnoreCase(lastName)) {
                found.add(res);
            }
        }
        if (found.isEmpty()) return fail(404, "RESERVATION_NOT_FOUND", "No reservation matches that name and number.");
        return ok(reservationsBody(found));
    }

    /** A guest's look-up by card: the guest's stays booked with a card whose token is one of those asked for. */
    private static Answer findReservationsByCard(Request r) {
        List<String> tokens = r.params("creditCardNumbers");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("reservations")) {
            JsonObject res = e.getAsJsonObject();
            String number = res.has("payment") ? str(paymentCard(res), "credit_card_number") : "";
            if (!number.isEmpty() && !"CANCELLED".equals(str(res, "status"))
                    && str(res.getAsJsonObject("guest"), "last_name").equalsIgnoreCase(r.param("lastName"))
                    && tokens.contains(CardTokenRoutes.tokenOf(number))) {
                found.add(res);
            }
        }
        if (found.isEmpty()) return fail(404, "RESERVATION_NOT_FOUND", "No reservation matches that name and card.");
        return ok(reservationsBody(found));
    }

    /** The card a stay was paid with: the payment's own, or the member's saved card it names (card_id). */
    private static JsonObject paymentCard(JsonObject res) {
        JsonObject pay = res.getAsJsonObject("payment");
        JsonObject member = store.findMember(str(res, "member_number"));
        if (str(pay, "card_id").isEmpty() || member == null) return pay;
        for (JsonElement e : member.getAsJsonArray("credit_cards")) {
            JsonObject card = e.getAsJsonObject();
            if (str(card, "card_id").equals(str(pay, "card_id"))) {
                JsonObject o = new JsonObject();
                o.addProperty("card_holder_name", str(card, "card_holder_name"));
                o.addProperty("credit_card_number", str(card, "card_number"));
                o.addProperty("expiration_date", str(card, "expiration_date"));
                o.addProperty("credit_card_type", str(card, "card_type"));
                return o;
            }
        }
        return pay;
    }

    /** Changes dates, guests, room and requests of a stored reservation, as the request says. */
    private static Answer modifyReservation(Request r) {
        JsonObject req = r.json();
        JsonObject res = store.reservation(str(req, "confirmation_number"));
        if (res == null) return fail(404, "RESERVATION_NOT_FOUND", "Unknown confirmation number.");
        if ("CANCELLED".equals(str(res, "status"))) return fail(409, "RESERVATION_CANCELLED", "The reservation is cancelled.");
        synchronized (res) {
            if (!str(req, "checkin_date").isEmpty()) res.addProperty("checkin_date", str(req, "checkin_date"));
            if (!str(req, "checkout_date").isEmpty()) res.addProperty("checkout_date", str(req, "checkout_date"));
            if (!str(req, "num_adults").isEmpty()) res.addProperty("num_adults", Integer.parseInt(str(req, "num_adults")));
            if (req.has("children_ages") && req.get("children_ages").isJsonArray()) {
                res.add("children_ages", req.get("children_ages").deepCopy());
            }
            if (req.has("special_requests") && req.get("special_requests").isJsonArray()) {
                res.add("special_requests", req.get("special_requests").deepCopy());
            }
            if (req.has("comment") && !req.get("comment").isJsonNull()) res.addProperty("comment", str(req, "comment"));
            if (req.has("room_type") && req.get("room_type").isJsonObject()
                    && !str(req.getAsJsonObject("room_type"), "code").isEmpty()) {
                res.addProperty("room_type_code", str(req.getAsJsonObject("room_type"), "code"));
            }
        }
        return ok(reservationsBody(List.of(res)));
    }

    private static Answer cancelReservation(Request r) {
        JsonObject req = r.json();
        JsonObject res = store.reservation(str(req, "confirmation_number"));
        if (res == null || !str(res.getAsJsonObject("guest"), "last_name").equalsIgnoreCase(str(req, "last_name"))) {
            return fail(404, "RESERVATION_NOT_FOUND", "No reservation matches that name and number.");
        }
        boolean wasCancelled;
        synchronized (res) {
            wasCancelled = "CANCELLED".equals(str(res, "status"));
            res.addProperty("status", "CANCELLED");
            res.addProperty("cancellation_confirmation_number", "X" + str(res, "confirmation_number"));
        }
        // a points stay gives the member back the points its nights took
        JsonObject member = store.findMember(str(res, "member_number"));
        JsonObject price = priceOf(res);
        if (!wasCancelled && res.has("points_nights") && member != null && price != null) {
            synchronized (member) {
                member.addProperty("total_points", String.valueOf(Long.parseLong(str(member, "total_points"))
                        + price.getAsJsonObject("total").get("points").getAsLong()));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("confirmation_number", str(res, "confirmation_number"));
        o.addProperty("cancellation_ID", str(res, "cancellation_confirmation_number"));
        return ok(o);
    }

    private static JsonObject reservationsBody(List<JsonObject> list) {
        JsonArray items = new JsonArray();
        for (JsonObject res : list) items.add(reservationItem(res));
        JsonObject o = new JsonObject();
        o.add("reservations", items);
        return o;
    }

    /** A stored reservation as the app reads it: reservation, customer and property blocks. */
    private static JsonObject reservationItem(JsonObject res) {
        JsonObject h = store.hotel(str(res, "spirit_code"));
        JsonObject rate = null;
        for (JsonObject candidate : StandInData.rates(h, str(res, "room_type_code"))) {
            if (rate == null || str(candidate, "plan_code").equals(str(res, "rate_plan_code"))) rate = candidate;
        }
        JsonObject guest = res.getAsJsonObject("guest");
        String checkin = str(res, "checkin_date");
        String checkout = str(res, "checkout_date");
        int adults = res.get("num_adults").getAsInt();
        int children = res.getAsJsonArray("children_ages").size();

        JsonObject info = new JsonObject();
        info.addProperty("confirmation_number", str(res, "confirmation_number"));
        info.addProperty("cancellation_confirmation_number", str(res, "cancellation_confirmation_number"));
        info.addProperty("reservation_name_id", "N" + str(res, "confirmation_number"));
        info.addProperty("checkin_date", checkin);
        info.addProperty("checkout_date", checkout);
        info.addProperty("number_of_nights", StandInData.nights(checkin, checkout));
        info.addProperty("number_of_guests", adults + children);
        info.addProperty("number_of_children", children);
        info.add("child_ages", res.get("children_ages").deepCopy());
        info.addProperty("number_of_rooms", res.has("rooms") ? res.get("rooms").getAsInt() : 1);
        JsonObject status = new JsonObject();
        status.addProperty("pms_status", str(res, "status"));
        status.addProperty("cico_status", "CANCELLED".equals(str(res, "status")) ? "CANCELLED"
                : res.has("cico_status") ? str(res, "cico_status") : "NOT_STARTED");
        info.add("status_info", status);
        JsonObject room = new JsonObject();
        JsonObject roomData = h == null ? null : StandInData.room(h, str(res, "room_type_code"));
        room.addProperty("room_type", str(res, "room_type_code"));
        room.addProperty("room_name", roomData == null ? "" : str(roomData, "name"));
        if (res.has("room_number")) room.addProperty("room_number", str(res, "room_number"));
        info.add("room_info", room);
        if (h != null && rate != null) {
            JsonObject rateInfo = priceOf(res);
            rateInfo.addProperty("rate_plan_award", res.has("points_nights") ? "POINTS_ONLY" : "NONE");
            rateInfo.addProperty("cancellation_policy", "Free cancellation until 2 days before arrival.");
            info.add("rate_info", rateInfo);
        }
        info.add("special_requests", res.get("special_requests").deepCopy());
        info.addProperty("comment", str(res, "comment"));
        if (res.has("payment")) {
            JsonObject pay = paymentCard(res);
            JsonObject card = new JsonObject();
            card.addProperty("card_holder_name", str(pay, "card_holder_name"));
            String number = str(pay, "credit_card_number");
            card.addProperty("card_number", number.length() > 4 ? number.substring(number.length() - 4) : number);
            card.addProperty("card_expiration_date", str(pay, "expiration_date"));
            card.addProperty("card_type", str(pay, "credit_card_type"));
            JsonObject payment = new JsonObject();
            payment.add("card_info", card);
            payment.addProperty("guarantee_type", "CREDIT_CARD");
            info.add("payment_info", payment);
        }

        JsonObject guestInfo = new JsonObject();
        guestInfo.addProperty("name", str(guest, "first_name") + " " + str(guest, "last_name"));
        guestInfo.addProperty("name_prefix", str(guest, "prefix"));
        guestInfo.addProperty("first_name", str(guest, "first_name"));
        guestInfo.addProperty("last_name", str(guest, "last_name"));
        guestInfo.addProperty("email", str(guest, "email"));
        guestInfo.addProperty("telephone", str(guest, "telephone"));
        JsonObject customer = new JsonObject();
        customer.addProperty("loyalty_number", str(res, "member_number"));
        customer.add("guest_info", guestInfo);

        JsonObject property = h == null ? new JsonObject() : propertyInfo(h);
        if (h != null) property.add("location", h.getAsJsonObject("location").deepCopy());

        JsonObject item = new JsonObject();
        item.add("reservation_info", info);
        item.add("customer_info", customer);
        item.add("property_info", property);
        JsonArray actions = new JsonArray();
        if (!"CANCELLED".equals(str(res, "status"))) {
            for (String name : new String[]{"MODIFY", "CANCEL"}) {
                JsonObject a = new JsonObject();
                a.addProperty("name", name);
                actions.add(a);
            }
        }
        item.add("reservation_change_actions", actions);
        // the stay's upsells: its upgrade offers and add-ons, when the hotel has them
        JsonArray primary = new JsonArray();
        for (String name : new String[]{"UPGRADE", "ADD_ON"}) {
            if ("CANCELLED".equals(str(res, "status"))
                    || (name.equals("UPGRADE") ? !UpsellRoutes.hasUpgrades(store, res) : !UpsellRoutes.hasAddOns(store, res))) continue;
            JsonObject a = new JsonObject();
            a.addProperty("name", name);
            primary.add(a);
        }
        item.add("primary_actions", primary);
        // the in-house guest's actions: what the hotel offers in the room
        JsonArray stay = new JsonArray();
        if ("DUE_IN".equals(str(res, "cico_status"))) {
            // check-in is open: the guest may check in from the phone
            JsonObject a = new JsonObject();
            a.addProperty("name", "CHECK_IN");
            stay.add(a);
        }
        // the home screen's stay card shows its buttons from these: the upsells too
        stay.addAll(primary.deepCopy());
        if ("CHECKED_IN".equals(str(res, "status")) && h != null && h.has("stay_actions")) {
            for (JsonElement name : h.getAsJsonArray("stay_actions")) {
                JsonObject a = new JsonObject();
                a.add("name", name);
                stay.add(a);
            }
        }
        item.add("stay_actions", stay);
        return item;
    }

    // ---- the member's points history, benefits and offers

    /** The member's past stays as points activities, newest first, one page (page index and size). */
    private static Answer pastActivities(Request r, String pageIndex, String pageSize) {
        JsonObject member = store.memberForSession(r.sessionId);
        if (member == null) return fail(401, "UNAUTHORIZED", "Sign in first.");
        JsonArray stays = StayRoutes.pastStaysOf(member);
        JsonArray list = new JsonArray();
        int size = Integer.parseInt(pageSize);
        for (int i = Integer.parseInt(pageIndex) * size; i < Math.min(stays.size(), (Integer.parseInt(pageIndex) + 1) * size); i++) {
            JsonObject stay = stays.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String key : new String[]{"check_in_date", "check_out_date", "transaction_date", "transaction_number", "spirit_code"}) {
                o.addProperty(key, str(stay, key));
            }
            o.addProperty("total_points", Long.parseLong(str(stay, "points")));
            o.addProperty("transaction_type", "STAY");
            o.addProperty("display_name", str(stay, "property_name"));
            o.addProperty("display_value", str(stay, "points"));
            list.add(o);
        }
        return ok(list);
    }

    /**
     * The points summary of the member's activity that the transaction number (and date) names: its
     * base and total points, qualifying nights, eligible spend and bonuses, from the past stay's detail.
     */
    private static Answer pastActivityDetail(Request r) {
        JsonObject member = store.memberForSession(r.sessionId);
        if (member == null) return fail(401, "UNAUTHORIZED", "Sign in first.");
        JsonObject req = r.json();
        for (JsonElement e : StayRoutes.pastStaysOf(member)) {
            JsonObject stay = e.getAsJsonObject();
            if (!str(stay, "transaction_number").equals(str(req, "transaction_number"))
                    || !str(stay, "transaction_date").equals(str(req, "transaction_date"))) continue;
            JsonObject detail = stay.getAsJsonObject("detail");
            JsonObject o = new JsonObject();
            o.addProperty("base_points", Long.parseLong(str(detail, "base_points")));
            o.addProperty("total_points", Long.parseLong(str(detail, "total_points")));
            o.addProperty("qualify_nights", str(detail, "qualify_nights"));
            o.addProperty("earn_eligible_spend", str(detail, "earn_eligible_spend"));
            JsonArray bonus = new JsonArray();
            if (detail.has("bonuses") && detail.get("bonuses").isJsonArray()) {
                for (JsonElement b : detail.getAsJsonArray("bonuses")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("description", str(b.getAsJsonObject(), "description"));
                    item.addProperty("points", Long.parseLong(str(b.getAsJsonObject(), "point")));
                    bonus.add(item);
                }
            }
            o.add("bonus", bonus);
            return ok(o);
        }
        return fail(404, "TRANSACTION_NOT_FOUND", "No activity has the transaction number " + str(req, "transaction_number") + ".");
    }

    /** The benefits of the member's tier (the data file's "tier_benefits"). */
    private static Answer benefits(Request r) {
        JsonObject member = store.memberForSession(r.sessionId);
        if (member == null) return fail(401, "UNAUTHORIZED", "Sign in first.");
        JsonObject byTier = store.reference("tier_benefits");
        JsonObject o = new JsonObject();
        if (byTier != null && byTier.has(str(member, "tier"))) o.add("tier", byTier.get(str(member, "tier")).deepCopy());
        return ok(o);
    }

    /** The offers for the member's account page (the member's "account_offers" in the data file). */
    private static Answer accountOffers(Request r) {
        JsonObject member = store.memberForSession(r.sessionId);
        if (member == null) return fail(401, "UNAUTHORIZED", "Sign in first.");
        JsonObject o = new JsonObject();
        o.add("offers", member.has("account_offers") ? member.get("account_offers").deepCopy() : new JsonArray());
        return ok(o);
    }

    // ---- offers

    /** The general offers; an offer's page (cta_url) is an address on the stand-in. */
    private static Answer generalOffers() {
        JsonArray offers = store.generalOffers().deepCopy();
        for (JsonElement e : offers) {
            JsonObject offer = e.getAsJsonObject();
            if (!str(offer, "cta_url").isEmpty()) offer.addProperty("cta_url", url + "/" + str(offer, "cta_url"));
        }
        JsonObject o = new JsonObject();
        o.add("offers", offers);
        return ok(o);
    }

    /** Registers the signed-in member for the general offer that carries the promo code. */
    private static Answer registerPromo(Request r, String promoCode) {
        JsonObject member = store.memberForSession(r.sessionId);
        if (member == null) return fail(401, "UNAUTHORIZED", "Sign in first.");
        for (JsonElement e : store.generalOffers()) {
            if (promoCode.equals(str(e.getAsJsonObject(), "promo_code"))) {
                synchronized (member) {
                    if (!member.has("registered_promos")) member.add("registered_promos", new JsonArray());
                    member.getAsJsonArray("registered_promos").add(promoCode);
                }
                return ok(JsonNull.INSTANCE);
            }
        }
        return fail(404, "PROMO_NOT_FOUND", "No promotion has the code " + promoCode + ".");
    }

    private static Answer propertyOffers() {
        JsonArray promos = new JsonArray();
        for (JsonObject h : store.hotelsMatching("")) {
            for (JsonElement e : h.getAsJsonArray("offers")) {
                JsonObject offer = e.getAsJsonObject();
                JsonObject p = new JsonObject();
                p.addProperty("spirit_code", str(h, "spirit_code"));
                p.addProperty("title", str(offer, "label"));
                p.addProperty("description", str(offer, "description"));
                p.addProperty("offer_code", str(offer, "offer_code"));
                promos.add(p);
            }
        }
        JsonObject o = new JsonObject();
        o.add("property_promos", promos);
        return ok(o);
    }
}
