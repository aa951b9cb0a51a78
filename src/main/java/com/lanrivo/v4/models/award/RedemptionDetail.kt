package com.lanrivo.v4.models.award

import java.io.Serializable

/**
 * Redemption detail bean.
 */
data class RedemptionDetail(
    val date: String,
    val redemptionLevel: String,
    val redemptionPoints: Int?,
) : Serializable
