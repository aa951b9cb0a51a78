/*
 * Gson-mapped lists of image strings per screen size, one for 1080x1920 and one for 750x1334.
 */
package com.lanrivo.v4.models.settings

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Home(
        @SerializedName("img_1080x1920")
        val img1080x1920: List<String>?,
        @SerializedName("img_750x1334")
        val img750x1334: List<String>?
) : Serializable
