/*
 * Creates KABA mobile keys in the same way as the ASSA service, but it de-duplicates on each
 * request's first reservation name id instead of its spirit code. The body takes its vendor from
 * the request and adds operation and old_room_number only when they are non-empty. mLogger is
 * lateinit, and each use is guarded by isInitialized. The coroutine saves the key through
 * storeMobileKey, starts polling through notifyPollingStart when rooms are returned, and frees the
 * queue entry on Success or Failure.
 */
package com.Ralmemex.hyt.mobilekey.Kaba

import android.app.IntentService
import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.Ralmemex.resources.HyattBaseApplication as BaseApplication
import com.Ralmemex.hyt.mobilekey.CommonCreateKeyReqData
import com.Ralmemex.hyt.mobilekey.CreateKeyResponse
import com.Ralmemex.hyt.mobilekey.MobileKeyLogger
import com.Ralmemex.hyt.mobilekey.MobileKeyManager
import com.Ralmemex.hyt.utils.FormatUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.network.addons.MobileKeyApi
import com.lanrivo.v4.network.awaitResult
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
 * Creates mobile keys for the KABA lock manufacturer, one request at a time.
 * A request whose first reservation name id is already being processed is dropped.
 */
class KABAMobileKeyService : IntentService("kabaservice") {

    @Inject
    lateinit var mobileKeysRetrofitService: MobileKeyApi

    /**
     * Set in onCreate from the KABA provider; if it is never set, the start and end events are
     * both skipped, while the MobileKeyLogger.logMessage calls still run.
     */
    lateinit var mLogger: MobileKeyLogger

    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
        val mobileKeyManager = MobileKeyManager.getInstance().getProvider(MobileKeyManager.KABA_LOCK_MANUFACTURER)
        mLogger = mobileKeyManager.logger
        FormatUtils.startForegroundCompat(this, "mobile_key")
    }

    public override fun onHandleIntent(intent: Intent?) {

        FormatUtils.startForegroundCompat(this, "mobile_key")
        val extras = intent?.extras

        // Same contract as the ASSA service: a null intent, extras or "KEY" value means no work is
        // done.
        val request = extras?.getSerializable("KEY")
        if (request != null) {
            val createKeyRequests = request as List<CommonCreateKeyReqData>
            Logger2.debug("[onHandleIntent] create get request " + createKeyRequests.size)
            handleWorkQueue(createKeyRequests)
        }
    }

    /**
     * Example: requests with spirit code "X" and first ids "R1" and "R2" are both sent, but a
     * second request whose first id is "R1" is dropped while the first is pending.
     */
    private fun handleWorkQueue(createKeyRequests: List<CommonCreateKeyReqData>) {
        for (decreaseRequest in createKeyRequests) {
            if (!taskQueue.contains(decreaseRequest.reservationNameIdList[0])) {
                addToTaskQueue(decreaseRequest.reservationNameIdList[0])
                createKabaMobileKey(decreaseRequest)
            } else {
                Logger2.debug("[handleWorkQueue] KABA drop " + decreaseRequest.reservationNameIdList[0] + " request")
            }
        }
    }

    private fun addToTaskQueue(removeRevNameId: String) {
        Logger2.debug("[addToTaskQueue] kaba add $removeRevNameId to queue")
        taskQueue.add(removeRevNameId)
    }

    private fun removeFromTaskQueue(revNameId: String) {
        Logger2.debug("[removeFromTaskQueue] kaba remove $revNameId to queue")
        taskQueue.remove(revNameId)
    }

    fun createKabaMobileKey(info: CommonCreateKeyReqData) {

        val body = JsonObject()
        body.addProperty("spirit_code", info.spiritCode.uppercase(Locale.ROOT))
        // The body uses the request's vendor, while the saving and the logMessage calls below use
        // the KABA_VENDOR constant.
        body.addProperty("vendor", info.vendor)

        val array = JsonArray()
        for (string in info.reservationNameIdList) {
            array.add(string)
        }

        body.add("reservation_name_ids", array)
        // TextUtils.isEmpty is true for null and "", so the field is added only when it has text.
        if (!TextUtils.isEmpty(info.operation)) {
            body.addProperty("operation", info.operation)
        }

        // Same rule: old_room_number is sent only when it is non-empty.
        if (!TextUtils.isEmpty(info.oldRoomNumber)) {
            body.addProperty("old_room_number", info.oldRoomNumber)
        }

        Logger2.debug("[createKabaMobileKey] body is $body")

        if (::mLogger.isInitialized) {
            // A single id such as "R1" is logged as-is, while several ids are logged as array text
            // like ["R1","R2"].
            var resvId = array.toString()
            if (info.reservationNameIdList.size == 1) {
                resvId = info.reservationNameIdList[0]
            }

            // The vendor is set before the key info and the start event, so the event carries the
            // request's vendor.
            mLogger.setVendor(info.vendor)
            mLogger.setKeyInfo(info.spiritCode.uppercase(Locale.ROOT), "", resvId)
            mLogger.startEvent(MobileKeyLogger.CREATE_KEY_EVENT)
            mLogger.flush()
        }

        // A detached scope, so the caller returns before the response and the queue entry stays
        // until the result is handled.
        CoroutineScope(Dispatchers.Default).launch {
            MobileKeyLogger.logMessage(MobileKeyManager.KABA_VENDOR, "send request for create kaba MobileKey, detail is $body")
            val createKabaMobileKeyApi = mobileKeysRetrofitService.createMobileKey(
                body.toString().toRequestBody("application/json".toMediaType())
            )

            when (val result = createKabaMobileKeyApi.awaitResult()) {
                is ApiResult.Success -> {
                    Logger2.debug(
                        "[createKabaMobileKey onSuccess] KABA createMobileKey response: " +
                            "UUID " + result.data.uuid +
                            " spirtcode " + result.data.spiritCode
                    )
                    // Saving happens before the rooms check, so a response with no rooms is still
                    // stored.
                    storeMobileKey(result.data.spiritCode, result.data.uuid, result.data.rooms, MobileKeyManager.KABA_VENDOR)

                    // Mobile key created, notify polling to kick off
                    if (result.data.rooms != null && result.data.rooms.size > 0) {
                        Logger2.debug(
                            "[createKabaMobileKey onSuccess] KABA createMobileKey response: " +
                                " rooms size " + result.data.rooms.size
                        )
                        notifyPollingStart()
                    }

                    val resv = StringBuilder()
                    val room = StringBuilder()
                    // Builds space-separated reservation and room lists for the summary log line.
                    for (reservationRoom in result.data.rooms.orEmpty()) {
                        resv.append(reservationRoom.reservation).append(" ")
                        room.append(reservationRoom.roomNumber).append(" ")
                        Logger2.debug(
                            "[createKabaMobileKey onSuccess] KABA createMobileKey response: " +
                                "resv is " + reservationRoom.reservation
                        )
                        Logger2.debug(
                            "[createKabaMobileKey onSuccess] KABA createMobileKey response: " +
                                "room number " + reservationRoom.roomNumber
                        )
                    }

                    if (::mLogger.isInitialized) {
                        mLogger.endEvent(MobileKeyLogger.CREATE_KEY_EVENT, "Response", "Success", true)
                        mLogger.flush()
                    }

                    MobileKeyLogger.logMessage(
                        MobileKeyManager.KABA_VENDOR,
                        "Successful response for creating MobileKey Spirit code: " + result.data.spiritCode + " [Reservation:Room]: $resv $room"
                    )
                    // Removes the same first id that handleWorkQueue added, so both must read
                    // reservationNameIdList[0].
                    removeFromTaskQueue(info.reservationNameIdList[0])
                }
                is ApiResult.Loading -> {}
                is ApiResult.Failure -> {
                    // The generic error line is logged even when error is null; the detailed line
                    // and the end event need a non-null error.
                    removeFromTaskQueue(info.reservationNameIdList[0])
                    MobileKeyLogger.logMessage(MobileKeyManager.KABA_VENDOR, "Error response for creating MobileKey")
                    result.error?.let {
                        Logger2.error("[createKabaMobileKey onErrorResponse] KABA response: only error msg is $it")
                        if (::mLogger.isInitialized) {
                            // The error text goes in the message field, and the code field is left
                            // empty.
                            mLogger.endEvent(MobileKeyLogger.CREATE_KEY_EVENT, "", it.toString(), false)
                            mLogger.flush()
                        }

                        MobileKeyLogger.logMessage(MobileKeyManager.KABA_VENDOR, "Error response for creating MobileKey $it")
                    }
                }
            }
        }
    }

    /**
     * Sent through LocalBroadcastManager with the application context, so only receivers
     * registered locally in this process get it.
     */
    fun notifyPollingStart() {
        val intent = Intent("mobilekey_polling_start")
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(intent)
    }

    /**
     * Forwards to MobileKeyManager.saveMobileKey unchanged; all arguments may be null, as they
     * come straight from the response.
     */
    fun storeMobileKey(
        spiritCode: String?,
        uuid: String?,
        rooms: List<CreateKeyResponse.ReservationRoom>?,
        manufacturer: String?
    ) {
        MobileKeyManager.getInstance().saveMobileKey(spiritCode, uuid, rooms, manufacturer)
    }

    /**
     * Shared by all instances of this service in the process; it is separate from the ASSA
     * service's queue.
     */
    companion object {
        // First reservation name ids of the requests currently being processed
        private val taskQueue = ConcurrentLinkedQueue<String>()
    }
}
