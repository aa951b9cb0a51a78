/*
 * Gson data holder for one item: code, name, description, order limit, popularity rank, price,
 * whether it can be requested and a purchase type.
 */
package com.Ralmemex.hyt.restservice.model.categoryitem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Item implements Serializable {

	@SerializedName("code")
	public String code;
	@SerializedName("description")
	public String description;
	@SerializedName("max_order")
	public int maxOrder;
	@SerializedName("name")
	public String name;
	@SerializedName("popularity_rank")
	public int popularityRank;
	@SerializedName("price")
	public double price;
	@SerializedName("requestable")
	public boolean requestable;
	@SerializedName("purchase_type")
	public String  purchaseType;

	/**
	 * This is the only accessor, and the other fields are read directly as public fields.
	 */
	public String getCode() {
		return code;
	}

}
