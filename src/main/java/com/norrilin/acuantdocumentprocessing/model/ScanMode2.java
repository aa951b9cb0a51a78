/*
 * Reads a scan mode object, keeping its document class in type.
 */
package com.norrilin.acuantdocumentprocessing.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanMode2 {

	public DocumentClass type;
	
	private ScanMode2()
	{		
	}
	
	/**
	 * Expects non-null input. "Mode" and "Type" are required: if either is missing, getInt or
	 * getJSONObject throws, the exception is caught and type stays null.
	 */
	public static ScanMode2 fromJson(JSONObject jo)
	{
		ScanMode2 result = new ScanMode2();
		
		try
		{			
			int mode;
			boolean orientationChanged;
			boolean presentationChanged;
			
			mode = jo.getInt("Mode");
			if (jo.has("OrientationChanged"))
				orientationChanged = jo.getBoolean("OrientationChanged");
			if (jo.has("PresentationChanged"))
				presentationChanged = jo.getBoolean("PresentationChanged");
			JSONObject typeObj = jo.getJSONObject("Type");
			if (typeObj != null)
				result.type = DocumentClass.parse(typeObj);
					
			
		}
		catch (JSONException e) { }
		return result;
	}
	

}
