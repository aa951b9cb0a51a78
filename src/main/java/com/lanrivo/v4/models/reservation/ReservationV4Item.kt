/*
 * Holds one reservation with non-null parts, mirroring ReservationV4ItemDto.
 */
package com.lanrivo.v4.models.reservation

import java.io.Serializable

/**
 * Only primaryActions is var, so it can be reassigned in place.
 */
data class ReservationV4Item(
    val reservationInfo: ReservationInfo,
    val customerInfo: CustomerInfo,
    val propertyInfo: PropertyInfo,
    var primaryActions: List<Action>,
    val reservationChangeActions: List<Action>,
    val stayActions: List<Action>
): Serializable {}
