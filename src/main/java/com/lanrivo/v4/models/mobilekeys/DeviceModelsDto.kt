/*
 * Gson-parsed device entry whose fields stay null when JSON keys are absent; DeviceModelsMapper
 * turns those nulls into empty strings.
 */
package com.lanrivo.v4.models.mobilekeys

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DeviceModelsDto(
    @SerializedName("device_id") var deviceId: String? = null,
    @SerializedName("device_name") var deviceName: String? = null,
    @SerializedName("status") var status: String? = null,
) : Serializable
