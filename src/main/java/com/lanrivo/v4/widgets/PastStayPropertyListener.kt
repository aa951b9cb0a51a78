/*
 * Stay-view click listener that ignores the info argument and asks the past-stay view's model to
 * open the property's address.
 */
package com.lanrivo.v4.widgets

import com.lanrivo.v4.models.reservation.PropertyInfo
import com.lanrivo.v4.models.stay.StayViewInfo

class PastStayPropertyListener(private val pastStayDetailView: PastStayDetailViewV4) : StayViewV4.StayViewClickListener {
    override fun onStayViewClick(property: PropertyInfo, info: StayViewInfo?) {
        pastStayDetailView.reservationListViewModelV4.openPropertyAddress(property)
    }
}
