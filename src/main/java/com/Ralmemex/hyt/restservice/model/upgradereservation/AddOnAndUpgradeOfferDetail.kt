/*
 * Wraps the list of offer-and-add-on entries from offers_and_addons_response; the list starts
 * empty, so a missing key leaves it empty rather than null.
 */
package com.Ralmemex.hyt.restservice.model.upgradereservation

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AddOnAndUpgradeOfferDetail : Serializable {
  @SerializedName("offers_and_addons_response")
  val offersAndAddons = ArrayList<AddOnAndUpgradeOfferItem>()
}
