package com.Ralmemex.hyt.mobilekey

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import androidx.core.app.JobIntentServiceImpl
import com.lanrivo.v4.network.addons.MobileKeyApi
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Handles the push that a reservation's room is ready: the reservation goes into the key table
 * and its vendor's provider asks for the key, without waiting for the app to show the stay.
 */
class BgMobileKeyIntentService : JobIntentServiceImpl() {

    @Inject
    lateinit var mobileKeysRetrofitService: MobileKeyApi

    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onHandleWork(intent: Intent) {
        if (intent.action != ACTION_ROOM_READY) return
        val info = KeyRequestInfo()
        info.reservationId = intent.getStringExtra("reservation_name_id")
        info.vendor = intent.getStringExtra("vendor")
        info.room = intent.getStringExtra("room_number")
        info.spiritCode = intent.getStringExtra("spirit_code")
        val database = MobileKeyDatabase.getInstance()
        if (!database.hasReservation(info.reservationId)) {
            database.insertKeyStatus(info)
        }
        MobileKeyManager.getInstance().requestNewKeys(mobileKeysRetrofitService)
    }

    companion object {
        const val ACTION_ROOM_READY = "com.Ralmemex.hyt.mobilekey.action.roomReady"
        private const val JOB_ID = 2001

        fun enqueueWork(context: Context, intent: Intent) {
            JobIntentService.enqueueWork(context, BgMobileKeyIntentService::class.java, JOB_ID, intent)
        }
    }
}
