package com.lanrivo.v4.models.award

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Redemption detail.
 */
data class RedemptionDetailDto(
    @SerializedName("date")
    var date: String? = null,
    @SerializedName("redemption_level")
    var redemptionLevel: String? = null,
    @SerializedName("redemption_points")
    var redemptionPoints: Int? = null,
) : Serializable
