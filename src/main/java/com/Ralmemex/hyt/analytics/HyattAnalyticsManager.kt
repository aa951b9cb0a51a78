/*
 * Routes app analytics to Tealium, to Adobe Analytics and to Adobe Target order and content
 * requests, after sanitize has stripped null keys and values from the caller's data.
 * setupAnalytics must run first. It points the Adobe config at the application, creates the
 * Tealium instance held in tealium, and starts a background lookup of the advertising id. Tealium
 * events and views read that id from shared state, so they carry advertising_id only once the
 * lookup has finished. The track* forms funnel into trackActionWithData for events and trackData
 * for views, while trackDataWithAdobeSdk and the Target calls go straight to the Adobe SDK.
 */
package com.Ralmemex.hyt.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import com.Ralmemex.hyt.utils.CallerInfo
import com.adobe.mobile.Config
import com.adobe.mobile.Analytics
import com.adobe.mobile.Target
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.tealium.library.Tealium
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import m.a.a_2 as a

class HyattAnalyticsManager {

    /**
     * Stays empty until retrieveAndroidAdvertisingId stores an id, and addAdvertisingId leaves the
     * key out while it is empty.
     */
    private var advertisingId = ""
    /**
     * Assigned only in initializeTealium, so a Tealium track call made before setupAnalytics
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var tealium: Tealium

    private fun addAdvertisingId(dataTracking: MutableMap<String, Any>) {
        if (advertisingId.isNotEmpty()) {
            dataTracking["advertising_id"] = advertisingId
        }
    }

    fun pauseLifecycleTracking(activity: Activity?) {
        Config.pauseCollectingLifecycleData()
    }

    fun startLifecycleTracking(activity: Activity?) {
        startLifecycleTrackingWithData(activity)
    }

    /**
     * Null data passes null context data to the Adobe lifecycle call; any other map goes through
     * sanitize first.
     */
    fun startLifecycleTrackingWithData(activity: Activity?, data: Map<String, Any?>? = null) {
        var dataContextData: MutableMap<String, Any>? = null
        if (data != null) {
            dataContextData = sanitize(data)
        }
        Config.setContext(activity)
        Config.collectLifecycleData(activity, dataContextData)
    }

    fun sendTargetPurchaseRequest(
        targetCallback: Target.TargetCallback<String>,
        name: String?,
        orderId: String?,
        orderTotal: String?,
        productPurchasedId: String?,
        data: Map<String, Any?>?
    ) {
        // When name is null or empty, or data is null, nothing is sent and the callback is never
        // called.
        if (!name.isNullOrEmpty() && data != null) {
            val clean = sanitize(data)
            // clean parameters
            val parameters: MutableMap<String, Any?> = LinkedHashMap()
            // Drops entries with empty keys after sanitize has dropped null values, keeping input
            // order; for example {"": 1, "a": null, "b": 2} becomes {"b": 2}.
            for (key in clean.keys) {
                if (key.isNotEmpty()) {
                    parameters[key] = clean[key]
                }
            }
            val request = Target.createOrderConfirmRequest(name, orderId, orderTotal, productPurchasedId, parameters)
            if (DEBUG_ENABLED) {
                a.g("[sendTargetLocationRequest] caller=" + CallerInfo.describeCaller() + " - name=" + name + " - orderId=" + orderId + " - orderTotal=" + orderTotal + " - productPurchasedId=" + productPurchasedId + " - data=" + parameters)
            }
            Target.loadRequest(request, targetCallback)
        }
    }

    fun sendTargetContentRequest(
        targetCallback: Target.TargetCallback<String>,
        name: String?,
        defaultContent: String?,
        data: Map<String, Any?>?
    ) {
        // Uses the same guard and key cleaning as sendTargetPurchaseRequest, but builds a plain
        // content request carrying the default content.
        if (!name.isNullOrEmpty() && data != null) {
            val clean = sanitize(data)
            // clean parameters
            val parameters: MutableMap<String, Any?> = LinkedHashMap()
            for (key in clean.keys) {
                if (key.isNotEmpty()) {
                    parameters[key] = clean[key]
                }
            }
            val request = Target.createRequest(name, defaultContent, parameters)
            if (DEBUG_ENABLED) {
                a.g("[sendTargetLocationRequest] caller=" + CallerInfo.describeCaller() + " - name=" + name + " - defaultContent=" + defaultContent + " - data=" + parameters)
            }
            Target.loadRequest(request, targetCallback)
        }
    }

    fun setupAnalytics(application: Application, skipTealiumUserManagement: Boolean) {
        // Override config file to match the dev analytics
        if ("appproduction" != "appproduction") {
            try {
                val inputStream = application.assets.open("ADBMobileConfigDev.json")
                Config.overrideConfigStream(inputStream)
            } catch (exception: IOException) {
                a.b("[setupAnalytics] Fail to override the ADBMobile config file with: $exception")
            }
        }

        // Adobe app data collection init
        Config.setContext(application.applicationContext)
        Config.setDebugLogging(false)

        // Tealium init
        initializeTealium(application, skipTealiumUserManagement)

        // Retrieve the advertising id off the main thread
        CoroutineScope(Dispatchers.Default).launch {
            // The advertising id call blocks and is not allowed on the main thread, so it runs on
            // the Default dispatcher, and setupAnalytics returns before the id is known.
            retrieveAndroidAdvertisingId(application)
        }
    }

    /**
     * Creates the named Tealium instance and, unless skipped, bumps a persisted count of
     * initializations.
     */
    private fun initializeTealium(application: Application, skipTealiumUserManagement: Boolean) {
        a.d("[initializeTealium] initialize(" + application.javaClass.simpleName + ")")
        val config = Tealium.Config.create(
            application,
            ACCOUNT,
            PROFILE,
            ENVIRONMENT
        )
        tealium = Tealium.createInstance(TEALIUM_INSTANCE_NAME, config)
        if (DEBUG_ENABLED) {
            a.g("[initializeTealium] accountName=$ACCOUNT - profileName=$PROFILE - environmentName=$ENVIRONMENT")
        }
        if (!skipTealiumUserManagement) {
            val dataSources = tealium.dataSources
            val persistentDataSources = dataSources.persistentDataSources
            // Reads the stored count, defaulting to 0, and writes it back plus one, so a first run
            // stores 1 and a stored 2 becomes 3; commit writes synchronously.
            persistentDataSources.edit().putInt(
                "tealium_init_count",
                persistentDataSources.getInt("tealium_init_count", 0) + 1
            ).commit()
        }
    }

    // ---------------------------------------------------
    // Track
    // ---------------------------------------------------
    fun trackActionWithData(action: String?, data: Map<String, Any?>?) {
        // sanitize turns null data into an empty map, so a call with no data still sends
        // action_name.
        val dataTracking: MutableMap<String, Any> = sanitize(data)

        val tempAction = action ?: ""

        addAdvertisingId(dataTracking)
        // Written after the caller's data, so it overrides any action_name the data already holds,
        // and a null action goes out as an empty string.
        dataTracking["action_name"] = tempAction

        if (DEBUG_ENABLED) {
            a.g("[trackActionWithData] caller=" + CallerInfo.describeCaller() + " - action=" + tempAction + " - data=" + dataTracking)
        }
        tealium.trackEvent(null, dataTracking)
    }

    fun trackData(data: Map<String, Any?>?) {
        val dataTracking: MutableMap<String, Any> = sanitize(data)

        addAdvertisingId(dataTracking)

        if (DEBUG_ENABLED) {
            a.g("[trackData] caller=" + CallerInfo.describeCaller() + " - data=" + dataTracking)
        }
        // Unlike trackActionWithData, this adds no action_name and sends the map as a Tealium
        // view.
        tealium.trackView(null, dataTracking)
    }

    // The call forms the screens use (asked of bg by stays, b1 and account): actions and events
    // go out as trackActionWithData, states and pages as trackData.
    fun trackAction(action: String?, data: Map<String, Any?>?) = trackActionWithData(action, data)

    fun trackEvent(action: String?, data: Map<String, Any?>?) = trackActionWithData(action, data)

    fun trackState(data: Map<String, Any?>?) = trackData(data)

    fun trackPage(data: Map<String, Any?>?) = trackData(data)

    fun trackPageView(data: Map<String, Any?>?) = trackData(data)

    /** A named page event (the name is the event's action_name; the data carries page_name). */
    fun trackPageView(name: String?, data: Map<String, Any?>?) = trackActionWithData(name, data)

    /** A hotel picked on a map or list: the event carries the hotel's spirit_code. */
    fun trackPropertySelected(spiritCode: String?, data: Map<String, Any?>?) =
        trackActionWithData("property_selected", (data ?: emptyMap()) + ("spirit_code" to spiritCode))

    fun trackLink(action: String?, data: Map<String, Any?>?) = trackActionWithData(action, data)

    fun trackScreen(data: Map<String, Any?>?) = trackData(data)

    fun startTracking(data: Map<String, Any?>?) = trackData(data)

    /**
     * Sends to Adobe Analytics only, without advertising_id. A non-empty action with non-empty
     * cleaned data goes out as that action. Otherwise a non-empty page_name becomes the action;
     * for example, a null action with {page_name: "Home"} sends action "Home". In every other case
     * nothing is sent. page_name must hold a String, because its value is cast to String? and any
     * other type throws ClassCastException.
     */
    fun trackDataWithAdobeSdk(action: String?, data: Map<String, Any?>?) {
        val dataTracking: MutableMap<String, Any> = sanitize(data)

        val tempAction = action ?: ""

        if (tempAction.isNotEmpty() && dataTracking.isNotEmpty()) {
            // Using both an action and data
            if (DEBUG_ENABLED) {
                a.g("[trackDataWithAdobeSdk] caller=" + CallerInfo.describeCaller() + " - action=" + tempAction + " - data=" + dataTracking)
            }
            Analytics.trackAction(tempAction, dataTracking)
        } else if (dataTracking.containsKey("page_name")) {
            // Only use the data but include the page name
            val action = dataTracking["page_name"] as String?
            if (action.isNullOrEmpty()) {
                return
            }
            if (DEBUG_ENABLED) {
                a.g("[trackDataWithAdobeSdk] caller=" + CallerInfo.describeCaller() + " - tempAction=" + action + " - data=" + dataTracking)
            }
            Analytics.trackAction(action, dataTracking)
        }
    }

    /**
     * Any exception from the lookup is printed and swallowed, which leaves advertisingId
     * unchanged; a null id is stored as an empty string.
     */
    private fun retrieveAndroidAdvertisingId(context: Context) {
        try {
            val advertisingIdInfo: AdvertisingIdClient.Info? =
                AdvertisingIdClient.getAdvertisingIdInfo(context)

            if (advertisingIdInfo != null) {
                val id = advertisingIdInfo.id
                advertisingId = id ?: ""
                a.a("[retrieveAndroidAdvertisingId] androidAdvertisingId=$advertisingId")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        private const val DEBUG_ENABLED = false

        private const val TEALIUM_INSTANCE_NAME = "ask_hyatt_android_tealium"
        private const val ACCOUNT = "YOUR_TEALIUM_ACCOUNT"
        private const val PROFILE = "YOUR_TEALIUM_PROFILE"
        private const val ENVIRONMENT = "prod"

        /**
         * This function allows to sanitize our data dictionary in order:
         *      - return an empty dictionary if passing null parameters
         *      - remove null key-values
         */
        private fun sanitize(map: Map<String, Any?>?): MutableMap<String, Any> {
            var tempMap = map
            if (tempMap == null) {
                tempMap = HashMap()
            }
            // A LinkedHashMap keeps the caller's entry order and is a fresh map, so callers can
            // add keys without touching their input.
            val tempDataTracking: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
            for (entry in tempMap.entries) {
                val k: String? = entry.key
                // Keys are checked as well, since a map built in Java can still hold a null key.
                if (k != null) {
                    val v: Any? = entry.value
                    if (v != null) {
                        tempDataTracking[k] = v
                    }
                }
            }
            // Every null value was skipped above, so the map holds only non-null values under its
            // wider declared type.
            return tempDataTracking as MutableMap<String, Any>
        }
    }
}
