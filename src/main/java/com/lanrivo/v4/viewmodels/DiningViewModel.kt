/*
 * Emits one-shot dining events and reports dining analytics. Showing an item's detail tracks an
 * action and then posts a DiningDetail state to diningState, while availability checks and page
 * views only report to the analytics controller.
 */
package com.lanrivo.v4.viewmodels

import androidx.lifecycle.LiveData
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4
import com.lanrivo.v4.models.property.OnsiteDiningItem
import com.lanrivo.v4.models.reservation.ReservationInfo
import com.lanrivo.v4.utils.SingleLiveEvent

class DiningViewModel(
    private val analyticsController: HotelDetailScreenAnalyticsControllerV4
) : ScopedViewModel() {
    private val mutableDiningState = SingleLiveEvent<DiningState>()
    val diningState: LiveData<DiningState> = mutableDiningState

    fun showDiningDetail(onsiteDiningItem: OnsiteDiningItem) {
        analyticsController.trackAction("view_details")
        // postValue lets this be called from a background thread, and observers receive the state
        // on the main thread.
        mutableDiningState.postValue(DiningState.DiningDetail(onsiteDiningItem))
    }

    fun checkAvailability() {
        analyticsController.trackAction("check_availability")
    }

    /**
     * Page view under the fixed dining page name; either argument may be null and is passed on as
     * given.
     */
    fun trackReservation(spiritCode: String?, info: ReservationInfo?) {
        analyticsController.trackPageView(
            pageName = "Property:Dining:MobileApp",
            pageType = "Property:MobileApp",
            spiritCode = spiritCode,
            reservationInfo = info
        )
    }

    sealed class DiningState {
        data class DiningDetail(val onsiteDiningItem: OnsiteDiningItem) : DiningState()
    }
}
