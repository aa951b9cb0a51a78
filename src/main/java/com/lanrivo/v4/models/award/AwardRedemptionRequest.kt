/*
 * Request body for award redemption, mapping startData and endData to the start_date and end_date
 * keys and the optional room type and rate plan codes to their award_* keys. All four properties
 * are private and nullable, and the two codes default to null so a caller can pass only the dates.
 * Equality, hashing and toString cover all four fields, with a null contributing 0 to the hash.
 */
package com.lanrivo.v4.models.award

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AwardRedemptionRequest(
  @SerializedName("start_date") private val startData: String?,
  @SerializedName("end_date") private val endData: String?,
  @SerializedName("award_room_type_code") private val awardRoomTypeCode: String? = null,
  @SerializedName("award_rate_plan_code") private val awardRatePlanCode: String? = null
) : Serializable {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AwardRedemptionRequest) return false

    if (startData != other.startData) return false
    if (endData != other.endData) return false
    if (awardRoomTypeCode != other.awardRoomTypeCode) return false
    if (awardRatePlanCode != other.awardRatePlanCode) return false

    return true
  }

  override fun hashCode(): Int {
    var result = startData?.hashCode() ?: 0
    result = 31 * result + (endData?.hashCode() ?: 0)
    result = 31 * result + (awardRoomTypeCode?.hashCode() ?: 0)
    result = 31 * result + (awardRatePlanCode?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "AwardRedemptionRequest(startData=$startData, endData=$endData, awardRoomTypeCode=$awardRoomTypeCode, awardRatePlanCode=$awardRatePlanCode)"
  }

}
