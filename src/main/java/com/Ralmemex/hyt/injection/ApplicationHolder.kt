/*
 * Wraps one base application instance and exposes it three ways: as a plain Application, as its
 * application context, and as the base type unchanged.
 */
package com.Ralmemex.hyt.injection

import android.app.Application
import android.content.Context
import com.Ralmemex.resources.HyattBaseApplication as BaseApplication

class ApplicationHolder(private val application: BaseApplication) {

    val androidApplication: Application
        get() = application

    val applicationContext: Context
        get() = application.applicationContext

    val applicationInstance: BaseApplication
        get() = application
}
