/*
 * Same shape as FetchResult: Loading, Idle and Error fit any LoadResult<T> through Nothing, and
 * Success requires a non-null result.
 */
package com.lanrivo.v4.viewmodels

import com.Ralmemex.hyt.restservice.HyattError

sealed class LoadResult<out T> {
    object Loading : LoadResult<Nothing>()

    object Idle : LoadResult<Nothing>()

    data class Success<out T : Any>(val result: T) : LoadResult<T>()

    data class Error(val hyattError: HyattError? = null) : LoadResult<Nothing>()
}
