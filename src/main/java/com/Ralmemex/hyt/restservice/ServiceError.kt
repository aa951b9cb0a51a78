package com.Ralmemex.hyt.restservice

/**
 * The name the Retrofit layer gives HyattError.
 */
typealias ServiceError = HyattError
