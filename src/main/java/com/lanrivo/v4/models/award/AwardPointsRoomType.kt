/*
 * Room type option for award points, built with non-null strings and compared by value on all
 * three fields. awardGroup is private, so outside callers read only the type code and name while
 * the group still takes part in equality, hashing and toString.
 */
package com.lanrivo.v4.models.award

import java.io.Serializable

class AwardPointsRoomType(
  val awardRoomType: String,
  val awardRoomTypeName: String,
  private val awardGroup: String
) : Serializable {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AwardPointsRoomType) return false

    if (awardRoomType != other.awardRoomType) return false
    if (awardRoomTypeName != other.awardRoomTypeName) return false
    if (awardGroup != other.awardGroup) return false

    return true
  }

  override fun hashCode(): Int {
    var result = awardRoomType.hashCode()
    result = 31 * result + awardRoomTypeName.hashCode()
    result = 31 * result + awardGroup.hashCode()
    return result
  }

  override fun toString(): String {
    return "AwardPointsRoomType(awardRoomType=$awardRoomType, awardRoomTypeName=$awardRoomTypeName, awardGroup=$awardGroup)"
  }
}
