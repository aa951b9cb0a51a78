/*
 * Gson-mapped serializable name and url pair, both nullable, used as entries of the
 * GlobalSettingsV4 list.
 */
package com.lanrivo.v4.models.settings

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HyattTermsConditionsHelpUrl(
        @SerializedName("name")
        val name: String?,
        @SerializedName("url")
        val url: String?
) : Serializable
