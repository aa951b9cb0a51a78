/*
 * Reads a reader type object into a ReaderType; null input gives null, any other input a new
 * instance.
 */
package com.norrilin.acuantdocumentprocessing.model;

import core.common.json.util.JsonUtils;

import org.json.JSONObject;

public class ReaderType {

	private ReaderType()
	{
	}

	public static ReaderType fromJson(JSONObject jo)
	{

		if (jo == null)
			return null;

		ReaderType result = new ReaderType();

		String manufacturer;
		String model;
		int sensorType;

		manufacturer = JsonUtils.getString(jo, "Manufacturer");
		model = JsonUtils.getString(jo, "Model");
		if (jo.has("SensorType"))
			sensorType = JsonUtils.getInt(jo, "SensorType");


		return result;
	}



}
