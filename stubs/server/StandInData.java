// Stand-in for the app's own server (its data): hotels, members and reservations read from
// stubs/server/data.json, plus the sessions and reservations made while it runs. Every answer is
// built from this data and from what the request says.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class StandInData {

    private final JsonObject data;
    private final Map<String, String> sessions = new HashMap<>();   // session id -> member number
    private int nextConfirmation = 50000000;

    StandInData(JsonObject data) {
        this.data = data;
        dateFromToday();
    }

    /**
     * Reservations the data file marks "days_from_today": [check-in, check-out] take their dates from
     * the day the stand-in serves, counted in the hotel's time zone (an in-house stay stays in house).
     */
    private void dateFromToday() {
        for (JsonElement e : data.getAsJsonArray("reservations")) {
            JsonObject r = e.getAsJsonObject();
            if (!r.has("days_from_today")) continue;
            JsonObject h = hotel(str(r, "spirit_code"));
            String zone = h == null ? "" : str(h.getAsJsonObject("location"), "timezone");
            LocalDate today = LocalDate.now(zone.isEmpty() ? ZoneId.systemDefault() : ZoneId.of(zone));
            JsonArray days = r.getAsJsonArray("days_from_today");
            r.addProperty("checkin_date", today.plusDays(days.get(0).getAsLong()).toString());
            r.addProperty("checkout_date", today.plusDays(days.get(1).getAsLong()).toString());
        }
    }

    /** The data file: -Dstandin.data=path, else stubs/server/data.json, else the class path copy. */
    static StandInData load() throws Exception {
        String path = System.getProperty("standin.data", "stubs/server/data.json");
        File file = new File(path);
        Reader reader;
        if (file.isFile()) {
            reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8);
        } else {
            InputStream in = StandInData.class.getResourceAsStream("/server/data.json");
            if (in == null) {
                throw new IllegalStateException("no stand-in data at " + file.getAbsolutePath());
            }
            reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        }
        try (Reader r = reader) {
            return new StandInData(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    // ---- members and sessions

    synchronized JsonObject findMember(String memberNumberOrUsername) {
        for (JsonElement e : data.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("member_number").getAsString().equalsIgnoreCase(memberNumberOrUsername)
                    || m.get("username").getAsString().equalsIgnoreCase(memberNumberOrUsername)) {
                return m;
            }
        }
        return null;
    }

    /** A new session for a member whose number (or user name) and password match, else null. */
    synchronized String signIn(String memberNumber, String password) {
        JsonObject member = memberNumber == null ? null : findMember(memberNumber);
        if (member == null || password == null || password.isEmpty()
                || !(password.equals(str(member, "password")) || password.equals(str(member, "temporary_password")))) {
            return null;
        }
        // The session id is Base64 text of the session's own id, which names the phone's key endpoint (MobileKeyRoutes).
        String sessionId = java.util.Base64.getEncoder().encodeToString(
                UUID.randomUUID().toString().replace("-", "").getBytes(StandardCharsets.UTF_8));
        sessions.put(sessionId, member.get("member_number").getAsString());
        return sessionId;
    }

    synchronized JsonObject memberForSession(String sessionId) {
        String number = sessionId == null ? null : sessions.get(sessionId);
        return number == null ? null : findMember(number);
    }

    synchronized void signOut(String sessionId) {
        sessions.remove(sessionId);
    }

    /** A session given back under its id (a deactivated session reactivated). */
    synchronized void resumeSession(String sessionId, String memberNumber) {
        sessions.put(sessionId, memberNumber);
    }

    synchronized JsonObject findMemberByEmail(String email) {
        for (JsonElement e : data.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            if (email.equalsIgnoreCase(str(m, "email"))) {
                return m;
            }
        }
        return null;
    }

    /** A reference object of the data file's "account" section (currencies, content, ...). */
    synchronized JsonObject reference(String name) {
        return data.getAsJsonObject("account").getAsJsonObject(name);
    }

    /** A member who joined during the run. */
    synchronized void addMember(JsonObject member) {
        data.getAsJsonArray("members").add(member);
    }

    /** The next free member number: nine digits and a letter, as the data file's. */
    synchronized String nextMemberNumber() {
        return (600000000 + data.getAsJsonArray("members").size()) + "J";
    }

    // ---- hotels

    synchronized JsonObject hotel(String spiritCode) {
        for (JsonElement e : data.getAsJsonArray("hotels")) {
            JsonObject h = e.getAsJsonObject();
            if (h.get("spirit_code").getAsString().equalsIgnoreCase(spiritCode)) {
                return h;
            }
        }
        return null;
    }

    /** Hotels whose name, city, state, country, code or "city, country" label (as typeahead offers it) contains the text (all when empty). */
    synchronized List<JsonObject> hotelsMatching(String text) {
        String needle = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("hotels")) {
            JsonObject h = e.getAsJsonObject();
            // A hotel the data file marks "unlisted" is reached only through its guests' stays.
            if (h.has("unlisted") && h.get("unlisted").getAsBoolean()) continue;
            JsonObject loc = h.getAsJsonObject("location");
            String hay = (str(h, "name") + " " + str(h, "spirit_code") + " " + str(loc, "city") + " "
                    + str(loc, "state_province") + " " + str(loc, "country") + " " + str(loc, "city") + ", "
                    + str(loc, "country")).toLowerCase(Locale.ROOT);
            if (needle.isEmpty() || hay.contains(needle)) {
                found.add(h);
            }
        }
        return found;
    }

    /** The rate rows of a hotel, for one room type when roomTypeCode is given. */
    static List<JsonObject> rates(JsonObject hotel, String roomTypeCode) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : hotel.getAsJsonArray("rates")) {
            JsonObject r = e.getAsJsonObject();
            if (roomTypeCode == null || r.get("room_type_code").getAsString().equalsIgnoreCase(roomTypeCode)) {
                list.add(r);
            }
        }
        return list;
    }

    static JsonObject room(JsonObject hotel, String code) {
        for (JsonElement e : hotel.getAsJsonArray("rooms")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String rateIdentifier(JsonObject hotel, JsonObject rate) {
        return hotel.get("spirit_code").getAsString() + ":" + rate.get("room_type_code").getAsString() + ":"
                + rate.get("plan_code").getAsString();
    }

    /** The rate row named by an identifier "spirit:room:plan". */
    JsonObject rateById(String rateIdentifier) {
        if (rateIdentifier == null) return null;
        String[] parts = rateIdentifier.split(":");
        if (parts.length != 3) return null;
        JsonObject hotel = hotel(parts[0]);
        if (hotel == null) return null;
        for (JsonObject r : rates(hotel, parts[1])) {
            if (r.get("plan_code").getAsString().equalsIgnoreCase(parts[2])) return r;
        }
        return null;
    }

    // ---- reservations

    synchronized JsonObject addReservation(JsonObject reservation) {
        reservation.addProperty("confirmation_number", String.valueOf(nextConfirmation++));
        reservation.addProperty("status", "RESERVED");
        data.getAsJsonArray("reservations").add(reservation);
        return reservation;
    }

    synchronized JsonObject reservation(String confirmationNumber) {
        for (JsonElement e : data.getAsJsonArray("reservations")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("confirmation_number").getAsString().equals(confirmationNumber)) {
                return r;
            }
        }
        return null;
    }

    synchronized List<JsonObject> reservationsOf(String memberNumber) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("reservations")) {
            JsonObject r = e.getAsJsonObject();
            if (memberNumber.equals(str(r, "member_number"))) list.add(r);
        }
        return list;
    }

    synchronized JsonArray generalOffers() {
        return data.getAsJsonArray("general_offers");
    }

    /** A top-level list of the data file by its name (e.g. "content_cards"). */
    synchronized JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    // ---- helpers

    static String str(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long nights(String checkin, String checkout) {
        try {
            return Math.max(1, ChronoUnit.DAYS.between(LocalDate.parse(checkin), LocalDate.parse(checkout)));
        } catch (Exception e) {
            return 1;
        }
    }

    static List<String> nightDates(String checkin, String checkout) {
        List<String> days = new ArrayList<>();
        try {
            LocalDate d = LocalDate.parse(checkin);
            LocalDate end = LocalDate.parse(checkout);
            while (d.isBefore(end)) {
                days.add(d.toString());
                d = d.plusDays(1);
            }
        } catch (Exception e) {
            days.clear();
        }
        return days;
    }

    /** The hotel's tax (its tax_rate) on an amount, to the cent; none without a hotel. */
    static double taxOf(JsonObject hotel, double amount) {
        return hotel == null ? 0 : Math.round(amount * hotel.get("tax_rate").getAsDouble() * 100) / 100.0;
    }
}
