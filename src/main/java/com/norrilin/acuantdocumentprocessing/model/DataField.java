/*
 * Builds a DataField from one field object of a document result.
 */
package com.norrilin.acuantdocumentprocessing.model;

import core.common.json.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DataField {

	private DataField()
	{
	}

	/**
	 * Null input gives null. Any other input gives an instance, since it is created before reading
	 * and a JSONException, such as "Reliability" holding text, is swallowed.
	 */
	public static DataField fromJson(JSONObject jo)
	{
		if (jo == null)
			return null;

		DataField result = null;
		try
		{
			result = new DataField();

			int dataSource = 0;
			String description;
			String id;
			boolean isImage;
			String key;
			Rect2 roi;
			String regionReference;
			double reliability;
			String type;
			String value;

			// DataSource defaults to 0 when the key is absent; the other optional keys are read
			// only when present.
			if (jo.has("DataSource"))
				dataSource = JsonUtils.getInt(jo, "DataSource");
			description = JsonUtils.getString(jo, "Description");
			id = JsonUtils.getString(jo, "Id");
			if (jo.has("IsImage"))
				isImage = JsonUtils.getBoolean(jo, "IsImage");
			key = JsonUtils.getString(jo, "Key");
			roi = Rect2.parse(JsonUtils.getJsonObject(jo, "RegionOfInterest"));
			regionReference = JsonUtils.getString(jo, "RegionReference");
			if (jo.has("Reliability"))
				reliability = jo.getDouble("Reliability");
			type = JsonUtils.getString(jo, "Type");
			value = JsonUtils.getString(jo, "Value");
		}
		catch (JSONException e) { }
		return result;
	}



}
