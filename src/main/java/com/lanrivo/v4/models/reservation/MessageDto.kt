package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson wire form of Message.
 */
data class MessageDto(
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("icon_type")
    val iconType: String? = null
) : Serializable
