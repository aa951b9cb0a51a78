/*
 * Calls two endpoints of NotificationApi, each with a small JSON body built through Gson.
 * getContact sends a latitude and longitude and returns the contact info, or null on any
 * non-Success result. getContent sends a key and returns the MobileContent, or a new default
 * MobileContent on failure.
 */
package com.lanrivo.v4.repositories

import com.Ralmemex.hyt.restservice.model.HyattContactInfo as ContactInfo
import com.Ralmemex.hyt.restservice.model.MobileContent
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.network.addons.NotificationApi
import com.lanrivo.v4.network.awaitResult

class ContentRepository(
    private val preferenceV1RetrofitService: NotificationApi,
    private val gson: Gson
) {

    suspend fun getContact(latitude: String, longitude: String): ContactInfo? {
        val body = JsonObject()
        // Coordinates are sent as JSON strings, as given, not as numbers.
        body.add("longitude", gson.toJsonTree(longitude))
        body.add("latitude", gson.toJsonTree(latitude))
        val result = awaitResult(preferenceV1RetrofitService.updateContactLocation(body))

        when (result) {
            is ApiResult.Success -> {
                return result.data
            }
            else -> {}
        }

        return null
    }

    suspend fun getContent(key: String): MobileContent {
        val body = JsonObject()
        body.add("key", gson.toJsonTree(key))
        val result = awaitResult(preferenceV1RetrofitService.getMobileContent(body))

        when (result) {
            is ApiResult.Success -> {
                return result.data
            }
            else -> {}
        }

        // On failure, callers get a new MobileContent() rather than null, so this function never
        // returns null.
        return MobileContent()
    }

    /**
     * Fixed content key strings kept on the companion. getContent sends whatever key it is given
     * without checking it against these.
     */
    companion object {
        val qualifyingNightsContentKey = "qualifying_nights_legal_content"
        val basePointsContentKey = "base_points_legal_content"
        val mobileKeyTermsKey = "mobile_key_terms_and_conditions"
        val aboutAppKey = "about_app"
        val mobileKeyHelpKey = "mobile_key_help"
        val chromecastHelpKey = "chromecast_help"
    }
}
