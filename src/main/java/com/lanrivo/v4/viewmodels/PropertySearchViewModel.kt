/*
 * Handles a tap on a rebook or favorites property entry: it records an analytics action, then
 * packs the property name and a target fragment class name into a Bundle for navigator. navigator
 * is assigned from outside; while it is null a tap is tracked but no bundle is delivered.
 */
package com.lanrivo.v4.viewmodels

import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.utils.SearchParams
import com.lanrivo.v4.fragments.SearchAndRecentFragmentV4

import java.util.HashMap

class PropertySearchViewModel(private val analyticsManager: HyattAnalyticsManager) : ViewModel() {
	var navigator: BundleCallback? = null
	val liveData = MutableLiveData<Boolean>()

	/**
	 * Never cleared, so entries from earlier taps remain unless overwritten.
	 */
	private val trackingData: HashMap<String, Any> = HashMap()

	private fun trackListItemTap(isRebook: Boolean, spiritCode: String) {
		trackingData["page_type"] = "find_hotels_standard_search"
		trackingData["spirit_code"] = spiritCode
		SearchParams.addLoyaltyParams(trackingData)


		// isRebook selects both page name and action, e.g. false sends tap_favorites_list_item
		// with FindHotels:Favorites:MobileApp.
		if (isRebook) {
			trackingData["page_name"] = "FindHotels:Rebook:MobileApp"
			analyticsManager.trackActionWithData("tap_rebook_list_item", trackingData as Map<String, Any>?)
		} else {
			trackingData["page_name"] = "FindHotels:Favorites:MobileApp"
			analyticsManager.trackActionWithData("tap_favorites_list_item", trackingData as Map<String, Any>?)
		}


	}

	fun openPropertySearchResult(propertyName: String, spiritCode: String, isRebook: Boolean) {
		// Tracking runs first, so it is recorded even when navigator is null.
		trackListItemTap(isRebook, spiritCode)
		val bundle = Bundle()
		bundle.putString("result_data", propertyName)
		bundle.putString("result_type", "Properties")
		bundle.putBoolean("for_start_location_suggestion", false)
		bundle.putSerializable("spiritCode", "")
		bundle.putString(
			"target_fragment_name",
			SearchAndRecentFragmentV4::class.java.name
		)
		// With no navigator the bundle is dropped.
		navigator?.onResult(bundle)
	}
}
