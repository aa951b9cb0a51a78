/*
 * Gson fills the private fields from member preferences JSON, and toMemberPreferences maps them
 * into a MemberPreferences wrapped in a successful ApiResult.
 */
package com.Ralmemex.hyt.restservice.model.account

import com.google.gson.annotations.SerializedName
import com.lanrivo.v4.models.ApiResult

data class MemberPreferencesResponseDto(

    @SerializedName("currency")
    private var currencyCode: String? = null,

    @SerializedName("last_cr_number")
    private var lastCrNumber: String? = null,

    @SerializedName("cr_number")
    private var crNumber: String? = null,

    @SerializedName("concur_id")
    private var concurId: String? = null,

    @SerializedName("mobile_key")
    private var mobileKey: String? = null,

    @SerializedName("government_rate")
    private var governmentRate: Boolean? = null
) {

    fun toMemberPreferences(): ApiResult<MemberPreferences> {
        // Each absent field becomes an empty string, or false for governmentRate, so no null
        // reaches MemberPreferences.
        val memberPrefs = MemberPreferences(
            currencyCode = currencyCode ?: "",
            lastCrNumber = lastCrNumber ?: "",
            crNumber = crNumber ?: "",
            concurId = concurId ?: "",
            mobileKey = mobileKey ?: "",
            governmentRate = governmentRate ?: false
        )
        // No path here returns a failure result.
        return ApiResult.Success(data = memberPrefs)
    }
}
