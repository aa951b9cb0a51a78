/*
 * Models a service call's state: a typed value, an optional error, done without data, or idle.
 */
package com.lanrivo.v4.viewmodels

import com.Ralmemex.hyt.restservice.HyattError

sealed class ServiceResult {
    data class SuccessWithData<out T>(val value: T) : ServiceResult()
    data class Error(val hyattError: HyattError? = null) : ServiceResult()
    object Done : ServiceResult()
    object Idle : ServiceResult()
}
