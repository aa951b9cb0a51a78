/*
 * Callback methods a host implements for loading state, location selection, errors and checkout
 * clicks.
 */
package com.Ralmemex.hyt.activities

interface SuggestionCallbacks {
    fun showLoading()
    fun hideLoading()
    fun onSelectionChanged(hotelLocation: String?, isRequestTrack: Boolean?)
    fun onError(message: String?)
    fun onClickCheckOut()
}
