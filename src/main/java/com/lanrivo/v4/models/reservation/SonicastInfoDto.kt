/*
 * Reads sonicast_instructions as a map from string keys to lists of strings, plus
 * sonicast_site_id; both stay null if absent.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SonicastInfoDto(
    @SerializedName("sonicast_instructions")
    var sonicastInstructions: Map<String, List<String>>? = null,
    @SerializedName("sonicast_site_id")
    var sonicastSiteId: String? = null
) : Serializable
