/*
 * Request body whose single field Gson serializes as device_name.
 */
package com.lanrivo.v4.models.mobilekeys

import com.google.gson.annotations.SerializedName

data class AuthorizationCodeRequestDto(@SerializedName("device_name") private val deviceName: String)
