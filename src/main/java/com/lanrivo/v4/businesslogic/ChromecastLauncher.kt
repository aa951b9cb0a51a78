package com.lanrivo.v4.businesslogic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.sonifi.SonifiService
import com.lanrivo.v4.activities.ChromecastActivityV4
import com.lanrivo.v4.models.stay.StayViewInfo
import java.util.Locale

/**
 * Stateless utility class to start ChromecastActivityV4
 */
object ChromecastLauncher {
    /**
     * Starts ChromecastActivity with information from a StayViewInfo
     */
    fun launchChromecast(context: Context, stayViewInfo: StayViewInfo, isPaired: Boolean) {
        val intent = Intent(context, ChromecastActivityV4::class.java)
        val bundle = Bundle()

        // Front desk contact
        val frontDeskPhone = stayViewInfo.property.contactsInfo?.phoneNumber
        // Stored even when null, so the key is always present in the extras.
        bundle.putString("contact_front_desk_phone", frontDeskPhone)

        // Set pairing state
        bundle.putBoolean(SonifiService.showConnectedFragmentKey, isPaired)

        // Set additional properties if reservation is not null
        stayViewInfo.reservationV4Item?.let { reservation ->
            // Phone number
            bundle.putString(SonifiService.phoneNumberKey, reservation.propertyInfo.contactsInfo?.phoneNumber)

            // Reservation spirit code
            bundle.putString(SonifiService.spiritCodeKey, reservation.propertyInfo.spiritCode)
            bundle.putString(SonifiService.reservationNameIdKey, reservation.reservationInfo.reservationNameId)

            // Start Sonifi service pairing operation
            SonifiService.getInstance().startPairing(reservation)
        }

        // Set Paired detail
        val pairedDetail = stayViewInfo.customFields?.let {
            // Build detail from current language free field, or default to EN
            val currentLanguageTag = LocaleManager.getLanguagesId().lowercase(Locale.getDefault())
            // Prefers the current language tag, lowercased, then "en"; with neither, the paired
            // detail is null.
            val strings = when {
                it.containsKey(currentLanguageTag) -> it[currentLanguageTag]
                it.containsKey("en") -> it["en"]
                else -> null
            }
            // Joins the strings with a trailing space after each and ends with a blank line, e.g.
            // ["A","B"] gives "A B \n\n".
            strings?.fold(StringBuilder(), { acc, s ->
                acc.append(s)
                acc.append(" ")
            })?.append("\n\n")?.toString()
        }
        // Put even when null, in which case the key carries no text.
        bundle.putString(SonifiService.sonicastInstructionKey, pairedDetail)

        // Start activity
        intent.putExtras(bundle)
        context.startActivity(intent)
    }
}
