/*
 * Wraps a JSON array of image objects as a list of ImageInfo, one per element in array order. A
 * null or empty array yields null, and a JSONException partway through is dropped, returning the
 * instance with the items read so far.
 */
package com.norrilin.acuantdocumentprocessing.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ImageList {

    public ArrayList<ImageInfo> items;

    private ImageList() {

    }

    public static ImageList parse(JSONArray jsonImages) {
        ImageList inst = null;
        try {
            if (jsonImages == null) {
                return null;
            }
            if (jsonImages.length() <= 0) {
                return null;
            }
            inst = new ImageList();
            inst.items = new ArrayList();
            for (int i = 0; i < jsonImages.length(); i++) {
                inst.items.add(ImageInfo.fromJson(jsonImages.getJSONObject(i)));
            }
        } catch (JSONException e) {

        }

        return inst;
    }
}
