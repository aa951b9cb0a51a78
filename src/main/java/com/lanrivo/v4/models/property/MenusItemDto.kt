/*
 * Pairs a label with a nested LinkDto. Both are nullable, so a menu entry may lack either one.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MenusItemDto(
    @SerializedName("link")
    val link: LinkDto? = null,
    @SerializedName("label")
    val label: String? = null
) : Serializable
