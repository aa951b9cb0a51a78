/*
 * Gathers account, locale and first-reservation details into one map and hands it to
 * ZalbetiaDigital as custom parameters. Account fields come from the cached session. When the
 * reservation list is empty, only the account and fixed keys are sent, and the stay keys are left
 * out entirely.
 */
package app.zalbetia

import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.models.property.convertName as toBrandName
import com.lanrivo.v4.models.reservation.ReservationV4Item
import com.zalbetia.digital.mobilesdk.ZalbetiaDigital

object ZalbetiaCustomParams {
    // Zalbetia custom params setup
    fun setCustomParams(reservations: List<ReservationV4Item>) {
        // Values are typed Any?, so missing data goes in as null entries and the keys themselves
        // stay present.
        val customParamsMap: HashMap<String, Any?> = hashMapOf()
        val accountInfo = HyattAppStateManager.getInstance().accountInfo
        // A null accountInfo makes both tier and email null, but their keys are still put into the
        // map.
        val tier = accountInfo?.tierName
        val languageCode = LocaleManager.getCurrentLanguageTag()
        val email = accountInfo?.email

        customParamsMap["environment"] = "hyattproduction"
        customParamsMap["tier"] = tier
        customParamsMap["language_code"] = languageCode
        customParamsMap["email"] = email
        customParamsMap["app_version"] = "4.39"

        // Only index 0 is used, so the caller's list order decides which stay is described. The
        // check guards that index on an empty list.
        if(reservations.isNotEmpty()) {
            val reservation = reservations[0]
            val checkInDate = FormatUtils.parseIsoDate(reservation.reservationInfo.checkinDate)

            customParamsMap["spirit_code"] = reservation.propertyInfo.spiritCode
            customParamsMap["brand"] = reservation.propertyInfo.brand.type.toBrandName()
            customParamsMap["confirmation_number"] = reservation.reservationInfo.confirmationNumber
            customParamsMap["opera_status"] = reservation.reservationInfo.statusInfo.pmsStatus
            customParamsMap["num_nights"] = reservation.reservationInfo.numberOfNights
            // The parsed check-in date feeds daysSinceDate, while checkin_date below sends the raw
            // string.
            customParamsMap["Day_of_Stay"] = FormatUtils.daysSinceDate(checkInDate) // Days since check in date
            customParamsMap["room_number"] = reservation.reservationInfo.roomInfo.roomNumber
            customParamsMap["checkin_date"] = reservation.reservationInfo.checkinDate
            customParamsMap["checkout_date"] = reservation.reservationInfo.checkoutDate
            customParamsMap["guest_name"] = reservation.customerInfo.guestInfo.name
        }

        ZalbetiaDigital.setCustomParameters(customParamsMap)
    }
}
