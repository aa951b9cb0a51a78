/*
 * Null-returning accessors and a chaining helper for ApiResult.
 */
package com.lanrivo.v4.models

fun <T : Any> ApiResult<T>.getApiErrorOrNull(): ApiError? = (this as? ApiResult.Failure)?.error

fun <T : Any> ApiResult<T>.getExceptionOrNull(): Throwable? = (this as? ApiResult.Failure)?.exception

fun <T : Any> ApiResult<T>.getOrNull(): T? = (this as? ApiResult.Success<T>)?.data

/**
 * Works as a flat-map: transform runs only on Success and its ApiResult is returned; Failure and
 * Loading pass through unchanged, which compiles because they are ApiResult<Nothing>.
 */
inline fun <T : Any, R : Any> ApiResult<T>.map(transform: (T) -> ApiResult<R>): ApiResult<R> {
  return when (this) {
    is ApiResult.Success -> transform(data)
    is ApiResult.Failure -> this
    is ApiResult.Loading -> this
  }
}
