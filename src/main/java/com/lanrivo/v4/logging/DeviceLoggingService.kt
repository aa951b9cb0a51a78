/*
 * Records app events, backend calls and failures as DeviceLogObj entries in local storage through
 * DeviceLogsManager, and uploads stored entries when work is enqueued through enqueueLogWork. Each
 * writer in the companion builds an entry, stamps it with time, device id and app version, and
 * lets classifyWebCall set its type and category before saving. Upload runs onHandleWork, then
 * queryDeviceLogs, then the callback, then postLog2BackEnd, and on success deletes the sent
 * entries. The shared flag HyattApplication.deviceLoggingEnabled is cleared when an upload starts
 * and set back on the completion and failure paths shown, so only one upload runs at a time.
 */
package com.lanrivo.v4.logging

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import androidx.core.app.JobIntentServiceImpl
import com.Ralmemex.resources.ApiConstants
import com.Ralmemex.resources.HyattBaseApplication as HyattApplication
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.restservice.model.devicelog.DeviceLogErrorDetails
import com.Ralmemex.hyt.restservice.model.devicelog.DeviceLogObj
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.network.addons.DeviceLoggerService
import com.lanrivo.v4.network.awaitResult
import dagger.android.AndroidInjection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.Logger2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * A [JobIntentService] that uploads stored device logs to the backend.
 *
 * We use [JobIntentService.enqueueWork] static function to queue a log worker in the JobScheduler.
 *
 * To find out where the logs are created refer to _DeviceLogWriter_
 */
class DeviceLoggingService : JobIntentServiceImpl() {

    /**
     * Set by AndroidInjection in onCreate and used by postLog2BackEnd to send each batch.
     */
    @Inject
    lateinit var deviceLogRetrofitService: DeviceLoggerService

    /**
     * Turns each DeviceLogObj into a JSON tree for the upload body.
     */
    @Inject
    lateinit var gson: Gson

    override fun onCreate() {
        // Injection runs before super.onCreate so both lateinit fields are set before any work is
        // handled. Reading either one uninitialised throws UninitializedPropertyAccessException.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    /**
     * Returns at once. The upload runs in a new IO-dispatcher coroutine that is not tied to this
     * service, so the work can finish before the request does.
     */
    private fun postLog2BackEnd(deviceLogs: ArrayList<DeviceLogObj>) {
        CoroutineScope(Dispatchers.IO).launch {
            val messages = mutableListOf<JsonObject>()
            for (deviceLog in deviceLogs) {
                val jsonObject = JsonObject()
                jsonObject.add("message", gson.toJsonTree(deviceLog))
                // Each entry is wrapped under the key "message". Two logs end up as
                // {"messages":[{"message":{...}},{"message":{...}}]}.
                messages.add(jsonObject)
            }

            val jsonObject = JsonObject()
            jsonObject.add("messages", gson.toJsonTree(messages))

            // Loading is handled the same as Success, so the sent entries are deleted in both
            // cases. Any other result keeps them stored and only re-enables uploading.
            when (awaitResult(deviceLogRetrofitService.logDeviceEvent(jsonObject))) {
                is ApiResult.Success, is ApiResult.Loading -> {
                    val context = HyattApplication.getAppContext()
                    // Without the application context the entries cannot be deleted, so they stay
                    // stored and the flag is turned back on so later work is not blocked.
                    if (context !is HyattApplication) {
                        HyattApplication.deviceLoggingEnabled = true
                        return@launch
                    }
                    try {
                        // Here the flag is set back by the lambda passed to deleteDeviceLogs, not
                        // right after this call.
                        DeviceLogsManager.getInstance(context).deleteDeviceLogs(
                            deviceLogs
                        ) { HyattApplication.deviceLoggingEnabled = true }
                    } catch (e: Exception) {
                        HyattApplication.deviceLoggingEnabled = true
                        e.printStackTrace()
                    }
                }
                else -> HyattApplication.deviceLoggingEnabled = true
            }
        }
    }

    /**
     * The flag works as a single-upload lock. If it is already false, this work item does nothing.
     */
    override fun onHandleWork(intent: Intent) {
        val context = HyattApplication.getAppContext()
        if (context !is HyattApplication ||
            !HyattApplication.deviceLoggingEnabled
        ) return
        // The flag is cleared before querying, so a second intent handled while this upload is
        // pending returns at the check above.
        HyattApplication.deviceLoggingEnabled = false
        try {
            DeviceLogsManager.getInstance(context)
                .queryDeviceLogs(
                    5, object : DeviceLogsManager.DeviceLogQueryCallback {
                        override fun onLogsLoaded(deviceLogs: ArrayList<DeviceLogObj>?) {
                            // A null or empty result means nothing is sent, so the lock is
                            // released at once.
                            if (null != deviceLogs && deviceLogs.size > 0) {
                                postLog2BackEnd(deviceLogs)
                                Logger2.log("[onHandleIntent]")
                            } else {
                                HyattApplication.deviceLoggingEnabled = true
                            }
                        }
                    })
        } catch (e: Exception) {
            // A failure in getInstance or queryDeviceLogs releases the lock here, because no
            // callback will do it.
            HyattApplication.deviceLoggingEnabled = true
            e.printStackTrace()
        }
    }

    /**
     * Entry points that build, stamp and store log entries. None of them upload anything; uploads
     * only happen through enqueueLogWork.
     */
    companion object DeviceLogWriter {

        /**
         * Changes the given object in place and returns the same instance. deviceUtcTime holds the
         * device's default-zone time with its offset. classifyWebCall runs last, so it can
         * overwrite the type a builder set.
         */
        private fun fillDeviceInfo(
            operationTime: Long,
            deviceLogObj: DeviceLogObj
        ): DeviceLogObj {
            // "HH" is the 24-hour field, so 14:05 and 02:05 give different text. The Z offset
            // makes the local time unambiguous, for example 2:05 PM in
            // UTC+1 gives "...-14-05-..+0100".
            val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss.SSSZ", Locale.ENGLISH)
            // A new formatter is made on each call, so no SimpleDateFormat, which is not
            // thread-safe, is shared between callers.
            dateFormat.timeZone = TimeZone.getDefault()
            deviceLogObj.deviceUtcTime = dateFormat.format(Date(operationTime))
            deviceLogObj.deviceId = HyattAppStateManager.getInstance().deviceId
            deviceLogObj.deviceVersionId = HyattAppStateManager.getInstance().appVersion
            classifyWebCall(deviceLogObj)
            return deviceLogObj
        }

        /**
         * Null title, message or info become "". The level is stored exactly as passed.
         */
        private fun buildCustomLog(
            title: String?,
            message: String?,
            info: String?,
            level: String?,
            messageText: String = ""
        ): DeviceLogObj {
            val deviceLogObj = DeviceLogObj()
            deviceLogObj.type = "APP_CUSTOM"
            deviceLogObj.deviceLogLevel = level
            // With webDetails null, classifyWebCall later replaces "APP_CUSTOM" with "UI_Action",
            // so custom logs are saved with that type.
            deviceLogObj.webDetails = null
            deviceLogObj.alertMessage = message ?: ""
            deviceLogObj.alertTitle = title ?: ""
            deviceLogObj.errorDetails = DeviceLogErrorDetails()
            deviceLogObj.errorDetails.error_message = info ?: ""
            deviceLogObj.messageText = messageText
            return deviceLogObj
        }

        /**
         * The level written is always "ERROR", whatever value the caller passes.
         */
        private fun buildBackEndErrorLog(
            httpVerbStr: String,
            url: String,
            headers: Map<String, String>,
            responseHeaders: MutableMap<String, String>,
            code: Int,
            msg: String,
            duration: Float,
            level: String,
        ): DeviceLogObj {
            val deviceLogObj = DeviceLogObj()
            deviceLogObj.type = "Back_End_Call"
            deviceLogObj.deviceLogLevel = "ERROR"
            deviceLogObj.webDetails.url = url
            deviceLogObj.webDetails.verb = httpVerbStr
            deviceLogObj.webDetails.requestHeaders = headers
            deviceLogObj.webDetails.responseBody = responseHeaders["ResponseBody"]
            // ResponseBody is moved out of the header map into responseBody. logBackEndError
            // passes a copy, so the caller's map is not changed here.
            responseHeaders.remove("ResponseBody")
            deviceLogObj.webDetails.responseHeaders = responseHeaders
            deviceLogObj.webDetails.status = responseHeaders["Status"]
            deviceLogObj.webDetails.webRequestId =
                headers["X-Hyatt-Transaction-Id"].toString()
            deviceLogObj.errorDetails = DeviceLogErrorDetails()
            deviceLogObj.webDetails.duration = duration
            deviceLogObj.errorDetails.httpErrorCode = code
            deviceLogObj.errorDetails.error_message = msg
            return deviceLogObj
        }

        /**
         * Same layout as the error builder, but with level "INFO", no errorDetails, and a null
         * messageText stored as "".
         */
        private fun buildBackEndInfoLog(
            httpVerbStr: String,
            url: String,
            headers: Map<String, String>,
            responseHeaders: MutableMap<String, String>,
            duration: Float,
            messageText: String? = null
        ): DeviceLogObj {
            val deviceLogObj = DeviceLogObj()
            deviceLogObj.type = "Back_End_Call"
            deviceLogObj.deviceLogLevel = "INFO"
            deviceLogObj.webDetails.url = url
            deviceLogObj.webDetails.verb = httpVerbStr
            deviceLogObj.webDetails.requestHeaders = headers
            deviceLogObj.webDetails.responseBody = responseHeaders["ResponseBody"]
            deviceLogObj.webDetails.status = responseHeaders["Status"]
            // This removes the key from the caller's own map, because logBackEndCall passes its
            // MutableMap directly. Status is a different key, so it is still read correctly.
            responseHeaders.remove("ResponseBody")
            deviceLogObj.webDetails.responseHeaders = responseHeaders
            deviceLogObj.webDetails.webRequestId =
                headers["X-Hyatt-Transaction-Id"].orEmpty()
            deviceLogObj.webDetails.duration = duration
            deviceLogObj.messageText = messageText.orEmpty()
            return deviceLogObj
        }

        /**
         * Branches are checked in order and the first match wins. For example, a base-URL address
         * containing both "mobilekeys" and "gp/" gets the category "Mobile_Key".
         */
        private fun classifyWebCall(deviceLogObj: DeviceLogObj?) {
            when {
                deviceLogObj?.webDetails != null -> {
                    val subUrl = deviceLogObj.webDetails.url
                    // A null or empty URL leaves the type and category set by the builder
                    // unchanged.
                    if (subUrl == null || subUrl.isEmpty()) return
                    // A URL containing ApiConstants.baseUrl and "reservations/make" becomes
                    // "Back_End_Call"/"Booking". A URL without the base URL becomes
                    // "Third_Party_Call", and its category is left unset.
                    if (subUrl.contains(ApiConstants.baseUrl)) {
                        deviceLogObj.type = "Back_End_Call"
                        deviceLogObj.category = when {
                            subUrl.contains("reservations/make") -> "Booking"
                            subUrl.contains("mobilekeys") -> "Mobile_Key"
                            subUrl.contains("mobile/pairings") ||
                                    subUrl.contains("mobile/content") ||
                                    subUrl.contains("sonicast") -> "Sonifi"
                            subUrl.contains("gp/") -> "Account"
                            subUrl.contains("session/reauthenticate") -> "Authentication"
                            subUrl.contains("properties/list/") -> "Dream_List"
                            else -> "Other"
                        }
                    } else {
                        deviceLogObj.type = "Third_Party_Call"
                    }
                }

                else -> deviceLogObj?.type = "UI_Action"
            }
        }

        /**
         * If the app context is not a HyattApplication, the entry is dropped without any error.
         */
        private fun saveLog(deviceLogObj: DeviceLogObj) {
            if (HyattApplication.getAppContext() is HyattApplication) {
                DeviceLogsManager.getInstance(HyattApplication.getAppContext() as HyattApplication)
                    .insertDeviceLog(deviceLogObj)
            }
        }

        /**
         * Saves the simplest form of a log to the device logging framework.
         *
         * @param message [String] to save as the error message of the log.
         */
        @JvmStatic
        fun logMessage(message: String?, logLevel: String) = logWithDetails(
            null,
            null,
            message,
            logLevel
        )

        /**
         * Saves a custom log with title, message and details to the device logging framework.
         */
        @JvmStatic
        fun logWithDetails(title: String?, message: String?, info: String?, logLevel: String) {
            try {
                var infoText = info
                // adding the spirit number to the error message
                if ("ERROR" == logLevel && null != HyattAppStateManager.getInstance()
                        .sessionTag
                ) {
                    // This applies only when the level is exactly "ERROR". With sessionTag "ABC"
                    // and info "timeout" the text is "spiritCode=ABC timeout"; a null info gives
                    // "spiritCode=ABC null".
                    infoText = String.format(
                        "%s %s",
                        "spiritCode=" + HyattAppStateManager.getInstance().sessionTag,
                        info
                    )
                }
                val deviceLogObj = buildCustomLog(title, message, infoText, logLevel)
                fillDeviceInfo(System.currentTimeMillis(), deviceLogObj)
                saveLog(deviceLogObj)
            } catch (e: Exception) {
                // Any failure while building or saving is only printed; it never reaches the
                // caller.
                e.printStackTrace()
            }
        }

        /**
         * The duration is stored in seconds. A call that started 1500 ms earlier gives 1.5.
         */
        fun logBackEndCall(
            httpVerbStr: String,
            url: String,
            headers: Map<String, String>,
            responseHeaders: MutableMap<String, String>,
            startTime: Long,
            messageText: String? = null
        ) {
            try {
                Logger2.log("[addBeApiCustomLogMessage] start url is $url")
                val deviceLogObj = buildBackEndInfoLog(
                    httpVerbStr,
                    url,
                    headers,
                    responseHeaders,
                    (System.currentTimeMillis() - startTime).toFloat() / 1000,
                    messageText
                )
                fillDeviceInfo(System.currentTimeMillis(), deviceLogObj)
                saveLog(deviceLogObj)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The response headers are copied before building, so the caller's map keeps its
         * ResponseBody entry.
         */
        fun logBackEndError(
            httpVerb: String,
            url: String,
            headers: Map<String, String>,
            responseHeaders: Map<String, String>,
            info: String?,
            deviceLogLevelInfo: String,
            code: Int,
            errorResponse: String,
            startTime: Long
        ) {
            try {
                // The duration is in seconds, the same as in logBackEndCall. For example, 250 ms
                // gives 0.25.
                val duration = (System.currentTimeMillis() - startTime).toFloat() / 1000
                val deviceLogObj = buildBackEndErrorLog(
                    httpVerb,
                    url,
                    headers,
                    responseHeaders.toMutableMap(),
                    code,
                    errorResponse,
                    duration,
                    deviceLogLevelInfo
                )
                fillDeviceInfo(System.currentTimeMillis(), deviceLogObj)
                saveLog(deviceLogObj)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The JSON text is stored as messageText, and title, message and info are saved as "". As
         * with other custom logs, the type ends up as "UI_Action".
         */
        @JvmStatic
        fun logJson(jsonInfo: String, logLevel: String) {
            try {
                val deviceLogObj = buildCustomLog(
                    null, null, null, logLevel, jsonInfo
                )
                fillDeviceInfo(System.currentTimeMillis(), deviceLogObj)
                saveLog(deviceLogObj)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * JobIntentService expects one job id for all work given to the same service class, so
         * every call uses 1001. A null context enqueues nothing.
         */
        @JvmStatic
        fun enqueueLogWork(context: Context?, intent: Intent) {
            if (context != null) {
                JobIntentService.enqueueWork(
                    context,
                    DeviceLoggingService::class.java,
                    1001,
                    intent
                )
            }
        }

        /**
         * No type or level is set here. classifyWebCall picks the type from inklUrl, and
         * deviceLogLevel is left as DeviceLogObj holds it.
         */
        fun logInklFailure(
            code: Int,
            errorMsg: String,
            inklUrl: String,
            spiritCode: String
        ) {
            try {
                val payload = DeviceLogObj()
                payload.errorDetails = DeviceLogErrorDetails()
                payload.errorDetails.httpErrorCode = code
                // For code 404 the message reads "INKL News Failure status: 404 inklUrl: <url>
                // spiritCode: <code> errorMessage: <msg>".
                val failIdMessage = buildString {
                    append("INKL News Failure status: ")
                    append(code)
                    append(" ")
                    append("inklUrl: $inklUrl")
                    append(" ")
                    append("spiritCode: $spiritCode")
                    append(" ")
                    append("errorMessage: $errorMsg")
                }
                payload.errorDetails.error_message = failIdMessage
                // Setting the URL is what makes classifyWebCall choose between "Back_End_Call" and
                // "Third_Party_Call" for this entry.
                payload.webDetails.url = inklUrl
                fillDeviceInfo(System.currentTimeMillis(), payload)
                saveLog(payload)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

}
