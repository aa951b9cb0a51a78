/*
 * Wraps the top-level categories array of the room JSON, which stays null when the key is absent.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RoomInfoDto(

	@field:SerializedName("categories")
	var categories: List<RoomInfoCategoriesItemDto>? = null
) : Serializable
