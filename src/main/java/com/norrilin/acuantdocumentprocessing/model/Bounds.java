/*
 * Builds a Bounds from a JSON object holding height, width, x and y. A null argument gives null,
 * and any non-null object gives an instance even when a value is not an integer, because the
 * JSONException is caught and dropped after the instance exists.
 */
package com.norrilin.acuantdocumentprocessing.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Bounds {

    private Bounds() {

    }

    public static Bounds parse(JSONObject json) {
        Bounds inst = null;
        if (json != null) {
            try {
                inst = new Bounds();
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
