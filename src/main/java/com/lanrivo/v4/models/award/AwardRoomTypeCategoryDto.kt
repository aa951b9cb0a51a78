/*
 * Gson-filled counterpart of AwardRoomTypeCategory, with a nullable category and a nullable list
 * of AwardPointsRoomTypeDto read from award_room_types.
 */
package com.lanrivo.v4.models.award

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AwardRoomTypeCategoryDto : Serializable {
  @SerializedName("category") val category: Int? = null
  @SerializedName("award_room_types") val awardRoomTypes: List<AwardPointsRoomTypeDto>? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AwardRoomTypeCategoryDto) return false

    if (category != other.category) return false
    if (awardRoomTypes != other.awardRoomTypes) return false

    return true
  }

  override fun hashCode(): Int {
    // A null category and a 0 category seed the same hash, but equals still tells them apart; a
    // null list adds 0.
    var result = category ?: 0
    result = 31 * result + (awardRoomTypes?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "AwardRoomTypeCategoryDto(category=$category, awardRoomTypes=$awardRoomTypes)"
  }
}
