/*
 * Runs an unlock attempt for a stored mobile key and reports each stage through a MobileKeyLogger.
 * reportReservation puts the room number and reservation id on the logger, and later events use
 * them. startScan logs a scan-start event and reads the key's request info from MobileKeyManager.
 * It then loads the stored key string from SessionCache under info.uuid and passes a credential
 * built from it, together with a callback object, to a newly created manager. The callback turns
 * results into MobileKeyManager key statuses and closes the logger events.
 */
package com.Ralmemex.hyt.mobilekey.Salto

import com.Ralmemex.resources.HyattBaseApplication as BaseApplication
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.mobilekey.MobileKeyLogger
import com.Ralmemex.hyt.mobilekey.MobileKeyManager
import com.lanrivo.v4.models.reservation.ReservationInfo
import com.lanrivo.v4.utils.isNotNullOrEmpty
import com.oblevex.justinmobile.sdk.ble.c
import com.oblevex.justinmobile.sdk.ble.g_2
import com.oblevex.justinmobile.sdk.ble.h_2
import com.oblevex.justinmobile.sdk.exceptions.JustinException
import g.j.a.a.b.b
import m.a.a_2

class SaltoLockController {
    /**
     * The callback is built on the first startScan that gets past the uuid check, and later scans
     * on this controller reuse it.
     */
    private var bleCallback: c? = null
    private lateinit var mMasterDeviceManager: h_2
    private var statusReporter: MobileKeyLogger = MobileKeyLogger(MobileKeyManager.SALTO_VENDOR, "2.3.0")

    init {
        statusReporter = MobileKeyLogger(MobileKeyManager.SALTO_VENDOR, "2.3.0")
    }

    fun reportReservation(reservationInfo: ReservationInfo?, mobileKeyId: String?) {
        // Null reservation or room fields are logged as empty strings.
        statusReporter.setKeyInfo(mobileKeyId, reservationInfo?.roomInfo?.roomNumber ?: "",
            reservationInfo?.reservationNameId ?: "")
    }

    fun startScan(mobileKeyId: String?) {
        statusReporter.startEvent(MobileKeyLogger.EVENT_SCAN_START)
        statusReporter.flush()
        val info = MobileKeyManager.getInstance().getKeyRequestInfo(mobileKeyId)
        // Returning here comes after scan-start is logged, so no scan-end event is written for a
        // key without a uuid.
        if (info.uuid.isNullOrEmpty()) return
        if (bleCallback == null) {
            bleCallback = object : c {
                override fun a() {
                    a_2.a("[startScan onPeripheralFound] salto")
                }

                override fun b(e: JustinException) {
                    a_2.a("[startScan onFailure] salto failure ${e.message}")
                    // Status 5 is the same value used below for a rejected result.
                    MobileKeyManager.getInstance().updateKeyStatus(5, e.a())
                    statusReporter.endEvent(MobileKeyLogger.EVENT_UNLOCK, MobileKeyLogger.DETAIL_FAILURE, "SaltoException " +
                            "${e.a()}", false)
                    statusReporter.flush()
                }

                override fun c(authResult: b) {
                    a_2.a("[startScan onSuccess] salto success result $authResult")
                    // A result of 2 sets status 4 and logs an unlock, and 3 sets status 5 and logs
                    // REJECTED. Any other value only logs a failure and leaves the key status
                    // unchanged.
                    when (authResult.a()) {
                        2 -> {
                            MobileKeyManager.getInstance().updateKeyStatus(4, null)
                            statusReporter.endEvent(MobileKeyLogger.EVENT_UNLOCKED, "", "Unlocked room ", true)
                        }
                        3 -> {
                            MobileKeyManager.getInstance().updateKeyStatus(5, authResult.a())
                            statusReporter.endEvent(MobileKeyLogger.EVENT_UNLOCK, MobileKeyLogger.DETAIL_FAILURE, "REJECTED", false)
                        }
                        else -> {
                            statusReporter.endEvent(MobileKeyLogger.EVENT_UNLOCK, MobileKeyLogger.DETAIL_FAILURE, "salto authResult $authResult", false)
                        }
                    }
                    statusReporter.flush()
                }
            }
        }
        // SaltoMobileKeyService stores the received binary key with putGlobalString under the key
        // id; this line reads it back by info.uuid, and an empty result skips the scan.
        val keyUUID = SessionCache.getInstance().getGlobalString(info.uuid)
        if (keyUUID.isNotNullOrEmpty()) {
            try {
                // A new manager is created on each scan, which replaces the one before it.
                mMasterDeviceManager =
                    g_2(BaseApplication.getAppContext())
                val credential = g.j.a.a.b.a_2(keyUUID)
                a_2.a("[startScan] ")
                // The non-null assertion holds because the callback is assigned above whenever
                // execution reaches this point.
                mMasterDeviceManager.a(credential, bleCallback!!)
            } catch (e: JustinException) {
                // A thrown JustinException is only printed, and the scan-end event below is still
                // logged.
                e.printStackTrace()
            }
        }
        statusReporter.startEvent(MobileKeyLogger.EVENT_SCAN_END)
        statusReporter.flush()
    }
}
