/*
 * Gson model with four required strings, which are written under snake_case keys.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The fields are private, so only serialization, equals and toString expose them.
 */
data class FolioRequest(
    @SerializedName("spirit_code")
    private val spiritCode: String,
    @SerializedName("room_number")
    private val roomNumber: String,
    @SerializedName("checkin_date")
    private val checkinDate: String,
    @SerializedName("checkout_date")
    private val checkoutDate: String
) : Serializable
