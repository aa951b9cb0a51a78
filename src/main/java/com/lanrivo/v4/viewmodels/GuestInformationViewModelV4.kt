/*
 * Runs the guest-information step of a booking: it submits a reservation request, fetches a
 * statement-credit offer for a price and currency, and copies preferred contact details onto an
 * account object. The reservation and offer calls run as coroutines in the view model's scope.
 * Each sets a Loading state first, then a success or error state, on its own LiveData that the
 * screen observes. The address update runs synchronously and changes the passed-in account object
 * in place.
 */
package com.lanrivo.v4.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.Ralmemex.hyt.repository.CurrencyRepository
import com.Ralmemex.hyt.repository.ExchangeRateRepository
import com.Ralmemex.hyt.restservice.HyattError
import com.Ralmemex.hyt.restservice.model.MyAccountInfo
import com.Ralmemex.hyt.restservice.model.account.UpdatePreferAddressReqBody
import com.Ralmemex.hyt.restservice.model.makereservation.MakeReserReqBody
import com.Ralmemex.hyt.restservice.model.reservation.StatementCreditOffer
import com.Ralmemex.hyt.utils.AccountUtils
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.models.map
import com.lanrivo.v4.models.reservation.MakeReserV3ReqBody
import com.lanrivo.v4.models.reservation.ReservationMapper
import com.lanrivo.v4.models.reservation.ReservationV4Item
import com.lanrivo.v4.network.addons.OffersApi
import com.lanrivo.v4.network.addons.ReservationApi
import com.lanrivo.v4.network.addons.ReservationModifyApi
import com.lanrivo.v4.network.awaitResult
import kotlinx.coroutines.launch

class GuestInformationViewModelV4(
        private val reservationsNewApiRetrofitService: ReservationApi,
        private val reservationsApiV2RetrofitService: ReservationModifyApi,
        private val offersRetrofitService: OffersApi,
        private val reservationsModelsAdapters: ReservationMapper,
        exchangeRateRepository: ExchangeRateRepository,
        currencyRepository: CurrencyRepository,
) : ScopedViewModel() {

    /**
     * Written only inside this class; observers get the read-only reservationState view.
     */
    private val mutableReservationState: MutableLiveData<ReservationState<ReservationV4Item>> = MutableLiveData()
    val reservationState: LiveData<ReservationState<ReservationV4Item>> = mutableReservationState

    private val mutableOffersState: MutableLiveData<OffersState> = MutableLiveData()
    val offersState: MutableLiveData<OffersState> = mutableOffersState

    fun makeReservation(makeReserReqBody: MakeReserReqBody) {
        scope.launch {
            // Loading is published before the network call, so observers see it before any result.
            mutableReservationState.value = ReservationState.Loading

            // V3 request bodies go to the new reservations API, all others to the V2 API
            val reservationResult = when (makeReserReqBody) {
                // In the else branch the body is smart-cast to MakeReserV3ReqBody, which is why it
                // can be passed to makeAwardReservation.
                !is MakeReserV3ReqBody -> {
                    reservationsApiV2RetrofitService.makeReservation(makeReserReqBody).awaitResult()
                }
                else -> {
                    reservationsNewApiRetrofitService.makeAwardReservation(makeReserReqBody).awaitResult()
                }
            }

            // The mapper is applied through map, and the when below checks the mapped result, not
            // the raw response.
            val reservationMapResult = reservationResult.map { reservationsModelsAdapters.mapToResult(it) }
            when(reservationMapResult){
                is ApiResult.Success -> {
                    // Only the first mapped reservation is published. An empty list becomes
                    // Error(null), an error with no details.
                    val reservationItem = reservationMapResult.data.reservations.firstOrNull()
                    if (reservationItem != null) {
                        mutableReservationState.value = ReservationState.SuccessWithData(reservationItem)
                    } else {
                        mutableReservationState.value = ReservationState.Error(null)
                    }
                }
                is ApiResult.Failure -> {
                    // If the failure carries no error, this becomes Error(null), the same as the
                    // empty-list case.
                    mutableReservationState.value = ReservationState.Error(reservationMapResult.error?.toDto())
                }
                else -> {}
            }
        }
    }

    fun requestSubmitBookingOffers(price: String, currencyCode: String) {
        scope.launch {
            mutableOffersState.value = OffersState.Loading
            val offersResult = offersRetrofitService.submitBooking(price, currencyCode).awaitResult()
            if (offersResult is ApiResult.Success) {
                // The response data is turned into a string and parsed before the offer is looked
                // up by its key. If no offer matches, or the match is not a StatementCreditOffer,
                // the safe cast gives null. So Success(null) means the call succeeded but no
                // usable offer was found.
                val offersJson = FormatUtils.parseCustomOffers(offersResult.data.toString())
                val statementCreditOffer = FormatUtils.findOfferData(
                        offersJson,
                        "STATEMENT_CREDIT_OFFER_V1"
                ) as? StatementCreditOffer
                mutableOffersState.value = OffersState.Success(statementCreditOffer)
            } else {
                // Any non-success result publishes an error carrying the converted API error, or
                // null if there is none.
                mutableOffersState.value =
                        OffersState.Error(offersResult.getApiErrorOrNull()?.toDto())
            }
        }
    }

    fun updatePreferredAddress(
            myAccountInfo: MyAccountInfo?,
            updatePreferAddressReqBody: UpdatePreferAddressReqBody?) {
        // A null account or request body makes this a no-op.
        if (myAccountInfo == null || updatePreferAddressReqBody == null) return
        val addressType = AccountUtils.resolveAddressType(myAccountInfo)

        // Only the address type returned by resolveAddressType is updated. For HOME only the home
        // telephone and address are copied, and likewise for BUSINESS. Any other value leaves the
        // account untouched.
        if (addressType == "HOME") {
            myAccountInfo.homeTelephone = updatePreferAddressReqBody.homeTelephone
            myAccountInfo.homeAddress = updatePreferAddressReqBody.homeAddress
            AccountUtils.applyAddressType(myAccountInfo, "HOME")
        } else if (addressType == "BUSINESS") {
            myAccountInfo.businessTelephone = updatePreferAddressReqBody.businessTelephone
            myAccountInfo.businessAddress = updatePreferAddressReqBody.businessAddress
            AccountUtils.applyAddressType(myAccountInfo, "BUSINESS")
        }
    }

    /**
     * T is covariant, and Loading and Error extend ReservationState<Nothing>, so both can be
     * assigned where a ReservationState<ReservationV4Item> is expected.
     */
    sealed class ReservationState<out T : Any> {
        object Loading : ReservationState<Nothing>()
        data class Error(val hyattError: HyattError? = null) : ReservationState<Nothing>()
        data class SuccessWithData<out T : Any>(val result: T) : ReservationState<T>()
    }

    sealed class OffersState {
        object Loading : OffersState()
        data class Error(val hyattError: HyattError? = null) : OffersState()
        /**
         * offer may be null even on success, as set by requestSubmitBookingOffers.
         */
        data class Success(val offer: StatementCreditOffer?) : OffersState()
    }

}
