/*
 * Holds one labelled description, and both fields stay null when absent from the JSON.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TransportationType(

	@SerializedName("description")
	var description: String? = null,

	@SerializedName("label")
	var label: String? = null
) : Serializable
