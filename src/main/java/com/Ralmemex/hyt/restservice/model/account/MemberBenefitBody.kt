/*
 * Top-level wrapper whose tier key holds the MemberBenefitBean; it stays null when the key is
 * absent.
 */
package com.Ralmemex.hyt.restservice.model.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MemberBenefitBody(@SerializedName("tier") var tier: MemberBenefitBean? = null) : Serializable
