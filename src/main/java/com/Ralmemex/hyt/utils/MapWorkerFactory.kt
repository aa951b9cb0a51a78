/*
 * Lets WorkManager build workers by finding the requested class in an injected map of providers
 * and passing the call to the matching child factory.
 */
package com.Ralmemex.hyt.utils

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider

class MapWorkerFactory(private val workerFactories: Map<Class<out ListenableWorker>, @JvmSuppressWildcards Provider<ChildWorkerFactory>>) :
    WorkerFactory() {

    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker {
        // Takes the first key, in map order, that is the named class or a subclass of it;
        // Class.forName throws if the name does not resolve.
        val childPair = workerFactories.entries.find {
            Class.forName(workerClassName).isAssignableFrom(it.key)
        }

        val factoryProvider = childPair?.value
            ?: throw IllegalArgumentException("unknown worker class name: $workerClassName")

        return factoryProvider.get().create(appContext, workerParameters)
    }
}
