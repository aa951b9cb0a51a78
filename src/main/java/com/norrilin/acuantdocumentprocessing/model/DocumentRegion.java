/*
 * Reads one document region object into a DocumentRegion.
 */
package com.norrilin.acuantdocumentprocessing.model;

import core.common.json.util.JsonUtils;

import org.json.JSONObject;

public class DocumentRegion {

	private DocumentRegion()
	{
	}

	/**
	 * Null input gives null. Otherwise a new instance is returned, and the rectangle is parsed
	 * only when the "Rectangle" key is present and holds an object.
	 */
	public static DocumentRegion fromJson(JSONObject jo)
	{
		if (jo == null)
			return null;

		DocumentRegion result = new DocumentRegion();

		int documentElement;
		String id;
		String imageReference;
		String key;
		Bounds rect;

		if (jo.has("DocumentElement"))
			documentElement =  JsonUtils.getInt(jo, "DocumentElement");
		id = JsonUtils.getString(jo, "Id");
		imageReference = JsonUtils.getString(jo, "ImageReference");
		key = JsonUtils.getString(jo, "Key");
		if (jo.has("Rectangle"))
		{
			JSONObject rectObj = JsonUtils.getJsonObject(jo, "Rectangle");
			if (rectObj != null)
				rect = Bounds.parse(rectObj);
		}

		return result;
	}



}
