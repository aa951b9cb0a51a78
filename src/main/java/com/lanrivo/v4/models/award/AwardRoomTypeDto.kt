/*
 * Gson-filled counterpart of AwardRoomType: award_room_type and redemption_details map to nullable
 * fields that stay null when absent. Equality compares the code and the list element by element,
 * and each null adds 0 to the hash.
 */
package com.lanrivo.v4.models.award

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AwardRoomTypeDto : Serializable {
  @SerializedName("award_room_type") val awardRoomType: String? = null
  @SerializedName("redemption_details") val redemptionDetails: List<RedemptionDetailDto>? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AwardRoomTypeDto) return false

    if (awardRoomType != other.awardRoomType) return false
    if (redemptionDetails != other.redemptionDetails) return false

    return true
  }

  override fun hashCode(): Int {
    var result = awardRoomType?.hashCode() ?: 0
    result = 31 * result + (redemptionDetails?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "AwardRoomTypeDto(awardRoomType=$awardRoomType, redemptionDetails=$redemptionDetails)"
  }
}
