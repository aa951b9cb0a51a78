/*
 * Holds one room preference name, which Gson reads from and writes to the preferred_name key.
 */
package com.Ralmemex.hyt.restservice.model.roompreference

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RoomPreferenceSelectBean(
    @SerializedName("preferred_name")
    var selectName: String? = null
) : Serializable
