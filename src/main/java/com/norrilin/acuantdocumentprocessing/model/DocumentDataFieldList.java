/*
 * Converts a JSON array of data field objects into a DocumentDataFieldList.
 */
package com.norrilin.acuantdocumentprocessing.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class DocumentDataFieldList {

	public ArrayList<DocumentDataField> fields;

	private DocumentDataFieldList()
	{
	}

	public static DocumentDataFieldList fromJsonArray(JSONArray a)
	{
		if (a == null)
			return null;

		DocumentDataFieldList result = null;
		try
		{
			// Empty arrays give null. Entries keep array order, and a non-object element ends the
			// loop with the earlier entries kept.
			if (a.length() <= 0)
				return null;
			result = new DocumentDataFieldList();
			result.fields = new ArrayList<DocumentDataField>();
			for (int i=0; i<a.length(); i++)
			{
				DocumentDataField entry = DocumentDataField.fromJson(a.getJSONObject(i));
				result.fields.add(entry);
			}
		}
		catch (JSONException e){}
		return result;
	}

}
