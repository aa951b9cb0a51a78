/*
 * Holds the non-null list of reservation items for use outside the JSON layer.
 */
package com.lanrivo.v4.models.reservation

import java.io.Serializable

data class ReservationsV4(val reservations: List<ReservationV4Item>) : Serializable
