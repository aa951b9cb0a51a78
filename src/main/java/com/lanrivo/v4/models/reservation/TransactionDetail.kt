/*
 * Carries the points breakdown of one transaction as JSON sends it: base and total points,
 * qualifying nights and eligible spend arrive as strings, and bonuses arrive as a list of Bonus.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TransactionDetail(
    @SerializedName("base_points")
    var basePoints: String? = null,
    @SerializedName("total_points")
    var totalPoints: String? = null,
    @SerializedName("qualify_nights")
    var qualifyNights: String? = null,
    @SerializedName("earn_eligible_spend")
    var earnEligibleSpend: String? = null,
    @SerializedName("bonuses")
    var bonuses: List<Bonus>? = null
) : Serializable
