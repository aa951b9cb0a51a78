/*
 * Logs, once each, how long after a set start time the first main screen and the first home
 * content appeared. Onboarding, sign-in and home screens share one flag, so only the first of them
 * to appear is logged. Cards and stays share a second flag. setStartTime must come before
 * logViewAppear, since startTime begins at zero.
 */
package com.lanrivo.v4.utils

import android.content.Context
import com.lanrivo.v4.logging.DeviceLoggingService
import java.util.concurrent.atomic.AtomicBoolean

class StartupTimeTracker(context: Context) {

    private var startTime: Long = 0
    /**
     * getAndSet(false) returns true to the first caller only, even across threads.
     */
    private val mainViewAppearFlag = AtomicBoolean(true)
    private val cardsAppearFlag = AtomicBoolean(true)

    private fun secondsFromStart(): Double {
        val now = System.currentTimeMillis()
        // Example: a start of 1000 ms and now at 3500 ms give 2.5 seconds.
        return (now - startTime) / 1000.0
    }

    fun logViewAppear(viewAppearType: ViewAppearType) {
        var logString = ""

        when (viewAppearType) {
            ViewAppearType.OnboardingViewAppear -> {
                if (mainViewAppearFlag.getAndSet(false)) {
                    logString = "Onboarding viewDidAppear time:" + secondsFromStart()
                }
            }
            ViewAppearType.SignInViewAppear -> {
                if (mainViewAppearFlag.getAndSet(false)) {
                    logString = "SignIn viewDidAppear time:" + secondsFromStart()
                }
            }
            ViewAppearType.HomeViewAppear -> {
                if (mainViewAppearFlag.getAndSet(false)) {
                    logString = "HomeScreen viewDidAppear time:" + secondsFromStart()
                }
            }
            ViewAppearType.HomeCardsAppear -> {
                if (cardsAppearFlag.getAndSet(false)) {
                    logString = "HomeScreen cardsDidAppear time:" + secondsFromStart()
                }
            }
            ViewAppearType.HomeStaysAppear -> {
                if (cardsAppearFlag.getAndSet(false)) {
                    logString = "HomeScreen - Stays viewDidAppear time:" + secondsFromStart()
                }
            }
        }

        // Once onboarding or sign-in has shown, later home cards or stays are never logged.
        if (viewAppearType == ViewAppearType.OnboardingViewAppear || viewAppearType == ViewAppearType.SignInViewAppear) {
            cardsAppearFlag.set(false)
        }
        if (logString.isNotNullOrEmpty()) {
            DeviceLoggingService.logMessage(logString, "STARTUP_TIME_INFO")
            m.a.a_2.g(StartupTimeTracker::class.java.simpleName + " " + logString)
        }
    }

    fun setStartTime(time: Long) {
        startTime = time
    }
}
