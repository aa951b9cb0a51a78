/*
 * Reports whether any stay in a possibly null list is checked in with the given mobile key lock
 * vendor; a null or empty list gives false.
 */
package com.lanrivo.v4.models.stay

import com.lanrivo.v4.models.property.MobileKeyLockVendor

fun List<StayViewInfo>?.anyStayWithVendor(vendor: MobileKeyLockVendor): Boolean {
    if (this.isNullOrEmpty()) {
        return false
    }
    // The && chain stops early, so lockVendor is read only for stays that pass both earlier
    // checks.
    return this.any { stayViewInfo ->
        (stayViewInfo.hasMobileKeyVendor() && stayViewInfo.isCheckedInStatus() && stayViewInfo.property.mobileKeyInfo.lockVendor == vendor)
    }
}
