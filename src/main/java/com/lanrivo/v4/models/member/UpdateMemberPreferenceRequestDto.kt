/*
 * Request body carrying one string, which Gson serializes under the key preference_value.
 */
package com.lanrivo.v4.models.member

import com.google.gson.annotations.SerializedName

data class UpdateMemberPreferenceRequestDto(
    @SerializedName("preference_value")
    private val targetPreferenceValue: String,
)
