/*
 * Turns user actions into navigation events and analytics calls. Each action method tracks first,
 * then posts a NavigationModel value that observers read through navigation. checkGuestAccess
 * requests remote content, decodes it with gson and may post GIVE_GUEST_ACCESS; gson must be
 * assigned before that callback runs.
 */
package com.lanrivo.v4.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.restservice.model.reservation.GuestAccess
import com.adobe.mobile.Target
import com.google.gson.Gson
import com.lanrivo.v4.utils.SingleLiveEvent
import com.lanrivo.v4.viewmodels.NavigationModel.*
import m.a.a_2

import java.util.LinkedHashMap

class NavigationViewModel(private val analyticsManager: HyattAnalyticsManager) : ViewModel() {

	private val navigationEvents = SingleLiveEvent<NavigationModel>()
	/**
	 * Assigned from outside; the callback throws UninitializedPropertyAccessException if it runs
	 * first.
	 */
	lateinit var gson: Gson
	val navigation: LiveData<NavigationModel> = navigationEvents

	/**
	 * The same map instance goes with every tracked action in this class.
	 */
	private val analyticsData = mutableMapOf<String, Any>()

	fun checkGuestAccess() {

		// The trailing arguments give the content location, a default JSON denying access and an
		// empty parameter map; postValue lets the callback post from any thread.
		analyticsManager.sendTargetContentRequest(object : Target.TargetCallback<String> {
			override fun call(s: String?) {
				a_2.a("guest_access get target t $s")

				// Gson returns null for null input, which the checks below treat as no access.
				val guestAccess = gson.fromJson(s, GuestAccess::class.java)
				if (guestAccess != null) {
					// Any decoded result is cached, even one that denies access.
					SessionCache.lock = guestAccess
				}
				// On denial or no result nothing is posted, so no navigation happens.
				if (guestAccess == null || !guestAccess.hasAccess) {
					a_2.a("guest_access get access false")

				} else {
					a_2.a("guest_access get access is ${guestAccess.hasAccess}")
					navigationEvents.postValue(GIVE_GUEST_ACCESS)

				}
			}

		}, "mobile_guest_access_mbox_1", "{\"has_access\":false,\"prompt\":0}", LinkedHashMap())

	}

	fun cancel() {
		navigationEvents.postValue(CANCEL)
	}

	fun continueAsGuest() {
		// One tracking call here, whereas join and signIn also call trackDataWithAdobeSdk.
		analyticsManager.trackActionWithData("join_continue_as_guest", analyticsData)

		navigationEvents.postValue(CONTINUE_AS_GUEST)
	}

	fun join() {
		// Track "Join" call to action
		analyticsManager.trackActionWithData("home_join", analyticsData)
		analyticsManager.trackDataWithAdobeSdk("home_join", analyticsData)

		navigationEvents.postValue(JOIN)
	}

	fun selectLanguage() {
		navigationEvents.postValue(SELECT_LANGUAGE)
	}

	fun signIn() {
		analyticsManager.trackActionWithData("signin", analyticsData)
		analyticsManager.trackDataWithAdobeSdk("signin", analyticsData)
		navigationEvents.postValue(SIGN_IN)
	}
}
