package com.lanrivo.v4.viewmodels

import com.Ralmemex.hyt.restservice.HyattError

sealed class ServiceResult<out T> {
    data class SuccessWithData<out T>(val result: T) : ServiceResult<T>()
    /**
     * The null default lets failures without an error body still be reported.
     */
    data class Error(val hyattError: HyattError? = null) : ServiceResult<Nothing>()
    object Done : ServiceResult<Nothing>()
    object Idle : ServiceResult<Nothing>()
}
