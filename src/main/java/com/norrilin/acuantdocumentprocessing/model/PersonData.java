/*
 * Parses a person object from a document result into a PersonData.
 */
package com.norrilin.acuantdocumentprocessing.model;

import core.common.json.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonData {

	private PersonData()
	{
	}

	/**
	 * Expects a non-null object, since jo.has is called on it directly. A JSONException is
	 * printed, and the instance created before the try is still returned.
	 */
	public static PersonData fromJson(JSONObject jo)
	{
		PersonData result = new PersonData();
		try
		{
			int age;
			int gender;
			String fullName;

			if (jo.has("Age"))
				age = jo.getInt("Age");
			String dateString = JsonUtils.getString(jo, "BirthDate");
			JsonUtils.parseDate(dateString);

			dateString = JsonUtils.getString(jo, "ExpirationDate");
			JsonUtils.parseDate(dateString);

			fullName = JsonUtils.getString(jo, "FullName");

			if (jo.has("Gender"))
				gender = JsonUtils.getInt(jo, "Gender");

			if(jo.has("Photo"))
			{
				String photoStr = JsonUtils.getString(jo,"Photo");
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return result;
	}

}
