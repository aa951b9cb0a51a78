// Stand-in for the app's own server, part T (stays): the endpoints of the stay screens that
// StandInServer hands on to it — the member's past stays and their bills (a PDF), missing-stay credit
// requests, a stay's room charges (its own nights, priced from its reservation), hotel messages, guest
// item requests, special request lists, check-in and check-out (which set the stored reservation's
// status) and the room TV's PIN. Answers come from stubs/server/stays.json, the reservations and hotels
// of data.json and from what each request says; requests the guest sends (items, credit requests) are
// kept for the run and listed back.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StayRoutes {


    private static JsonObject data;
    /** Items the guests asked for, by hotel and stay. */
    private static final Map<String, JsonArray> ITEM_REQUESTS = new ConcurrentHashMap<>();
    /** Missing-stay credit requests received, in order. */
    public static final List<JsonObject> CREDIT_REQUESTS = new CopyOnWriteArrayList<>();
    /** Check-ins received (the request bodies), in order. */
    public static final List<JsonObject> CHECK_INS = new CopyOnWriteArrayList<>();
    /** The stays (hotel/stay) whose guest has read the hotel's messages. */
    public static final java.util.Set<String> MESSAGES_READ = ConcurrentHashMap.newKeySet();
    /** The check-in of each stay (reservation name id), while it is in CHECK_INS. */
    private static final Map<String, JsonObject> CHECKED_IN = new ConcurrentHashMap<>();

    private StayRoutes() {
    }

    private static synchronized JsonObject data() {
        if (data == null) {
            try {
                File file = new File(System.getProperty("standin.stays", "stubs/server/stays.json"));
                try (Reader in = file.exists()
                        ? Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)
                        : new InputStreamReader(StayRoutes.class.getResourceAsStream("stays.json"), StandardCharsets.UTF_8)) {
                    data = JsonParser.parseReader(in).getAsJsonObject();
                }
            } catch (Exception e) {
                throw new IllegalStateException("stays.json could not be read", e);
            }
        }
        return data;
    }

    /**
     * The answer for a request of part T, or null when the route is not one of these, with the
     * stand-in's data (the reservations and hotels; may be null), the request's query parameters
     * (may be null) and the signed-in member (null when none).
     *
     * @param route the path without its version prefix, e.g. "reservations/past"
     */
    static Answer route(StandInData store, String method, String route, Map<String, List<String>> query, String body,
            JsonObject member) {
        boolean signedIn = member != null;
        String[] seg = route.split("/");
        switch (method + " " + route) {
            case "POST reservations/past": return signedIn ? pastStays(member, json(body)) : unauthorized();
            case "POST reservations/reservation/past": return signedIn ? pastStayDetail(member, json(body)) : unauthorized();
            case "POST reservations/reservation/past/folio": return signedIn ? folio(store, member, json(body)) : unauthorized();
            case "POST gp/retro_credit": return signedIn ? creditRequest(member, json(body)) : unauthorized();
            default: break;
        }
        // properties/{code}/reservations/{nameId}/invoice | messages | checkout/fields | cico/checkout
        if (seg.length >= 5 && seg[0].equals("properties") && seg[2].equals("reservations")) {
            String hotel = seg[1];
            String tail = route.substring(("properties/" + hotel + "/reservations/" + seg[3] + "/").length());
            switch (method + " " + tail) {
                case "GET invoice": return roomCharges(store, hotel, seg[3]);
                case "GET messages": return specialMessage(hotel);
                case "GET checkout/fields": return checkOutFields(hotel);
                case "POST cico/checkout": return checkOut(reservation(store, seg[3]), json(body));
                case "GET checkin/fields": return checkInData(hotel, "fields");
                case "POST cico/checkin": return checkIn(hotel, seg[3], reservation(store, seg[3]), json(body));
                default:
                    // checkin/{eta}/rooms: the rooms the guest may choose instead of the assigned one
                    if (method.equals("GET") && tail.startsWith("checkin/") && tail.endsWith("/rooms")) {
                        return checkInData(hotel, "rooms");
                    }
                    return null;
            }
        }
        // the check-in service's hotel flags and its questions (housekeeping)
        if (route.equals("settings/pilotFeatures") && method.equals("GET")) {
            return pilotFeatures(query);
        }
        if (seg.length == 4 && seg[0].equals("cico") && seg[1].equals("questions") && method.equals("GET")) {
            JsonObject o = new JsonObject();
            JsonObject hotelCheckIn = hotelData("check_in", seg[2]);
            o.add("questions", hotelCheckIn == null ? new JsonArray() : hotelCheckIn.getAsJsonArray("questions"));
            return new Answer(200, o);
        }
        if (seg.length == 3 && seg[0].equals("properties") && seg[2].equals("special_requests") && method.equals("GET")) {
            return specialRequests(seg[1]);
        }
        if (seg.length == 3 && seg[0].equals("properties") && seg[2].equals("items") && method.equals("GET")) {
            return hotelItems(seg[1]);
        }
        if (seg.length == 5 && seg[0].equals("properties") && seg[2].equals("stays") && seg[4].equals("items")) {
            String key = seg[1] + "/" + seg[3];
            if (method.equals("GET")) {
                return new Answer(200, ITEM_REQUESTS.getOrDefault(key, new JsonArray()));
            }
            if (method.equals("POST")) {
                return requestItem(seg[1], key, json(body));
            }
        }
        // reservations/messages/{hotel}/{stay}: the hotel's messages to the guest; .../read/all marks them read
        if (seg.length >= 4 && seg[0].equals("reservations") && seg[1].equals("messages")) {
            String key = seg[2].toLowerCase() + "/" + seg[3];
            if (!signedIn) return unauthorized();
            if (seg.length == 4 && method.equals("GET")) return guestMessages(seg[2], key);
            if (seg.length == 6 && seg[4].equals("read") && seg[5].equals("all") && method.equals("PUT")) {
                MESSAGES_READ.add(key);
                return new Answer(200, new JsonObject());
            }
        }
        if (seg.length == 5 && seg[0].equals("entertainment") && seg[3].equals("sonicast") && seg[4].equals("pin")
                && method.equals("POST")) {
            return signedIn ? tvPin(seg[2]) : unauthorized();
        }
        return null;
    }

    private static JsonObject json(String body) {
        try {
            return body == null || body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static Answer error(int status, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("message", message);
        o.addProperty("error_message", message);
        o.addProperty("status_code", status);
        return new Answer(status, o);
    }

    private static Answer unauthorized() {
        return error(401, "SESSION_EXPIRED", "Sign in to see your stays.");
    }

    private static JsonObject hotelData(String section, String hotel) {
        JsonObject byHotel = data().getAsJsonObject(section);
        return byHotel != null && byHotel.has(hotel.toLowerCase()) ? byHotel.getAsJsonObject(hotel.toLowerCase()) : null;
    }

    /** The hotel's check-in details as served (its "fields": arrival window, time zone...), or null. */
    public static JsonObject checkInDetails(String hotel) {
        return hotelData("check_in", hotel);
    }

    /** The stored reservation that a reservation name id ("N" and the confirmation number) names, or null. */
    private static JsonObject reservation(StandInData store, String nameId) {
        return store == null || !nameId.startsWith("N") ? null : store.reservation(nameId.substring(1));
    }

    /** Sets the stored stay's status and check-in/out status (nothing without a stored stay). */
    private static void setStatus(JsonObject res, String status) {
        if (res == null) return;
        synchronized (res) {
            res.addProperty("status", status);
            res.addProperty("cico_status", status);
        }
    }

    /**
     * The member's own past stays (stays.json keys them by member number), newest first. A stay marked
     * "days_from_today": [check-in, check-out] is dated from today (its bill stays within the two years
     * the app opens a bill for, whatever day the stand-in runs).
     */
    static synchronized JsonArray pastStaysOf(JsonObject member) {
        JsonArray stays = data().getAsJsonObject("past_stays").getAsJsonArray(StandInData.str(member, "member_number"));
        if (stays == null) return new JsonArray();
        LocalDate today = LocalDate.now();
        for (JsonElement e : stays) {
            JsonObject stay = e.getAsJsonObject();
            if (!stay.has("days_from_today")) continue;
            JsonArray days = stay.getAsJsonArray("days_from_today");
            String checkOut = today.plusDays(days.get(1).getAsLong()).toString();
            stay.addProperty("check_in_date", today.plusDays(days.get(0).getAsLong()).toString());
            stay.addProperty("check_out_date", checkOut);
            stay.addProperty("transaction_date", checkOut);
        }
        return stays;
    }

    /** The member's past stays, newest first, one page (page_index, page_size as the request says). */
    private static Answer pastStays(JsonObject member, JsonObject request) {
        JsonArray all = pastStaysOf(member);
        int index = parse(request, "page_index", 0);
        int size = parse(request, "page_size", all.size());
        JsonArray page = new JsonArray();
        for (int i = index * size; i < Math.min(all.size(), (index + 1) * size); i++) {
            JsonObject stay = all.get(i).getAsJsonObject().deepCopy();
            stay.remove("detail");
            page.add(stay);
        }
        JsonObject o = new JsonObject();
        o.add("summaries", page);
        return new Answer(200, o);
    }

    private static int parse(JsonObject request, String key, int fallback) {
        try {
            return request.has(key) ? Integer.parseInt(request.get(key).getAsString()) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The points of the member's past stay that the transaction number names. */
    private static Answer pastStayDetail(JsonObject member, JsonObject request) {
        String number = request.has("transaction_number") ? request.get("transaction_number").getAsString() : "";
        for (JsonElement e : pastStaysOf(member)) {
            JsonObject stay = e.getAsJsonObject();
            if (number.equals(stay.get("transaction_number").getAsString())) {
                return new Answer(200, stay.getAsJsonObject("detail"));
            }
        }
        return error(404, "TRANSACTION_NOT_FOUND", "No stay with transaction number " + number + ".");
    }

    /**
     * The bill of the member's past stay at the hotel and room on the dates the request names: a PDF
     * with each night at the stay's nightly spend (its eligible spend over its nights) and the hotel's
     * tax, and the total.
     */
    private static Answer folio(StandInData store, JsonObject member, JsonObject request) {
        for (JsonElement e : pastStaysOf(member)) {
            JsonObject stay = e.getAsJsonObject();
            boolean same = true;
            for (String[] keys : new String[][]{{"spirit_code", "spirit_code"}, {"room_number", "room_number"},
                    {"checkin_date", "check_in_date"}, {"checkout_date", "check_out_date"}}) {
                same &= StandInData.str(request, keys[0]).equalsIgnoreCase(StandInData.str(stay, keys[1]));
            }
            if (!same) continue;
            if (!stay.get("show_folio").getAsBoolean()) {
                return error(404, "FOLIO_UNAVAILABLE_ERROR", "The bill of this stay is not available.");
            }
            JsonObject h = store == null ? null : store.hotel(StandInData.str(stay, "spirit_code"));
            String currency = h == null ? "" : StandInData.str(h, "currency_code");
            JsonObject detail = stay.getAsJsonObject("detail");
            List<String> nights = StandInData.nightDates(StandInData.str(stay, "check_in_date"), StandInData.str(stay, "check_out_date"));
            double nightly = Double.parseDouble(StandInData.str(detail, "earn_eligible_spend")) / Math.max(1, nights.size());
            List<String> lines = new ArrayList<>();
            lines.add(StandInData.str(stay, "property_name"));
            lines.add("Room " + StandInData.str(stay, "room_number") + ", " + StandInData.str(stay, "check_in_date")
                    + " to " + StandInData.str(stay, "check_out_date"));
            double total = 0;
            for (String night : nights) {
                double tax = StandInData.taxOf(h, nightly);
                lines.add(night + "  Room  " + String.format(Locale.ROOT, "%.2f", nightly) + " " + currency);
                lines.add(night + "  Room tax  " + String.format(Locale.ROOT, "%.2f", tax) + " " + currency);
                total += nightly + tax;
            }
            lines.add("Total  " + String.format(Locale.ROOT, "%.2f", total) + " " + currency);
            return new Answer(200, pdf(lines), "application/pdf");
        }
        return error(404, "FOLIO_UNAVAILABLE_ERROR", "No past stay of yours has this bill.");
    }

    /** A one-page PDF that shows the lines. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * A missing stay's credit request: a known hotel and a check-out after the check-in. A stay the
     * member already has credit for is refused.
     */
    private static Answer creditRequest(JsonObject member, JsonObject request) {
        String hotel = request.has("spirit_code") ? request.get("spirit_code").getAsString().toLowerCase() : "";
        if (!data().getAsJsonObject("hotel_names").has(hotel)) {
            return error(400, "INVALID_HOTEL", "No hotel with code " + hotel + ".");
        }
        LocalDate checkIn;
        LocalDate checkOut;
        try {
            checkIn = LocalDate.parse(request.get("checkin_date").getAsString());
            checkOut = LocalDate.parse(request.get("checkout_date").getAsString());
        } catch (RuntimeException e) {
            return error(400, "INVALID_DATES", "Check-in and check-out dates are required.");
        }
        if (!checkOut.isAfter(checkIn)) {
            return error(400, "INVALID_DATES", "The check-out must come after the check-in.");
        }
        for (JsonElement e : pastStaysOf(member)) {
            JsonObject stay = e.getAsJsonObject();
            if (hotel.equals(stay.get("spirit_code").getAsString())
                    && checkIn.toString().equals(stay.get("check_in_date").getAsString())) {
                return error(409, "STAY_ALREADY_CREDITED", "This stay is already in your account.");
            }
        }
        CREDIT_REQUESTS.add(request);
        return new Answer(200, new JsonObject());
    }

    /**
     * The charges of the stay's nights up to today: each night's room rate and tax as its reservation
     * is priced (StandInServer.priceOf), and the hotel's other charges (stays.json "room_charges", by
     * night of the stay).
     */
    private static Answer roomCharges(StandInData store, String hotel, String nameId) {
        JsonObject res = reservation(store, nameId);
        JsonObject h = store == null ? null : store.hotel(hotel);
        JsonObject price = res == null || h == null || !hotel.equalsIgnoreCase(StandInData.str(res, "spirit_code"))
                ? null : StandInServer.priceOf(res);
        if (price == null) {
            return error(404, "INVOICE_UNAVAILABLE", "The hotel has no charges for this stay yet.");
        }
        JsonObject extras = hotelData("room_charges", hotel);
        String today = LocalDate.now(java.time.ZoneId.of(StandInData.str(h.getAsJsonObject("location"), "timezone"))).toString();
        JsonArray days = new JsonArray();
        int night = 0;
        for (JsonElement e : price.getAsJsonArray("room_rates")) {
            JsonObject rate = e.getAsJsonObject();
            night++;
            if (StandInData.str(rate, "date").compareTo(today) > 0) break;
            JsonArray charges = new JsonArray();
            double amount = Double.parseDouble(StandInData.str(rate, "rate"));
            charges.add(charge("Room", amount, StandInData.str(rate, "currency_code")));
            charges.add(charge("Room tax", StandInData.taxOf(h, amount),
                    StandInData.str(rate, "currency_code")));
            if (extras != null) {
                for (JsonElement x : extras.getAsJsonArray("extras")) {
                    if (x.getAsJsonObject().get("night").getAsInt() == night) {
                        charges.add(charge(StandInData.str(x.getAsJsonObject(), "description"),
                                x.getAsJsonObject().get("amount").getAsDouble(), StandInData.str(rate, "currency_code")));
                    }
                }
            }
            JsonObject day = new JsonObject();
            day.addProperty("date", StandInData.str(rate, "date"));
            day.add("charges", charges);
            days.add(day);
        }
        return new Answer(200, days);
    }

    private static JsonObject charge(String description, double amount, String currency) {
        JsonObject o = new JsonObject();
        o.addProperty("description", description);
        o.addProperty("amount", String.format(Locale.ROOT, "%.2f", amount));
        o.addProperty("currency_code", currency);
        return o;
    }

    /** The hotel's messages for the stay, unread until the guest has read them all. */
    private static Answer guestMessages(String hotel, String key) {
        JsonArray messages = new JsonArray();
        JsonArray byHotel = data().getAsJsonObject("guest_messages").getAsJsonArray(hotel.toLowerCase());
        if (byHotel != null) {
            for (JsonElement e : byHotel) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.addProperty("status", MESSAGES_READ.contains(key) ? "read" : "unread");
                messages.add(m);
            }
        }
        return new Answer(200, messages);
    }

    private static Answer specialMessage(String hotel) {
        JsonObject message = hotelData("special_messages", hotel);
        return message == null ? new Answer(200, new JsonObject()) : new Answer(200, message);
    }

    private static Answer checkOutFields(String hotel) {
        JsonObject etd = hotelData("check_out", hotel);
        if (etd == null) {
            return error(404, "CHECKOUT_UNAVAILABLE", "Express check-out is not offered at this hotel.");
        }
        JsonObject o = new JsonObject();
        o.add("etd", etd);
        return new Answer(200, o);
    }

    /** A check-out is taken when its e-mail, if any, is an address; the stored stay is then checked out. */
    private static Answer checkOut(JsonObject res, JsonObject request) {
        if (request.has("email_address") && !request.get("email_address").isJsonNull()
                && !request.get("email_address").getAsString().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return error(400, "INVALID_EMAIL", "The e-mail address is not valid.");
        }
        setStatus(res, "CHECKED_OUT");
        // answered with a body: the app takes a bodiless success as no result yet
        return new Answer(200, new JsonObject());
    }

    private static Answer checkInData(String hotel, String part) {
        JsonObject checkIn = hotelData("check_in", hotel);
        if (checkIn == null) {
            return error(404, "CHECKIN_UNAVAILABLE", "Online check-in is not offered at this hotel.");
        }
        return new Answer(200, checkIn.get(part));
    }

    /**
     * A check-in needs the guest's arrival time and a stay not checked in yet (of the check-ins
     * listed in CHECK_INS); the stored stay is then checked in; the answer is the hotel's welcome.
     */
    private static Answer checkIn(String hotel, String stay, JsonObject res, JsonObject request) {
        if (hotelData("check_in", hotel) == null) {
            return error(404, "CHECKIN_UNAVAILABLE", "Online check-in is not offered at this hotel.");
        }
        if (!request.has("eta") || request.get("eta").isJsonNull() || request.get("eta").getAsString().isEmpty()) {
            return error(400, "INVALID_ETA", "Tell us when you will arrive.");
        }
        if (CHECK_INS.contains(CHECKED_IN.get(stay))) {
            return error(409, "ALREADY_CHECKED_IN", "This stay is already checked in.");
        }
        CHECKED_IN.put(stay, request);
        CHECK_INS.add(request);
        setStatus(res, "CHECKED_IN");
        JsonObject o = new JsonObject();
        o.addProperty("title", "You're checked in");
        o.addProperty("sub_title", data().getAsJsonObject("hotel_names").get(hotel.toLowerCase()).getAsString());
        String room = chosenRoom(hotel, request);
        o.addProperty("message", (room == null ? "" : "Your room: " + room + ". ")
                + "We will let you know when your room is ready.");
        o.addProperty("status", "CHECKED_IN");
        o.add("matched_preferences", new JsonArray());
        return new Answer(200, o);
    }

    /** The label of the room the guest chose instead of the assigned one (update_room), or null. */
    private static String chosenRoom(String hotel, JsonObject request) {
        if (!request.has("update_room") || !request.get("update_room").isJsonObject()) {
            return null;
        }
        String type = request.getAsJsonObject("update_room").get("room_type").getAsString();
        JsonObject rooms = hotelData("check_in", hotel).getAsJsonObject("rooms");
        for (String group : new String[]{"equivalents", "upgrades"}) {
            for (JsonElement e : rooms.getAsJsonArray(group)) {
                if (type.equals(e.getAsJsonObject().get("room_type").getAsString())) {
                    return e.getAsJsonObject().get("room_type_label").getAsString();
                }
            }
        }
        return null;
    }

    private static Answer pilotFeatures(Map<String, List<String>> query) {
        List<String> codes = query == null ? null : query.get("spiritCode");
        String hotel = codes == null || codes.isEmpty() ? "" : codes.get(0);
        JsonObject checkIn = hotelData("check_in", hotel);
        JsonObject o = new JsonObject();
        o.add("hotelFeatures", checkIn == null ? new JsonArray() : checkIn.getAsJsonArray("features"));
        return new Answer(200, o);
    }

    private static Answer specialRequests(String hotel) {
        JsonObject o = new JsonObject();
        JsonObject categories = hotelData("special_requests", hotel);
        o.add("special_request_categories", categories == null ? new JsonArray() : categories.getAsJsonArray("categories"));
        return new Answer(200, o);
    }

    private static Answer hotelItems(String hotel) {
        JsonObject items = hotelData("items", hotel);
        if (items == null) {
            return error(404, "NOT_FOUND", "The hotel takes no item requests.");
        }
        return new Answer(200, items);
    }

    /** An item request: a catalog item of the hotel and a quantity from 1 to the item's maximum. */
    private static Answer requestItem(String hotel, String key, JsonObject request) {
        JsonObject catalog = hotelData("items", hotel);
        String code = request.has("item_code") ? request.get("item_code").getAsString() : "";
        int quantity = request.has("order_quantity") ? request.get("order_quantity").getAsInt() : 0;
        JsonObject item = null;
        if (catalog != null) {
            for (JsonElement e : catalog.getAsJsonArray("items")) {
                if (code.equalsIgnoreCase(e.getAsJsonObject().get("code").getAsString())) {
                    item = e.getAsJsonObject();
                }
            }
        }
        if (item == null) {
            return error(400, "INVALID_ITEM", "The hotel has no item " + code + ".");
        }
        if (quantity < 1 || quantity > item.get("max_order").getAsInt()) {
            return error(400, "INVALID_QUANTITY", "Ask for 1 to " + item.get("max_order").getAsInt() + ".");
        }
        JsonArray requests = ITEM_REQUESTS.computeIfAbsent(key, k -> new JsonArray());
        JsonObject stored = new JsonObject();
        stored.addProperty("item_code", item.get("code").getAsString());
        stored.addProperty("quantity", quantity);
        stored.addProperty("status", "REQUESTED");
        stored.addProperty("status_label", "Requested");
        stored.addProperty("display_order", requests.size() + 1);
        requests.add(stored);
        return new Answer(204, null);
    }

    /** The room TV's PIN for the stay: six digits that the reservation name id gives. */
    private static Answer tvPin(String reservationNameId) {
        JsonObject o = new JsonObject();
        o.addProperty("pin", String.format("%06d", Math.abs(reservationNameId.hashCode()) % 1000000));
        return new Answer(200, o);
    }
}
