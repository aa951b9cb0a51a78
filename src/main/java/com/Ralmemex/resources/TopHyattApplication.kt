/*
 * Builds the dependency graph, injects the application into it, and starts WorkManager with the
 * graph's worker factory, so the graph must exist before WorkManager.initialize. The Embrace SDK
 * is started in the separate app-components hook.
 */
package com.Ralmemex.resources

import androidx.work.Configuration
import androidx.work.WorkManager
import com.Ralmemex.hyt.injection.AppComponentImpl
import com.Ralmemex.hyt.injection.ApplicationComponent
import com.Ralmemex.hyt.injection.ApplicationHolder
import io.embrace.android.embracesdk.Embrace

open class TopHyattApplication : HyattBaseApplication() {
    private lateinit var applicationComponent: ApplicationComponent
    override fun initCoreComponents() {
        applicationComponent = AppComponentImpl
            .builder()
            .setAppModule(ApplicationHolder(this))
            .build()
        applicationComponent.inject(this)
        WorkManager.initialize(this, Configuration.Builder().setWorkerFactory(applicationComponent.factory()).build())
    }

    override fun initAppComponents() {
        Embrace.getInstance().start(this)
    }

}
