package com.Ralmemex.hyt.mobilekey.Kaba

import android.app.Activity
import android.content.Intent
import com.Ralmemex.resources.HyattBaseApplication as BaseApplication
import com.Ralmemex.hyt.mobilekey.CommonCreateKeyReqData
import com.Ralmemex.hyt.mobilekey.KeyRequestInfo
import com.Ralmemex.hyt.mobilekey.KeyRequestTask
import com.Ralmemex.hyt.mobilekey.MobileKeyDatabase
import com.Ralmemex.hyt.mobilekey.MobileKeyLogger
import com.Ralmemex.hyt.mobilekey.MobileKeyManager
import com.Ralmemex.hyt.mobilekey.MobileKeyProvider
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.network.addons.MobileKeyApi
import java.util.Date

/**
 * Provider of the Kaba and Miwa keys: the server issues them through KABAMobileKeyService, one
 * request per reservation, and a key counts as held once the server named its id. The phone
 * needs no registration with these vendors and has no SDK of theirs to scan with.
 */
class KabaMobileKey private constructor() : MobileKeyProvider() {

    companion object {
        private var instance: KabaMobileKey? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): KabaMobileKey {
            return instance ?: KabaMobileKey().also { instance = it }
        }
    }

    init {
        logger = MobileKeyLogger(MobileKeyManager.KABA_VENDOR, "")
    }

    override fun initialize() {}

    override fun bindActivity(activity: Activity) {}

    override fun isEndpointSetupComplete(): Boolean = true

    override fun isKeyExist(info: KeyRequestInfo, stayInfo: StayViewInfo): Boolean {
        if (info.uuid.isNullOrEmpty()) return false
        saveKeyInfo(info.vendor, info.reservationId, info.spiritCode, info.room, null, null, null)
        return true
    }

    override fun isNeedResetEndpoint(mobileKeysRetrofitService: MobileKeyApi?): Boolean = false

    override fun registerEndpoint(pendingKeys: List<KeyRequestTask>, mobileKeysRetrofitService: MobileKeyApi?) {}

    override fun createKeys(pendingKeys: List<KeyRequestTask>) {
        val requests = ArrayList(pendingKeys.map { task ->
            CommonCreateKeyReqData().apply {
                spiritCode = task.spiritCode
                vendor = task.vendor
                reservationNameIdList.add(task.reservationNameId)
            }
        })
        val intent = Intent(BaseApplication.getAppContext(), KABAMobileKeyService::class.java)
        intent.putExtra("KEY", requests)
        FormatUtils.startServiceCompat(BaseApplication.getAppContext(), intent)
    }

    override fun updateKeyInfo(spirit: String?, room: String?, reservationId: String?) {
        logger.setKeyInfo(spirit, room, reservationId)
    }

    override fun startScanning(spirit: String?, room: String?, reservationId: String?) {}

    override fun stopScanning(spirit: String?, room: String?) {}

    override fun resetEndpoint(endpointId: String?, mobileKeysRetrofitService: MobileKeyApi?) {}

    /** A change is reported only when a key that the app waits for has come from the server. */
    override fun updateMobileKey() {
        if (MobileKeyDatabase.getInstance().getNoKeyRequestsSet(MobileKeyManager.KABA_VENDOR).isNotEmpty()) {
            notifyKeyStatusChanged(true)
        }
    }

    override fun getKeyEndDate(uuid: String?): Date? = null
}
