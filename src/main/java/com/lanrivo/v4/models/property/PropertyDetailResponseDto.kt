/*
 * Top of the property detail response: three nullable parts, with property_details_info holding
 * the PropertyDetailInfoDto tree of ratings, rooms, photos and more.
 */
package com.lanrivo.v4.models.property

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PropertyDetailResponseDto(
    @SerializedName("property_info")
    val propertyInfo: PropertyInfoDto?,
    @SerializedName("native_property_info")
    val nativePropertyInfo: NativePropertyInfoDto?,
    @SerializedName("property_details_info")
    val propertyDetailInfo: PropertyDetailInfoDto?
) : Serializable
