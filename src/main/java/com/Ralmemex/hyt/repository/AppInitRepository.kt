/*
 * Keeps app-start flags in two private SharedPreferences files, one for the run counter and one
 * for first-launch and privacy-policy flags. The run counter is also held in memory and read from
 * storage on demand.
 */
package com.Ralmemex.hyt.repository

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class AppInitRepository(private val application: Application) {
    /**
     * Zero means "not read yet", so getRunCounter goes back to storage while the cached value is
     * still zero.
     */
    private var runCounter = 0
    private val preferences: SharedPreferences by lazy {
        application.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }
    private val runCounterPreferences: SharedPreferences by lazy {
        application.getSharedPreferences(RUN_COUNTER_PREF_NAME, Context.MODE_PRIVATE)
    }

    private fun saveRunCounter(runCounter: Int) {
        this.runCounter = runCounter
        // commit = true writes synchronously, so the new count is on disk before this returns.
        runCounterPreferences.edit(commit = true) {
            putInt(PREF_KEY_RUN_COUNTER, runCounter)
        }
    }

    fun incrementRunCounter() {
        // Reads before writing, so a fresh install stores 1 after the first increment.
        saveRunCounter(getRunCounter() + 1)
    }

    fun getRunCounter(): Int {
        if (runCounter == 0) {
            runCounter = runCounterPreferences.getInt(PREF_KEY_RUN_COUNTER, 0)
        }
        return runCounter
    }

    /**
     * Defaults to true when never set, so a fresh install counts as a first run.
     */
    fun isFirstInV4(): Boolean = preferences.getBoolean(PREF_KEY_IS_FIRST_IN_V4, true)

    fun isPrivacyPolicyAcknowledged() = preferences.getBoolean(PREF_KEY_PRIVACY_POLICY_ACKNOWLEDGED, false)

    fun setFirstInV4(value: Boolean): Unit = preferences.edit(commit = true) {
        putBoolean(PREF_KEY_IS_FIRST_IN_V4, value)
    }

    /**
     * Uses edit's default asynchronous apply, unlike setFirstInV4, which commits synchronously.
     */
    fun acknowledgePrivacyPolicy() = preferences.edit {
        putBoolean(PREF_KEY_PRIVACY_POLICY_ACKNOWLEDGED, true)
    }

    companion object {
        private const val PREF_KEY_RUN_COUNTER = "app_run_counter"
        private const val PREF_KEY_IS_FIRST_IN_V4 = "isFirstInV4"
        private const val PREF_KEY_PRIVACY_POLICY_ACKNOWLEDGED = "privacy_policy_acknowledged"

        private const val PREF_NAME = "first_pref"
        private const val RUN_COUNTER_PREF_NAME = "app_run_counter_pref"
    }
}
