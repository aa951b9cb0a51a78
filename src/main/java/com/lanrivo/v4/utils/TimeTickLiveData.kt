/*
 * Emits an empty value each minute by listening for the system time tick broadcast while the
 * LiveData has active observers.
 */
package com.lanrivo.v4.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LiveData

class TimeTickLiveData(private val context: Context) : LiveData<Unit>() {


    private val timeTickReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == Intent.ACTION_TIME_TICK) {
                postValue(Unit)
            }
        }
    }

    override fun onActive() {
        super.onActive()
        // The receiver is registered only while the LiveData is active and is removed in
        // onInactive, so it never outlives its observers.
        context.registerReceiver(timeTickReceiver, IntentFilter(Intent.ACTION_TIME_TICK))
    }

    override fun onInactive() {
        super.onInactive()
        context.unregisterReceiver(timeTickReceiver)
    }
}
