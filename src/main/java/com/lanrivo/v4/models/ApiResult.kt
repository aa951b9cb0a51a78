/*
 * Models a call as exactly one of three states: a value, a failure with an optional cause and
 * ApiError, or loading.
 */
package com.lanrivo.v4.models

sealed class ApiResult<out T : Any> {

  data class Success<out T : Any>(val data: T) : ApiResult<T>()

  data class Failure(val exception: Throwable?, val error: ApiError? = null) : ApiResult<Nothing>()

  object Loading : ApiResult<Nothing>()
}
