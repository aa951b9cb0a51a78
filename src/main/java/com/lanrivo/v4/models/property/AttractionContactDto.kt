/*
 * Gson-parsed contact block holding a nested WebsiteDto and a phone string, both null when absent.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AttractionContactDto(
    @SerializedName("website")
    val website:WebsiteDto?,
    @SerializedName("phone")
    val phone:String?
):Serializable
