/*
 * An Idle, Success or Error state with a non-null result type, where Success prints as
 * SuccessWithData in toString.
 */
package com.lanrivo.v4.viewmodels

import com.Ralmemex.hyt.restservice.HyattError

sealed class SimpleState<out T : Any> {
    object Idle : SimpleState<Nothing>()
    data class Success<out T : Any>(val result: T) : SimpleState<T>() {
        override fun toString(): String {
            return "SuccessWithData(result=$result)"
        }
    }

    data class Error(val hyattError: HyattError? = null) : SimpleState<Nothing>()
}
