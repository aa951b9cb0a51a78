/*
 * Drives an onsite dining detail screen. Separate hours and menus toggles publish arrow icon and
 * visibility values, and click handlers emit phone or web navigation events and report actions to
 * the hotel analytics controller. setOnsiteDiningItem must run before the call, website or reserve
 * handlers, which read that item.
 */
package com.lanrivo.v4.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.Ralmemex.resources.DrawableResources
import com.lanrivo.v4.utils.ensureHttpsScheme
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4
import com.lanrivo.v4.models.property.OnsiteDiningItem
import com.lanrivo.v4.models.property.RemoteData
import com.lanrivo.v4.models.reservation.ReservationInfo
import com.lanrivo.v4.utils.SingleLiveEvent
import com.lanrivo.v4.utils.ViewUtils

class OnsiteDiningViewModel(private val analytics: HotelDetailScreenAnalyticsControllerV4) :
    ScopedViewModel() {
    /**
     * Stays unset until setOnsiteDiningItem is called, so onCallClicked, onWebsiteClicked or
     * onReserveClicked called earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var onsiteDiningItem: OnsiteDiningItem

    private var hoursExpanded: Boolean = false
    private var menusExpanded: Boolean = false

    /**
     * Only the read-only events view is exposed, so observers cannot post their own navigation
     * states.
     */
    private val mutableEvents = SingleLiveEvent<OnsiteDiningState>()
    private val eventsState: LiveData<OnsiteDiningState> = mutableEvents
    val events: LiveData<OnsiteDiningState>
        get() = eventsState

    val menusIcon = MutableLiveData<Int>()
    val hoursIcon = MutableLiveData<Int>()
    val hoursVisible = MutableLiveData<Int>()
    val menusVisible = MutableLiveData<Int>()

    /**
     * Runs after the LiveData fields above are initialised. Both flags start false, so both
     * sections begin collapsed and no analytics action is sent.
     */
    init {
        updateHours()
        updateMenus()
    }

    private fun updateMenus() {
        if (menusExpanded) {
            analytics.trackAction("menus")
        }
        applyArrow(menusIcon, menusVisible, menusExpanded)
    }

    /**
     * Shared by both sections: expanded picks the up arrow and collapsed picks the down arrow, and
     * the visibility value comes from ViewUtils.booleanVisibility.
     */
    private fun applyArrow(
        icon: MutableLiveData<Int>,
        visible: MutableLiveData<Int>,
        expanded: Boolean
    ) {
        if (expanded) {
            icon.value = DrawableResources.v4_ic_arrow_up_hyatt_blue_30dp
        } else {
            icon.value = DrawableResources.v4_ic_arrow_down_hyatt_blue_30dp
        }
        visible.value = ViewUtils.booleanVisibility(expanded)
    }

    private fun updateHours() {
        if (hoursExpanded) {
            analytics.trackAction("hours")
        }
        applyArrow(hoursIcon, hoursVisible, hoursExpanded)
    }

    fun setOnsiteDiningItem(onsiteDiningItem: OnsiteDiningItem) {
        this.onsiteDiningItem = onsiteDiningItem
    }

    /**
     * Analytics fires only on the change to expanded; collapsing just refreshes the icon and
     * visibility.
     */
    fun toggleMenus() {
        menusExpanded = !menusExpanded
        updateMenus()
    }

    /**
     * A null result from ensureHttpsScheme falls back to an empty URL, so ExternalWeb still gets a
     * non-null String.
     */
    fun onMenuClicked(menuItem: RemoteData) {
        mutableEvents.postValue(
            OnsiteDiningState.ExternalWeb(
                ensureHttpsScheme(
                    menuItem.url
                ) ?: ""
            )
        )
    }

    fun toggleHours() {
        hoursExpanded = !hoursExpanded
        updateHours()
    }

    fun onCallClicked() {
        analytics.trackAction("call")
        mutableEvents.postValue(
            OnsiteDiningState.Phone(
                onsiteDiningItem.phone
            )
        )
    }

    fun onWebsiteClicked() {
        mutableEvents.postValue(
            OnsiteDiningState.ExternalWeb(
                onsiteDiningItem.websiteUrl
            )
        )
    }

    /**
     * Unlike onCallClicked, the website and reserve handlers post their navigation event without
     * an analytics action.
     */
    fun onReserveClicked() {
        mutableEvents.postValue(OnsiteDiningState.ExternalWeb(onsiteDiningItem.reservationLinkUrl))
    }

    fun onCheckAvailabilityClicked() {
        analytics.trackAction("check_availability")
    }

    fun trackDiningOutlet(spiritCode: String?, reservationInfo: ReservationInfo?) {
        analytics.trackPageView(
            "Property:DiningOutlet:MobileApp",
            "Property:MobileApp",
            spiritCode,
            reservationInfo
        )
    }

    /**
     * The caller supplies expanded because this view model keeps no state for the more section;
     * collapsing sends nothing.
     */
    fun trackMore(expanded: Boolean) {
        if (expanded) {
            analytics.trackAction("more")
        }
    }


    sealed class OnsiteDiningState {
        data class Phone(val phone: String) : OnsiteDiningState()
        data class ExternalWeb(val url: String) : OnsiteDiningState()
    }
}
