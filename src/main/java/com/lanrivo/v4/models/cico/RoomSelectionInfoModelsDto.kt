/*
 * Gson-annotated DTO for room selection data; missing JSON keys leave the null defaults, which
 * RoomSelectionInfoMapper replaces.
 */
package com.lanrivo.v4.models.cico

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RoomSelectionInfoModelsDto(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("upgrades")
    var upgrades: List<RoomInfoDto>? = null,
    @SerializedName("equivalents")
    var equivalents: List<RoomInfoDto>? = null) : Serializable
