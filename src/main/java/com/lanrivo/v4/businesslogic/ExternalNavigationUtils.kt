/*
 * Checks whether a location is usable and opens a route to a target in an external maps app. For
 * Google, the route URI goes first to the Google Maps app alone; if nothing resolves it, the same
 * URI is offered as HTML to any browsable handler, and if neither resolves, nothing opens. For
 * GaoDe, the intent is started without a resolve check, so a missing handler ends in the caught
 * exception.
 */
package com.lanrivo.v4.businesslogic

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.net.Uri
import com.Ralmemex.hyt.appstate.LinkUtils
import m.a.a_2

/**
 * Both coordinates must be exactly 0.0 to fail, so (0.0, 12.5) still counts as valid, and a null
 * location always fails.
 */
fun isValidLocation(location: Location?): Boolean {
    return if (location == null || (location.latitude == 0.0 && location.longitude == 0.0)) {
        false
    } else {
        true
    }
}

/**
 * Launches navigation in maps to target location
 */
fun launchExternalNavigation(
    activity: Activity,
    mapType: MapType,
    startingLatitude: String,
    startingLongitude: String,
    targetLatitude: String,
    targetLongitude: String
) {
    a_2.g("[launchExternalNavigation] mapType=$mapType - starting (lat,lon)=($startingLatitude,$startingLongitude) - target (lat,lon)=($targetLatitude, $targetLongitude)")
    when (mapType) {
        MapType.Google ->
            try {
                var hasExternalNavigation = false
                val uri: Uri = LinkUtils.buildGoogleRouteUri(
                    startingLatitude,
                    startingLongitude,
                    targetLatitude,
                    targetLongitude
                )
                Intent(Intent.ACTION_VIEW, uri).apply {
                    setPackage("com.google.android.apps.maps")
                }.also {
                    // First attempt to open intent with google maps
                    if (it.resolveActivity(activity.packageManager) != null) {
                        // Set before startActivity so the browser fallback below is skipped once
                        // Maps has resolved the intent.
                        hasExternalNavigation = true
                        activity.startActivity(it)
                    }
                }

                if (!hasExternalNavigation) {
                    // - If there is no GMaps, we try to open the intent with a webBrowser
                    val intentWeb = Intent(Intent.ACTION_VIEW).apply {
                        // setDataAndType is needed because calling setData and setType separately
                        // would clear each other's value.
                        setDataAndType(uri, "text/html")
                        addCategory(Intent.CATEGORY_BROWSABLE)
                    }
                    if (intentWeb.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(intentWeb)
                    }
                }
            } catch (e: Exception) {
                a_2.i(e, "[launchExternalNavigation] unable to open navigation intent")
            }
        MapType.GaoDe ->
            try {
                val intent: Intent = LinkUtils.buildAmapRouteUri(
                    startingLatitude,
                    startingLongitude,
                    targetLatitude,
                    targetLongitude
                ).run {
                    Intent(Intent.ACTION_VIEW, this)
                }
                // With no resolveActivity check, an ActivityNotFoundException from a missing
                // handler is caught and logged below instead of crashing.
                activity.startActivity(intent)
            } catch (e: Exception) {
                a_2.i(e, "[launchExternalNavigation] unable to open navigation intent")
            }
    }
}
