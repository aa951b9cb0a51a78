/*
 * Gson-parsed response with two nullable strings from invitation_code and endpoint_id, null when
 * absent.
 */
package com.lanrivo.v4.models.mobilekeys

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class InvitationResponseDto(
    @SerializedName("invitation_code") var invitationCode: String? = null,
    @SerializedName("endpoint_id") var endpointId: String? = null,
) : Serializable
