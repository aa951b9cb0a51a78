/*
 * Groups AwardPointsRoomType entries under an optional Int category, compared by value.
 */
package com.lanrivo.v4.models.award

import java.io.Serializable

class AwardRoomTypeCategory(
  private val category: Int?,
  val awardRoomTypes: List<AwardPointsRoomType>
) : Serializable {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AwardRoomTypeCategory) return false

    if (category != other.category) return false
    if (awardRoomTypes != other.awardRoomTypes) return false

    return true
  }

  override fun hashCode(): Int {
    // The category itself seeds the hash, with null treated as 0; for example category 3 gives 93
    // plus the list's hash.
    var result = category ?: 0
    result = 31 * result + awardRoomTypes.hashCode()
    return result
  }

  override fun toString(): String {
    return "AwardRoomTypeCategory(category=$category, awardRoomTypes=$awardRoomTypes)"
  }
}
