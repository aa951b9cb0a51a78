/*
 * Receives the sonicast site id and instruction map from JSON, both null when their keys are
 * absent.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SonicastInfoDto(

	@field:SerializedName("sonicast_site_id")
	var sonicastSiteId: String? = null,

	@field:SerializedName("sonicast_instructions")
	var sonicastInstructions: Map<String, List<String>>? = null
) : Serializable
