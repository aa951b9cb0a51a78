// Stand-in for the app's own server, part A (account): the endpoints of the sign-in, join and
// password screens that StandInServer hands on to it — sessions kept for fingerprint sign-in
// (deactivated at sign-out, reactivated with their encrypted password), joining, the forgotten
// password (a temporary one, which the server "e-mails": kept in SENT_PASSWORDS) and account number, creating, setting up and changing a password,
// and the profile: email, user name, traveler type, addresses and telephones, email and room preferences, saved cards,
// notification switches and linked partner (airline) accounts.
// Answers come from data.json's members and from what each request says; members who join are
// kept until the stand-in next starts (StandInServer.start reads the data file again).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static server.StandInData.str;

public final class AccountRoutes {

    /** The temporary passwords "e-mailed" to members who forgot theirs, in the order sent. */
    public static final java.util.List<String> SENT_PASSWORDS = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The encrypted password handed out with each session (fingerprint sign-in sends it back). */
    private static final Map<String, String> PASSWORD_TOKENS = new ConcurrentHashMap<>();
    /** Sessions a member deactivated at sign-out, by id: member number. */
    private static final Map<String, String> DEACTIVATED = new ConcurrentHashMap<>();

    private AccountRoutes() {
    }

    /** The encrypted password of a session (made on first use). */
    static String passwordToken(String sessionId) {
        return PASSWORD_TOKENS.computeIfAbsent(sessionId, id -> "enc-" + UUID.randomUUID());
    }

    /** The answer for part A's routes, or null when the route is not one of them. */
    static Answer route(StandInData store, String method, String path, JsonObject body, String deactivate,
                        String sessionId, String addressType) {
        switch (method + " " + path) {
            case "DELETE session": return signOut(store, sessionId, "true".equals(deactivate));
            case "POST session/reactivate": return reactivate(store, sessionId, str(body, "encrypted_password"));
            case "POST member/express_register": return join(store, body.has("guest_info") && body.get("guest_info").isJsonObject()
                    ? body.getAsJsonObject("guest_info") : new JsonObject());
            case "POST member/reset": return temporaryPassword(store, str(body, "member_number"), str(body, "email"));
            case "POST member/recovery/account-information":
                return accountNumber(store, str(body, "email_address"), str(body, "last_name"));
            case "POST gp/validate_member": return validateMember(store, str(body, "member_number"), str(body, "email"));
            case "POST gp/activate_member": return activateMember(store, str(body, "member_number"), str(body, "password"));
            case "POST gp/change_password":
                return changePassword(store, sessionId, str(body, "original_password"), str(body, "new_password"));
            case "POST member/password/setup": return setupPassword(store, str(body, "sid"), str(body, "new_password"));
            case "POST gp/change_email": return changeEmail(store, sessionId, str(body, "email"));
            case "GET currencies": return ok(store.reference("currencies_response"));
            case "GET gp/preference": return preferences(store, sessionId);
            case "PUT gp/preference/currency": return setPreference(store, sessionId, "currency", body);
            case "PUT gp/preference/cr_number": return setPreference(store, sessionId, "cr_number", body);
            case "PUT gp/preference/government_rate": return setPreference(store, sessionId, "government_rate", body);
            case "PUT gp/preference/mobile_key": return setPreference(store, sessionId, "mobile_key", body);
            case "GET notifications/preferences": return notificationPreferences(store, sessionId, null);
            case "POST notifications/preferences": return notificationPreferences(store, sessionId, body);
            case "POST mobile/content": return content(store, str(body, "key"));
            case "POST gp/change_username": return changeUsername(store, sessionId, str(body, "username"));
            case "POST gp/traveler_type": return travelerType(store, sessionId, body);
            case "POST gp/address": return updateAddress(store, sessionId, body);
            case "DELETE gp/address": return removeAddress(store, sessionId, addressType == null ? "" : addressType);
            case "GET gp/preference/preferred_language": return memberValue(store, sessionId, "preferred_language", "en", null);
            case "POST gp/preference/preferred_language": return memberValue(store, sessionId, "preferred_language", "en", body);
            case "GET gp/preference/communication": return communication(store, sessionId, null);
            case "POST gp/preference/communication": return communication(store, sessionId, body);
            case "GET gp/preference/room": return roomPreferences(store, sessionId);
            case "PUT gp/preference/room": return saveRoomPreferences(store, sessionId, body);
            case "POST gp/add_card": return addCard(store, sessionId, body);
            case "POST gp/preferred_card": return card(store, sessionId, str(body, "card_id"), false);
            case "POST gp/delete_card": return card(store, sessionId, str(body, "card_id"), true);
            case "POST member/partners/link": return linkPartner(store, sessionId, body);
            default: return null;
        }
    }

    // ---- member preferences and app settings

    /** The member's preferences object (currency, rates, mobile key), made on first use. */
    private static JsonObject preferencesOf(JsonObject member) {
        if (!member.has("preferences") || !member.get("preferences").isJsonObject()) {
            JsonObject prefs = new JsonObject();
            prefs.addProperty("currency", "");
            prefs.addProperty("cr_number", "");
            prefs.addProperty("government_rate", false);
            prefs.addProperty("mobile_key", "");
            member.add("preferences", prefs);
        }
        return member.getAsJsonObject("preferences");
    }

    private static Answer preferences(StandInData store, String sessionId) {
        JsonObject member = store.memberForSession(sessionId);
        if (member == null) {
            return fail(401, "UNAUTHORIZED", "Sign in first.");
        }
        synchronized (member) {
            return ok(preferencesOf(member).deepCopy());
        }
    }

    /** PUT gp/preference/{name} {"preference_value": value}: stored for the signed-in member. */
    private static Answer setPreference(StandInData store, String sessionId, String name, JsonObject body) {
        JsonObject member = store.memberForSession(sessionId);
        if (member == null) {
            return fail(401, "UNAUTHORIZED", "Sign in first.");
        }
        if (!body.has("preference_value")) {
            return fail(400, "INVALID_REQUEST", "A preference needs a preference_value.");
        }
        if (name.equals("currency") && !currencyKnown(store, str(body, "preference_value"))) {
            return fail(400, "CURRENCY_NOT_AVAILABLE", "This currency is not available.");
        }
        synchronized (member) {
            preferencesOf(member).add(name, body.get("preference_value"));
        }
        // 200 without a body: the app's Call<Unit> takes it as done (a 204 leaves it waiting).
        return new Answer(200, null);
    }

    private static boolean currencyKnown(StandInData store, String code) {
        for (JsonElement e : store.reference("currencies_response").getAsJsonArray("currencies")) {
            if (str(e.getAsJsonObject(), "currencyKey").equalsIgnoreCase(code)) {
                return true;
            }
        }
        return false;
    }

    /** The member's notification switches (all categories on until changed); POST stores the ones sent and answers them. */
    private static Answer notificationPreferences(StandInData store, String sessionId, JsonObject change) {
        JsonObject member = store.memberForSession(sessionId);
        if (member == null) {
            return fail(401, "UNAUTHORIZED", "Sign in first.");
        }
        synchronized (member) {
            if (!member.has("notification_preferences")) {
                com.google.gson.JsonArray list = new com.google.gson.JsonArray();
                for (JsonElement category : store.reference("global_settings").getAsJsonObject("notification_settings")
                        .getAsJsonArray("notification_categories")) {
                    JsonObject p = new JsonObject();
                    p.add("category_name", category.getAsJsonObject().get("category_name"));
                    p.addProperty("enabled", true);
                    list.add(p);
                }
                member.add("notification_preferences", list);
            }
            if (change != null) {
                if (!change.has("notification_preferences") || !change.get("notification_preferences").isJsonArray()) {
                    return fail(400, "INVALID_REQUEST", "No notification preferences were sent.");
                }
                member.add("notification_preferences", change.get("notification_preferences").deepCopy());
            }
            JsonObject o = new JsonObject();
            o.add("notification_preferences", member.get("notification_preferences").deepCopy());
            return ok(o);
        }
    }

    /**
     * Links the signed-in member's account with a partner's (partner_info: the partner type and the
     * member's account number there), kept as the member's partners that gp/summary lists; a second
     * account of a partner already linked is refused with ACCOUNT_ALREADY_LINKED.
     */
    private static Answer linkPartner(StandInData store, String sessionId, JsonObject body) {
        JsonObject member = store.memberForSession(sessionId);
        if (member == null) {
            return fail(401, "UNAUTHORIZED", "Sign in first.");
        }
        JsonObject sent = body.has("partner_info") && body.get("partner_info").isJsonObject() ? body.getAsJsonObject("partner_info") : new JsonObject();
        if (str(sent, "partner_type").isEmpty() || str(sent, "partner_account_number").isEmpty()) {
            return fail(400, "INVALID_REQUEST", "A partner account needs its partner type and account number.");
        }
        synchronized (member) {
            if (!member.has("partners")) member.add("partners", new com.google.gson.JsonArray());
            for (JsonElement e : member.getAsJsonArray("partners")) {
                if (str(e.getAsJsonObject().getAsJsonObject("partner_info"), "partner_type").equalsIgnoreCase(str(sent, "partner_type"))) {
                    return fail(409, "ACCOUNT_ALREADY_LINKED", "This account is already linked.");
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("partner_type", str(sent, "partner_type"));
            info.addProperty("partner_account_number", str(sent, "partner_account_number"));
            info.addProperty("partner_account_name", str(member, "first_name") + " " + str(member, "last_name"));
            JsonObject partner = new JsonObject();
            partner.add("partner_info", info);
            member.getAsJsonArray("partners").add(partner);
            return ok(partner.deepCopy());
        }
    }

    /** A piece of the app's content (about, legal, help) by its key, in the data file's content list. */
    private static Answer content(StandInData store, String key) {
        JsonObject contents = store.reference("content");
        if (!contents.has(key)) {
            return fail(404, "CONTENT_NOT_FOUND", "No content under " + key);
        }
        JsonObject o = new JsonObject();
        o.addProperty("content_key", key);
        o.addProperty("content_language_code", "en");
        o.addProperty("content_type", "text/html");
        o.add("content_value", contents.get(key));
        return ok(o);
    }

    private static Answer ok(JsonElement body) {
        return new Answer(200, body);
    }

    private static Answer fail(int status, String code, String message) {
        return new Answer(status, StandInServer.error(code, message));
    }

    /** A password as the app's rules take it: 8 to 32 printable characters. */
    private static boolean passwordAllowed(String password) {
        return password.length() >= 8 && password.length() <= 32 && password.matches("[\\x21-\\x7e]+");
    }

    // ---- sessions

    private static Answer signOut(StandInData store, String sessionId, boolean deactivate) {
        JsonObject member = store.memberForSession(sessionId);
        store.signOut(sessionId);
        if (deactivate && member != null) {
            DEACTIVATED.put(sessionId, str(member, "member_number"));
        } else {
            PASSWORD_TOKENS.remove(sessionId == null ? "" : sessionId);
        }
        return new Answer(204, null);
    }

    private static Answer reactivate(StandInData store, String sessionId, String encryptedPassword) {
        String memberNumber = sessionId == null ? null : DEACTIVATED.get(sessionId);
        if (memberNumber == null || !encryptedPassword.equals(PASSWORD_TOKENS.get(sessionId))) {
            return fail(401, "AUTHENTICATION_ERROR", "The session has ended. Sign in again.");
        }
        DEACTIVATED.remove(sessionId);
        store.resumeSession(sessionId, memberNumber);
        return ok(accountDetails(store.findMember(memberNumber)));
    }

    static JsonObject accountDetails(JsonObject member) {
        JsonObject o = new JsonObject();
        o.addProperty("display_first_name", str(member, "first_name"));
        o.addProperty("display_last_name", str(member, "last_name"));
        o.addProperty("loyalty_number", str(member, "member_number"));
        o.addProperty("tier", str(member, "tier"));
        o.addProperty("total_points", str(member, "total_points"));
        return o;
    }

    // ---- profile

    /** POST gp/change_email {"email": address}: the signed-in member's email, unless another member has it. */
    private static Answer changeEmail(StandInData store, String sessionId, String email) {
        JsonObject member = store.memberForSession(sessionId);
        if (member == null) {
            return fail(401, "UNAUTHORIZED", "Sign in first.");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail(400, "INVALID_EMAIL", "Enter a valid email address.");
        }
        JsonObject other = store.findMemberByEmail(email);
        if (other != null && other != member) {
            return fail(409, "EMAIL_ALREADY_EXISTS", "A member with this email already exists.");
        }
        synchronized (member) {
            member.addProperty("email", email);
        }
        return new Answer(204, null);
    }

    /** POST gp/change_username {"username": name}: letters and digits, not another member's. */
    private static Answer changeUsername(StandInData store, String sessionId, String username) {
        JsonObject member = store.memberForSession(sessionId);
        if (member == null) {
            return fail(401, "UNAUTHORIZED", "Sign in first.");
        }
        if (!username.matches("[A-Za-z0-9]+")) {
            return fail(400, "INVALID_USERNAME", "A user name has only letters and digits.");
        }
        JsonObject other = store.findMember(username);
        if (other != null && other != member) {
            return fail(409, "USERNAME_ALREADY_EXISTS", "Another member has this user name.");
        }
        synchronized (member) {
            member.addProperty("username", username);
        }
        return new Answer(200, null);
    }

    /** The traveler type fields: the account summary carries them as they were sent. */
    static final String[] TRAVELER_FIELDS = {"traveler_type", "travel_agent_id", "travel_primary_books"};

    /**
     * POST gp/traveler_type {"traveler_type", "travel_agent_id", "travel_primary_books"}: stored for the
     * member as sent (a type without agent details has none).
     */
    private static Answer travelerType(StandInData store, String sessionId, JsonObject body) {
        JsonObject member = store.memberForSession(sessionId);
        if (member == null) {
            return fail(401, "UNAUTHORIZED", "Sign in first.");
        }
        if (str(body, "traveler_type").isEmpty()) {
            return fail(400, "INVALID_REQUEST", "No traveler_type was sent.");
        }
        synchronized (member) {
            for (String field : TRAVELER_FIELDS) {
                member.remove(field);
                if (!str(body, field).isEmpty()) {
                    member.addProperty(field, str(body, field));
                }
            }
        }
        return new Answer(200, null);
    }

    /** The address and telephone fields the account summary carries. */
    private static final String[] ADDRESS_FIELDS = {"home_address", "business_address", "home_telephone",
            "business_telephone", "preferred_address"};

    /**
     * POST gp/address: the address fields sent are stored for the member; an address needs its first
     * line, city and country, and the preferred one must be an address the member has (a preferred type
     * that names none leaves the address added preferred).
     */
    private static Answer updateAddress(StandInData store, String sessionId, JsonObject body) {
        JsonObject member = store.memberForSession(sessionId);
        if (member == null) {
            return fail(401, "UNAUTHORIZED", "Sign in first.");
        }
        for (String type : new String[]{"home_address", "business_address"}) {
            if (body.has(type) && body.get(type).isJsonObject()) {
                JsonObject address = body.getAsJsonObject(type);
                if (str(address, "line1").isEmpty() || str(address, "city").isEmpty() || str(address, "country").isEmpty()) {
                    return fail(400, "INVALID_ADDRESS", "An address needs a street, a city and a country.");
                }
            }
        }
        synchronized (member) {
            String preferred = str(body, "preferred_address");
            if (!preferred.isEmpty() && !member.has(preferred.toLowerCase(java.util.Locale.ROOT) + "_address")
                    && !body.has(preferred.toLowerCase(java.util.Locale.ROOT) + "_address")) {
                if (!body.has("home_address") && !body.has("business_address")) {
                    return fail(400, "ADDRESS_NOT_FOUND", "There is no " + preferred.toLowerCase(java.util.Locale.ROOT) + " address.");
                }
                // a preferred type that names no address of the member: the address added is the preferred one
                body.addProperty("preferred_address", body.has("home_address") ? "HOME" : "BUSINESS");
            }
            for (String field : ADDRESS_FIELDS) {
                if (body.has(field) && !body.get(field).isJsonNull()) {
                    member.add(field, body.get(field).deepCopy());
                }
            }
        }
        return new Answer(200, null);
    }

    /** DELETE gp/address?type=HOME|BUSINESS: the member's address of that type and its telephone go. */
    private static Answer removeAddress(StandInData store, String sessionId, String type) {
        JsonObject member = store.memberForSession(sessionId);
        if (member == null) {
            return fail(401, "UNAUTHORIZED", "Sign in first.");
        }
        String key = type.toLowerCase(java.util.Locale.ROOT);
        synchronized (member) {
            if (!member.has(key + "_address")) {
                return fail(404, "ADDRESS_NOT_FOUND", "There is no " + key + " address.");
            }
            member.remove(key + "_address");
            member.remove(key + "_telephone");
            if (type.equalsIgnoreCase(str(member, "preferred_address"))) {
                member.remove("preferred_address");
            }
        }
        return new Answer(200, null);
    }

    /** A single preference value of the member under the given name (GET), or stored from the body (POST). */
    private static Answer memberValue(StandInData store, String sessionId, String name, String first, JsonObject change) {
        JsonObject member = store.memberForSession(sessionId);
        if (member == null) {
            return fail(401, "UNAUTHORIZED", "Sign in first.");
        }
        synchronized (member) {
            if (change != null) {
                if (str(change, name).isEmpty()) {
                    return fail(400, "INVALID_REQUEST", "No " + name + " was sent.");
                }
                member.addProperty(name, str(change, name));
                return new Answer(200, null);
            }
            JsonObject o = new JsonObject();
            o.addProperty(name, member.has(name) ? str(member, name) : first);
            return ok(o);
        }
    }

    /**
     * The member's email choices ({"receive_communication": [{"name", "enabled"}]}): none made until the
     * member sends some; POST replaces the ones it names.
     */
    private static Answer communication(StandInData store, String sessionId, JsonObject change) {
        JsonObject member = store.memberForSession(sessionId);
        if (member == null) {
            return fail(401, "UNAUTHORIZED", "Sign in first.");
        }
        synchronized (member) {
            com.google.gson.JsonArray list = member.has("receive_communication")
                    ? member.getAsJsonArray("receive_communication") : new com.google.gson.JsonArray();
            if (change != null) {
                if (!change.has("receive_communication") || !change.get("receive_communication").isJsonArray()) {
                    return fail(400, "INVALID_REQUEST", "No communication preferences were sent.");
                }
                com.google.gson.JsonArray next = new com.google.gson.JsonArray();
                for (JsonElement e : list) {
                    boolean replaced = false;
                    for (JsonElement c : change.getAsJsonArray("receive_communication")) {
                        replaced |= str(c.getAsJsonObject(), "name").equalsIgnoreCase(str(e.getAsJsonObject(), "name"));
                    }
                    if (!replaced) {
                        next.add(e);
                    }
                }
                for (JsonElement c : change.getAsJsonArray("receive_communication")) {
                    next.add(c.deepCopy());
                }
                member.add("receive_communication", next);
                return new Answer(200, null);
            }
            JsonObject o = new JsonObject();
            o.add("receive_communication", list.deepCopy());
            return ok(o);
        }
    }

    /** The member's room preferences (none until set). */
    private static Answer roomPreferences(StandInData store, String sessionId) {
        JsonObject member = store.memberForSession(sessionId);
        if (member == null) {
            return fail(401, "UNAUTHORIZED", "Sign in first.");
        }
        synchronized (member) {
            JsonObject o = new JsonObject();
            o.add("room_preferences", member.has("room_preferences")
                    ? member.get("room_preferences").deepCopy() : new com.google.gson.JsonArray());
            return ok(o);
        }
    }

    /** PUT gp/preference/room {"room_preferences": [{"preference_type", "room_code"}]}: the member's whole list replaced. */
    private static Answer saveRoomPreferences(StandInData store, String sessionId, JsonObject body) {
        JsonObject member = store.memberForSession(sessionId);
        if (member == null) {
            return fail(401, "UNAUTHORIZED", "Sign in first.");
        }
        if (body == null || !body.has("room_preferences") || !body.get("room_preferences").isJsonArray()) {
            return fail(400, "INVALID_REQUEST", "No room preferences were sent.");
        }
        for (JsonElement e : body.getAsJsonArray("room_preferences")) {
            if (!e.isJsonObject() || str(e.getAsJsonObject(), "preference_type").isEmpty() || str(e.getAsJsonObject(), "room_code").isEmpty()) {
                return fail(400, "INVALID_REQUEST", "A room preference needs its type and room code.");
            }
        }
        synchronized (member) {
            member.add("room_preferences", body.get("room_preferences").deepCopy());
        }
        return new Answer(200, null);
    }

    /** POST gp/add_card: the card (number, type, expiry month and year) saved for the member, at most three. */
    static Answer addCard(StandInData store, String sessionId, JsonObject body) {
        JsonObject member = store.memberForSession(sessionId);
        if (member == null) {
            return fail(401, "UNAUTHORIZED", "Sign in first.");
        }
        String number = str(body, "card_number").replaceAll("\\s", "");
        if (number.length() < 12 || str(body, "type").isEmpty() || str(body, "expiry_month").isEmpty()
                || str(body, "expiry_year").isEmpty()) {
            return fail(400, "INVALID_CARD", "A card needs its number, type and expiry date.");
        }
        synchronized (member) {
            com.google.gson.JsonArray cards = member.getAsJsonArray("credit_cards");
            if (cards.size() >= 3) {
                return fail(400, "CARD_LIMIT", "Three cards are saved already.");
            }
            boolean primary = cards.size() == 0 || (body.has("primary_card") && body.get("primary_card").getAsBoolean());
            if (primary) {
                for (JsonElement e : cards) {
                    e.getAsJsonObject().addProperty("preferred", false);
                }
            }
            String year = str(body, "expiry_year");
            JsonObject card = new JsonObject();
            card.addProperty("card_id", "c" + UUID.randomUUID().toString().substring(0, 8));
            card.addProperty("card_type", str(body, "type"));
            card.addProperty("card_holder_name", str(member, "first_name") + " " + str(member, "last_name"));
            card.addProperty("last_four", number.substring(number.length() - 4));
            card.addProperty("card_number", number);   // kept for finding the stays booked with it
            card.addProperty("expiration_date", (year.length() == 2 ? "20" + year : year) + "-" + str(body, "expiry_month"));
            card.addProperty("preferred", primary);
            cards.add(card);
        }
        return new Answer(200, null);
    }

    /** The member's saved card by id made preferred, or removed (the preferred card cannot be removed). */
    private static Answer card(StandInData store, String sessionId, String cardId, boolean remove) {
        JsonObject member = store.memberForSession(sessionId);
        if (member == null) {
            return fail(401, "UNAUTHORIZED", "Sign in first.");
        }
        synchronized (member) {
            com.google.gson.JsonArray cards = member.getAsJsonArray("credit_cards");
            JsonObject found = null;
            for (JsonElement e : cards) {
                if (str(e.getAsJsonObject(), "card_id").equals(cardId)) {
                    found = e.getAsJsonObject();
                }
            }
            if (found == null) {
                return fail(404, "CARD_NOT_FOUND", "No saved card has this id.");
            }
            if (remove) {
                if (found.has("preferred") && found.get("preferred").getAsBoolean() && cards.size() > 1) {
                    return fail(400, "PREFERRED_CARD", "Choose another preferred card before removing this one.");
                }
                cards.remove(found);
            } else {
                for (JsonElement e : cards) {
                    e.getAsJsonObject().addProperty("preferred", e == found);
                }
            }
        }
        return new Answer(200, null);
    }

    // ---- joining

    private static Answer join(StandInData store, JsonObject guest) {
        String email = str(guest, "email");
        String first = str(guest, "first_name");
        String last = str(guest, "last_name");
        String password = str(guest, "password");
        if (email.isEmpty() || first.isEmpty() || last.isEmpty()) {
            return fail(400, "INVALID_REQUEST", "First name, last name and email are required.");
        }
        if (!passwordAllowed(password)) {
            return fail(400, "INVALID_PASSWORD", "The password does not meet the requirements.");
        }
        if (store.findMemberByEmail(email) != null) {
            return fail(409, "EMAIL_ALREADY_EXISTS", "A member with this email already exists.");
        }
        JsonObject member = new JsonObject();
        member.addProperty("member_number", store.nextMemberNumber());
        member.addProperty("username", email);
        member.addProperty("password", password);
        member.addProperty("prefix", str(guest, "prefix"));
        member.addProperty("first_name", first);
        member.addProperty("last_name", last);
        member.addProperty("email", email);
        member.addProperty("telephone", "");
        member.addProperty("tier", "MEMB");
        member.addProperty("total_points", "0");
        member.addProperty("num_nights_ytd", "0");
        member.add("favorites", new com.google.gson.JsonArray());
        member.add("credit_cards", new com.google.gson.JsonArray());
        store.addMember(member);
        String sessionId = store.signIn(str(member, "member_number"), password);
        JsonObject res = new JsonObject();
        res.addProperty("goldPassportNumber", str(member, "member_number"));
        res.addProperty("sessionId", sessionId);
        res.addProperty("encryptedPassword", passwordToken(sessionId));
        return ok(res);
    }

    // ---- forgotten password and account number
    // (The reset answers 204 with no body; the account number and activate_member answer 200 with no body.)

    /** A temporary password for the member whose number (or user name) and email match. */
    private static Answer temporaryPassword(StandInData store, String memberNumber, String email) {
        JsonObject member = store.findMember(memberNumber);
        if (member == null || email.isEmpty() || !email.equalsIgnoreCase(str(member, "email"))) {
            return fail(404, "MEMBER_NOT_FOUND", "No member matches this account and email.");
        }
        synchronized (member) {
            member.addProperty("temporary_password", "Temp" + UUID.randomUUID().toString().substring(0, 8));
            SENT_PASSWORDS.add(str(member, "temporary_password"));
        }
        return new Answer(204, null);
    }

    private static Answer accountNumber(StandInData store, String email, String lastName) {
        JsonObject member = email.isEmpty() ? null : store.findMemberByEmail(email);
        if (member == null || !lastName.equalsIgnoreCase(str(member, "last_name"))) {
            return fail(404, "INFORMATION_DOES_NOT_MATCH", "The email and last name match no member.");
        }
        return new Answer(200, null);
    }

    // ---- creating, setting up and changing a password

    private static Answer validateMember(StandInData store, String memberNumber, String email) {
        JsonObject member = store.findMember(memberNumber);
        if (member == null || !email.equalsIgnoreCase(str(member, "email"))) {
            return fail(404, "DOES_NOT_EXIST", "No member matches this number and email.");
        }
        if (member.has("password") && !member.get("password").isJsonNull()) {
            return fail(409, "ALREADY_ACTIVATED", "This account already has a password.");
        }
        JsonObject o = new JsonObject();
        o.addProperty("member_number", str(member, "member_number"));
        o.addProperty("first_name", str(member, "first_name"));
        o.addProperty("last_name", str(member, "last_name"));
        return ok(o);
    }

    private static Answer activateMember(StandInData store, String memberNumber, String password) {
        JsonObject member = store.findMember(memberNumber);
        if (member == null) {
            return fail(404, "DOES_NOT_EXIST", "No member has this number.");
        }
        if (!passwordAllowed(password)) {
            return fail(400, "INVALID_PASSWORD", "The password does not meet the requirements.");
        }
        synchronized (member) {
            member.addProperty("password", password);
        }
        return new Answer(200, null);
    }

    private static Answer changePassword(StandInData store, String sessionId, String original, String newPassword) {
        JsonObject member = store.memberForSession(sessionId);
        if (member == null) {
            return fail(401, "UNAUTHORIZED", "Sign in first.");
        }
        synchronized (member) {
            boolean matches = !original.isEmpty() && (original.equals(str(member, "password"))
                    || original.equals(str(member, "temporary_password")));
            if (!matches) {
                return fail(400, "CHANGE_PASSWORD_ERROR", "The current password is not correct.");
            }
            if (!passwordAllowed(newPassword)) {
                return fail(400, "INVALID_PASSWORD", "The new password does not meet the requirements.");
            }
            member.addProperty("password", newPassword);
            member.remove("temporary_password");
        }
        JsonObject o = new JsonObject();
        o.addProperty("encrypted_password", passwordToken(sessionId));
        return ok(o);
    }

    /** A member who came by the set-up link (its sid: the member number) sets a password and is signed in. */
    private static Answer setupPassword(StandInData store, String sid, String newPassword) {
        JsonObject member = store.findMember(sid);
        if (member == null) {
            return fail(404, "DOES_NOT_EXIST", "The set-up link is not valid.");
        }
        if (!passwordAllowed(newPassword)) {
            return fail(400, "INVALID_PASSWORD", "The password does not meet the requirements.");
        }
        synchronized (member) {
            member.addProperty("password", newPassword);
        }
        String sessionId = store.signIn(str(member, "member_number"), newPassword);
        JsonObject session = new JsonObject();
        session.addProperty("session_id", sessionId);
        session.addProperty("encrypted_password", passwordToken(sessionId));
        session.addProperty("is_temporary_password", false);
        JsonObject res = new JsonObject();
        res.add("account_details", accountDetails(member));
        res.add("session", session);
        return ok(res);
    }
}
