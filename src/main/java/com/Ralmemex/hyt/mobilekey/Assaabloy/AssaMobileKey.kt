/*
 * A singleton mobile-key provider built on the Mobile Keys SDK: it starts the SDK, registers a
 * device endpoint with an invitation code fetched from the backend, reads the SDK's key list, and
 * runs BLE scanning and HCE so the phone can open locks. registerEndpoint stores pending key tasks
 * and requests an invitation code. The SDK then reports back through
 * handleMobileKeysTransactionCompleted or handleMobileKeysTransactionFailed, which persist a
 * registered flag and the endpoint id in the "AMMK_PREF" preferences and schedule a delayed
 * key-creation service. A polling timer calls endpointUpdate repeatedly, and reader callbacks turn
 * lock results into notifyOpeningResult codes 0 or 1. initialize must run first, because most
 * methods dereference mobileKeysApi with !!.
 */
package com.Ralmemex.hyt.mobilekey.Assaabloy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Base64
import com.Ralmemex.resources.HyattBaseApplication
import com.Ralmemex.hyt.mobilekey.CommonCreateKeyReqData
import com.Ralmemex.hyt.mobilekey.KeyRequestInfo
import com.Ralmemex.hyt.mobilekey.KeyRequestTask
import com.Ralmemex.hyt.mobilekey.MobileKeyDatabase
import com.Ralmemex.hyt.mobilekey.MobileKeyLogger
import com.Ralmemex.hyt.mobilekey.MobileKeyManager
import com.Ralmemex.hyt.mobilekey.MobileKeyProvider
import com.Ralmemex.hyt.mobilekey.Assaabloy.PayloadHelper.DetailedDidNotUnlockReason
import com.Ralmemex.hyt.mobilekey.Assaabloy.PayloadHelper.PayloadParser
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.widgets.NotificationHelper
import com.assaabloy.mobilekeys.api.ApiConfiguration
import com.assaabloy.mobilekeys.api.MobileKey
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode
import com.assaabloy.mobilekeys.api.MobileKeysCallback
import com.assaabloy.mobilekeys.api.MobileKeysException
import com.assaabloy.mobilekeys.api.ble.OpeningResult
import com.assaabloy.mobilekeys.api.ble.OpeningStatus
import com.assaabloy.mobilekeys.api.ble.OpeningTrigger
import com.assaabloy.mobilekeys.api.ble.OpeningType
import com.assaabloy.mobilekeys.api.ble.Reader
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener
import com.assaabloy.mobilekeys.api.ble.RssiSensitivity
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration
import com.assaabloy.mobilekeys.api.ble.ScanMode
import com.assaabloy.mobilekeys.api.ble.TapOpeningTrigger
import com.google.gson.JsonObject
import com.lanrivo.v4.models.ApiError
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.network.addons.MobileKeyApi
import com.lanrivo.v4.network.awaitResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.Logger2
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Built only through getInstance. It passes itself as the SDK transaction callback to
 * endpointSetup and endpointUpdate, and registers itself as the reader connection listener in
 * initializeSdk.
 */
class AssaMobileKey private constructor() : MobileKeyProvider(), MobileKeysCallback, ReaderConnectionListener {
    /**
     * Assigned by initializeSdk; until initialize runs it is null, and every `!!` dereference
     * throws NullPointerException.
     */
    private var mobileKeysApi: MobileKeysApi? = null
    private var readerConnectionCallback: ReaderConnectionCallback? = null
    /**
     * Counts consecutive SERVER_UNREACHABLE failures. updateMobileKey resets it to 0, and retries
     * stop once it passes 3.
     */
    private var retryCount = 0

    /**
     * Key tasks parked while registration is in flight. They are consumed and cleared when
     * endpoint setup completes.
     */
    private var pendingKeyInfos: List<KeyRequestTask>? = null
    private var createKeyTimer: Timer? = null
    private var createKeyTask: TimerTask? = null

    private var pollingTimer: Timer? = null
    private var pollingTask: TimerTask? = null

    /**
     * Lets only one invitation-code request run at a time. requestInvitationCode sets it and
     * clears it again on Success or Failure.
     */
    private val registrationPending: AtomicBoolean = AtomicBoolean(false)

    init {
        logger = MobileKeyLogger(MobileKeyManager.VENDOR_ASSA, "7.4.8")
    }

    /**
     * Sends key creation only when the endpoint is already set up; otherwise the call does nothing
     * here.
     */
    override fun createKeys(pendingKeys: List<KeyRequestTask>) {
        try {
            if (isEndpointSetupComplete()) {
                Logger2.debug("isEndpointSetupComplete is true")
                sendCreateKeyService(pendingKeys)
            }
        } catch (mobileKeysException: MobileKeysException) {
            mobileKeysException.printStackTrace()
        }
    }

    /**
     * Scans the SDK key list for a card number equal to uuid, ignoring case, and returns that
     * key's end date as a Date. It returns null when nothing matches, including when listing the
     * keys failed and loadKeys returned an empty list.
     */
    override fun getKeyEndDate(uuid: String): Date?{
        val keys = loadKeys()
        for (key in keys) {
            Logger2.debug("[getKeyEndDate] key info  key.getIssuer() ${key.issuer}")
            Logger2.debug("[getKeyEndDate] key info  key.getLabel() ${key.label}")
            Logger2.debug("[getKeyEndDate] key info  key.getType() ${key.type}")
            Logger2.debug("[getKeyEndDate] key info  key.getExternalId() ${key.externalId}")
            Logger2.debug("[getKeyEndDate] key info  key.getCardNumber() ${key.cardNumber}")
            if (key.cardNumber.equals(uuid, ignoreCase = true)) {
                return key.endDate.time
            }
        }
        return null
    }

    override fun initialize() {
        val context = HyattBaseApplication.getAppContext()
        initializeSdk(context, this)
    }

    override fun bindActivity(activty: Activity) {
        //not support
    }

    /**
     * A null mobileKeysApi or a failing SDK query is caught as Exception, so callers get false
     * rather than a crash.
     */
    override fun isEndpointSetupComplete(): Boolean {
        try {
            return mobileKeysApi!!.mobileKeys.isEndpointSetupComplete
        }catch(e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Matches the SDK key by card number, ignoring case. On a match it persists the key's label
     * and its begin and end dates as Date text, tags the logger with this key, and records
     * KEY_READY before returning true.
     */
    override fun  isKeyExist(info: KeyRequestInfo, stayInfo: StayViewInfo): Boolean {
        val keys = loadKeys()

        for (key in keys) {
            Logger2.debug("[isKeyExist] key info  key.getIssuer() ${key.issuer}")
            Logger2.debug("[isKeyExist] key info  key.getLabel() ${key.label}")
            Logger2.debug("[isKeyExist] key info  key.getType() ${key.type}")
            Logger2.debug("[isKeyExist] key info  key.getExternalId() ${key.externalId}")
            Logger2.debug("[isKeyExist] key info  key.getCardNumber() ${key.cardNumber}")

            if (key.cardNumber.equals(info.uuid, ignoreCase = true)) {
                saveKeyInfo(
                    MobileKeyManager.VENDOR_ASSA,
                    info.reservationId,
                    info.spiritCode,
                    key.label,
                    key.beginDate.time.toString(),
                    key.endDate.time.toString(),
                    null
                )
                logger.setKeyUuid(info.uuid)
                logger.setKeyInfo(info.spiritCode, key.label, info.reservationId)
                logger.logEvent(MobileKeyLogger.KEY_READY, "", "Key ready", true)
                logger.flush()
                return true
            }
        }
        return false
    }

    /**
     * Branches on the persisted registered flag. While unregistered, this callback completes
     * endpointSetup: if the endpoint is now set up, it logs success, schedules the pending keys
     * and marks the device registered. If the endpoint is still not set up, nothing changes and a
     * later callback can try again. Once registered, the callback follows an endpointUpdate: it
     * checks previously known keys against the SDK and looks for newly arrived ones.
     */
    override fun handleMobileKeysTransactionCompleted() {
        try {
            if (!isRegistered()) {
                Logger2.debug("[handleMobileKeysTransactionCompleted] handle msg from ASSA SDK, Register is finished")
                if (isEndpointSetupComplete()) {
                    Logger2.debug("[handleMobileKeysTransactionCompleted] MMMMMMESAGE from ASSA SDK endpoint is setup ")
                    logger.logEvent(MobileKeyLogger.REGISTER, "", "Success", true)
                    logger.flush()
                    // The list is cleared only after it has been scheduled; an empty list is left
                    // in place.
                    pendingKeyInfos?.let {
                        if (it.isNotEmpty()) {
                            startCreateKeyTask(it)
                            pendingKeyInfos = null
                        }
                    }
                    setRegistered(true)
                }
            } else {
                // Every card number the database records as having a key must still be in the SDK.
                // The first missing one clears all key status, notifies false and returns, so the
                // waiting list is not examined in that pass.
                val preKeySet = MobileKeyDatabase.getInstance().getHasKeySet(MobileKeyManager.VENDOR_ASSA)

                for(cardNumber in preKeySet) {
                    val isInSDK = hasKeyWithCardNumber(cardNumber)
                    if (!isInSDK) {
                        Logger2.debug("[handleMobileKeysTransactionCompleted] Key  $cardNumber  is not in SDK ")
                        MobileKeyDatabase.getInstance().clearKeyStatus()
                        notifyKeyStatusChanged(false)
                        return
                    }
                    Logger2.debug("[handleMobileKeysTransactionCompleted] Key  $cardNumber  is still in SDK ")
                }

                // Card numbers that are still waiting for a key. If any SDK key matches one, key
                // status is notified once with true. Example: waiting {A} and SDK keys [B, A]
                // gives keyArrived = true. Note that KEY_UPDATE is logged for every listed key,
                // not only for the matching ones.
                val waitingList = MobileKeyDatabase.getInstance().getNoKeyRequestsSet(MobileKeyManager.VENDOR_ASSA)
                Logger2.debug("[handleMobileKeysTransactionCompleted] waitingList is $waitingList")
                var keyArrived = false
                if (waitingList.size > 0) {
                    val keys = loadKeys()
                    for (key in keys) {
                        Logger2.debug("[handleMobileKeysTransactionCompleted] key.getCardNumber() is " + key.cardNumber)
                        logger.logEvent(MobileKeyLogger.KEY_UPDATE, "list key info", "New key arrived " + key.cardNumber + " Key info is " + key.label, true)
                        logger.flush()
                        if (waitingList.contains(key.cardNumber)) {
                            keyArrived = true
                        }
                    }
                }
                if (keyArrived) {
                    notifyKeyStatusChanged(true)
                }
            }
        } catch (mobileKeysException: MobileKeysException) {
            mobileKeysException.printStackTrace()
            logger.logEvent(MobileKeyLogger.KEY_UPDATE, "list key info", "Exception when handle MobileKeysTransactionCompleted: " + (mobileKeysException.message ?: ""), false)
            logger.flush()
        }
    }

    /**
     * Null exceptions and null error codes are ignored. ENDPOINT_NOT_SETUP means the SDK no longer
     * holds the endpoint: registration is cleared, polling stops and key status turns false.
     * SERVER_UNREACHABLE retries endpointUpdate. DEVICE_NOT_ELIGIBLE unregisters the endpoint in
     * the SDK and forgets the stored id. Other codes are only logged, including the INTERNAL_ERROR
     * raised by a failed invitation request.
     */
    override fun handleMobileKeysTransactionFailed(exception: MobileKeysException?) {
        if (exception == null || exception.errorCode == null) return
        logger.logEvent(MobileKeyLogger.KEY_UPDATE, "handleMobileKeysTransactionFailed","handle handleMobileKeysTransactionFailed, error code is " + exception.errorCode, false)
        logger.flush()
        Logger2.debug("[handleMobileKeysTransactionFailed] ${exception.errorCode}")
        if (MobileKeysApiErrorCode.ENDPOINT_NOT_SETUP == exception.errorCode) {
            Logger2.debug("[handleMobileKeysTransactionFailed] ENDPOINT_NOT_SETUP stop polling")
            logger.logEvent(MobileKeyLogger.UNREGISTER, "", "Success", true)
            logger.flush()
            setRegistered(false)
            stopPolling()
            notifyKeyStatusChanged(false)
        }else if (MobileKeysApiErrorCode.SERVER_UNREACHABLE == exception.errorCode) {
            // The counter is incremented before the check. Failures 1, 2 and 3 each trigger a
            // retry and the 4th does not, so there are at most three retries until updateMobileKey
            // resets the count.
            retryCount++
            Logger2.debug("[handleMobileKeysTransactionFailed] SERVER_UNREACHABLE retry $retryCount")
            try {
                if (retryCount <= 3 && mobileKeysApi!!.isInitialized && isEndpointSetupComplete()) {
                    mobileKeysApi!!.mobileKeys.endpointUpdate(this)
                    Logger2.debug("[handleMobileKeysTransactionFailed] SERVER_UNREACHABLE retry ")
                }
            } catch (mobileKeysException: MobileKeysException) {
                mobileKeysException.printStackTrace()
            }
        } else if (MobileKeysApiErrorCode.DEVICE_NOT_ELIGIBLE == exception.errorCode) {
            mobileKeysApi!!.mobileKeys.unregisterEndpoint(this)
            setRegistered(false)
            setLastEndpointId("")
        }
    }

    /**
     * Returns true as soon as an outdated endpoint's unregistration has been started. The request
     * completes asynchronously, so true does not mean the reset has finished.
     */
    override fun isNeedResetEndpoint(mobileKeysRetrofitService: MobileKeyApi): Boolean{
        if (!isEndpointSetupComplete()) {
            Logger2.debug("[isNeedResetEndpoint] Endpoint not registered,return false directly")
            return false
        }

        if (isEndpointOutdated()) {
            Logger2.debug("[isNeedResetEndpoint] Endpoint Outdated")
            resetEndpoint(getLastEndpointId(), mobileKeysRetrofitService)
            return true
        }
        Logger2.debug("[isNeedResetEndpoint] Endpoint NOT Outdated")
        return false
    }

    /**
     * Only acts when no endpoint is set up. The keys are then kept so they can be created after
     * the SDK confirms setup; if an endpoint already exists, pendingKeys is not used here.
     */
    override fun registerEndpoint(pendingKeys: List<KeyRequestTask>, mobileKeysRetrofitService: MobileKeyApi) {
        try {
            if (!isEndpointSetupComplete()) {
                pendingKeyInfos = pendingKeys
                requestInvitationCode(this, mobileKeysRetrofitService)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            logger.logEvent(MobileKeyLogger.REGISTER, "", "Error:" + (e.message ?: "unknown"), false)
            logger.flush()
        }
    }

    override fun updateKeyInfo(spirit: String, room: String, reservationID: String) {
        if (logger != null) {
            logger.setKeyInfo(spirit, room, reservationID)
        }
    }

    /**
     * Sets high RSSI sensitivity, performance scan mode and the lock service codes before starting
     * foreground scanning. Foreground scanning needs a notification. HCE is enabled alongside BLE,
     * and START_SCAN is logged only when at least one key is present.
     */
    override fun startScanning(spirit: String?, room: String?, reservationID: String?) {
        Logger2.debug("[startScanning] Starting BLE service and enabling HCE")
        val connection = mobileKeysApi!!.readerConnectionController
        connection.scanConfiguration.rssiSensitivity = RssiSensitivity.HIGH
        connection.scanConfiguration.scanMode = ScanMode.OPTIMIZE_PERFORMANCE
        connection.scanConfiguration.setLockServiceCodes(*lockServiceCodes)
        val notification = NotificationHelper.buildNotification(HyattBaseApplication.getAppContext(), "mobile_key")
        connection.startForegroundScanning(notification)

        connection.enableHce()

        if (loadKeys().isNotEmpty()) {
            logger.logAction(MobileKeyLogger.START_SCAN)
            logger.flush()
        }
    }

    /**
     * Mirrors startScanning: it stops BLE scanning and disables HCE. STOP_SCAN is logged only when
     * keys exist.
     */
    override fun stopScanning(spirit: String?, room: String?) {
        Logger2.debug("[stopScanning] Stopping BLE service and enabling HCE")
        val connection = mobileKeysApi!!.readerConnectionController
        connection.stopScanning()
        connection.disableHce()

        if (loadKeys().isNotEmpty()) {
            logger.logAction(MobileKeyLogger.STOP_SCAN)
            logger.flush()
        }
    }

    /**
     * unregisterEndpoint only launches an asynchronous request, so this catch sees failures that
     * occur while the request is being built, not server errors.
     */
    override fun resetEndpoint(epId: String, mobileKeysRetrofitService: MobileKeyApi) {
        try {
            unregisterEndpoint(epId, mobileKeysRetrofitService)
        } catch (e: Exception) {
            e.printStackTrace()
            logger.logEvent(MobileKeyLogger.UNREGISTER, "", "Error:" + (e.message ?: " "), false)
            logger.flush()
        }
    }


    /**
     * Resetting retryCount gives each explicit update a fresh set of three SERVER_UNREACHABLE
     * retries. endpointUpdate is called only when the SDK is initialized and the endpoint is set
     * up, and its outcome arrives through the transaction callbacks.
     */
    override fun updateMobileKey() {
        try {
            retryCount = 0
            Logger2.debug("[updateMobileKey] endpoint !!!!!!!!!!!!!!!!!!!!")
            if (mobileKeysApi!!.isInitialized) {
                Logger2.debug("[updateMobileKey] mMobileKeysFactory.isInitialized() !!!!!!!!!!!!!!!!!!!!")
                if (isEndpointSetupComplete()) {
                    Logger2.debug("[updateMobileKey] ASSA")
                    mobileKeysApi!!.mobileKeys.endpointUpdate(this)

                    logger.logEvent(MobileKeyLogger.KEY_UPDATE, "update Endpoint", "", true)
                    logger.flush()
                }
            }
        } catch (e: Exception) {
            val message = e.message
            e.printStackTrace()
            logger.logEvent(MobileKeyLogger.KEY_UPDATE, "update Endpoint", "Error:" + (message ?: ""), false)
            logger.flush()
        }
    }

    /*** ReaderConnectionListener start***/

    override fun onReaderConnectionOpened(reader: Reader?, openingType: OpeningType?) {
        // Runs the vibration pattern in the array when a lock connection opens, then logs the
        // start of communication.
        Logger2.debug("[onReaderConnectionOpened]")
        FormatUtils.vibratePattern(longArrayOf(200, 50, 200, 50, 200, 50))
        logger.logEvent(MobileKeyLogger.OPEN_DOOR, "Use Mobilekey: Start Communication with Lock", "Success", true)
        logger.flush()
    }

    /**
     * Maps the closed connection to notifyOpeningResult. A non-SUCCESS status gives (1, null).
     * SUCCESS with no payload data, or with the positive flag set, gives (0, null). A negative
     * payload whose reason is one of the six listed gives (1, reason) and returns early; any other
     * negative reason falls through to (0, null). Example: a payload reporting DoorUnitDeadBolted
     * yields notifyOpeningResult(1, DoorUnitDeadBolted).
     */
    override fun onReaderConnectionClosed(reader: Reader, openingResult: OpeningResult) {
        Logger2.debug("[onReaderConnectionClosed] ${openingResult.openingStatus}")
        if (openingResult.openingStatus == OpeningStatus.SUCCESS) {
            logger.logEvent(MobileKeyLogger.OPEN_DOOR, MobileKeyLogger.LOCK_COMMUNICATION, "Success", true)
            logger.flush()

            val payload = openingResult.statusPayload
            var reason: DetailedDidNotUnlockReason? = null
            if (payload != null && PayloadParser.hasData(payload)) {
                // The payload is decoded as UTF-8 only for the debug log.
                Logger2.debug("[onReaderConnectionClosed] payload is ${payload.toString(Charsets.UTF_8)}")

                if (PayloadParser.hasPositiveFlag(payload)) {
                    val unlockReason  = PayloadParser.parseUnlockReason(payload)
                    logger.logEvent(MobileKeyLogger.UNLOCK, "", "Unlock " + unlockReason, true)
                    logger.flush()
                } else {
                    reason = PayloadParser.parseDidNotUnlockReason(payload)
                    if (reason == DetailedDidNotUnlockReason.NoAccessToThisRoom ||
                        reason == DetailedDidNotUnlockReason.DoorUnitDeadBolted ||
                        reason == DetailedDidNotUnlockReason.DoorUnitDeadBoltedGuest ||
                        reason == DetailedDidNotUnlockReason.DoorUnitDeadBoltedFamily ||
                        reason == DetailedDidNotUnlockReason.GuestCardOverridden ||
                        reason == DetailedDidNotUnlockReason.GuestCardOverridden_v2) {
                            notifyOpeningResult(1, reason)
                            logger.logEvent(MobileKeyLogger.OPEN_DOOR, MobileKeyLogger.LOCK_COMMUNICATION, "DetailedDidNotUnlockReason " + reason, false)
                            logger.flush()
                        return
                    }
                }
            }
            notifyOpeningResult(0, null)
        } else {
            logger.logEvent(MobileKeyLogger.OPEN_DOOR, MobileKeyLogger.LOCK_COMMUNICATION, "openingResult " + openingResult.openingStatus, false)
            logger.flush()
            notifyOpeningResult(1, null)
        }
    }

    /**
     * Only logs the failure; no opening result is sent to listeners.
     */
    override fun onReaderConnectionFailed(
        reader: Reader,
        openingType: OpeningType,
        openingStatus: OpeningStatus
    ) {
        Logger2.debug("[onReaderConnectionFailed] $openingStatus")
        logger.logEvent(MobileKeyLogger.CONNECTION_FAILED, MobileKeyLogger.LOCK_COMMUNICATION, "onReaderConnectionFailed" + openingStatus.toString(), false)
        logger.flush()
    }

    /*** ReaderConnectionListener end***/

    private fun hasKeyWithCardNumber(cardNumber: String): Boolean {
        val keys = loadKeys()

        for (key in keys) {
            Logger2.debug("[checkKeyExist] key info  key.getIssuer() ${key.issuer}")
            Logger2.debug("[checkKeyExist] key info  key.getLabel() ${key.label}")
            Logger2.debug("[checkKeyExist] key info  key.getType() ${key.type}")
            Logger2.debug("[checkKeyExist] key info  key.getExternalId() ${key.externalId}")
            Logger2.debug("[checkKeyExist] key info  key.getCardNumber() ${key.cardNumber}")

            if (key.cardNumber.equals(cardNumber, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    /**
     * Builds one request object per spirit code, each collecting the reservationNameIds of its
     * tasks. Example: (S1,r1), (S2,r2), (S1,r3) becomes S1:[r1,r3] and S2:[r2]. Output order
     * follows HashMap iteration, not input order, and duplicate ids are kept.
     */
    private fun groupKeysBySpirit(keyInfos: List<KeyRequestTask>): MutableList<CommonCreateKeyReqData>{
        val map = HashMap<String, CommonCreateKeyReqData>()

        val infos = ArrayList<CommonCreateKeyReqData>()

        for (info in keyInfos) {
            if (map.containsKey(info.spiritCode)) {
                val t = map[info.spiritCode]
                t!!.reservationNameIdList.add(info.reservationNameId)
                map[info.spiritCode] = t
            } else {
                val t = CommonCreateKeyReqData()
                t.reservationNameIdList = ArrayList()
                t.spiritCode = info.spiritCode
                t.reservationNameIdList.add(info.reservationNameId)
                map[info.spiritCode] = t
            }
        }

        for (value in map.values) {
            infos.add(value)
        }

        return infos
    }

    /**
     * Returns an empty string when no endpoint id has been stored or the stored value is null.
     */
    private fun getLastEndpointId(): String {
        val id = HyattBaseApplication.getAppContext().getSharedPreferences("AMMK_PREF", Context.MODE_PRIVATE)
            .getString("ASSALastEndpoint", "")
        return id?: ""
    }

    /**
     * Defaults to false, so a fresh install counts as unregistered.
     */
    private fun isRegistered(): Boolean {
        val result = HyattBaseApplication.getAppContext().getSharedPreferences("AMMK_PREF", Context.MODE_PRIVATE)
                .getBoolean("isRegisteredASSA", false)
        return result
    }

    /**
     * Runs the invitation request in a new coroutine on Dispatchers.Default. On Success it stores
     * the endpoint id, starts SDK endpoint setup and clears any stored register error. On Failure,
     * ALREADY_EXIST triggers unregistration of the stored endpoint, and any other code is recorded
     * as the register error with a status notification. Every Failure then passes INTERNAL_ERROR
     * to handleMobileKeysTransactionFailed and releases the pending flag.
     */
    private fun requestInvitationCode(callback: MobileKeysCallback, mobileKeysRetrofitService: MobileKeyApi) {
        Logger2.debug("[getInvitationCode] isPendingRegistration.set(true) start request")
        //this is to avoid duplicate requests is made during registration process
        if (registrationPending.getAndSet(true)) {
            Logger2.debug("[getInvitationCode] drop")
            return
        }

        CoroutineScope(Dispatchers.Default).launch {
            MobileKeyLogger.logMessage(MobileKeyManager.VENDOR_ASSA, "send request for registration invitation code.")
            when (val response = mobileKeysRetrofitService.registerAssaAbloy().awaitResult()) {
                is ApiResult.Success -> {
                    val invitationResponse = response.data
                    Logger2.debug("[getInvitationCode onSuccess] Assaaboly invitation_code received")
                    Logger2.debug("[getInvitationCode onSuccess] Assaaboly endpoint id is " + invitationResponse.endpointId)

                    // The endpoint id is kept first: once the SDK holds the endpoint, isNeedResetEndpoint
                    // (main thread) compares the session with it. endpointSetup finishes asynchronously;
                    // its outcome arrives through handleMobileKeysTransactionCompleted or
                    // handleMobileKeysTransactionFailed on this callback.
                    setLastEndpointId(invitationResponse.endpointId?: "")
                    mobileKeysApi!!.mobileKeys.endpointSetup(callback, invitationResponse.invitationCode)
                    MobileKeyManager.getInstance().setRegisterError(MobileKeyManager.VENDOR_ASSA, "")

                    logger.logEvent(MobileKeyLogger.REGISTER, "get Invitation Code" + invitationResponse.endpointId, "Success", true)
                    logger.flush()

                    Logger2.debug("[getInvitationCode onSuccess] isPendingRegistration.set(false)")
                    registrationPending.set(false)
                }
                is ApiResult.Loading -> {}
                is ApiResult.Failure -> {
                    val errorMsg: ApiError? = response.error
                    Logger2.error("[getInvitationCode onErrorResponse] error msg is $errorMsg")

                    Logger2.debug("[getInvitationCode onErrorResponse] errorStr during get invitation is " + response.error)
                    val apiError = response.error
                    if (apiError != null) {
                        val errorCode = apiError.errorCode
                        if (errorCode != null) {
                            logger.logEvent(MobileKeyLogger.REGISTER, "get Invitation Code", errorCode, false)
                            logger.flush()

                            if (errorCode.equals("ALREADY_EXIST", ignoreCase = true)) {
                                Logger2.error("[getInvitationCode onErrorResponse] Error:EndPointer already exist, unregister it")
                                val endPointId = getLastEndpointId()
                                resetEndpoint(endPointId, mobileKeysRetrofitService)
                            } else {
                                MobileKeyManager.getInstance().setRegisterError(MobileKeyManager.VENDOR_ASSA, errorCode)
                                notifyKeyStatusChanged(true)
                            }
                        }
                    }
                    Logger2.debug("[getInvitationCode onErrorResponse] isPendingRegistration.set(false)")
                    handleMobileKeysTransactionFailed(MobileKeysException(MobileKeysApiErrorCode.INTERNAL_ERROR))
                    registrationPending.set(false)
                }
            }
        }
    }

    /**
     * Builds a scan configuration with a tap opening trigger and the service codes, then
     * initializes the SDK. check throws IllegalStateException if the SDK does not report itself
     * initialized. Registering the ReaderConnectionCallback receiver is what delivers reader
     * events to the listener.
     */
    private fun initializeSdk(context: Context, listener: ReaderConnectionListener) {
        val tapOpeningTrigger: OpeningTrigger = TapOpeningTrigger(context)

        val scanConfiguration = ScanConfiguration.Builder(
            arrayOf(tapOpeningTrigger),
            *serviceCodes
        ).build()

        val apiConfiguration = ApiConfiguration.Builder()
            .setApplicationId("APPLICATION_ID_PLACEHOLDER")
            .setApplicationDescription("ASSA ABLOY Mobile Keys Example Implementation")
            .build()

        mobileKeysApi = MobileKeysApi.getInstance()
        mobileKeysApi!!.initialize(context, apiConfiguration, scanConfiguration)
        check(mobileKeysApi!!.isInitialized)

        readerConnectionCallback = ReaderConnectionCallback(context)
        readerConnectionCallback!!.registerReceiver(listener)

    }

    // The endpoint is current only when the decoded session id contains the last registered endpoint id.
    private fun isEndpointOutdated(): Boolean {
        // The comparison ignores case and dashes. Example: stored id "ab12" and decoded text
        // "xx-AB-12" become "xxab12", which contains "ab12", so the endpoint is not outdated. A
        // null or empty source value returns false, while an empty stored id returns true.
        // Base64.decode throws IllegalArgumentException on malformed input.
        val lastRegisteredEndpointId = getLastEndpointId().lowercase(Locale.getDefault())

        val realSessionId = HyattBaseApplication.getRequestQueueManager().baseUrl
        if (realSessionId == null || realSessionId.isEmpty()) {
            return false
        }
        val decode = Base64.decode(realSessionId, Base64.DEFAULT)
        var decodeEndpoint = String(decode).lowercase(Locale.getDefault())
        decodeEndpoint = decodeEndpoint.replace(oldValue = "-", newValue = "")

        Logger2.debug("[isEndpointOutdated] real session id length is ${realSessionId.length}")
        Logger2.debug("[isEndpointOutdated] lastRegisteredEndpointId is $lastRegisteredEndpointId")
        Logger2.debug("[isEndpointOutdated] decodeEndpoint length is ${decodeEndpoint.length}")

        if (lastRegisteredEndpointId.isNotEmpty() && decodeEndpoint.isNotEmpty() && decodeEndpoint.indexOf(lastRegisteredEndpointId) >= 0) {
            return false
        }
        return true
    }

    /**
     * Returns an empty list when the SDK throws MobileKeysException, so callers cannot tell "no
     * keys" apart from "read failed".
     */
    private fun loadKeys(): List<MobileKey> {
        var mkeys: List<MobileKey> = emptyList()
        try {
            mkeys = mobileKeysApi!!.mobileKeys.listMobileKeys()
            Logger2.debug("[loadKeys] Fetching mobile keys, key size is " + mkeys.size)
        } catch (mobileKeysException: MobileKeysException) {
            Logger2.logException(mobileKeysException, "[loadKeys] Failed to read data from endpoint")
        }
        return mkeys
    }

    /**
     * Called from the polling Timer thread; the result comes back through the transaction
     * callbacks.
     */
    private fun updateEndpoint() {
        mobileKeysApi!!.mobileKeys.endpointUpdate(this)
    }

    /**
     * commit writes synchronously, so the id is on disk before requestInvitationCode calls
     * endpointSetup.
     */
    private fun setLastEndpointId(endPoint: String) {
        HyattBaseApplication.getAppContext().getSharedPreferences("AMMK_PREF", Context.MODE_PRIVATE)
            .edit()
            .putString("ASSALastEndpoint", endPoint)
            .commit()
        Logger2.debug("[setASSALastRegisterEndPointID] save Id  $endPoint")
    }

    /**
     * Written synchronously with commit, so the next isRegistered call already sees the new state.
     */
    private fun setRegistered(status: Boolean) {
        HyattBaseApplication.getAppContext().getSharedPreferences("AMMK_PREF", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("isRegisteredASSA", status)
            .commit()
        Logger2.debug("[setASSARegisterStatus] $status")
    }

    /**
     * Starts the key creation service with the pending keys grouped by spirit code.
     */
    private fun sendCreateKeyService(pendingKeys: List<KeyRequestTask>) {
        val intent = Intent(
            HyattBaseApplication.getAppContext(),
            ASSAMobileKeyService::class.java
        )
        val infos = groupKeysBySpirit(pendingKeys)
        // The cast holds because groupKeysBySpirit builds an ArrayList, which putExtra accepts as
        // Serializable.
        intent.putExtra("KEY", infos as ArrayList<CommonCreateKeyReqData>)
        FormatUtils.startServiceCompat(HyattBaseApplication.getAppContext(), intent)
    }

    /**
     * A one-shot task that runs on its own Timer thread 5 seconds after endpoint setup completes,
     * and then starts the key-creation service with the saved tasks.
     */
    private fun startCreateKeyTask(pendingKeys: List<KeyRequestTask>) {
        createKeyTimer = Timer()
        createKeyTask = object : TimerTask() {
            override fun run() {
                Logger2.debug("[startCreateKeyTask run] mDelayCreateKeyTask start")
                sendCreateKeyService(pendingKeys)
            }
        }
        createKeyTimer!!.schedule(createKeyTask, 5 * 1000L)
    }

    /**
     * stopPolling runs first, so at most one polling timer is held. The first endpointUpdate runs
     * after 3 seconds, then every 5 seconds measured from the previous run, until
     * ENDPOINT_NOT_SETUP stops it.
     */
    override fun startPolling() {
        stopPolling()

        pollingTimer = Timer()
        pollingTask = object : TimerTask() {
            override fun run() {
                Logger2.debug("[startPollingTask run] pollingMobileKeyTask start")
                updateEndpoint()
            }
        }
        pollingTimer!!.schedule(pollingTask, 3*1000L,  5*1000L)
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the reference is dropped and startPolling
     * creates a new one.
     */
    private fun stopPolling() {
        if (pollingTimer != null) {
            pollingTimer!!.cancel()
            pollingTimer = null
        }
    }

    /**
     * Sends {"endpoint_id": id} as JSON, or an empty body when the id is empty. On Success it
     * forgets the stored id and starts polling, and the resulting update reports the endpoint's
     * state. On Failure it routes through the DEVICE_NOT_ELIGIBLE branch, which unregisters in the
     * SDK and clears both the registered flag and the stored id.
     */
    private fun unregisterEndpoint(endpointId: String, mobileKeysRetrofitService: MobileKeyApi) {
        Logger2.debug("[unregisterEndPoint] will unregister last endpointid $endpointId")
        logger.logEvent(MobileKeyLogger.UNREGISTER, "send unregister request, Endpoint id: " + endpointId, "Success", true)
        logger.flush()

        val requestBody = JsonObject()
        requestBody.addProperty("endpoint_id", endpointId)
        val body = if (endpointId.isEmpty()) "" else requestBody.toString()
        MobileKeyLogger.logMessage(MobileKeyManager.VENDOR_ASSA, "send request for unRegister EndPoint")

        CoroutineScope(Dispatchers.Default).launch {
            val result = mobileKeysRetrofitService.unregisterAssaAbloy(
                body.toRequestBody("application/json".toMediaTypeOrNull())
            ).awaitResult()
            when(result) {
                is ApiResult.Success -> {
                    Logger2.debug("[unregisterEndPoint onSuccess] unregisterEndPoint successfully")
                    setLastEndpointId("")
                    logger.logEvent(MobileKeyLogger.UNREGISTER, "", "Success", true)
                    logger.flush()
                    startPolling()
                }
                is ApiResult.Loading -> {}
                is ApiResult.Failure -> {
                    val errorMsg: ApiError? = result.error
                    Logger2.error("[unregisterEndPoint onErrorResponse] error msg is $errorMsg")

                    logger.logEvent(MobileKeyLogger.UNREGISTER, "unregister endPoint", "Failure", false)
                    logger.flush()

                    val error: ApiError? = result.error
                    if (error != null) {
                        logger.logEvent(MobileKeyLogger.UNREGISTER, "Error response for unregister endPoint", error.toString(), false)
                        logger.flush()
                    }
                    handleMobileKeysTransactionFailed(MobileKeysException(MobileKeysApiErrorCode.DEVICE_NOT_ELIGIBLE))
                }
            }
        }
    }

    /**
     * serviceCodes is a boxed Array for the ScanConfiguration.Builder vararg, and lockServiceCodes
     * is an IntArray spread into setLockServiceCodes. getInstance is synchronized, so concurrent
     * callers share the single lazily created instance.
     */
    companion object {
        private var instance: AssaMobileKey? = null
        private val serviceCodes = arrayOf(1, 6)
        private val lockServiceCodes = intArrayOf(1, 6)

        @JvmStatic
        @Synchronized
        fun getInstance(): AssaMobileKey? {
            if (instance == null) {
                instance = AssaMobileKey()
            }
            return instance
        }
    }

}
