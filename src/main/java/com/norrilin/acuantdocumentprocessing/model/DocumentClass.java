/*
 * Turns one JSON object into a DocumentClass, keeping the class type, the geographic region names
 * and, for each supported image, a map of its Light and Side integers. Other keys are read through
 * JsonUtils without being kept. A JSONException stops parsing and is printed, and the partly
 * filled instance is still returned.
 */
package com.norrilin.acuantdocumentprocessing.model;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import core.common.json.util.JsonUtils;

public class DocumentClass {

    /**
     * Stays 0, the int default, when the "Class" key is absent.
     */
    public int classType;
    public ArrayList<String> geographicRegions;
    public ArrayList<HashMap> supportedImages;

    private DocumentClass() {

    }

    /**
     * json must not be null: json.has is called on it before any guard, and only JSONException is
     * caught.
     */
    public static DocumentClass parse(JSONObject json) {

        DocumentClass inst = new DocumentClass();
        try {
            if (json.has("Class")) {
                inst.classType = JsonUtils.getInt(json, "Class");
            }
            JsonUtils.optString(json, "ClassCode");
            JsonUtils.optString(json, "ClassName");
            JsonUtils.optString(json, "CountryCode");

            JSONArray jsonRegions = JsonUtils.optArray(json, "GeographicRegions");
            // An absent array leaves geographicRegions null, while an empty array gives an empty
            // list.
            if (jsonRegions != null){
                inst.geographicRegions = new ArrayList<>();
                for (int i = 0; i < jsonRegions.length(); i++) {
                    inst.geographicRegions.add(jsonRegions.getString(i));
                }
            }
            JsonUtils.optString(json, "Id");
            if (json.has("IsGeneric")) {
                JsonUtils.getBoolean(json, "IsGeneric");
            }
            JsonUtils.optString(json, "Issue");
            JsonUtils.optString(json, "IssueType");
            JsonUtils.optString(json, "IssuerCode");
            JsonUtils.optString(json, "IssuerName");
            JsonUtils.optString(json, "KeesingCode");
            JsonUtils.optString(json, "Name");
            if (json.has("Size")) {
                JsonUtils.getInt(json, "Size");
            }
            JSONArray jsonImages = JsonUtils.optArray(json, "SupportedImages");
            if (jsonImages != null) {
                // Unlike geographicRegions, an empty SupportedImages array leaves supportedImages
                // null rather than an empty list.
                if (jsonImages.length() > 0) {
                    inst.supportedImages = new ArrayList<>();
                    HashMap<String, Integer> obj;
                    for (int i = 0; i < jsonImages.length(); i++) {
                        JSONObject jsonObject = jsonImages.getJSONObject(i);
                        // Each entry gets a fresh map holding only the keys present, so an element
                        // {"Side":1} yields a map with Side and no Light.
                        obj = new HashMap<String, Integer>();
                        if (jsonObject.has("Light")) {
                            obj.put("Light", jsonObject.getInt("Light"));
                        }
                        if (jsonObject.has("Side")) {
                            obj.put("Side", jsonObject.getInt("Side"));
                        }
                        inst.supportedImages.add(obj);
                    }
                }
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
        return inst;
    }
}
