/*
 * Requests new mobile keys from the backend for groups of reservations and saves what comes back.
 * An intent carries a serializable list of CommonCreateKeyReqData under "KEY". Each entry is
 * checked by its first reservation id against a process-wide queue. Entries not already queued go
 * to createSaltoMobileKey, which builds a JSON body, logs a create-key event and posts the body
 * from an IO coroutine. On success the key is saved through MobileKeyManager and its binary key is
 * cached in SessionCache under the key id. Listeners are told through a local broadcast, and one
 * ready event is logged per room. The reservation id leaves the queue on both a success and a
 * failure response.
 */
package com.Ralmemex.hyt.mobilekey.Salto

import android.app.IntentService
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.Ralmemex.resources.HyattBaseApplication as BaseApplication
import com.Ralmemex.hyt.appstate.SessionCache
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
import com.lanrivo.v4.utils.isNotNullOrEmpty
import dagger.android.AndroidInjection
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import m.a.a_2
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class SaltoMobileKeyService : IntentService("salto service") {

    /**
     * This is the vendor provider's logger, taken in onCreate, and every use goes through a safe
     * call.
     */
    private var lockManager: MobileKeyLogger? = null

    @Inject
    lateinit var mobileKeysRetrofitService: MobileKeyApi

    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
        val keyProvider = MobileKeyManager.getInstance()
            .getProvider(MobileKeyManager.SALTO_LOCK_MANUFACTURER)
        lockManager = keyProvider.logger
        FormatUtils.startForegroundCompat(this, "mobile_key")
    }

    override fun onHandleIntent(intent: Intent?) {
        FormatUtils.startForegroundCompat(this, "mobile_key")
        val bundle = intent?.extras
        if (bundle != null) {
            val valueKey = bundle.getSerializable("KEY")



            if (valueKey != null) {
                // The cast is unchecked, so the extra must hold a List of CommonCreateKeyReqData.
                val keys = valueKey as List<CommonCreateKeyReqData>
                a_2.a("[onHandleIntent] create get request ${keys.size}")
                handleWorkQueue(keys)
            }
        }
    }

    private fun handleWorkQueue(keys: List<CommonCreateKeyReqData>) {
        for (info in keys) {
            // Only index 0 is read, so each entry needs a non-empty reservation list. For example,
            // if two entries both start with "1", the first is queued and sent and the second is
            // dropped until a response removes "1".
            if (!taskQueue.contains(info.reservationNameIdList[0])) {
                addToTaskQueue(info.reservationNameIdList[0])
                createSaltoMobileKey(info)
            } else {
                a_2.a("[handleWorkQueue] salto drop ${info.reservationNameIdList[0]} request")
            }
        }
    }

    private fun addToTaskQueue(id: String) {
        a_2.a("[addToTaskQueue] salto add $id to queue")
        taskQueue.add(id)
    }

    private fun removeFromTaskQueue(id: String) {
        a_2.a("[removeFromTaskQueue] salto remove $id to queue")
        taskQueue.remove(id)
    }

    /**
     * The body sent looks like {"spirit_code":"ABC","vendor":…,"reservation_name_ids":["1","2"]}.
     * The spirit code is upper-cased with the root locale.
     */
    fun createSaltoMobileKey(info: CommonCreateKeyReqData) {
        val requestBody = JsonObject()
        requestBody.addProperty("spirit_code", info.spiritCode.uppercase(Locale.ROOT))
        requestBody.addProperty("vendor", MobileKeyManager.SALTO_VENDOR)
        val json = JsonArray()
        // The non-null assertion requires reservationNameIdList to be set.
        for (id in info.reservationNameIdList!!) json.add(id)
        requestBody.add("reservation_name_ids", json)
        a_2.a("[createSaltoMobileKey] body is $requestBody")
        val reqBody = requestBody.toString()
        // Before a response exists, the logger gets the spirit code, an empty room and the JSON id
        // array in place of a single reservation id.
        lockManager?.setKeyInfo(info.spiritCode.uppercase(Locale.ROOT), "", json.toString())
        lockManager?.startEvent(MobileKeyLogger.EVENT_CREATE_KEY)
        lockManager?.flush()
        // onHandleIntent can return before this request finishes, and the queue entry stays until
        // a response arrives.
        CoroutineScope(Dispatchers.IO).launch {

            MobileKeyLogger.logMessage(MobileKeyManager.SALTO_VENDOR, "send request for create ${MobileKeyManager.SALTO_VENDOR} MobileKey, detail is $requestBody")
            val result = mobileKeysRetrofitService
                .createMobileKey(reqBody.toRequestBody("application/json".toMediaTypeOrNull()))
                .awaitResult()
            when (result) {
                is ApiResult.Success -> {
                    val saltoMobileKeyResponse = result.data
                    a_2.a("[createSaltoMobileKey onSuccess] id  ${saltoMobileKeyResponse.id}")
                    a_2.a("[createSaltoMobileKey onSuccess] spiritCode  ${saltoMobileKeyResponse.spiritCode}")
                    MobileKeyManager.getInstance().saveMobileKey(
                        saltoMobileKeyResponse.spiritCode,
                        saltoMobileKeyResponse.id,
                        saltoMobileKeyResponse.rooms, MobileKeyManager.SALTO_VENDOR
                    )
                    a_2.a("[createSaltoMobileKey onSuccess] rooms size ${saltoMobileKeyResponse.rooms?.size}")
                    // The binary key is cached only when both it and the id are present, keyed by
                    // the id that SaltoLockController later reads.
                    if (saltoMobileKeyResponse.binaryKey.isNotNullOrEmpty() &&
                        saltoMobileKeyResponse.id.isNotNullOrEmpty()) {
                        a_2.a("[createSaltoMobileKey onSuccess] key binaryKey received. Key uuid is ${saltoMobileKeyResponse.id}")
                        SessionCache.getInstance()
                            .putGlobalString(saltoMobileKeyResponse.id, saltoMobileKeyResponse.binaryKey)
                    }
                    // Listeners of "mobilekey_downloaded" hear of the key only when at least one
                    // room came back.
                    if (CollectionUtils.hasItems(saltoMobileKeyResponse.rooms)) {
                        val intent = Intent("mobilekey_downloaded")
                        LocalBroadcastManager.getInstance(BaseApplication.getAppContext())
                            .sendBroadcast(intent)
                    }
                    // This builds the summary used in the final log message; rooms ("A","101") and
                    // ("B","102") give "A:101  B:102  ".
                    val resvRoomArray = StringBuilder()
                    for (roomInfo in saltoMobileKeyResponse.rooms.orEmpty()) {
                        resvRoomArray.append(roomInfo.reservationNameId)
                        resvRoomArray.append(":")
                        resvRoomArray.append(roomInfo.roomNumber)
                        resvRoomArray.append("  ")
                        a_2.a("[createSaltoMobileKey onSuccess] resv is ${roomInfo.reservationNameId}")
                        a_2.a("[createSaltoMobileKey onSuccess] resv room ${roomInfo.roomNumber}")
                        // Key info is reset for each room before its ready event, so each room's
                        // event carries that room's number and reservation id.
                        lockManager?.setKeyInfo(
                            saltoMobileKeyResponse.spiritCode,
                            roomInfo.roomNumber,
                            roomInfo.reservationNameId
                        )
                        lockManager?.endEvent(MobileKeyLogger.EVENT_KEY_READY, "", "Key ready", true)
                        lockManager?.flush()
                    }
                    lockManager?.endEvent(MobileKeyLogger.EVENT_CREATE_KEY, "Response", "Success", true)
                    lockManager?.flush()
                    MobileKeyLogger.logMessage(MobileKeyManager.SALTO_VENDOR, "Successful response for creating MobileKey " +
                            "Spirit code: ${saltoMobileKeyResponse.spiritCode} [Reservation:Room]: $resvRoomArray")
                    removeFromTaskQueue(info.reservationNameIdList[0])
                }
                is ApiResult.Loading -> {}
                is ApiResult.Failure -> {
                    // Removing the id on failure lets a later intent request the same reservation
                    // again.
                    removeFromTaskQueue(info.reservationNameIdList[0])
                    MobileKeyLogger.logMessage(MobileKeyManager.SALTO_VENDOR, "Error response for creating MobileKey")
                    // When error is null, no end event is logged for the create-key event started
                    // before the request.
                    result.error?.let {error ->
                        a_2.b("[createSaltoMobileKey onErrorResponse] only error msg is $error")
                        lockManager?.endEvent(MobileKeyLogger.EVENT_CREATE_KEY, "", error.toString(), false)
                        lockManager?.flush()
                        MobileKeyLogger.logMessage(MobileKeyManager.SALTO_VENDOR, "Error response for creating MobileKey $error")
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Because it lives in the companion object, the queue is shared by all service instances
         * in the process and keeps its entries after a service is destroyed.
         */
        private val taskQueue = ConcurrentLinkedQueue<String>()
    }
}
