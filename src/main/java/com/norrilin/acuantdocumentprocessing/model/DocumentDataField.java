/*
 * Reads one document data field, keeping its key, type, value and the list of field references it
 * points to.
 */
package com.norrilin.acuantdocumentprocessing.model;

import core.common.json.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentDataField {

	public String key;
	public String type;
	public String value;
	public ArrayList<String> dataFieldReferences;

	private DocumentDataField()
	{
	}

	/**
	 * Returns null only for null input. Because "DataSource" is read first, a non-integer there
	 * throws before Key is reached, and the returned instance has every field null.
	 */
	public static DocumentDataField fromJson(JSONObject jo)
	{
		if (jo == null)
			return null;

		DocumentDataField result = null;

		try
		{
			result = new DocumentDataField();

			int dataSource;
			String description;
			String id;
			boolean isImage;
			String name;
			String regionReference;
			String tempDataFieldRefs;
			JSONArray jsonTempDataFieldRefs;

			if (jo.has("DataSource"))
				dataSource =  jo.getInt("DataSource");
			description = JsonUtils.getString(jo, "Description");
			id = JsonUtils.getString(jo, "Id");
			if (jo.has("IsImage"))
				isImage = jo.getBoolean("IsImage");
			result.key = JsonUtils.getString(jo, "Key");
			name = JsonUtils.getString(jo, "Name");
			regionReference = JsonUtils.getString(jo, "RegionReference");
			result.type = JsonUtils.getString(jo, "Type");
			result.value = JsonUtils.getString(jo, "Value");

			// dataFieldReferences stays null when the array is missing or empty, so callers must
			// check for null rather than for an empty list. A failing element leaves the
			// references read so far.
			jsonTempDataFieldRefs = JsonUtils.getJsonArray(jo, "DataFieldReferences");
			if (jsonTempDataFieldRefs != null && jsonTempDataFieldRefs.length() > 0)
			{
				result.dataFieldReferences = new ArrayList<String>();
				for (int i=0; i<jsonTempDataFieldRefs.length(); i++)
				{
					tempDataFieldRefs= jsonTempDataFieldRefs.getString(i);
					result.dataFieldReferences.add(tempDataFieldRefs);
				}
			}
		}
		catch (JSONException e) { }
		return result;
	}



}
