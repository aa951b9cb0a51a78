/*
 * Orders stays by parsed check-in time, earliest first. When two stays share a check-in time, they
 * are ordered by the property's full name, ignoring case, with a missing name counting as empty.
 */
package com.lanrivo.v4.fragments

import app.logging.Logger2 as Logger
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.models.stay.StayViewInfo

object CheckInDateComparator : Comparator<StayViewInfo> {
    override fun compare(lhs: StayViewInfo, rhs: StayViewInfo): Int {
        var returnValue = 0
        Logger.log("[checkInDateComparator compare] " + lhs.checkInDate + " " + rhs.checkInDate)
        if (FormatUtils.parseDateTimeMillis(lhs.checkInDate) < FormatUtils.parseDateTimeMillis(rhs.checkInDate)) {
            returnValue = -1
        } else if (FormatUtils.parseDateTimeMillis(lhs.checkInDate) == FormatUtils.parseDateTimeMillis(rhs.checkInDate)) {
            // This tie-break keeps equal times in a stable order. For stays both at 12:00 at
            // properties named "b" and "A", "A" comes first; two null names compare as 0.
            returnValue = (lhs.property.nameFull ?: "").compareTo(rhs.property.nameFull ?: "", ignoreCase = true)
        } else if (FormatUtils.parseDateTimeMillis(lhs.checkInDate) > FormatUtils.parseDateTimeMillis(rhs.checkInDate)) {
            returnValue = 1
        }
        return returnValue
    }
}
