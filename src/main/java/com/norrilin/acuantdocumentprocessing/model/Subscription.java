/*
 * Creates a Subscription from a JSON object carrying a process mode, id, several boolean flags and
 * a name. The json argument must not be null, as json.has runs unguarded. A wrongly typed value
 * throws a JSONException that is swallowed, skipping the remaining keys, and the instance is
 * returned regardless.
 */
package com.norrilin.acuantdocumentprocessing.model;

import org.json.JSONException;
import org.json.JSONObject;

import core.common.json.util.JsonUtils;

public class Subscription {

    private Subscription() {

    }

    public static Subscription parse(JSONObject json) {
        Subscription inst = new Subscription();
        try {
            // The values are read but not stored.
            if (json.has("DocumentProcessMode")) {
                json.getInt("DocumentProcessMode");
            }
            JsonUtils.optString(json, "Id");
            if (json.has("IsActive")) {
                json.getBoolean("IsActive");
            }
            if (json.has("IsDevelopment")) {
                json.getBoolean("IsDevelopment");
            }
            if (json.has("IsTrial")) {
                json.getBoolean("IsTrial");
            }
            JsonUtils.optString(json, "Name");
            if (json.has("StorePII")) {
                json.getBoolean("StorePII");
            }
        } catch (JSONException e) {

        }
        return inst;
    }
}
