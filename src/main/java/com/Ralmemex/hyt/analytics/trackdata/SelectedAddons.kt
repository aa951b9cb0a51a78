/*
 * A serializable add-on row whose Gson names match its property names, except totalPrice, which is
 * written under the JSON key total.
 */
package com.Ralmemex.hyt.analytics.trackdata

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SelectedAddons(
    @SerializedName("date") var date: String? = null,
    @SerializedName("price")  var price: String? = null,
    @SerializedName("quantity") var quantity: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("currency") var currency: String? = null,
    @SerializedName("total") var totalPrice: Double? = null
) : Serializable
