/*
 * Transportation info states: Loading, Idle, or Success holding TransportationInfo, with no error
 * case.
 */
package com.lanrivo.v4.viewmodels

import com.lanrivo.v4.models.property.TransportationInfo

sealed class TransportationState {
    object Loading : TransportationState()
    object Idle : TransportationState()
    data class Success(
        val transportationInfo: TransportationInfo,
    ) : TransportationState()
}
