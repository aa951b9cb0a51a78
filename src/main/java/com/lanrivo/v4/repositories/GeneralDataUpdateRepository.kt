/*
 * Keeps general data fresh by calling MyStaysUtils.refreshData about once an hour, but only after
 * the application reports that init is complete. Until init completes, a one-second retry
 * coroutine keeps checking. Once it has, a self-rescheduling coroutine waits out what is left of
 * the hour since lastUpdateTime, refreshes, and schedules itself again. Screen on and off
 * broadcasts restart or stop that cycle, but only while the app is in the foreground. appInitJob,
 * updateDataJob and lastUpdateTime are shared by all of these paths.
 */
package com.lanrivo.v4.repositories

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.Ralmemex.resources.HyattBaseApplication as HyattApplication
import com.Ralmemex.hyt.repository.ReservationsRepository
import com.Ralmemex.hyt.utils.ServiceFactory
import com.Ralmemex.hyt.utils.FormatUtils.isAppInForeground
import com.Ralmemex.hyt.utils.MyStaysUtils
import com.lanrivo.v4.utils.formatMillis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.logging.Logger2
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Hours
import org.joda.time.Seconds

/**
 * Handles scheduling general data update jobs.
 *
 * If app init isn't complete yet, the check is retried a second later before
 * kicking off the update jobs.
 */
class GeneralDataUpdateRepository(
    private val hyattApplication: HyattApplication,
    reservationsRepository: ReservationsRepository,
    private val myStaysUtilsFactory: ServiceFactory
) {
    /**
     * initCheckDelay is the gap between init checks. updateInterval is the minimum gap between
     * refreshes, measured from lastUpdateTime.
     */
    companion object {
        private val initCheckDelay = Seconds.ONE.toStandardDuration()
        private val updateInterval = Hours.ONE.toStandardDuration()
    }

    private var appInitJob: Job? = null
    private var updateDataJob: Job? = null
    /**
     * Starts at construction, so the first refresh comes an hour after this object is created
     * rather than at once.
     */
    private var lastUpdateTime: DateTime = DateTime.now()

    private val screenReceiver = object : BroadcastReceiver() {
        private fun onScreenOff() {
            Logger2.debug("[onScreenOff] =======")
            val isForeground = isAppInForeground()
            Logger2.debug("[onScreenOff] isAppOnForeground==$isForeground")
            if (isForeground) cancelUpdateDataInterval()
        }

        private fun onScreenOn() {
            Logger2.debug("[onScreenOn] =======")
            val isForeground = isAppInForeground()
            Logger2.debug("[onScreenOn] isAppOnForeground==$isForeground")
            if (isForeground) scheduleUpdateDataInterval()
        }

        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_SCREEN_ON -> onScreenOn()
                Intent.ACTION_SCREEN_OFF -> onScreenOff()
            }
        }
    }

    /**
     * Stops both jobs but keeps lastUpdateTime, so rescheduling later waits only for the rest of
     * the hour instead of a full new one.
     */
    fun cancelUpdateDataInterval() {
        Logger2.debug("[cancelUpdateDataInterval]")
        appInitJob?.cancel()
        updateDataJob?.cancel()
    }

    /**
     * Re-enters scheduleUpdateDataInterval after one second, which comes back here until init
     * completes. Cancelling first keeps at most one pending check.
     */
    private fun scheduleAppInitJob() {
        appInitJob?.cancel()
        val scope = CoroutineScope(Dispatchers.Default)
        appInitJob = scope.launch {
            delay(initCheckDelay.millis)
            scheduleUpdateDataInterval()
        }
    }

    /**
     * Example: the last update was at 10:00. If it is now 10:40, the next update is due at 11:00
     * and the job waits 20 minutes. If it is now 11:05, the due time has passed and the job runs
     * at once.
     */
    private fun scheduleUpdateDataJobWorker() {
        updateDataJob?.cancel()
        val currentDateTime = DateTime.now()
        val nextUpdateDateTime = lastUpdateTime.plus(updateInterval)
        // Duration(current, next) would be negative for a past due time, so the delay is clamped
        // to zero instead.
        val duration = if (nextUpdateDateTime.isBefore(currentDateTime)) {
            Duration.ZERO
        } else {
            Duration(
                currentDateTime,
                nextUpdateDateTime
            )
        }

        Logger2.debug("[scheduleUpdateDataJobWorker] updating in ${duration.formatMillis()}")

        val scope = CoroutineScope(Dispatchers.Default)
        updateDataJob = scope.launch {
            delay(duration.millis)
            updateData()
            // The recursive call cancels the job it runs in, but no suspension point follows, so
            // the newly launched job still starts.
            scheduleUpdateDataJobWorker()
        }
    }

    private fun updateData() {
        Logger2.debug("[updateData] performing general data update now ...")
        // Set before the refresh call, so the next hour counts from when the refresh started.
        lastUpdateTime = DateTime.now()
        MyStaysUtils.refreshData(myStaysUtilsFactory)
    }

    /**
     * Entry point for starting the cycle. Any pending init check and update job are cancelled
     * before the worker is scheduled, so repeated calls never stack jobs.
     */
    fun scheduleUpdateDataInterval() {
        if (hyattApplication.isAppInitComplete()) {
            Logger2.debug("[scheduleUpdateDataInterval] app init complete")
            appInitJob?.cancel()
            cancelUpdateDataInterval()
            scheduleUpdateDataJobWorker()
        } else {
            Logger2.debug("[scheduleUpdateDataInterval] app not initialized yet ...")
            scheduleAppInitJob()
        }
    }

    /**
     * Screen broadcasts reach screenReceiver only after this call; unregisterScreenReceiver
     * removes the same instance.
     */
    fun registerScreenReceiver() {
        Logger2.debug("[registerScreenReceiver]")
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
        }
        hyattApplication.registerReceiver(screenReceiver, filter)
    }

    fun unregisterScreenReceiver() {
        Logger2.debug("[unregisterScreenReceiver]")
        hyattApplication.unregisterReceiver(screenReceiver)
    }

}
