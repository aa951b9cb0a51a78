/*
 * Turns hotel-detail screen actions into analytics calls; for attractions it also emits an event
 * on events carrying the chosen CategorizedAttractions, while the other two methods only report to
 * the analytics controller.
 */
package com.lanrivo.v4.viewmodels

import androidx.lifecycle.LiveData
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4
import com.lanrivo.v4.models.property.CategorizedAttractions
import com.lanrivo.v4.models.reservation.ReservationInfo
import com.lanrivo.v4.utils.SingleLiveEvent

class HotelDetailViewModel(private val analyticsController: HotelDetailScreenAnalyticsControllerV4) :
    ScopedViewModel() {
    sealed class AttractionsEvent {
        data class AttractionsDetail(val categorizedAttractions: CategorizedAttractions) : AttractionsEvent()
    }

    private val eventsMutable = SingleLiveEvent<AttractionsEvent>()
    val events: LiveData<AttractionsEvent> = eventsMutable

    /**
     * The action name embeds the category, so each category is logged as its own action, and
     * postValue lets this be called off the main thread.
     */
    fun showAttractions(categorizedAttractions: CategorizedAttractions) {
        analyticsController.trackAction("area_attraction ${categorizedAttractions.category}")
        eventsMutable.postValue(AttractionsEvent.AttractionsDetail(categorizedAttractions))
    }


    fun trackCheckAvailability() {
        analyticsController.trackAction("check_availability")
    }

    fun trackActivities(pageName: String?, reservationInfo: ReservationInfo?) {
        analyticsController.trackPageView(
            "Property:Activities:MobileApp",
            "Property:MobileApp",
            pageName,
            reservationInfo,
        )
    }
}
