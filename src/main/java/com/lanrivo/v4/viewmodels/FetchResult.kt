/*
 * Generic fetch state; because T is covariant and Loading, Idle and Error use Nothing, one
 * instance fits any FetchResult<T>, while Success requires a non-null result.
 */
package com.lanrivo.v4.viewmodels

import com.Ralmemex.hyt.restservice.HyattError

sealed class FetchResult<out T> {
    object Loading : FetchResult<Nothing>()

    object Idle : FetchResult<Nothing>()

    data class Success<out T : Any>(val result: T) : FetchResult<T>()

    data class Error(val hyattError: HyattError? = null) : FetchResult<Nothing>()
}
