/*
 * Each function only forwards to one StayViewInfo member and keeps no state of its own, so they
 * can be called in any order and give exactly what that member gives.
 */
package com.lanrivo.v4.models.display

import com.lanrivo.v4.models.stay.ReservationStayCode
import com.lanrivo.v4.models.stay.StayDrawerState
import com.lanrivo.v4.models.stay.StayStatus
import com.lanrivo.v4.models.stay.StayViewInfo

/*
 * Call forms taking the stay as argument, over the StayViewInfo derivations in StayViewMappingKt.
 */

fun reservationStayCode(stayViewInfo: StayViewInfo): ReservationStayCode = stayViewInfo.deriveReservationStayCode()

fun stayStatus(stayViewInfo: StayViewInfo): StayStatus = stayViewInfo.deriveStayType()

/**
 * Same result as stayStatus, since both call deriveStayType.
 */
fun stayType(stayViewInfo: StayViewInfo): StayStatus = stayViewInfo.deriveStayType()

fun mobileKeyStatusType(stayViewInfo: StayViewInfo): StayDrawerState = stayViewInfo.deriveMobileKeyStatusType()

fun inHouseOrLastDayOfStay(stayViewInfo: StayViewInfo): Boolean = stayViewInfo.inHouseOrLastDayOfStay
