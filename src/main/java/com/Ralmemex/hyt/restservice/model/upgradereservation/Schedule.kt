/*
 * Names one schedule slot by a nullable id and description.
 */
package com.Ralmemex.hyt.restservice.model.upgradereservation

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Schedule : Serializable {

  @SerializedName("id")
  val id: Int? = null

  @SerializedName("description")
  val description: String? = null

  /**
   * A null description yields the text "null", so a schedule list prints as its descriptions.
   */
  override fun toString(): String {
    return description.toString()
  }
}
