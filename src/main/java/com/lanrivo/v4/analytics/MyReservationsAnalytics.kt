/*
 * Reports views and actions on the reservations list, the find-reservation results and the
 * past-stay screens. Each call builds a fresh map from buildBaseParams, and one of three builders
 * then adds stay or summary details. buildSummaryParams and buildPastStayParams read a
 * TransactionSummary, and buildStayParams reads a StayViewInfo. No map is kept between calls.
 */
package com.lanrivo.v4.analytics

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.utils.MyStaysUtils
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.lanrivo.v4.models.reservation.TransactionSummary
import com.lanrivo.v4.models.stay.StayViewInfo

class MyReservationsAnalytics(private val hyattAnalyticsManager: HyattAnalyticsManager, myStaysUtilsFactory: ServiceFactory) {

    private val myStaysUtils: MyStaysUtils = myStaysUtilsFactory.create()

    /**
     * Every other builder starts here, so page_name is MyReservations:MobileApp unless a builder
     * or caller overwrites it afterwards.
     */
    private fun buildBaseParams(): MutableMap<String, Any?> {
        val params = mutableMapOf<String, Any?>()
        params["page_name"] = "MyReservations:MobileApp"
        SearchParams.addLoyaltyParams(params)
        return params
    }

    /**
     * Sets the same fields as buildPastStayParams, except that page_name keeps the base value. The
     * Summary tracking variants use this builder.
     */
    private fun buildSummaryParams(summary: TransactionSummary): MutableMap<String, Any?> {
        val info = buildBaseParams()
        info["spirit_code"] = summary.spiritCode
        SearchParams.putDates(info, summary.checkInDate, summary.checkOutDate)
        return info
    }

    /**
     * A null stayInfo yields only the base params. Otherwise its confirmation number,
     * propertyContactInfo as spirit_code, total currency and reservation dates are added, and any
     * of these may be null.
     */
    private fun buildStayParams(stayInfo: StayViewInfo?): MutableMap<String, Any?> {
        val params = buildBaseParams()
        stayInfo?.let {
            params["confirmation_number"] = it.reservationInfo?.confirmationNumber
            params["spirit_code"] = it.propertyContactInfo
            params["currency_code"] = it.reservationInfo?.rateInfo?.total?.currencyCode
            SearchParams.addReservationDates(params, it.reservationInfo)
        }
        return params
    }

    private fun buildPastStayParams(summary: TransactionSummary): MutableMap<String, Any?> {
        val params = buildBaseParams()
        params["page_name"] = "PastStay:Details:MobileApp"
        params["spirit_code"] = summary.spiritCode
        SearchParams.putDates(params, summary.checkInDate, summary.checkOutDate)
        return params
    }

    fun trackMyReservationsView() {
        hyattAnalyticsManager.trackData(buildBaseParams())
    }

    fun trackFindReservation() {
        // Uses the first element of h()'s result. A null or empty result sends the base params
        // only.
        val stay = myStaysUtils.h()
        hyattAnalyticsManager.trackActionWithData("find_reservation", buildStayParams(stay?.firstOrNull()))
    }

    fun trackFindResultsView() {
        // The page_name is overwritten after building, because buildBaseParams always sets it
        // first.
        hyattAnalyticsManager.trackData(buildBaseParams().also { it["page_name"] = "FindReservationsResults:MobileApp" })
    }

    fun trackCardEnrollOffer() {
        hyattAnalyticsManager.trackActionWithData("card_enroll_offer", buildBaseParams().also { it["chase_status"] = "UNKNOWN" })
    }

    fun trackMissingStayCredit() {
        hyattAnalyticsManager.trackActionWithData("request_missing_stay_credit", buildBaseParams())
    }

    fun trackTogglePast() {
        hyattAnalyticsManager.trackActionWithData("toggle_past", buildBaseParams())
    }

    fun trackToggleUpcoming() {
        val stay = myStaysUtils.h()?.firstOrNull()
        hyattAnalyticsManager.trackActionWithData("toggle_upcoming", buildStayParams(stay))
    }

    fun trackPastFolioSummary(transactionSummary: TransactionSummary) {
        hyattAnalyticsManager.trackActionWithData("past_folio", buildSummaryParams(transactionSummary))
    }

    /**
     * Sends the same past_folio action as trackPastFolioSummary, but with page_name
     * PastStay:Details:MobileApp instead of the base value. trackRebook and trackRebookSummary
     * differ in the same way.
     */
    fun trackPastFolio(transactionSummary: TransactionSummary) {
        hyattAnalyticsManager.trackActionWithData("past_folio", buildPastStayParams(transactionSummary))
    }

    fun trackRebookSummary(transactionSummary: TransactionSummary) {
        hyattAnalyticsManager.trackActionWithData("rebook", buildSummaryParams(transactionSummary))
    }

    fun trackRebook(transactionSummary: TransactionSummary) {
        hyattAnalyticsManager.trackActionWithData("rebook", buildPastStayParams(transactionSummary))
    }

    fun trackStayDetails(transactionSummary: TransactionSummary) {
        hyattAnalyticsManager.trackActionWithData("stay_details", buildSummaryParams(transactionSummary))
    }

    fun trackLocation(stayInfo: StayViewInfo?) {
        hyattAnalyticsManager.trackActionWithData("location", buildStayParams(stayInfo))
    }

    fun trackPastStayView() {
        hyattAnalyticsManager.trackData(buildBaseParams().apply { put("page_name", "PastStay:Details:MobileApp") })
    }

    fun trackAddReservation(stayViewInfo: StayViewInfo) {
        // apply returns the map itself, so page_name is replaced before the action is sent.
        val params = buildStayParams(stayViewInfo).apply { put("page_name", "FindReservationsResults:MobileApp") }
        hyattAnalyticsManager.trackActionWithData("add_reservation", params)
    }

    /**
     * The caller chooses the action name. The payload matches trackLocation's for a non-null stay.
     */
    fun trackStayAction(stayViewInfo: StayViewInfo, actionName: String) {
        hyattAnalyticsManager.trackActionWithData(actionName, buildStayParams(stayViewInfo))
    }
}
