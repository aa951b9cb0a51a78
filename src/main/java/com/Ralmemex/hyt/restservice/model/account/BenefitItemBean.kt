/*
 * One benefit entry, mapped from JSON by Gson and Serializable; MemberBenefitBean keeps a list of
 * these.
 */
package com.Ralmemex.hyt.restservice.model.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BenefitItemBean(
    @SerializedName("active") var active: Boolean? = false,
    @SerializedName("benefit_name") var benefitName: String? = null,
    @SerializedName("display_order") var displayOrder: Int = 0,
    @SerializedName("modal_cta_url") var modalUrl: String? = null,
    @SerializedName("badge_icon") var badgeIcon: BenefitBadgeIcon? = null,
    @SerializedName("benefit_label") var benefitLabel: String? = null
) : Serializable
