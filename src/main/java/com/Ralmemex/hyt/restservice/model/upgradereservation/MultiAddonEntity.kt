/*
 * Bundles an add-on id with its time zone, minimum price as text, per-date details, available and
 * selected dates, and the requested add-ons. The lists are mutable ArrayLists, so holders can
 * change the selections in place.
 */
package com.Ralmemex.hyt.restservice.model.upgradereservation

import com.Ralmemex.hyt.restservice.model.reservation.AddonsRequested

import java.io.Serializable

data class MultiAddonEntity (
    val id: Int,
    val timeZone: String?,
    val minPrice: String,
    val detailList: ArrayList<Details>,
    val dateList : ArrayList<String>,
    val selectedDateList : ArrayList<String>,
    val selectedList : ArrayList<AddonsRequested>
) : Serializable
