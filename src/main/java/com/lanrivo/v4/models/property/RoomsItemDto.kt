/*
 * Receives one room as Gson reads it, with text fields, flags and a list of image objects; every
 * property is mutable and nullable, so missing keys simply stay null.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The Boolean? flags keep a missing key (null) distinct from an explicit false.
 */
data class RoomsItemDto(

	@field:SerializedName("features")
	var features: String? = null,

	@field:SerializedName("accessible")
	var accessible: Boolean? = null,

	@field:SerializedName("images")
	var images: List<RoomImageDto>? = null,

	@field:SerializedName("name")
	var name: String? = null,

	@field:SerializedName("room_code")
	var roomCode: String? = null,

	@field:SerializedName("description")
	var description: String? = null,

	@field:SerializedName("woh_qualifier")
	var wohQualifier: Boolean? = null,

	@field:SerializedName("book_online")
	var bookOnline: Boolean? = null,

	@field:SerializedName("room_label")
	var roomLabel: String? = null
) : Serializable
