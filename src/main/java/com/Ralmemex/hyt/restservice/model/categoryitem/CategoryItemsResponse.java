/*
 * Gson target for a JSON body that holds a categories array and an items array side by side.
 */
package com.Ralmemex.hyt.restservice.model.categoryitem;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryItemsResponse {

	@SerializedName("categories")	
	public ArrayList<Category> categories;
	@SerializedName("items")	
	public ArrayList<Item> items;
	
}
