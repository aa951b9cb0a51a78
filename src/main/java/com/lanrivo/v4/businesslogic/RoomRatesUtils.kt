package com.lanrivo.v4.businesslogic

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.Ralmemex.hyt.businesslogic.HotelResultFilters as FindHotelResultUtils
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.resources.StringIds2
import com.lanrivo.v4.activities.BaseActivityV42
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.models.reservation.ReservationV4Item
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.utils.NetworkErrorHandler

object RoomRatesUtils {
    /**
     * Requests room rates, handle room rates availability, and navigates according to availability.
     *
     * When the hotel is sold out, a dialog is shown. When the request fails,
     * an error dialog might be shown by the Network Error handler.
     *
     * When room rates have been successfully retrieved, room rate screen is opened.
     *
     * This method can be used for non-modify and modify flows.
     *
     * @param propertiesRepository Property repository, used to request the room rates
     * @param lifecycleOwner Activity or fragment, coroutine scope is tied to it
     * @param context Context used to show dialogs and open the next screen
     * @param spiritCode Spirit code for which room rate availability is checked
     * @param findHotelReqBody Find hotel request body
     * @param modify Defines if this call is used for the modify flow
     * @param reservation Reservation being modified, null for non-modify
     */
    fun requestRoomRatesAndNavigateTo(
        propertiesRepository: PropertyV4Repository,
        lifecycleOwner: LifecycleOwner,
        context: Context,
        spiritCode: String,
        findHotelReqBody: FindHotelReqBody,
        modify: Boolean = false,
        reservation: ReservationV4Item? = null
    ) {
        // The block only runs while the owner is at least STARTED and is cancelled with its
        // lifecycle, so dialogs and navigation never target a destroyed screen.
        lifecycleOwner.lifecycleScope.launchWhenStarted {
            // Trigger progress dialog if context is BaseActivityV42
            (context as? BaseActivityV42)?.showLoading()

            // The request sent for rates drops location data, but the unfiltered findHotelReqBody
            // is still passed on to the room rates screen.
            val filteredReq = FindHotelResultUtils.toJsonWithoutLocation(findHotelReqBody)
            // Suspends until the repository answers; the loading dialog stays up for that whole
            // time.
            val response = propertiesRepository.getRoomRateResponse(spiritCode, filteredReq)

            // Close progress dialog in all cases
            (context as? BaseActivityV42)?.hideLoading()

            // Handle response
            when (response) {
                is ApiResult.Success -> {
                    val responseData = response.data
                    // A null list and an empty list are both treated as sold out, so the rates
                    // screen is only opened with at least one rate.
                    if (responseData.roomRates == null || responseData.roomRates.isEmpty()) {
                        // The empty title shows a dialog with only the sold-out message and an OK
                        // button.
                        FormatUtils.showAlertDialog(
                            context,
                            "",
                            context.getString(StringIds2.hotel_sold_out),
                            context.getString(StringIds2.dialog_ok)
                        )
                    } else {
                        FindHotelResultUtils.openRoomRates(
                            spiritCode,
                            context,
                            findHotelReqBody,
                            responseData,
                            modify,
                            reservation
                        )
                    }
                }
                else -> {
                    // Every non-success result ends here; when no API error can be extracted, a
                    // null error is passed and the handler decides what to show.
                    NetworkErrorHandler.showNetworkError(
                        context = context,
                        error = response.getApiErrorOrNull()?.toDto()
                    )
                }
            }
        }
    }
}
