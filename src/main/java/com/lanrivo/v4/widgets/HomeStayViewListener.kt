package com.lanrivo.v4.widgets

import com.lanrivo.v4.models.reservation.PropertyInfo
import com.lanrivo.v4.models.stay.StayViewInfo

/**
 * Click listener of a home stay card: a tap on the property address goes to the home view model
 * the card was bound with.
 */
class HomeStayViewListener(private val homeStayView: HomeStayViewV4) : StayViewV4.StayViewClickListener {
    override fun onStayViewClick(property: PropertyInfo, viewInfo: StayViewInfo?) {
        homeStayView.homeFragmentViewModelV4.onPropertyAddressClicked(property, viewInfo)
    }
}
