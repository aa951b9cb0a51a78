/*
 * Partner type and account number under snake_case JSON keys; both may be null.
 */
package com.lanrivo.v4.models.member

import com.google.gson.annotations.SerializedName

data class PartnerInfo(
    @SerializedName("partner_type")
    val partnerType: String?,
    @SerializedName("partner_account_number")
    val partnerAccountNumber: String?
)
