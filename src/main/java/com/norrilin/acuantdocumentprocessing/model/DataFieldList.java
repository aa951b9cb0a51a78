/*
 * Converts a JSON array of field objects into a DataFieldList.
 */
package com.norrilin.acuantdocumentprocessing.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class DataFieldList {

	public ArrayList<DataField> fields;

	private DataFieldList()
	{
	}

	public static DataFieldList fromJsonArray(JSONArray a)
	{
		if (a == null)
			return null;

		DataFieldList result = null;
		try
		{
			// Empty arrays give null rather than an empty list. If an element is not an object,
			// getJSONObject throws and the list keeps only the entries read before it.
			if (a.length() <= 0)
				return null;
			result = new DataFieldList();
			result.fields = new ArrayList<DataField>();
			for (int i=0; i<a.length(); i++)
			{
				DataField entry = DataField.fromJson(a.getJSONObject(i));
				result.fields.add(entry);
			}
		}
		catch (JSONException e){}
		return result;
	}

}
