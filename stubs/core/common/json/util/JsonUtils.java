// Stand-in for the ID-document capture SDK's JSON helper (core.common.json.util, which can't be had):
// the SDK's document-processing models (com/norrilin/acuantdocumentprocessing/model) read the
// service's answers with it; nothing of the app's own code calls it.
package core.common.json.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * JSON reading helpers of the document service models: a missing or JSON-null key gives null (0 or
 * false for numbers and flags), and so does a value of another type.
 */
public final class JsonUtils {

    /** The service's date form, "/Date(1577836800000)/" or with an offset "/Date(1577836800000+0100)/". */
    private static final Pattern SERVICE_DATE = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");

    private JsonUtils() {
    }

    public static String getString(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key, null);
    }

    public static String optString(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key, null);
    }

    public static int getInt(JSONObject json, String key) {
        return json.optInt(key);
    }

    public static boolean getBoolean(JSONObject json, String key) {
        return json.optBoolean(key);
    }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        if (json.isNull(key)) {
            return null;
        }
        return json.optJSONObject(key);
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        if (json.isNull(key)) {
            return null;
        }
        return json.optJSONArray(key);
    }

    public static JSONArray getArray(JSONObject json, String key) {
        return getJsonArray(json, key);
    }

    public static JSONArray optArray(JSONObject json, String key) {
        if (json == null || json.isNull(key)) {
            return null;
        }
        return json.optJSONArray(key);
    }

    public static JSONObject optObject(JSONObject json, String key) {
        if (json == null || json.isNull(key)) {
            return null;
        }
        return json.optJSONObject(key);
    }

    /** A service date, or null when the text is missing or not in that form. */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = SERVICE_DATE.matcher(text);
        if (!matcher.find()) {
            return null;
        }
        return new Date(Long.parseLong(matcher.group(1)));
    }

    /** A Base64 image (JPEG or PNG), or null when it does not decode. */
    public static Bitmap decodeBitmap(String encoded) {
        try {
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
