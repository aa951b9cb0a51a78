/*
 * Gson model for one add-on on a reservation, covering descriptive text, pricing, selling points
 * and per-date details. The annotations sit on the backing fields, and every property has a
 * default.
 */
package com.Ralmemex.hyt.restservice.model.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Keys missing from the JSON leave id at 0, currencyCode empty, taxIncluded false and totalPrice
 * 0.0. Everything else stays null, including the elements inside both lists.
 */
data class AddonsItem(

	@field:SerializedName("id")
	var id: Int = 0,

	@field:SerializedName("name")
	var name: String? = null,

	@field:SerializedName("currency_code")
	var currencyCode: String = "",

	@field:SerializedName("landing_page_url")
	var landingPageUrl: String? = null,

	@field:SerializedName("days_available")
	var daysAvailable: String? = null,

	@field:SerializedName("tax_included")
	var taxIncluded: Boolean = false,

	@field:SerializedName("category")
	var category: String? = null,

	@field:SerializedName("category_description")
	var categoryDescription: String? = null,

	@field:SerializedName("sub_category_description")
	var subCategoryDescription: String? = null,

	@field:SerializedName("selling_points")
	var sellingPoints: List<String?>? = null,

	@field:SerializedName("image_url")
	var imageUrl: String? = null,

	@field:SerializedName("details")
	var details: List<AddonsItemDetails?>? = null,

	@field:SerializedName("total_price")
	var totalPrice: Double = 0.0
):Serializable
