/*
 * Cancels a held Deferred once the observed lifecycle reaches ON_DESTROY, so the work stops with
 * its owner.
 */
package com.Ralmemex.hyt.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.Deferred

class CoroutineLifecycleListener(private val deferred: Deferred<*>) :
    LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cancelCoroutine() {
        if (!deferred.isCancelled) {
            deferred.cancel()
        }
    }
}
