/*
 * Serializable, Gson-mapped holder for a badge's icon key, null by default.
 */
package com.Ralmemex.hyt.restservice.model.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BenefitBadgeIcon(@SerializedName("icon_key") var icon: String? = null) : Serializable
