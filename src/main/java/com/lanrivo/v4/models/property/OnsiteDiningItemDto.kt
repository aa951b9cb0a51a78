/*
 * Holds one on-site dining venue as Gson reads it from JSON; every field is nullable, so a missing
 * key leaves that field null.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The image_info key maps to photo, which reuses the photo item type that the gallery lists also
 * use.
 */
data class OnsiteDiningItemDto(
    @SerializedName("hours")
    val hours: String?,
    @SerializedName("website")
    val website: WebsiteDto?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("award_points")
    val awardPoints: Boolean?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("menus")
    val menus: List<MenusItemDto>?,
    @SerializedName("reservation_link")
    val reservationLink: ReservationLinkDto?,
    @SerializedName("image_info")
    val photo: PhotosItemDto?
) : Serializable
