/*
 * Data class grouping a requested add-on with its selectable time strings, detail entries and a
 * date position.
 */
package com.lanrivo.v4.models.addon

import com.Ralmemex.hyt.restservice.model.reservation.AddonsRequested
import com.Ralmemex.hyt.restservice.model.upgradereservation.Details

data class AddonAnyDateTimeModel(
        val addonsRequested: AddonsRequested,
        val selectTimeList: ArrayList<String>,
        val detailList: List<Details>,
        val datePosition: Int
)
