/*
 * Stores key-usage records in a local database and uploads them as one batch. The companion
 * helpers start the service with an ACTION extra: "RECORD" carries a record under "LOG", and
 * "UPLOAD" carries nothing else. onHandleIntent dispatches on that extra. Recording inserts the
 * record through the shared MobileKeyDatabase instance. Uploading reads the stored logs,
 * serializes them with the injected Gson and posts them from an IO coroutine, and the stored logs
 * are deleted after a success response. An atomic flag keeps a second upload from starting while
 * an earlier one has not cleared it.
 */
package com.Ralmemex.hyt.mobilekey.MobileKeyUsage

import android.app.IntentService
import android.content.Intent
import com.Ralmemex.resources.HyattBaseApplication as BaseApplication
import com.Ralmemex.hyt.mobilekey.MobileKeyDatabase
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.network.addons.MobileKeyApi
import com.lanrivo.v4.network.awaitResult
import dagger.android.AndroidInjection
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import m.a.a_2
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class MobileKeyUsageService : IntentService("MobileKeyUsageService") {

    companion object {
        @JvmStatic
        fun logRecord(record: MobileKeyUsageEDWData.UsageRecord) {
            val intent = Intent(BaseApplication.getAppContext(), MobileKeyUsageService::class.java)
            intent.putExtra("ACTION", "RECORD")
            intent.putExtra("LOG", record)
            FormatUtils.startServiceCompat(BaseApplication.getAppContext(), intent)
        }

        fun uploadPending() {
            val intent = Intent(BaseApplication.getAppContext(), MobileKeyUsageService::class.java)
            intent.putExtra("ACTION", "UPLOAD")
            FormatUtils.startServiceCompat(BaseApplication.getAppContext(), intent)
        }
    }

    /**
     * This is an instance field, so it lasts only as long as this service object; a newly created
     * service starts with it false.
     */
    private val uploadInProgress = AtomicBoolean(false)

    @Inject
    lateinit var mobileKeysRetrofitService: MobileKeyApi

    @Inject
    lateinit var gson: com.google.gson.Gson

    override fun onCreate() {
        // Injection runs before super.onCreate, so mobileKeysRetrofitService and gson are set
        // before any intent reaches onHandleIntent.
        AndroidInjection.inject(this)
        super.onCreate()
        FormatUtils.startForegroundCompat(this, "Logging_key")
    }

    override fun onHandleIntent(intent: Intent?) {
        FormatUtils.startForegroundCompat(this, "Logging_key")
        // An intent without extras is ignored.
        val bundle = intent?.extras ?: return
        a_2.a("[onHandleIntent] %s", bundle.getString("ACTION"))
        val mkUsageHelper = MobileKeyDatabase.getInstance()
        if ("UPLOAD".equals(bundle.getString("ACTION"), ignoreCase = true)) {
            // getAndSet returns the previous value, so true means an earlier upload has not
            // cleared the flag yet, and this request is dropped.
            if (uploadInProgress.getAndSet(true)) return

            val data = mkUsageHelper.queryMobileKeyLogs(gson)
            if (data?.usageRecordsList == null) return

            // Too many stored records: drop them instead of uploading
            if (data.usageRecordsList.size >= 15) {
                mkUsageHelper.deleteUploadedMobileKeyLogs()
                uploadInProgress.set(false)
                return
            }

            // With the cap above, 14 stored records are uploaded, 15 or more are deleted, and zero
            // leads to no request.
            if (data.usageRecordsList.size > 0) {
                // onHandleIntent returns right after launch, so the flag is cleared from inside
                // the coroutine once the response arrives.
                CoroutineScope(Dispatchers.IO).launch {
                    val usageJson = gson.toJson(data.usageRecordsList)
                    val requestBody = usageJson.toRequestBody("application/json".toMediaTypeOrNull())
                    val logResult = mobileKeysRetrofitService
                        .reportUsage(requestBody)
                        .awaitResult()

                    when (logResult) {
                        is ApiResult.Success -> {
                            a_2.a("[onHandleIntent Success] of usage upload")
                            mkUsageHelper.deleteUploadedMobileKeyLogs()
                            uploadInProgress.set(false)
                        }
                        else -> {
                            a_2.a("[onHandleIntent Failure] of usage upload")
                            // On this path the stored logs are not deleted, unlike the success
                            // branch.
                            uploadInProgress.set(false)
                        }
                    }
                }
            }
        } else if ("RECORD".equals(bundle.getString("ACTION"), ignoreCase = true)) {
            // The cast gives null when "LOG" is missing, and then nothing is inserted.
            val record = bundle.get("LOG") as MobileKeyUsageEDWData.UsageRecord?
            if (record != null) {
                mkUsageHelper.insertMobileKeyLog(record, gson)
            }
        }
    }
}
