/*
 * Sealed states for loading content. Idle and Loading carry no data, Success holds a non-null
 * result, and Error holds an optional HyattError.
 */
package com.lanrivo.v4.viewmodels

import com.Ralmemex.hyt.restservice.HyattError

/**
 * A sealed class that represents content state with data
 */
sealed class ContentState<out T : Any> {
    object Idle : ContentState<Nothing>()
    object Loading : ContentState<Nothing>()
    data class Success<out T : Any>(val result: T) : ContentState<T>() {
        override fun toString(): String {
            return "SuccessWithData(result=$result)"
        }
    }

    data class Error(val hyattError: HyattError? = null) : ContentState<Nothing>()
}
