/*
 * Maps the same icon_key as BenefitBadgeIcon, but exposes it as iconKey.
 */
package com.Ralmemex.hyt.restservice.model.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BenefitIcon(@SerializedName("icon_key") var iconKey: String? = null) : Serializable
