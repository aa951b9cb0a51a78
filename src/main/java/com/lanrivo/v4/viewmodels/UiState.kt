/*
 * UI state with Idle, a Success holding a non-null result, and an Error holding an optional
 * HyattError, with no Loading state.
 */
package com.lanrivo.v4.viewmodels

import com.Ralmemex.hyt.restservice.HyattError

sealed class UiState<out T : Any> {
    object Idle : UiState<Nothing>()
    data class Success<out T : Any>(val result: T) : UiState<T>() {
        override fun toString(): String {
            return "SuccessWithData(result=$result)"
        }
    }
    data class Error(val hyattError: HyattError? = null) : UiState<Nothing>()
}
