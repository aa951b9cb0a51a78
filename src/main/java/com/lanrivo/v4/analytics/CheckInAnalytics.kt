/*
 * Reports the enhanced check-in pages (ETA, housekeeping, room selection, confirm, thank-you,
 * error) and the actions taken on them. Each page call writes the common view model fields into
 * one map owned by the instance, adds its page name and extras, then sends it. The action calls
 * send that same map, so they carry whatever earlier page calls left in it.
 */
package com.lanrivo.v4.analytics

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.utils.SearchParams
import com.google.gson.Gson
import com.lanrivo.v4.utils.CollectionUtils
import com.lanrivo.v4.viewmodels.CICOCheckInViewModelV4

class CheckInAnalytics(private val hyattAnalyticsManager: HyattAnalyticsManager) {

    /**
     * Never cleared, only added to or overwritten. Keys such as eta or upgrade_revenue stay until
     * a later call replaces them. Before any page call, the action calls send a map with no
     * page_name.
     */
    private val params: MutableMap<String, Any?> = mutableMapOf()

    private fun addCheckInFields(viewModel: CICOCheckInViewModelV4) {
        SearchParams.addLoyaltyParams(params)
        params["date_checkin"] = viewModel.reservationCheckIn
        params["date_checkout"] = viewModel.reservationCheckOut
        params["opera_status"] = viewModel.displayStatus
        params["spirit_code"] = viewModel.propertySpiritCode
    }

    fun trackEtaPage(viewModel: CICOCheckInViewModelV4) {
        addCheckInFields(viewModel)
        params["page_name"] = "Enhanced:CheckIn:ETA:MobileApp"
        params["page_type"] = "enhanced_checkin_mode"
        hyattAnalyticsManager.trackData(params)
    }

    fun trackHousekeepingPage(viewModel: CICOCheckInViewModelV4, isNoServiceAvailable: Boolean) {
        addCheckInFields(viewModel)
        // The no-service check comes first, so a stay with no service and no answers still reports
        // HousekeepingNotAvailable.
        val pageName = when {
            isNoServiceAvailable -> "Enhanced:CheckIn:HousekeepingNotAvailable:MobileApp"
            // A null question or an empty answers list both count as a short stay.
            viewModel.housekeepingQuestion?.answers.isNullOrEmpty() -> "Enhanced:CheckIn:HousekeepingShortStay:MobileApp"
            else -> "Enhanced:CheckIn:HousekeepingSelection:MobileApp"
        }
        params["page_name"] = pageName
        params["page_type"] = "enhanced_checkin_mode"
        hyattAnalyticsManager.trackData(params)
    }

    fun trackRoomSelectionPage(viewModel: CICOCheckInViewModelV4) {
        addCheckInFields(viewModel)
        params["page_name"] = "Enhanced:CheckIn:RoomSelection:MobileApp"
        params["page_type"] = "enhanced_checkin_mode"
        params["room_upgraded"] = viewModel.checkInFields?.roomFeatures?.upgraded
        params["downgrades_offered"] = CollectionUtils.hasItems(viewModel.roomSelectionInfo?.equivalents)
        params["upgrades_offered"] = CollectionUtils.hasItems(viewModel.roomSelectionInfo?.upgrades)
        // Both arrays are first reset to an empty string. A page with no offers still sends the
        // keys, and JSON from an earlier room-selection call is replaced.
        params["downgrades_array"] = ""
        params["upgrades_array"] = ""

        val gson = Gson()
        // When equivalents exist, they are sent as Gson JSON in downgrades_array, which matches
        // the downgrades_offered flag above.
        if (CollectionUtils.hasItems(viewModel.roomSelectionInfo?.equivalents)) {
            params["downgrades_array"] = gson.toJson(viewModel.roomSelectionInfo?.equivalents)
        }
        if (CollectionUtils.hasItems(viewModel.roomSelectionInfo?.upgrades)) {
            params["upgrades_array"] = gson.toJson(viewModel.roomSelectionInfo?.upgrades)
        }
        hyattAnalyticsManager.trackData(params)
    }

    fun trackConfirmPage(viewModel: CICOCheckInViewModelV4) {
        addCheckInFields(viewModel)
        params["page_name"] = "Enhanced:CheckIn:Confirm:MobileApp"
        params["page_type"] = "enhanced_checkin_mode"
        params["your_room"] = viewModel.selectRoomInfo?.roomInfo?.roomType
        params["eta"] = viewModel.selectedCheckInTime
        params["etd"] = viewModel.selectedCheckOutTime
        hyattAnalyticsManager.trackData(params)
    }

    fun trackThankYouPage(viewModel: CICOCheckInViewModelV4) {
        addCheckInFields(viewModel)
        params["page_name"] = "Enhanced:CheckIn:ThankYou:MobileApp"
        params["page_type"] = "enhanced_checkin_mode"
        params["confirmation_number"] = viewModel.confirmationNumber
        // Only an UPGRADE selection writes the upgrade revenue and room type. For other types
        // those keys keep any value from an earlier call.
        if (viewModel.selectRoomInfo?.selectType == "UPGRADE") {
            val info = viewModel.selectRoomInfo?.roomInfo
            params["upgrade_revenue"] = info?.priceDifference
            params["upgrade_room_type"] = info?.roomType
        }
        hyattAnalyticsManager.trackData(params)
    }

    fun trackError(viewModel: CICOCheckInViewModelV4, errorMessages: String) {
        addCheckInFields(viewModel)
        params["page_name"] = "Enhanced:CheckIn:Error:MobileApp"
        params["page_type"] = "enhanced_checkin_mode"
        params["error"] = errorMessages
        hyattAnalyticsManager.trackData(params)
    }

    fun trackEvent(actionName: String) {
        hyattAnalyticsManager.trackActionWithData(actionName, params)
    }

    /**
     * Maps a service choice name to an action name. For example, afternoon becomes
     * daily_service_pm. Any name not listed, including an empty one, is sent as standard_service.
     */
    fun trackDailyService(name: String) {
        val action = when (name) {
            "anytime" -> "daily_service_anytime"
            "afternoon" -> "daily_service_pm"
            "no_service" -> "no_service"
            "morning" -> "daily_service_am"
            "daily_service" -> "daily_service"
            else -> "standard_service"
        }
        hyattAnalyticsManager.trackActionWithData(action, params)
    }

    fun trackUpgradeRoomAction(actionName: String, roomType: String? = null) {
        // extraParams is merged into a copy of the shared params, so roomType reaches the tracker
        // for this call only.
        val extraParams = if (roomType != null) mapOf("upgrade_room_type" to roomType) else emptyMap()
        // A non-null roomType overrides any upgrade_room_type left in the shared map by
        // trackThankYouPage. A null roomType sends the stored value unchanged.
        hyattAnalyticsManager.trackActionWithData(actionName, (params + extraParams).toMutableMap())
    }

    fun trackSubmitAction(viewModel: CICOCheckInViewModelV4, actionName: String) {
        // The shared map is copied first, so the submit-only keys below are never written back
        // into it.
        val extraParams = mutableMapOf<String, Any?>()
        extraParams.putAll(params)
        // Revenue and currency are added only when the action is exactly submit and the selection
        // type is UPGRADE.
        if (actionName == "submit" && viewModel.selectRoomInfo?.selectType == "UPGRADE") {
            extraParams["upgrade_revenue"] = viewModel.selectRoomInfo?.roomInfo?.priceDifference
            extraParams["currency_code"] = viewModel.selectRoomInfo?.roomInfo?.currencyCode
        }
        hyattAnalyticsManager.trackActionWithData(actionName, extraParams)
    }

    fun trackSimpleEvent(actionName: String) {
        hyattAnalyticsManager.trackActionWithData(actionName, params)
    }
}
