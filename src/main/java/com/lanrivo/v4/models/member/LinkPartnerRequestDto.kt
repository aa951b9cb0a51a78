/*
 * Gson body that nests PartnerInfo under the partner_info JSON key.
 */
package com.lanrivo.v4.models.member

import com.google.gson.annotations.SerializedName

data class LinkPartnerRequestDto(
    @SerializedName("partner_info")
    val partnerInfo: PartnerInfo
)
