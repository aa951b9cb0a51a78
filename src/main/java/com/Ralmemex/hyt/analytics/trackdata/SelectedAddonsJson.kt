/*
 * Builds one SelectedAddons for each non-null detail of each non-null add-on, appends a final
 * entry holding only the total price, and returns the list as a JSON array string.
 */
package com.Ralmemex.hyt.analytics.trackdata

import com.Ralmemex.hyt.restservice.model.reservation.Addons
import com.google.gson.Gson

fun Addons.getSelectedAddons() : String {
    val addOnList = mutableListOf<SelectedAddons>()
    this.addons?.filterNotNull()?.forEach { addon ->
        addon.details?.filterNotNull()?.forEach { detail ->
            addOnList.add(SelectedAddons(detail.date, detail.price.toString(), detail.quantitySold.toString(),
                addon.name, addon.currencyCode))
        }

    }
    addOnList.add(SelectedAddons(totalPrice = this.totalPrice))

    val gson = Gson()
    return gson.toJson(addOnList)
}
