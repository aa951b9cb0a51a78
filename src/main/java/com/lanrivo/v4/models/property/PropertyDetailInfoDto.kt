/*
 * Gathers the property's detail sections, each under its own JSON key and each nullable, so a
 * response may leave out any of them.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The features_info and certifications keys map to plain lists rather than wrapper objects, while
 * photosInfo nests a PhotosInfoDto.
 */
data class PropertyDetailInfoDto(
    @SerializedName("ratings_info")
    val ratingsInfo: RatingsInfoDto?,
    @SerializedName("amenities_info")
    val amenitiesInfo: AmenitiesInfoDto?,
    @SerializedName("features_info")
    val featureInfoItems: List<FeatureInfoItemDto>?,
    @SerializedName("photos_info")
    val photosInfo: PhotosInfoDto?,
    @SerializedName("room_info")
    val roomInfo: RoomInfoDto?,
    @SerializedName("dining_info")
    val diningInfo: DiningInfoDto?,
    @SerializedName("attractions_info")
    val attractionsInfo: AttractionsInfoDto?,
    @SerializedName("offers_info")
    val offersInfo: OffersInfoDto?,
    @SerializedName("certifications")
    val certifications: List<CertificationDto>?
) : Serializable
