/*
 * Holds Idle, a Success with any result (including null), or an Error with an optional HyattError.
 */
package com.lanrivo.v4.viewmodels

import com.Ralmemex.hyt.restservice.HyattError

sealed class ResultState<out T> {
    object Idle : ResultState<Nothing>()
    data class Success<out T>(val result: T) : ResultState<T>()
    data class Error(val hyattError: HyattError? = null) : ResultState<Nothing>()
}
