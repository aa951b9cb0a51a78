/*
 * Holds one message record parsed by Gson, with each snake_case JSON key mapped to a Kotlin
 * property.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only status is a var, so it alone can be changed after parsing.
 */
data class OperaMessage(
    @SerializedName("message_order")
    val messageOrder: Int,
    @SerializedName("message_date")
    val messageDate: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("message_id")
    val messageId: String?,
    @SerializedName("status")
    var status: String?
): Serializable
