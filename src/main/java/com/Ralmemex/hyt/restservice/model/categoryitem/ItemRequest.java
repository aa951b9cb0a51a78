/*
 * Gson data holder for one item request line: item code, quantity, status with its label, and
 * display order.
 */
package com.Ralmemex.hyt.restservice.model.categoryitem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemRequest implements Serializable{
	
	@SerializedName("item_code")	
	public String item_code;
	@SerializedName("quantity")	
	public int quantity;
	@SerializedName("status")	
	public String status;
	@SerializedName("status_label")	
	public String status_label;
	@SerializedName("display_order")	
	public int display_order;
	
	public String cacheKey;
	public long submitTime;

 
}
