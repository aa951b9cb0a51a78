/*
 * Reads one action object, keeping its description, name and result strings.
 */
package com.norrilin.acuantdocumentprocessing.model;

import core.common.json.util.JsonUtils;

import org.json.JSONObject;

public class DocumentAction {

    public String description;
    public String name;
    public String result;

    private DocumentAction()
    {
    }

    /**
     * No checked JSON exception can leave these calls, so no try block is needed. Null input gives
     * null; otherwise the three public fields are filled from the matching keys.
     */
    public static DocumentAction fromJson(JSONObject jo)
    {
        if (jo == null)
            return null;

        DocumentAction result = new DocumentAction();

        String actions;
        String disposition;
        String id;
        String information;
        String key;

        actions = JsonUtils.getString(jo, "Actions");
        result.description = JsonUtils.getString(jo, "Description");
        disposition = JsonUtils.getString(jo, "Disposition");
        id = JsonUtils.getString(jo, "Id");
        information = JsonUtils.getString(jo, "Information");
        key = JsonUtils.getString(jo, "Key");
        result.name = JsonUtils.getString(jo, "Name");
        result.result = JsonUtils.getString(jo, "Result");

        return result;
    }
}
