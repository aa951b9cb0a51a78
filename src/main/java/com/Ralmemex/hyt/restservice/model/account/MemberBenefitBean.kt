/*
 * Describes a member's tier: the tier code, its status label and icon, a call-to-action URL and
 * the list of benefit entries, all nullable.
 */
package com.Ralmemex.hyt.restservice.model.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MemberBenefitBean(
    @SerializedName("tier") var mTier: String? = null,
    @SerializedName("tier_status_label") var tierLabel: String? = null,
    @SerializedName("tier_status_icon") var tierIcon: BenefitIcon? = null,
    @SerializedName("cta_url") var ctaUrl: String? = null,
    @SerializedName("benefits") var benefits: ArrayList<BenefitItemBean>? = null
) : Serializable
