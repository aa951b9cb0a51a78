// Stand-in for the app's own server, part A (account): the endpoints of the sign-in, join and
// password screens that StandInServer hands on to it — sessions kept for fingerprint sign-in
// (deactivated at sign-out, reactivated with their encrypted password), joining, the forgotten
// password (a temporary one) and account number, creating, setting up and changing a password,
// and the profile's email change.
// Answers come from data.json's members and from what each request says; members who join are
// kept for the run.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static server.StandInData.str;

final class AccountRoutes {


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
                        String sessionId) {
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

    /** The member's notification switches (all categories on until changed); POST stores the ones sent. */
    private static Answer notificationPreferences(StandInData store, String sessionId, JsonObject change) {
        JsonObject member = store.memberForSession(sessionId);
        if (member == null) {
            return fail(401, "UNAUTHORIZED", "Sign in first.");
        }
        synchronized (member) {
            if (!member.has("notification_preferences")) {
                com.google.gson.JsonArray list = new com.google.gson.JsonArray();
                for (JsonElement name : store.reference("notification_categories").getAsJsonArray("names")) {
                    JsonObject p = new JsonObject();
                    p.add("category_name", name);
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
                return new Answer(204, null);
            }
            JsonObject o = new JsonObject();
            o.add("notification_preferences", member.get("notification_preferences").deepCopy());
            return ok(o);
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
    // (These and activate_member answer 200 with no body: the app takes a 204 for no answer.)

    /** A temporary password for the member whose number (or user name) and email match. */
    private static Answer temporaryPassword(StandInData store, String memberNumber, String email) {
        JsonObject member = store.findMember(memberNumber);
        if (member == null || email.isEmpty() || !email.equalsIgnoreCase(str(member, "email"))) {
            return fail(404, "MEMBER_NOT_FOUND", "No member matches this account and email.");
        }
        synchronized (member) {
            member.addProperty("temporary_password", "Temp" + UUID.randomUUID().toString().substring(0, 8));
        }
        return new Answer(200, null);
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
