/*
 * Turns attraction taps into directions, call and website actions, after logging each one to
 * analytics. It also forwards availability and page-view tracking. Actions are posted to a
 * SingleLiveEvent that is exposed only as read-only LiveData, and the coordinates of the last
 * directions request are kept.
 */
package com.lanrivo.v4.viewmodels

import androidx.lifecycle.LiveData
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4
import com.lanrivo.v4.models.property.Attraction
import com.lanrivo.v4.models.property.CategorizedAttractions
import com.lanrivo.v4.models.property.LatLon
import com.lanrivo.v4.models.reservation.ReservationInfo
import com.lanrivo.v4.utils.SingleLiveEvent

class HotelAttractionsViewModel constructor(private val analyticsController: HotelDetailScreenAnalyticsControllerV4) : ScopedViewModel() {

    sealed class AttractionAction {
        data class Location(val latLon: LatLon) : AttractionAction()
        data class Phone(val phone: String) : AttractionAction()
        data class ExternalWeb(val url: String) : AttractionAction()
    }

    /**
     * Set only by showDirections, after the action is posted, and stays null until directions are
     * first requested.
     */
    var lastLocation: LatLon? = null
        private set

    private val mutableActions = SingleLiveEvent<AttractionAction>()
    val actions: LiveData<AttractionAction> = mutableActions

    fun showDirections(attraction: Attraction) {
        analyticsController.trackAction("attraction_directions")
        // If latLon is null, the !! throws after analytics has already been tracked, so neither
        // the action nor lastLocation is set.
        mutableActions.postValue(AttractionAction.Location(attraction.latLon!!))
        lastLocation = attraction.latLon
    }


    fun callAttraction(attraction: Attraction) {
        analyticsController.trackAction("attraction_call")
        mutableActions.postValue(AttractionAction.Phone(attraction.phone))
    }

    fun openWebsite(attraction: Attraction) {
        analyticsController.trackAction("attraction_website")
        mutableActions.postValue(AttractionAction.ExternalWeb(attraction.websiteUrl))
    }
    fun onAttractionsLoaded(categorizedAttractions: CategorizedAttractions) = Unit

    fun trackCheckAvailability() {
        analyticsController.trackAction("check_availability")
    }

    fun trackActivityEvent(activityName: String?, info: ReservationInfo?) {
        // Sends fixed page and section names, and passes a null activity name or reservation info
        // through unchanged.
        analyticsController.trackPageView("Property:ActivitiesCategory:MobileApp", "Property:MobileApp", activityName, info)
    }

}
