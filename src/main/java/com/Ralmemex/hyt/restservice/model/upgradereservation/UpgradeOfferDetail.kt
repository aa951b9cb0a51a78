package com.Ralmemex.hyt.restservice.model.upgradereservation

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The room upgrades offered for one reservation; amounts are in currencyCode.
 */
class UpgradeOfferDetail : Serializable {
  @SerializedName(value = "currency_code")
  val currencyCode: String? = null

  @SerializedName(value = "offers")
  val offers = ArrayList<Offer>()
}
