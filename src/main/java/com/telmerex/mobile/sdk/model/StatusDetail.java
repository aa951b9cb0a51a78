package com.telmerex.mobile.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data Class that encapsules detailed information of the status code from SdkStatus
 */
public final class StatusDetail {
	private int code;
	private String description;
	
	/**
	 * The default pairs code 0 with the text "OK", matching SdkStatus.StatusCode.OK.
	 */
	public StatusDetail() {
		this.code = 0;
		this.description = "OK";
	}
	
	/**
	 * Fills the JSONObject with the values from the entity
	 * 
	 * @param  	data					Details that are about to be filled
	 * @return							JSONObject filled with the values from the entity
	 * @throws	JSONException			Unable to fill the entity into the JSONObject
	 */
	public static JSONObject toJson(StatusDetail data) throws JSONException {
		JSONObject jsonObject = new JSONObject();

		// The keys "code" and "description" are the same ones the JSONObject constructor reads.
		jsonObject.put("code", data.code);
		jsonObject.put("description", data.description);

		return jsonObject;
	}

    public int getCode() {
    	return this.code;
    }
    public String getDescription() {
    	return this.description;
    }
    
    public String toString() {
    	return "code: "+this.code+", description: "+this.description;
    }
    
    public StatusDetail(int code, String description) {
    	this.code = code;
    	this.description = description;
    }
    
    /**
     * Throws JSONException if either key is missing or has the wrong type.
     */
    public StatusDetail(JSONObject data) throws JSONException {
		    	this.code = data.getInt("code");
    	this.description = data.getString("description");
    }
}
