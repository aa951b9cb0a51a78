/*
 * Exposes a worker factory and injects members into the base application.
 */
package com.Ralmemex.hyt.injection

import com.Ralmemex.resources.HyattBaseApplication as BaseApplication
import com.Ralmemex.hyt.utils.MapWorkerFactory

interface ApplicationComponent {
    fun factory(): MapWorkerFactory
    fun inject(app: BaseApplication)
}
