/*
 * Wraps the devices JSON array; a missing key leaves the list null, which DeviceModelsMapper maps
 * to an empty list.
 */
package com.lanrivo.v4.models.mobilekeys

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class DeviceModelsDtoList(
    @SerializedName("devices") var deviceModelsDtoList: ArrayList<DeviceModelsDto>? = null,
) : Serializable
