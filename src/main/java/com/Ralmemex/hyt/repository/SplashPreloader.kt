/*
 * Starts loading the splash Lottie animation early and keeps the loaded composition in
 * process-wide state. startPreload records the start time and begins a load only when no
 * composition is cached yet. The listener then stores the result, measures the elapsed time and
 * passes the composition to onAnimationLoaded when one is set.
 */
package com.Ralmemex.hyt.repository

import android.app.Application
import com.Ralmemex.hyt.R
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import m.a.a_2

object SplashPreloader {

    private var preloadStartTime = 0L
    private var animation: LottieComposition? = null
    private var onAnimationLoaded: ((LottieComposition) -> Unit)? = null

    private object AnimationLoadListener : LottieListener<LottieComposition> {
        override fun onResult(result: LottieComposition) {
            val time = System.currentTimeMillis() - preloadStartTime
            a_2.g("[startPreload] lottie animation loaded ($time ms)")
            animation = result
            onAnimationLoaded?.invoke(result)
        }
    }

    @JvmStatic
    fun startPreload(application: Application) {
        a_2.g("[startPreload]")

        preloadStartTime = System.currentTimeMillis()

        if (animation == null) {
            LottieCompositionFactory.fromRawRes(application, R.raw.splash_animation).addListener(AnimationLoadListener)
        }
    }
}
