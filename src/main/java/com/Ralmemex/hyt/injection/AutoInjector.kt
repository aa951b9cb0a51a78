/*
 * Hooks dependency injection into the Android lifecycle. Once applyAutoInjector is called on the
 * Application, each newly created activity passes through handleActivity. Activities implementing
 * Injectable or HasAndroidInjector are injected through AndroidInjection, and all others are only
 * logged. For a FragmentActivity, a fragment lifecycle callback then injects each Injectable
 * fragment before it is created.
 */
package com.Ralmemex.hyt.injection

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import dagger.android.AndroidInjection
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import app.logging.Logger2

fun injectActivity(activity: Activity) {
    handleActivity(activity)
}

/**
 * Registration only affects later callbacks, so activities created before this call are never
 * injected by it.
 */
fun Application.applyAutoInjector() {
    registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            injectActivity(activity)
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    })
}

private fun handleActivity(activity: Activity) {
    val shouldInjectActivity = true

    // Only activities that opt in through Injectable or HasAndroidInjector are injected
    if (shouldInjectActivity && (activity is Injectable || activity is HasAndroidInjector)) {
        AndroidInjection.inject(activity)

    } else {
        Logger2.log("[handleActivity] avoiding injection on activity=$activity - shouldInjectActivity=$shouldInjectActivity - activity is Injectable=${activity is Injectable} - activity is HasAndroidInjector=${activity is HasAndroidInjector}")
    }

    if (activity is FragmentActivity) {
        // The recursive flag set to true makes fragments in child fragment managers pass through
        // this callback as well.
        activity.supportFragmentManager?.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                // Pre-create runs before the fragment's own onCreate, so injected fields are
                // already set when the fragment first uses them.
                override fun onFragmentPreCreated(fragmentManager: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?) {
                    if (true && fragment is Injectable) {
                        AndroidSupportInjection.inject(fragment)
                    }
                }
            }, true
        )
    }

}
