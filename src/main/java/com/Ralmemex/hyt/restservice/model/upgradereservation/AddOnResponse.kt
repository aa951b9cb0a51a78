/*
 * Holds a confirmation number and the add-ons grouped by category; that list starts empty if its
 * key is missing.
 */
package com.Ralmemex.hyt.restservice.model.upgradereservation

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AddOnResponse : Serializable {
  @SerializedName("confirmation_number")
  val confirmationNumber: String? = null

  @SerializedName("addons_grouped_by_category")
  val addons = ArrayList<AddOnDetail>()

}
