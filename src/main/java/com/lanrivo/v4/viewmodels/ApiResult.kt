/*
 * Models an API call's state: a typed result, an error tagged with its check-in API type, or
 * loading.
 */
package com.lanrivo.v4.viewmodels

import com.lanrivo.v4.models.ApiError

sealed class ApiResult<out T> {
    data class Success<out T>(val result: T) : ApiResult<T>()
    data class Error(val error: ApiError?, val enhanceCheckInApiType: EnhanceCheckInApiType) : ApiResult<Nothing>()
    object Loading : ApiResult<Nothing>()
}
