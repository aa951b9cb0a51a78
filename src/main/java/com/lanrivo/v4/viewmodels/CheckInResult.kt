/*
 * Closed set of check-in call states: idle, loading, success holding the returned fields, or an
 * error whose cause may be null.
 */
package com.lanrivo.v4.viewmodels

import com.Ralmemex.hyt.restservice.model.cico.CheckInFields
import com.lanrivo.v4.models.ApiError

sealed class CheckInResult {
    object Loading : CheckInResult()

    object Idle : CheckInResult()

    data class Success(val result: CheckInFields) : CheckInResult()

    data class Error(val error: ApiError? = null) : CheckInResult()
}
