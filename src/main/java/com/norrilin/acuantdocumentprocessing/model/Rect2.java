/*
 * Builds a Rect2 from a JSON object's height, width, x and y entries. Null input returns null; any
 * other object returns a new instance, because a JSONException from a non-integer value is caught
 * and ignored after the instance exists.
 */
package com.norrilin.acuantdocumentprocessing.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Rect2 {

    private Rect2() {

    }

    public static Rect2 parse(JSONObject json) {
        Rect2 inst = null;
        if (json != null) {
            try {
                inst = new Rect2();
                // The values are read but not stored.
                if (json.has("height")) {
                    json.getInt("height");
                }
                if (json.has("width")) {
                    json.getInt("width");
                }
                if (json.has("x")) {
                    json.getInt("x");
                }
                if (json.has("y")) {
                    json.getInt("y");
                }
            } catch (JSONException e) {

            }
        }
        return inst;
    }
}
