/*
 * Nullable, Gson-mapped counterpart of PaymentInfo's fields, read from snake_case JSON keys, so
 * any field may be absent.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PaymentInfoDto(
    @SerializedName("card_info")
    val cardInfo: CardInfoDto?,
    @SerializedName("payment_desc")
    val paymentDesc: String?,
    @SerializedName("guarantee_type")
    val guaranteeType: String?
): Serializable
