/*
 * Reads one image description object, keeping its side and URI.
 */
package com.norrilin.acuantdocumentprocessing.model;

import core.common.json.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageInfo {

	public String uri;
	public int side;

	private ImageInfo()
	{
	}

	/**
	 * Null input gives null. The resolution keys are read before Side, so a non-integer
	 * "HorizontalResolution" throws first and the returned instance keeps side 0 and uri null.
	 */
	public static ImageInfo fromJson(JSONObject jo)
	{
		if (jo == null)
			return null;

		ImageInfo result = null;

		try
		{
			result = new ImageInfo();
			int horizontalResolution;
			int verticalResolution;

			String id;

			boolean isCropped;
			boolean isTampered;
			int light;
			String mimetype;

			if (jo.has("HorizontalResolution"))
				horizontalResolution = jo.getInt("HorizontalResolution");
			if (jo.has("VerticalResolution"))
				verticalResolution = jo.getInt("VerticalResolution");
			// side stays 0 when the key is absent, so a missing key and an explicit 0 look the
			// same.
			if (jo.has("Side"))
				result.side = jo.getInt("Side");
			if (jo.has("Light"))
				light = jo.getInt("Light");
			if (jo.has("IsCropped"))
				isCropped = jo.getBoolean("IsCropped");
			if (jo.has("IsTampered"))
				isTampered = jo.getBoolean("IsTampered");

			id = JsonUtils.getString(jo, "Id");
			mimetype = JsonUtils.getString(jo, "MimeType");

			result.uri = JsonUtils.getString(jo, "Uri");
		}
		catch (JSONException e) {}
		return result;
	}

}
