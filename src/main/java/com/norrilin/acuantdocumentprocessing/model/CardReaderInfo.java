/*
 * Turns a reader description object into a CardReaderInfo.
 */
package com.norrilin.acuantdocumentprocessing.model;

import core.common.json.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CardReaderInfo {

	private CardReaderInfo()
	{
	}

	/**
	 * Returns null only for a null object. Otherwise a new instance is returned even when
	 * getBoolean meets a non-boolean value, because the JSONException is caught after the instance
	 * is created.
	 */
	public static CardReaderInfo fromJson(JSONObject jo)
	{
		if (jo == null)
			return null;

		CardReaderInfo result = null;
		try
		{
			result = new CardReaderInfo();

			boolean hasContactlessChipReader;
			boolean hasMagneticStipeReader;
			String serialNumber;
			ReaderType type;


			if (jo.has("HasContactlessChipReader"))
				hasContactlessChipReader = jo.getBoolean("HasContactlessChipReader");
			if (jo.has("HasMagneticStripeReader"))
				hasMagneticStipeReader = jo.getBoolean("HasMagneticStripeReader");
			serialNumber = JsonUtils.getString(jo, "SerialNumber");

			JSONObject typeObj = JsonUtils.getJsonObject(jo, "Type");
			if (typeObj != null)
				type = ReaderType.fromJson(typeObj);
		}
		catch (JSONException e) { }
		return result;
	}



}
