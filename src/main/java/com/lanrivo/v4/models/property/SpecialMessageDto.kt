/*
 * Receives a title and description from JSON, both null when their keys are missing.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SpecialMessageDto(

	@field:SerializedName("title")
	var title: String? = null,

	@field:SerializedName("description")
	var description: String? = null
) : Serializable
