/*
 * Holds one date's price, available quantity and schedule list for an add-on; numeric fields stay
 * 0 when their keys are absent.
 */
package com.Ralmemex.hyt.restservice.model.upgradereservation

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Details : Serializable {

  @SerializedName("date")
  val date: String? = null

  @SerializedName("price")
  val price: Double = 0.0

  @SerializedName("quantity_available")
  val quantityAvailable: Int = 0

  @SerializedName("schedule")
  val schedule = ArrayList<Schedule>()
}
