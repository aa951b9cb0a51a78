/*
 * Has the same Idle, Success and Error shape as the other state classes here, but with no Loading
 * state and a result type that may be nullable.
 */
package com.lanrivo.v4.viewmodels

import com.Ralmemex.hyt.restservice.HyattError

sealed class DataState<out R> {
    object Idle : DataState<Nothing>()
    data class Success<out T>(val result: T) : DataState<T>() {
        override fun toString(): String {
            return "SuccessWithData(result=$result)"
        }
    }

    data class Error(val hyattError: HyattError? = null) : DataState<Nothing>()
}
