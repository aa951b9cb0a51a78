/*
 * Builds and sends analytics for the landing page: page state with the user's active stays, plus
 * taps on stay call-to-action buttons, drawer items, the header, the map and the my-stay entry.
 * Most methods assemble a fresh LinkedHashMap from one stay's loyalty params, reservation dates,
 * spirit code, confirmation number and display status. They then pass it to the analytics manager
 * with an action name. trackCta routes each button to trackStayAction or to trackRoomAccess, which
 * reads the mobile key switch and special messages from the session cache. trackActiveStays also
 * sends a Target content request whose response is ignored.
 */
package com.lanrivo.v4.analytics

import android.text.TextUtils
import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.repository.MemberRepository
import com.Ralmemex.hyt.restservice.model.cico.SpecialMessage
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.adobe.mobile.Target
import com.google.gson.GsonBuilder
import com.lanrivo.v4.models.adobe.ActiveStaysBean
import com.lanrivo.v4.models.display.displayStatus
import com.lanrivo.v4.models.reservation.isEnhancedSource
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.utils.CollectionUtils
import com.lanrivo.v4.widgets.StayViewActionsV4
import com.lanrivo.v4.widgets.StayViewActionsV4.Cta
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Analytics for the landing page.
 */
class LandingPageAnalytics(private val hyattAnalyticsManager: HyattAnalyticsManager,
                           myStaysUtilsFactory: ServiceFactory,
                           private var memberRepository: MemberRepository) {

    /**
     * Built once per instance from the factory; trackHeaderHome reads its stays list.
     */
    private val myStaysUtils = myStaysUtilsFactory.create()

    /**
     * Can send two events for one tap: first one of room_directions, nonauthorized_device_tap or
     * mkey_tap, then room_number_tap when the stay has no special message or its roomDirections is
     * empty. For example, with the switch at "Y", mobile key enabled and no rate code, it sends
     * mkey_tap followed by room_number_tap.
     */
    private fun trackRoomAccess(stayViewInfo: StayViewInfo) {
        // With no rate code there is no lookup, so mobileKeySteps stays null.
        val mobileKeySteps: SpecialMessage? = stayViewInfo.reservationRateCode?.let { getSpecialMessage(it) }

        // Compared to exactly "Y"; any other value, including a lowercase "y", counts as off and
        // sends room_directions.
        if (getMobileKeySwitch() != "Y") {
            trackStayAction(stayViewInfo,"room_directions")
        } else {
            if (!memberRepository.isMobileKeyEnabled) {
                trackStayAction(stayViewInfo,"nonauthorized_device_tap")
            } else {
                trackStayAction(stayViewInfo,"mkey_tap")
            }
        }

        if (mobileKeySteps == null || TextUtils.isEmpty(mobileKeySteps.roomDirections)) {
            trackStayAction(stayViewInfo,"room_number_tap")
        }

    }

    /**
     * Get room mobile key switch
     *
     * @return String value of room mobile key switch
     */
    fun getMobileKeySwitch(): String {
        return HyattAppStateManager.getInstance().mobileKey
    }

    /**
     * Get current special message
     *
     * @return the current special message
     */
    fun getSpecialMessage(reservationNameId: String): SpecialMessage? {
        return HyattAppStateManager.getInstance().getSpecialMessage(reservationNameId)
    }

    // "home"
    fun trackHome() {
        val map: MutableMap<String, Any?> = LinkedHashMap()
        map.put("page_name", "Global:LandingPage:MobileApp")
        map.put("page_type", "Adobe_target_homepage")
        SearchParams.addLoyaltyParams(map)
        hyattAnalyticsManager.trackDataWithAdobeSdk(null, map)
    }

    fun trackActiveStays(myStays: List<StayViewInfo>?) {
        val map: MutableMap<String, Any?> = LinkedHashMap()
        val beans: MutableList<ActiveStaysBean> = ArrayList()

        map.put("page_name", "Global:LandingPage:MobileApp")
        map.put("page_type", "Adobe_target_homepage")
        SearchParams.addLoyaltyParams(map)

        // Stay-specific keys are added only when this check passes; otherwise the map carries just
        // the page keys and loyalty params.
        if (CollectionUtils.isNotEmpty(myStays)) {
            myStays?.forEach { stayViewInfo ->
                val bean = ActiveStaysBean(stayViewInfo.propertyContactInfo, stayViewInfo.reservationInfo.checkinDate, stayViewInfo.reservationInfo.checkoutDate)
                beans.add(bean)
            }

            val builder = GsonBuilder()
            val gson = builder.create()
            // Serialized to one JSON string so the whole list of stays fits in a single map value.
            val myStaysJson = gson.toJson(beans)

            map.put("active_stays", myStaysJson)

            // Only the first stay supplies the dates, status, website and country keys. Its
            // checkin and checkout are put after addReservationDates, so they replace any same
            // keys that helper wrote.
            val firstStayViewInfo = myStays!![0]

            SearchParams.addReservationDates(map, firstStayViewInfo.reservationInfo)
            map.put("date_checkin", firstStayViewInfo.reservationInfo.checkinDate)
            map.put("date_checkout", firstStayViewInfo.reservationInfo.checkoutDate)
            map.put("opera_status", displayStatus(firstStayViewInfo.reservationInfo))
            map.put("hotel_web_site", firstStayViewInfo.propertyContactInfo)
            map.put("hotel_country", firstStayViewInfo.property.location.country)

        }

        // The response of the target request is not used.
        hyattAnalyticsManager.sendTargetContentRequest(Target.TargetCallback<String> { }, "home_screen_mbox_1", "", map)
        // Sent after the Target request, using the same map.
        hyattAnalyticsManager.trackDataWithAdobeSdk(null, map)
    }

    /**
     * The caller's action name is sent as is and also picks the page type below.
     */
    fun trackAction(actionName: String, stayViewInfo: StayViewInfo?) {
        val map: MutableMap<String, Any?> = LinkedHashMap()

        SearchParams.addLoyaltyParams(map)

        map.put("page_name", "Global:LandingPage:MobileApp")

        // Starts at at_the_hotel, so any action name not listed below keeps that page type, as do
        // the five listed for it.
        var pageType = "at_the_hotel:MobileApp"
        when (actionName) {
            "dining",
            "meetings_and_events",
            "spa",
            "amenities",
            "transportation" -> pageType = "at_the_hotel:MobileApp"
            "dream_map" -> pageType = "hotels_resorts:MobileApp"
            "activities",
            "inkl_news_offer" -> pageType = "whats_happening_here:MobileApp"
            "booking" -> pageType = "booking_home:MobileApp"
            "tap_explore_the_benefits" -> pageType = "explore_membership_benefits:MobileApp"
        }

        map.put("page_type", pageType)
        // A null stay still sends these keys, with empty strings for the spirit code and
        // confirmation number.
        map.put("spirit_code", stayViewInfo?.propertyContactInfo ?: "")
        map.put("opera_status", displayStatus(stayViewInfo?.reservationInfo))
        map.put("confirmation_number", stayViewInfo?.reservationInfo?.confirmationNumber ?: "")

        hyattAnalyticsManager.trackActionWithData(actionName, map)
    }

    fun trackCta(cta: StayViewActionsV4.Cta, stayViewInfo: StayViewInfo) {
        // Cta values without a branch here send no event.
        when (cta) {
            Cta.CHECK_IN -> {
                // Enhanced-source properties send the checkin action with the
                // enhanced_checkin_mode page type; other properties get trackStayAction's default.
                if (stayViewInfo.property.isEnhancedSource()) {
                    trackStayAction(stayViewInfo,"checkin", "enhanced_checkin_mode")
                } else {
                    trackStayAction(stayViewInfo,"checkin")
                }
            }
            Cta.CHECK_OUT -> trackStayAction(stayViewInfo,"checkout")
            Cta.ADD_ON -> trackStayAction(stayViewInfo,"addon")
            Cta.ROOM_NUMBER -> trackRoomAccess(stayViewInfo)
            Cta.UPGRADE -> trackStayAction(stayViewInfo,"upgrade")
            else -> {}
        }
    }

    fun trackDrawer(actionName: String, stayViewInfo: StayViewInfo) {
        val analyticParams: MutableMap<String, Any?> = LinkedHashMap()
        SearchParams.addLoyaltyParams(analyticParams)
        SearchParams.addReservationDates(analyticParams, stayViewInfo.reservationInfo)
        SearchParams.addSpiritCode(analyticParams, stayViewInfo.propertyContactInfo)
        analyticParams["page_name"] = "Global:LandingPage:MobileApp"
        analyticParams["page_type"] = "Drawer_home:MobileApp"
        analyticParams["confirmation_number"] = stayViewInfo.reservationInfo.confirmationNumber
        analyticParams["opera_status"] = displayStatus(stayViewInfo.reservationInfo)
        // Written last, so property.spiritCode replaces any spirit_code key that the addSpiritCode
        // call above may have set from propertyContactInfo.
        analyticParams["spirit_code"] = stayViewInfo.property.spiritCode

        hyattAnalyticsManager.trackActionWithData(actionName, analyticParams)
    }

    /**
     * Shared by trackCta and trackRoomAccess; each call builds its own map.
     */
    fun trackStayAction(stayViewInfo: StayViewInfo, actionName: String, pageType: String? = null) {
        val analyticParams: MutableMap<String, Any?> = LinkedHashMap()
        SearchParams.addLoyaltyParams(analyticParams)
        SearchParams.addReservationDates(analyticParams, stayViewInfo.reservationInfo)
        SearchParams.addSpiritCode(analyticParams, stayViewInfo.propertyContactInfo)
        analyticParams["page_name"] = "Global:LandingPage:MobileApp"
        // A null pageType, the default, falls back to home_current_stay.
        analyticParams["page_type"] = pageType ?: "home_current_stay"
        analyticParams["confirmation_number"] = stayViewInfo.reservationInfo?.confirmationNumber ?: ""
        analyticParams["opera_status"] = displayStatus(stayViewInfo.reservationInfo)

        hyattAnalyticsManager.trackActionWithData(actionName, analyticParams)
    }

    fun trackHeaderHome() {
        val analyticParams = LinkedHashMap<String, Any?>()
        // Uses the first stay in the list, if any; with no stays the reservation fields are built
        // from a null reservationInfo.
        val myStays = myStaysUtils.getMyStays()
        val stay = myStays?.firstOrNull()
        SearchParams.addLoyaltyParams(analyticParams)
        SearchParams.addReservationDates(analyticParams, stay?.reservationInfo)
        analyticParams["opera_status"] = displayStatus(stay?.reservationInfo)
        analyticParams["page_name"] = "Global:LandingPage:MobileApp"
        hyattAnalyticsManager.trackActionWithData("tap_header_home", analyticParams)
    }

    fun trackMap(stayViewInfo: StayViewInfo?) {
        val analyticParams: MutableMap<String, Any?> = LinkedHashMap()
        SearchParams.addLoyaltyParams(analyticParams)
        SearchParams.addReservationDates(analyticParams, stayViewInfo?.reservationInfo)
        SearchParams.addSpiritCode(analyticParams, stayViewInfo?.propertyContactInfo)
        // With a null stay this key is stored with a null value rather than left out.
        analyticParams["confirmation_number"] = stayViewInfo?.reservationInfo?.confirmationNumber
        analyticParams["opera_status"] = displayStatus(stayViewInfo?.reservationInfo)
        analyticParams["page_name"] = "Global:LandingPage:MobileApp"
        analyticParams["page_type"] = "home_current_stay"

        hyattAnalyticsManager.trackActionWithData("map", analyticParams)
    }

    fun trackMyStay(stayViewInfo: StayViewInfo) {
        val analyticParams: MutableMap<String, Any?> = LinkedHashMap()
        SearchParams.addLoyaltyParams(analyticParams)
        SearchParams.addReservationDates(analyticParams, stayViewInfo.reservationInfo)
        SearchParams.addSpiritCode(analyticParams, stayViewInfo.propertyContactInfo)
        analyticParams["page_name"] = "Global:LandingPage:MobileApp"
        analyticParams["page_type"] = "home_current_stay"
        analyticParams["confirmation_number"] = stayViewInfo.reservationInfo.confirmationNumber
        analyticParams["opera_status"] = displayStatus(stayViewInfo.reservationInfo)

        hyattAnalyticsManager.trackActionWithData("my_stay", analyticParams)
    }

}
