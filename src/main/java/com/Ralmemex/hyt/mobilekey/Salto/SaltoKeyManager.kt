/*
 * Connects the Salto lock vendor to the shared mobile key flow by subclassing MobileKeyProvider
 * and filling only part of its hooks. A single process-wide instance is made on first request, and
 * its logger is tagged with the Salto vendor constant when built. createKeys turns each key task
 * into one create-key request and starts SaltoMobileKeyService with the whole batch in an intent.
 * isKeyExist then looks for the stored key in SessionCache under the request's uuid, and
 * updateKeyInfo passes stay details to the logger.
 */
package com.Ralmemex.hyt.mobilekey.Salto

import android.app.Activity
import android.content.Intent
import com.Ralmemex.resources.HyattBaseApplication as BaseApplication
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.mobilekey.CommonCreateKeyReqData
import com.Ralmemex.hyt.mobilekey.KeyRequestInfo
import com.Ralmemex.hyt.mobilekey.KeyRequestTask
import com.Ralmemex.hyt.mobilekey.MobileKeyLogger
import com.Ralmemex.hyt.mobilekey.MobileKeyManager
import com.Ralmemex.hyt.mobilekey.MobileKeyProvider
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.network.addons.MobileKeyApi
import java.util.Date

class SaltoKeyManager private constructor() : MobileKeyProvider() {

    /**
     * Holds the single manager; the constructor is private, so getSharedInstance is the only way
     * to get one.
     */
    companion object {
        private var instance: SaltoKeyManager? = null

        /**
         * Synchronized so two threads can't both see null and build two managers; every call after
         * the first returns the same object.
         */
        @JvmStatic
        @Synchronized
        fun getSharedInstance(): SaltoKeyManager? {
            if (instance == null) {
                instance = SaltoKeyManager()
            }
            return instance
        }
    }

    /**
     * Tags the logger with the Salto vendor constant and a version string, so log lines can be
     * told apart per provider.
     */
    init {
        logger = MobileKeyLogger(MobileKeyManager.SALTO_VENDOR, "2.3.0")
    }

    override fun resetEndpoint(epId: String, mobileKeyApi: MobileKeyApi?) {

    }

    override fun bindActivity(activty: Activity) {

    }

    override fun isEndpointSetupComplete(): Boolean {
        return false
    }

    /**
     * Builds the service intent with the application context, so no activity has to be alive to
     * start the key service.
     */
    private fun startKeyService(keysToCreate: List<KeyRequestTask>) {
        val serviceIntent =
            Intent(
                BaseApplication.getAppContext(),
                SaltoMobileKeyService::class.java
            )
        // The whole batch goes as one list under the "KEY" extra, cast to ArrayList because
        // putExtra takes that type and not a plain List.
        serviceIntent.putExtra("KEY", toCreateKeyRequests(keysToCreate) as ArrayList<CommonCreateKeyReqData>)
        FormatUtils.startServiceCompat(BaseApplication.getAppContext(), serviceIntent)
    }

    /**
     * The key is on the phone once the key service kept the binary key under the key's id, where
     * the lock controller reads it.
     */
    override fun isKeyExist(uuid: KeyRequestInfo, stayInfo: StayViewInfo): Boolean {
        // An empty stored string counts the same as no entry, so only a non-empty value means the
        // key exists.
        return !SessionCache.getInstance().getGlobalString(uuid.uuid).isNullOrEmpty()
    }

    /**
     * Maps tasks to requests one to one, with a one-item id list each; for example tasks A and B
     * give two requests, holding [A.reservationNameId] and [B.reservationNameId] with their own
     * spiritCode.
     */
    private fun toCreateKeyRequests(keysToCreate: List<KeyRequestTask>): List<CommonCreateKeyReqData> {
        return keysToCreate.map { CommonCreateKeyReqData().apply {
                this.reservationNameIdList = arrayListOf<String>().apply {
                    this.add(it.reservationNameId)
                } as ArrayList<String>
                this.spiritCode = it.spiritCode
        }}
    }

    override fun isNeedResetEndpoint(api: MobileKeyApi?): Boolean {
        return false
    }

    override fun createKeys(info: List<KeyRequestTask>) {
        startKeyService(info)
    }

    override fun registerEndpoint(info: List<KeyRequestTask>, mobileKeysRetrofitService: MobileKeyApi) {

    }

    override fun startScanning(spiritCode: String?, roomNumber: String?, keyId: String?) {

    }

    override fun stopScanning(spiritCode: String?, keyId: String?) {

    }

    override fun getKeyEndDate(uuid: String): Date? {
        return null
    }

    override fun updateMobileKey() {

    }

    override fun initialize() {

    }

    /**
     * Safe call, since the inherited logger is nullable; the values only go to the logger.
     */
    override fun updateKeyInfo(spirit: String, room: String, reservationID: String) {
        logger?.setKeyInfo(spirit, room, reservationID)
    }
}
