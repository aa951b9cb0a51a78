/*
 * Holds the fixed page name and action name for a past credit request, exposed read-only through
 * companion getters.
 */
package com.Ralmemex.hyt.analytics.trackdata

class PastCreditRequestTracking {

    companion object {
        private val PAGE_NAME = "MyPastCreditRequest:MobileApp"
        private val ACTION_NAME = "submit_past_credit_request"

        val pageName: String
            get() {
                return PAGE_NAME
            }

        val actionName: String
            get() {
                return ACTION_NAME
            }
    }
}
