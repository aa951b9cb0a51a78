/*
 * Holds an associate's id, read from the JSON key "id"; the id may be null.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AssociateDetailInfo(
    @SerializedName("id")
    val id: String?,
) : Serializable
