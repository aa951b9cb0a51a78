/*
 * Groups add-on items under one category with its description; the category string is private, and
 * only the description and items are exposed.
 */
package com.Ralmemex.hyt.restservice.model.upgradereservation

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AddOnDetail : Serializable {

  @SerializedName("category")
  private val category: String? = null

  @SerializedName("category_description")
  val categoryDescription: String? = null

  /**
   * Starts empty, so an absent addons key gives an empty list instead of null.
   */
  @SerializedName("addons")
  val addons = ArrayList<AddOnItem>()

}
