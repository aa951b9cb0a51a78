/*
 * Pairs an award room type code with its list of redemption details. Equality and hashing use List
 * semantics, so two instances match only when the details are equal element by element in the same
 * order.
 */
package com.lanrivo.v4.models.award

import java.io.Serializable

class AwardRoomType(
  private val awardRoomType: String,
  val redemptionDetails: List<RedemptionDetail>
) : Serializable {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AwardRoomType) return false

    if (awardRoomType != other.awardRoomType) return false
    if (redemptionDetails != other.redemptionDetails) return false

    return true
  }

  override fun hashCode(): Int {
    var result = awardRoomType.hashCode()
    result = 31 * result + redemptionDetails.hashCode()
    return result
  }

  override fun toString(): String {
    return "AwardRoomType(awardRoomType=$awardRoomType, redemptionDetails=$redemptionDetails)"
  }
}
