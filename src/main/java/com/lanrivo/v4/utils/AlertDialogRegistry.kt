package com.lanrivo.v4.utils

import android.app.Activity
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Ties one screen to the app-wide alerts: the screen registers itself in onCreate and reports
 * resume and pause, so the registry always knows the screen that is in the foreground and may
 * show an alert. The screen is held weakly, so a finished activity is not kept alive.
 */
class AlertDialogRegistry @Inject constructor() {

    private var screen: WeakReference<Activity>? = null

    fun register(activity: Activity) {
        screen = WeakReference(activity)
    }

    fun resume() {
        foreground = screen
    }

    fun pause() {
        if (foreground?.get() === screen?.get()) {
            foreground = null
        }
    }

    companion object {
        /** The registered screen between its resume and pause, if it is still alive. */
        @Volatile
        private var foreground: WeakReference<Activity>? = null
    }
}
