/*
 * Receives one room category as Gson reads it from snake_case JSON keys, with every field
 * nullable.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RoomInfoCategoriesItemDto(

	@field:SerializedName("category_type")
	var categoryType: String? = null,

	@field:SerializedName("category_label")
	var categoryLabel: String? = null,

	@field:SerializedName("category_icon_type")
	var categoryIconType: String? = null,

	@field:SerializedName("rooms")
	var rooms: List<RoomsItemDto>? = null
) : Serializable
