// Stand-in for the card-token service the app asks before it saves a payment card: it hands out the
// public half of an RSA key pair made once per run (PEM, "publicKey"), takes the card number the app
// encrypted with it (RSA OAEP, SHA-256 with MGF1 SHA-1, Base64 "pan") with its type and expiry,
// decrypts and checks it (digits, length, Luhn, the type's number range, not expired) and issues a
// token ("Token") for it: random digits ending in the card's last four, the same token for the same card.
// A known card (only its encrypted number) gets the token the service gave that number, or a new one;
// the server's look-up of reservations by card compares the token of each stay's card with it.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.time.YearMonth;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

final class CardTokenRoutes {

    private CardTokenRoutes() {
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static KeyPair keys;
    /** Issued tokens by a digest of the card number, type and expiry (the number itself is not kept). */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** The token last issued for each card number, by a digest of the number alone. */
    private static final Map<String, String> KNOWN = new ConcurrentHashMap<>();

    /** The answer for the request, or null when the path is not one of the token service's. */
    static Answer route(String method, String path, String body) {
        if (method.equals("GET") && path.equals("creditcard/key")) return publicKey();
        if (method.equals("POST") && path.equals("creditcard/tokens")) return token(body);
        if (method.equals("POST") && path.equals("creditcard/tokens/known")) return knownToken(body);
        return null;
    }

    private static synchronized KeyPair keys() throws Exception {
        if (keys == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048, RANDOM);
            keys = generator.generateKeyPair();
        }
        return keys;
    }

    private static Answer publicKey() {
        try {
            String body = Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII))
                    .encodeToString(keys().getPublic().getEncoded());
            JsonObject o = new JsonObject();
            o.addProperty("publicKey", "-----BEGIN PUBLIC KEY-----\n" + body + "\n-----END PUBLIC KEY-----");
            return new Answer(200, o);
        } catch (Exception e) {
            return new Answer(500, StandInServer.error("KEY_UNAVAILABLE", "No card key can be made: " + e));
        }
    }

    private static JsonObject asked(String body) {
        JsonElement parsed = body == null || body.isEmpty() ? null : JsonParser.parseString(body);
        return parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }

    /** The card number that the request's "pan" holds encrypted with the service's key, or null. */
    private static String pan(JsonObject asked) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
            cipher.init(Cipher.DECRYPT_MODE, keys().getPrivate(), new OAEPParameterSpec("SHA-256", "MGF1",
                    MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));
            return new String(cipher.doFinal(Base64.getDecoder().decode(StandInData.str(asked, "pan"))),
                    StandardCharsets.UTF_8).replaceAll("[\\s-]", "");
        } catch (Exception e) {
            return null;
        }
    }

    /** A known card's token: the one issued for its number, else a new one kept for it. */
    private static Answer knownToken(String body) {
        String pan = pan(asked(body));
        if (pan == null) return fail("INVALID_ENCRYPTION", "The card number cannot be read with the service's key.");
        if (!pan.matches("\\d{13,19}") || !luhn(pan)) return fail("INVALID_CARD_NUMBER", "The card number is not valid.");
        JsonObject o = new JsonObject();
        o.addProperty("Token", tokenOf(pan));
        return new Answer(200, o);
    }

    /** The token the service gave the card number (the one a known-card request gets), or a new one kept for it. */
    static String tokenOf(String pan) {
        return KNOWN.computeIfAbsent(digest(pan), k -> newToken(pan));
    }

    private static Answer token(String body) {
        JsonObject asked = asked(body);
        String type = StandInData.str(asked, "type");
        String month = StandInData.str(asked, "expMonth");
        String year = StandInData.str(asked, "expYear");
        String pan = pan(asked);
        if (pan == null) {
            return fail("INVALID_ENCRYPTION", "The card number cannot be read with the service's key.");
        }
        if (!pan.matches("\\d{13,19}") || !luhn(pan)) {
            return fail("INVALID_CARD_NUMBER", "The card number is not valid.");
        }
        if (!inRange(type, pan)) {
            return fail("CARD_TYPE_MISMATCH", "The card number does not belong to the card type " + type + ".");
        }
        if (!month.matches("\\d{1,2}") || !year.matches("\\d{2}|\\d{4}")
                || Integer.parseInt(month) < 1 || Integer.parseInt(month) > 12) {
            return fail("INVALID_EXPIRY", "The expiry date is not valid.");
        }
        int fullYear = year.length() == 2 ? 2000 + Integer.parseInt(year) : Integer.parseInt(year);
        if (YearMonth.of(fullYear, Integer.parseInt(month)).isBefore(YearMonth.now())) {
            return fail("CARD_EXPIRED", "The card has expired.");
        }
        String token = TOKENS.computeIfAbsent(digest(pan + "|" + type + "|" + month + "|" + fullYear), k -> newToken(pan));
        KNOWN.put(digest(pan), token);
        JsonObject o = new JsonObject();
        o.addProperty("Token", token);
        return new Answer(200, o);
    }

    /** Random digits as long as the card number, ending in its last four, and failing the Luhn check. */
    private static String newToken(String pan) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < pan.length() - 4; i++) b.append(RANDOM.nextInt(10));
        b.append(pan.substring(pan.length() - 4));
        if (luhn(b.toString())) b.setCharAt(0, (char) ('0' + (b.charAt(0) - '0' + 1) % 10));
        return b.toString();
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** Whether the number lies in the type's issuer range (the app's card codes; VS covers its visa variants). */
    private static boolean inRange(String type, String pan) {
        int two = Integer.parseInt(pan.substring(0, 2));
        int four = Integer.parseInt(pan.substring(0, 4));
        switch (type) {
            case "VS": return pan.startsWith("4");
            case "MC": return (two >= 51 && two <= 55) || (four >= 2221 && four <= 2720);
            case "AX": return two == 34 || two == 37;
            case "DS": return pan.startsWith("6011") || two == 65 || (four >= 6440 && four <= 6499);
            case "DC": return two == 36 || two == 38 || (four >= 3000 && four <= 3059);
            case "JC": return four >= 3528 && four <= 3589;
            case "UP": return two == 62;
            default: return false;
        }
    }

    private static String digest(String s) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Answer fail(String code, String message) {
        return new Answer(400, StandInServer.error(code, message));
    }
}
