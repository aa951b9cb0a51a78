/*
 * Turns create-key requests carried by an intent into JSON POSTs to the mobile key API for the
 * ASSA vendor, then saves the returned key through MobileKeyManager. onHandleIntent reads the
 * request list from the "KEY" extra. handleWorkQueue skips any spirit code already in the
 * companion taskQueue. createAssaMobileKey builds the body, opens a logger event and launches a
 * coroutine that awaits the response. The coroutine removes the spirit code from taskQueue on
 * Success or Failure, so a code stays blocked until its response arrives. A successful response
 * with rooms sends a local "mobilekey_polling_start" broadcast.
 */
package com.Ralmemex.hyt.mobilekey.Assaabloy

import android.app.IntentService
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.Ralmemex.resources.HyattBaseApplication as BaseApplication
import com.Ralmemex.hyt.mobilekey.CommonCreateKeyReqData
import com.Ralmemex.hyt.mobilekey.MobileKeyLogger
import com.Ralmemex.hyt.mobilekey.MobileKeyManager
import com.Ralmemex.hyt.utils.FormatUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.network.addons.MobileKeyApi
import com.lanrivo.v4.network.awaitResult
import com.lanrivo.v4.utils.CollectionUtils
import dagger.android.AndroidInjection
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.Logger2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Creates mobile keys for the ASSA lock manufacturer, one request at a time.
 * A request whose spirit code is already being processed is dropped.
 */
class ASSAMobileKeyService : IntentService("assaservice") {

    /**
     * Provider logger taken in onCreate; every use goes through ?., so event logging is skipped
     * while it is null.
     */
    private var logger: MobileKeyLogger? = null

    @Inject
    lateinit var mobileKeysRetrofitService: MobileKeyApi

    override fun onCreate() {
        // Injection runs before super.onCreate so mobileKeysRetrofitService is set before any
        // intent reaches onHandleIntent.
        AndroidInjection.inject(this)
        super.onCreate()
        val mobileKeyManager = MobileKeyManager.getInstance().getProvider(MobileKeyManager.ASSA_LOCK_MANUFACTURER)
        logger = mobileKeyManager.logger
        FormatUtils.startForegroundCompat(this, "mobile_key")
    }

    override fun onHandleIntent(intent: Intent?) {

        FormatUtils.startForegroundCompat(this, "mobile_key")
        val extras = intent?.extras

        // The extra must hold a List<CommonCreateKeyReqData>; with no intent, no extras or no
        // "KEY" value, nothing is done.
        val request = extras?.getSerializable("KEY")
        if (request != null) {
            val createKeyRequests = request as List<CommonCreateKeyReqData>
            Logger2.debug("[onHandleIntent] create get request " + createKeyRequests.size)
            // These debug lines read the first request and its first reservation name id.
            Logger2.debug("[onHandleIntent] create get request spirit code is  " + createKeyRequests[0].spiritCode)
            Logger2.debug("[onHandleIntent] create get request revNameId is  " + createKeyRequests[0].reservationNameIdList[0])
            handleWorkQueue(createKeyRequests)
        }
    }

    /**
     * Example: a list holding two requests with spirit code "AB1" sends only the first one,
     * because "AB1" stays in taskQueue until that request's coroutine gets a result.
     */
    private fun handleWorkQueue(createKeyRequests: List<CommonCreateKeyReqData>) {
        for (decreaseRequest in createKeyRequests) {
            if (!taskQueue.contains(decreaseRequest.spiritCode)) {
                addToTaskQueue(decreaseRequest.spiritCode)
                createAssaMobileKey(decreaseRequest)
            } else {
                Logger2.debug("[handleWorkQueue] drop " + decreaseRequest.spiritCode + " request")
            }
        }
    }

    private fun addToTaskQueue(removeRevNameId: String) {
        Logger2.debug("[addToTaskQueue] add $removeRevNameId to queue")
        taskQueue.add(removeRevNameId)
    }

    /**
     * ConcurrentLinkedQueue.remove takes out one matching entry and does nothing if the code is
     * absent.
     */
    private fun removeFromTaskQueue(revNameId: String) {
        Logger2.debug("[removeFromTaskQueue] remove $revNameId from queue")
        taskQueue.remove(revNameId)
    }

    /**
     * Returns as soon as the coroutine is launched; saving, broadcasting and queue removal all
     * happen later on Dispatchers.Default.
     */
    fun createAssaMobileKey(info: CommonCreateKeyReqData) {

        val body = JsonObject()
        // Locale.ROOT keeps the upper-casing the same whatever the device locale is.
        body.addProperty("spirit_code", info.spiritCode.uppercase(Locale.ROOT))
        body.addProperty("vendor", MobileKeyManager.ASSA_VENDOR)

        val array = JsonArray()
        for (revNamId in info.reservationNameIdList) {
            array.add(revNamId)
        }

        body.add("reservation_name_ids", array)
        Logger2.debug("[createAssaMobileKey] body is $body")
        // Logger reservation id: a single id such as "123" is used as-is, while several ids give
        // the array text, e.g. ["1","2"].
        var resvId = array.toString()
        if (info.reservationNameIdList.size == 1) {
            resvId = info.reservationNameIdList[0]
        }

        // The start event is flushed before the request is sent, so it is recorded even if the
        // call never returns.
        logger?.setKeyInfo(info.spiritCode.uppercase(Locale.ROOT), "", resvId)
        logger?.startEvent(MobileKeyLogger.CREATE_KEY_EVENT)
        logger?.flush()

        // A fresh scope that is not tied to the service, so onHandleIntent can finish while the
        // request is still in flight.
        CoroutineScope(Dispatchers.Default).launch {
            MobileKeyLogger.logMessage(MobileKeyManager.ASSA_VENDOR, "send request for create MobileKey, detail is $body")
            val createAssaMobileKeyApi = mobileKeysRetrofitService.createMobileKey(
                body.toString().toRequestBody("application/json".toMediaType())
            )

            // The Loading branch does nothing and leaves the spirit code in taskQueue.
            when (val result = createAssaMobileKeyApi.awaitResult()) {
                is ApiResult.Success -> {
                    Logger2.debug("[createAssaMobileKey onSuccess] createMobileKey response " + result.data.uuid)
                    Logger2.debug("[createAssaMobileKey onSuccess] createMobileKey response " + result.data.spiritCode)
                    // Runs before the rooms check, so the key is saved even when rooms is null or
                    // empty.
                    MobileKeyManager.getInstance().saveMobileKey(result.data.spiritCode, result.data.uuid, result.data.rooms, MobileKeyManager.ASSA_VENDOR)
                    Logger2.debug("[createAssaMobileKey onSuccess] createMobileKey rooms size " + result.data.rooms?.size)

                    // Mobile key created, notify polling to kick off
                    if (CollectionUtils.isNotNullOrEmpty(result.data.rooms)) {
                        val intent2 = Intent("mobilekey_polling_start")
                        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(intent2)
                    }

                    // Builds space-separated lists for the log, e.g. rooms (R1,101),(R2,102) give
                    // "R1 R2 " and "101 102 ".
                    val resv = StringBuilder()
                    val room = StringBuilder()
                    for (reservationRoom in result.data.rooms.orEmpty()) {
                        resv.append(reservationRoom.reservation).append(" ")
                        room.append(reservationRoom.roomNumber).append(" ")
                        Logger2.debug("[createAssaMobileKey onSuccess] createMobileKey resv is " + reservationRoom.reservation)
                        Logger2.debug("[createAssaMobileKey onSuccess] createMobileKey resv room " + reservationRoom.roomNumber)
                    }
                    logger?.endEvent(MobileKeyLogger.CREATE_KEY_EVENT, "Response", "Success", true)
                    logger?.flush()

                    MobileKeyLogger.logMessage(
                        MobileKeyManager.ASSA_VENDOR,
                        "Successful response for creating MobileKey Spirit code: " + result.data.spiritCode + " [Reservation:Room]: $resv $room"
                    )
                    removeFromTaskQueue(info.spiritCode)
                }
                is ApiResult.Loading -> {}
                is ApiResult.Failure -> {
                    // Removal comes first, so the code is freed even when error is null and
                    // nothing is logged.
                    removeFromTaskQueue(info.spiritCode)
                    result.error?.let {
                        Logger2.error("[createAssaMobileKey onErrorResponse] only error msg is $it")
                        // Only the error object is available here, so the event's code field is
                        // left empty.
                        val code = ""
                        val message = it.toString()
                        logger?.endEvent(MobileKeyLogger.CREATE_KEY_EVENT, code, message, false)
                        logger?.flush()
                        MobileKeyLogger.logMessage(MobileKeyManager.ASSA_VENDOR, "Error response for creating MobileKey $it")
                    }
                }
            }
        }
    }

    /**
     * Held in the companion, so every instance of this service in the process shares it.
     */
    companion object {
        // Spirit codes of the requests currently being processed
        private val taskQueue = ConcurrentLinkedQueue<String>()
    }
}
