/*
 * One entry of the offer list, pairing an add-on response with an upgrade offer; each comes from
 * its own key and stays null when that key is absent, so either or both may be null.
 */
package com.Ralmemex.hyt.restservice.model.upgradereservation

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AddOnAndUpgradeOfferItem : Serializable {
  @SerializedName(value = "addon_response")
  val addOnDetail: AddOnResponse? = null

  @SerializedName(value = "offer_response")
  val offerDetail: UpgradeOfferDetail? = null
}
