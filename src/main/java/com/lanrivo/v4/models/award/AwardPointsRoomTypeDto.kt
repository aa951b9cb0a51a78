/*
 * Gson-filled counterpart of AwardPointsRoomType whose fields are nullable and start as null, so
 * keys absent from the JSON leave them null; turning it into the non-null model needs null
 * handling at the point of conversion.
 */
package com.lanrivo.v4.models.award

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AwardPointsRoomTypeDto : Serializable {
  @SerializedName("award_room_type") val awardRoomType: String? = null
  @SerializedName("award_room_type_name") val awardRoomTypeName: String? = null
  @SerializedName("award_group") val awardGroup: String? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AwardPointsRoomTypeDto) return false

    if (awardRoomType != other.awardRoomType) return false
    if (awardRoomTypeName != other.awardRoomTypeName) return false
    if (awardGroup != other.awardGroup) return false

    return true
  }

  override fun hashCode(): Int {
    // A null field contributes 0; with all three null the result stays 0 through both 31 * result
    // steps.
    var result = awardRoomType?.hashCode() ?: 0
    result = 31 * result + (awardRoomTypeName?.hashCode() ?: 0)
    result = 31 * result + (awardGroup?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "AwardPointsRoomTypeDto(awardRoomType=$awardRoomType, awardRoomTypeName=$awardRoomTypeName, awardGroup=$awardGroup)"
  }
}
