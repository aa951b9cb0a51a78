/*
 * Holds a shuttle's name, description and hours, each nullable and left null when its JSON key is
 * missing.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ShuttleInfo(
	@SerializedName("description")
	var description: String? = null,

	@SerializedName("name")
	var name: String? = null,

	@SerializedName("hours")
	var hours: String? = null
) : Serializable {
}
