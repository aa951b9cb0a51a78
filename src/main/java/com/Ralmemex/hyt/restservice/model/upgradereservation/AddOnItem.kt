/*
 * Describes one add-on as Gson reads it: id and name, price with currency and tax flag, image,
 * selling points and per-date details. Numeric and boolean fields default to 0, 0.0 or false when
 * their keys are missing. Besides the response fields, the item carries a converted price and
 * currency and a multi-add-on entity that other code assigns. The entity is lateinit, so reading
 * it before it has been assigned throws UninitializedPropertyAccessException.
 */
package com.Ralmemex.hyt.restservice.model.upgradereservation

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AddOnItem : Serializable {

  @SerializedName("id")
  val id: Int = 0

  @SerializedName("name")
  val name: String? = null

  @SerializedName("sub_category_description")
  private val subCategoryDescription: String? = null

  @SerializedName("categor_description")
  private val categorDescription: String? = null

  @SerializedName("category")
  private val category: String? = null

  @SerializedName("priority")
  private val priority: Int = 0

  @SerializedName("tax_included")
  val taxIncluded: Boolean = false

  @SerializedName("total_price")
  val totalPrice: Double = 0.0

  @SerializedName("currency_code")
  val currencyCode: String? = null

  @SerializedName("landing_page_url")
  private val landingPageUrl: String? = null

  @SerializedName("image_url")
  val imageUrl: String? = null

  @SerializedName("selling_points")
  val sellPoints = ArrayList<String>()

  /**
   * Per-date entries with price, quantity and schedules; the list starts empty when the key is
   * absent.
   */
  @SerializedName("details")
  val details = ArrayList<Details>()

  @SerializedName("days_available")
  val daysAvailable: String? = null

  // price and currency after conversion, not part of the response
  var convertedPrice: Double = 0.0
  /**
   * Stays null, just as convertedPrice stays 0.0, until code assigns them after parsing.
   */
  var convertedCurrencyCode: String? = null


  // for multi addon entity
  lateinit var multiAddonEntity: MultiAddonEntity
}
