/*
 * Runs lambdas on coroutine dispatchers: load gives a lazy IO Deferred that is cancelled when its
 * lifecycle is destroyed, and then hands that Deferred's result to a block on the main thread.
 */
package com.Ralmemex.hyt.utils

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

fun <T> LifecycleOwner.load(loader: () -> T): Deferred<T> {
    // With LAZY, the loader runs only once the Deferred is started or awaited, for example by
    // then.
    val deferred = CoroutineScope(Dispatchers.IO).async(start = CoroutineStart.LAZY) { loader() }
    lifecycle.addObserver(CoroutineLifecycleListener(deferred))
    return deferred
}

inline fun loadDefaultThread(crossinline block: () -> Unit) =
    CoroutineScope(Dispatchers.Default).launch { block() }

inline fun loadMainThread(crossinline block: () -> Unit) =
    CoroutineScope(Dispatchers.Main).launch { block() }

/**
 * The same two launches under the names most callers use (CoroutineUtils.launchOnDefault/launchOnMain).
 */
object CoroutineUtils {
    inline fun launchOnDefault(crossinline block: () -> Unit) = loadDefaultThread(block)

    inline fun launchOnMain(crossinline block: () -> Unit) = loadMainThread(block)
}

/**
 * Each call makes a new scope that no lifecycle owns, so this launch itself is not tied to the
 * lifecycle.
 */
inline fun <T> Deferred<T>.then(crossinline block: (T) -> Unit) =
    CoroutineScope(Dispatchers.Main).launch { block(await()) }
