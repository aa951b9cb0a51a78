/*
 * Gson data holder for one category read from JSON: its code, name, description, display order and
 * the codes of its items, plus an item list that is not part of the JSON mapping.
 */
package com.Ralmemex.hyt.restservice.model.categoryitem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable {

	@SerializedName("code")
	public String code;
	@SerializedName("description")
	public String description;
	@SerializedName("display_order")
	public int display_order;
	@SerializedName("name")
	public String name;
	@SerializedName("item_codes")
	public ArrayList<String> item_codes;

	public ArrayList<Item> itemList;
	public ArrayList<Item> getItemList() {
		return itemList;
	}
	public void setItemList(ArrayList<Item> itemList) {
		this.itemList = itemList;
	}

}
