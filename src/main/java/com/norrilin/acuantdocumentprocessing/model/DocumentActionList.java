/*
 * Converts a JSON array of action objects into a DocumentActionList, keeping array order.
 */
package com.norrilin.acuantdocumentprocessing.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class DocumentActionList {

    public ArrayList<DocumentAction> actions;

    private DocumentActionList()
    {
    }

    public static DocumentActionList fromJsonArray(JSONArray a)
    {
        if (a == null)
            return null;

        DocumentActionList result = null;
        try
        {
            // Null or empty arrays give null. A non-object element stops the loop through the
            // caught JSONException, and the actions read before it are returned.
            if (a.length() <= 0)
                return null;
            result = new DocumentActionList();
            result.actions = new ArrayList<DocumentAction>();
            for (int i=0; i<a.length(); i++)
            {
                DocumentAction entry = DocumentAction.fromJson(a.getJSONObject(i));
                result.actions.add(entry);
            }
        }
        catch (JSONException e){}
        return result;
    }

}
