/*
 * Converts a JSON array of region objects into DocumentRegion entries in array order. Null or
 * empty input gives null, and a JSONException mid-loop is swallowed, so the instance comes back
 * holding only the regions read before it.
 */
package com.norrilin.acuantdocumentprocessing.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class RegionList {

    ArrayList<DocumentRegion> regions;

    private RegionList() {

    }

    public static RegionList parse(JSONArray jsonRegions) {

        RegionList inst = null;
        try {
            if (jsonRegions == null) {
                return null;
            }
            if (jsonRegions.length() <= 0) {
                return null;
            }
            inst = new RegionList();
            inst.regions = new ArrayList<>();
            for (int i = 0; i < jsonRegions.length(); i++) {
                inst.regions.add(DocumentRegion.fromJson(jsonRegions.getJSONObject(i)));
            }
        } catch (JSONException e) {

        }

        return inst;
    }
}
