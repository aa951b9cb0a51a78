/*
 * Holds one active stay with Gson keys spirit_code, checkin_date and checkout_date. All three
 * properties are private and mutable with no accessors here, so only serialization, equality and
 * toString read them; equality compares all three, and a null field adds 0 to the hash.
 */
package com.lanrivo.v4.models.adobe

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ActiveStaysBean(
  @SerializedName("spirit_code") private var code: String?,
  @SerializedName("checkin_date") private var checkInDate: String?,
  @SerializedName("checkout_date") private var checkOutDate: String?
) : Serializable {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActiveStaysBean) return false

    if (code != other.code) return false
    if (checkInDate != other.checkInDate) return false
    if (checkOutDate != other.checkOutDate) return false

    return true
  }

  override fun hashCode(): Int {
    var result = code?.hashCode() ?: 0
    result = 31 * result + (checkInDate?.hashCode() ?: 0)
    result = 31 * result + (checkOutDate?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "ActiveStaysBean(code=$code, checkInDate=$checkInDate, checkOutDate=$checkOutDate)"
  }
}
