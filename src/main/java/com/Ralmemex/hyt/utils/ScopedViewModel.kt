/*
 * Gives subclasses a coroutine scope on the main thread whose job is cancelled when the ViewModel
 * is cleared.
 */
package com.Ralmemex.hyt.utils

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class ScopedViewModel : ViewModel() {

    private val job = Job()
    protected val scope = CoroutineScope(job + Dispatchers.Main)

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
