package com.Ralmemex.hyt.restservice.model.upgradereservation

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * One upgrade offer: title, picture, price and the points that sell it.
 */
class Offer : Serializable {
  @SerializedName(value = "offer_title")
  val offerTitle: String? = null

  @SerializedName(value = "image_url")
  val imageUrl: String? = null

  @SerializedName(value = "offer_amount")
  val offerAmount: Double = 0.0

  @SerializedName(value = "selling_points")
  val sellingPoints: List<String>? = null

  // The room the offer upgrades to, sent back in the upgrade request's fulfillment info.
  @SerializedName(value = "room_class_key")
  val roomClassKey: Int = 0

  @SerializedName(value = "room_class_name")
  val roomClassName: String? = null

  @SerializedName(value = "room_type_key")
  val roomTypeKey: Int = 0

  @SerializedName(value = "room_type_code")
  val roomTypeCode: String? = null
}
