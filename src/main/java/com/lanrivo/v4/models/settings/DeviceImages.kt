/*
 * Gson-mapped serializable wrapper whose only field is the nullable home image set.
 */
package com.lanrivo.v4.models.settings

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DeviceImages(
        @SerializedName("home")
        val home: Home?
) : Serializable
