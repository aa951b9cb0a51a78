package com.Ralmemex.hyt.restservice.model.roomsandrates

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The rooms available at one hotel for the searched dates and guests, with messages for the
 * stay (e.g. a member breakfast).
 */
data class RoomRateResponse(
    @SerializedName("spirit_code")
    val spiritCode: String? = null,
    @SerializedName("room_rates")
    val roomRates: List<RoomRate> = emptyList(),
    @SerializedName("messages")
    val messages: List<Message>? = null,
) : Serializable {
    data class Message(
        @SerializedName("icon_type")
        val iconType: String? = null,
        @SerializedName("message")
        val message: String? = null,
    ) : Serializable
}
