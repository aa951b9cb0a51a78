/*
 * Pairs the phone with the in-room TV service for one reservation and reports the outcome to a
 * single registered listener. requestPairPin fetches a pin from the backend, then createPairing
 * posts that pin to the pairing endpoint and stores the returned pairing id in the "sonifi" shared
 * preferences, keyed by reservation. confirmPair later checks a stored id and clears it if the
 * check fails. Network work runs in IO coroutines, while every listener callback is posted to the
 * main thread. A shared tracker collects stay details, IP, wifi and per-action results and is
 * logged after each call settles.
 */
package com.Ralmemex.hyt.sonifi

import android.content.Context
import com.Ralmemex.resources.HyattBaseApplication
import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.once.OneTimeRunner
import com.Ralmemex.hyt.sonifi.pairing.PairInfo
import com.Ralmemex.hyt.utils.CoroutineUtils
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.SearchParams
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.reservation.ReservationV4Item
import com.lanrivo.v4.network.addons.SonicastPinService
import com.lanrivo.v4.network.addons.SonifiDataService
import com.lanrivo.v4.network.awaitResponse
import com.lanrivo.v4.network.awaitResult
import com.lanrivo.v4.repositories.ContentRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.Logger2 as Logger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor is private, so instances come only from the companion's create, and getInstance
 * returns the last one created.
 */
class SonifiService private constructor(
    private val analyticsManager: HyattAnalyticsManager,
    private val sonifiRetrofitService: SonifiDataService,
    private val hyattSonifiRetrofitService: SonicastPinService,
    private val okHttpClient: OkHttpClient,
    private val contentRepository: ContentRepository
) {

    /**
     * getInstance hands this executeOnce a block that calls initialize, so that block is tied to
     * the lifetime of this instance.
     */
    private val logger = OneTimeRunner(TAG)

    /**
     * Only one listener is held at a time. While it is null, pair results are still tracked and
     * stored but no callbacks are delivered.
     */
    private var listener: SonifiListener? = null
    /**
     * One entry is shared by pin, pair and confirm calls. Overlapping calls therefore write into
     * the same fields before each log().
     */
    private val tracker: SonifiLogEntry

    /**
     * Asks the listener for a fresh object on every read and tags it with Category SONIFI. The
     * result is null when there is no listener or the listener returns null. Callers add further
     * properties to the returned object itself.
     */
    private val sonifi: JsonObject?
        get() {
            if (listener != null) {
                val dataObject = listener!!.getDataObject() ?: return null
                dataObject.addProperty("Category", "SONIFI")
                Logger.debug("[getAdditionalInfo] Sonifi Additional logging info: $dataObject")
                return dataObject
            }
            return null
        }

    /**
     * Implemented by the UI. getDataObject supplies extra request and log context, and the other
     * methods receive results, always on the main thread.
     */
    interface SonifiListener {
        fun getDataObject(): JsonObject?
        fun onPairingReady()
        fun onPairCheck(isPaired: Boolean)
        fun onPairFail(pairingDetails: JSONObject?)
        fun onChromecastHelp(url: String?)
    }

    init {
        tracker = SonifiLogEntry()
    }

    /**
     * The lock covers only posting the coroutine. The listener is read when the coroutine runs on
     * main, so a clearListener in between drops the result.
     */
    private fun onPairCheck(isPaired: Boolean) {
        synchronized(lock) {
            CoroutineUtils.launchOnMain {
                if (listener == null) {
                    return@launchOnMain
                }

                listener!!.onPairCheck(isPaired)
            }
        }
    }

    /**
     * Receives an empty JSONObject when no server details exist, and null when the error text was
     * not valid JSON.
     */
    private fun onPairFail(pairingDetails: JSONObject?) {
        synchronized(lock) {
            CoroutineUtils.launchOnMain {
                if (listener == null) {
                    return@launchOnMain
                }

                listener!!.onPairFail(pairingDetails)
            }
        }
    }

    // Registers the pin with Sonifi and stores the returned pair id for the reservation
    private fun createPairing(reservationNameId: String, pinInfo: String) {

        // Each call starts a new IO coroutine and returns at once, and nothing here cancels it.
        CoroutineScope(Dispatchers.IO).launch {
            val url = SonifiConfig.getInstance().baseUrl + SonifiConfig.PAIRING_PATH

            // if the ip address is null for any reason, a placeholder address is sent instead
            var localIpAddress = FormatUtils.getLocalIpAddress()

            if (localIpAddress == null) {
                localIpAddress = "254.253.254.254"
            }

            val bodyJson = JsonObject()
            bodyJson.addProperty("key", pinInfo)
            bodyJson.addProperty("type", "pin")
            bodyJson.addProperty("device_ip", localIpAddress)

            // For example, pin 1234 gives {"key":"1234","type":"pin","device_ip":"<ip>"} sent as
            // application/json.
            val body = bodyJson.toString().toRequestBody("application/json".toMediaType())

            Logger.debug(
                "[createPairing] body is " + bodyJson
            )

            // create a log for the wifi tag
            tracker.setIpAddress(localIpAddress)
            tracker.setWifi(FormatUtils.getWifiSsid())

            // With no listener data this stays null. Kotlin's toString on a null value then makes
            // the DataObject header the text "null".
            val myData = sonifi
            if (myData != null) {
                myData.addProperty("wifi", FormatUtils.getWifiSsid())
                myData.addProperty("call", "pair")
                myData.addProperty("pin", pinInfo)
            }

            val requestBuilder: Request.Builder = Request.Builder()
            requestBuilder.url(url)
            requestBuilder.post(body)
            // The header carries the listener's context plus wifi, call=pair and the pin, so the
            // server side receives the same data that is logged.
            requestBuilder.header(
                Companion.dataObjectKey,
                myData.toString()
            )

            val createPairingCall = okHttpClient.newCall(requestBuilder.build())

            // Only Success and Failure settle the attempt. Any other result sends no callback and
            // logs nothing.
            when (val response = createPairingCall.awaitResponse()) {
                is ApiResult.Success -> {
                    var pairInfo: PairInfo? = null

                    // A parse error is swallowed and an empty body skips parsing. Either way
                    // pairInfo stays null and the failure branch below runs.
                    try {
                        val successBody = response.data as String
                        if (successBody.length > 0) {
                            Logger.debug("[createPairing onSuccess] $successBody")
                            val gb = GsonBuilder()
                            val gson = gb.create()
                            pairInfo = gson.fromJson(successBody, PairInfo::class.java)
                        }
                    } catch (e: Exception) {
                    }

                    if (pairInfo != null) {
                        Logger.debug(
                            "[createPairing onSuccess] id is " + pairInfo.pairingId
                        )

                        // The pair id is stored for the reservation before the listener is
                        // notified, whether or not a listener is set.
                        setPairId(reservationNameId, pairInfo.pairingId)

                        // The listener is checked here and again with ?. on main, because it may
                        // be cleared between posting and running.
                        synchronized(lock) {
                            if (listener != null) {
                                CoroutineUtils.launchOnMain {
                                    listener?.onPairingReady()
                                }
                            }
                        }

                        tracker.setActionArgumentResponse(
                            SonifiLogEntry.ACTION_PAIR,
                            "",
                            "success"
                        )
                    } else {
                        Logger.debug("[createPairing onSuccess] pairInfo is null")
                        // An empty object signals failure without server details.
                        onPairFail(JSONObject())

                        tracker.setActionArgumentResponse(
                            SonifiLogEntry.ACTION_PAIR,
                            "pairInfo is null",
                            "fail"
                        )
                    }

                    // Logged once per response, after whichever branch set the PAIR result.
                    tracker.log()
                }

                is ApiResult.Failure -> {
                    Logger.error("[createPairing onFailure] error exception is " + response.exception?.message)
                    Logger.error("[createPairing onFailure] error msg is " + response.error)

                    // A null error means the request itself failed, for example on a transport
                    // exception, so only the exception message is recorded.
                    if (response.error == null) {
                        onPairFail(JSONObject())
                        tracker.setActionArgumentResponse(
                            SonifiLogEntry.ACTION_PAIR,
                            "onFailure ${response.exception?.message}",
                            "fail"
                        )

                    } else {
                        var pairingDetails: JSONObject? = null
                        try {
                            // The server's error text is parsed as JSON for the listener. If it is
                            // not JSON, pairingDetails stays null and the tracker records "null".
                            pairingDetails = JSONObject(response.error.errorMessage)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        onPairFail(pairingDetails)

                        tracker.setActionArgumentResponse(
                            SonifiLogEntry.ACTION_PAIR,
                            pairingDetails.toString(),
                            "fail"
                        )
                    }

                    tracker.log()
                }

                else -> {}
            }
        }
    }

    /**
     * Entry point for a new pairing. createPairing only launches its own coroutine, so GET_PIN is
     * logged as success before the pairing outcome is known.
     */
    fun requestPairPin(spiritCode: String, reservationNameId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val fetchPinCall = hyattSonifiRetrofitService.fetchSonicastPin(spiritCode, reservationNameId)

            when (val response = fetchPinCall.awaitResult()) {
                is ApiResult.Success -> {
                    Logger.debug("[requestPairPin onSuccess] " + response.data)
                    Logger.debug("[requestPairPin onSuccess] get pin from BE " + response.data.pin)

                    createPairing(reservationNameId, response.data.pin)

                    tracker.setActionArgumentResponse(
                        SonifiLogEntry.ACTION_GET_PIN,
                        "",
                        "success"
                    )
                    tracker.log()
                }

                is ApiResult.Failure -> {
                    Logger.error("[requestPairPin onErrorResponse] error msg is ${response.error}")
                    onPairFail(JSONObject())

                    tracker.setActionArgumentResponse(
                        SonifiLogEntry.ACTION_GET_PIN,
                        response.error?.toString(),
                        "fail"
                    )
                    tracker.log()
                }

                is ApiResult.Loading -> {
                    // A Loading result is treated as having no pin. The listener gets a failure,
                    // and the tracker records "no pin".
                    onPairFail(JSONObject())

                    tracker.setActionArgumentResponse(
                        SonifiLogEntry.ACTION_GET_PIN,
                        "no pin",
                        "fail"
                    )
                    tracker.log()
                }
            }
        }
    }

    /**
     * Starts no network call and only records stay details in the tracker. A null reservation
     * leaves any earlier details in place.
     */
    fun startPairing(reservationData: ReservationV4Item?) {
        if (reservationData != null) {
            // this will set our stay details for logging
            tracker.setStayDetails(
                reservationData.propertyInfo.spiritCode,
                reservationData.reservationInfo.checkinDate,
                reservationData.reservationInfo.confirmationNumber,
                reservationData.reservationInfo.reservationNameId
            )
        }
    }

    /**
     * Location and language are always sent. The loyalty number and tier are added only when the
     * user is logged in and account info exists, and a null page_name is stored as a null value.
     */
    fun trackPageView(page_name: String?, action_name: String?) {
        val data = HashMap<String, Any?>()
        data["page_name"] = page_name

        val sessionObject = HyattAppStateManager.getInstance().accountInfo

        data["location_id"] = SearchParams.currentLocation()
        data["language_id"] = LocaleManager.getCurrentLanguageTag()
        if (HyattAppStateManager.getInstance().isLoggedIn && sessionObject != null) {
            data["gp_number"] = sessionObject.gpNumber
            data["gp_level"] = sessionObject.tierLetter
        }
        analyticsManager.trackActionWithData(action_name, data)
    }

    /**
     * Callbacks already posted to main check the listener when they run, so they are dropped after
     * this.
     */
    fun clearListener() {
        listener = null
    }

    /**
     * Verifies an existing pairing by id, as in base + PAIRING_PATH + "/abc" for pairId "abc".
     * With no listener, the data sent is the text "null".
     */
    fun confirmPair(reservation: String, pairId: String) {
        // we got an id, let's confirm the pairing
        CoroutineScope(Dispatchers.IO).launch {
            val url = SonifiConfig.getInstance().baseUrl + SonifiConfig.PAIRING_PATH + "/" + pairId

            Logger.debug("[confirmPair] when confirm pairid is $pairId")

            val data = sonifi
            if (data != null) {
                data.addProperty("call", "isPaired")
                data.addProperty("pairing_id", pairId)
            }

            val fetchSonifiDataCall = sonifiRetrofitService.fetchSonifiData(url, data.toString())

            when (val response = fetchSonifiDataCall.awaitResult()) {
                is ApiResult.Success -> {
                    Logger.debug("[confirmPair onSuccess] current PairInformation Confirmed \n")
                    Logger.debug("[confirmPair onSuccess] " + response.data)

                    // A successful response is the only evidence of pairing used here, and its
                    // body is only logged.
                    onPairCheck(true)

                    tracker.setActionArgumentResponse(
                        SonifiLogEntry.ACTION_IS_PAIRED,
                        "",
                        "success"
                    )
                    tracker.log()
                }

                is ApiResult.Failure -> {
                    Logger.error("[confirmPair onErrorResponse] error msg is ${response.error}")
                    Logger.debug("[confirmPair onErrorResponse] onPairCheck false and clear pair status \n")

                    onPairCheck(false)
                    // Removing the stored id makes getPairId return null for this reservation, so
                    // the next attempt must pair from scratch.
                    clearPairStatus(reservation)

                    tracker.setActionArgumentResponse(
                        SonifiLogEntry.ACTION_IS_PAIRED,
                        "",
                        "fail"
                    )
                    tracker.log()
                }

                is ApiResult.Loading -> {
                    // A Loading result counts as paired and is logged as success.
                    onPairCheck(true)

                    tracker.setActionArgumentResponse(
                        SonifiLogEntry.ACTION_IS_PAIRED,
                        "",
                        "success"
                    )
                    tracker.log()
                }
            }
        }
    }

    /**
     * Looks up the help URL from the content repository off the main thread, then passes it to the
     * listener on main. The URL may be null.
     */
    fun fetchChromecastHelp() {
        CoroutineScope(Dispatchers.IO).launch {
            val content = contentRepository.getContent(ContentRepository.chromecastHelpKey)

            val url = content.contentValue

            Logger.debug("[fetchChromecastHelp] stuff is $url")

            synchronized(lock) {
                CoroutineUtils.launchOnMain {
                    if (listener != null) {
                        listener!!.onChromecastHelp(url)
                    }
                }
            }
        }
    }

    /**
     * Replaces any previous listener, and passing null has the same effect as clearListener.
     */
    fun setListener(listener: SonifiListener?) {
        this.listener = listener
    }

    /**
     * Does nothing. getInstance runs it once per instance through logger.
     */
    private fun initialize() {}

    companion object {

        /**
         * Set by create, and overwritten by each later call to create.
         */
        private var instance: SonifiService? = null
        private val TAG: String = "Sonifi." + SonifiService::class.java.simpleName;
        val spiritCodeKey: String = "spiritCode"
        val reservationNameIdKey: String = "reservationNameId"
        val isPairedKey: String = "isPaired"
        val sonicastInstructionKey: String = "sonicast_instruction"
        val showConnectedFragmentKey: String = "show_connected_fragment"
        val phoneNumberKey: String = "phone_number"
        val pinKey: String = "pin"
        /**
         * Lives in the companion, so it is shared by every instance.
         */
        private val lock = Any()
        val dataObjectKey: String = "DataObject"

        /**
         * The key is "pair_id" followed by the reservation id, for example "pair_idR1". commit
         * writes synchronously on the calling thread.
         */
        fun clearPairStatus(reservation: String) {
            val sharedPref = HyattBaseApplication.getAppContext()
                .getSharedPreferences("sonifi", Context.MODE_PRIVATE)
            val key = "pair_id$reservation"
            sharedPref.edit().remove(key).commit()

            Logger.debug("[clearPairStatus] $reservation clear pairid")
        }

        /**
         * Each call builds a new instance with a new tracker and drops the old listener and
         * tracker state.
         */
        @JvmStatic
        fun create(
            hyattAnalyticsManager: HyattAnalyticsManager,
            sonifiRetrofitService: SonifiDataService,
            hyattSonifiRetrofitService: SonicastPinService,
            okHttpClient: OkHttpClient,
            contentRepository: ContentRepository
        ) {
            instance = SonifiService(
                hyattAnalyticsManager, sonifiRetrofitService, hyattSonifiRetrofitService, okHttpClient, contentRepository
            )
        }

        /**
         * Throws until create has run. Otherwise it returns the current instance after its
         * one-time initialize.
         */
        fun getInstance(): SonifiService {
            if (instance == null) {
                throw IllegalStateException("create must be called before accessing the instance!")
            }

            instance!!.logger.executeOnce { instance!!.initialize() }

            return instance!!
        }

        /**
         * Uses the same key format as setPairId and clearPairStatus, and returns null when no
         * pairing is stored for the reservation.
         */
        fun getPairId(reservation: String): String? {
            val sharedPref = HyattBaseApplication.getAppContext()
                .getSharedPreferences("sonifi", Context.MODE_PRIVATE)

            val key = "pair_id$reservation"
            return sharedPref.getString(key, null)
        }

        /**
         * Overwrites any earlier id for the reservation. createPairing calls it before notifying
         * the listener, so getPairId already sees the new id inside onPairingReady.
         */
        fun setPairId(reservation: String, pairId: String) {
            val sharedPrefs = HyattBaseApplication.getAppContext()
                .getSharedPreferences("sonifi", Context.MODE_PRIVATE)

            val key = "pair_id$reservation"

            sharedPrefs.edit().putString(key, pairId).commit()

            Logger.debug("[setPairStatus] $reservation put pair id is $pairId")
        }
    }
}
