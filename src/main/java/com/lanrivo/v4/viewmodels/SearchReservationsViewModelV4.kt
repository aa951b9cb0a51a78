/*
 * Runs reservation requests in coroutines launched on the inherited scope and reports each outcome
 * through one shared LiveData. Every operation first posts Idle, then awaits its service call and
 * posts Done, SuccessWithData or Error. Adding a reservation uses the older service, while both
 * searches use the newer API and convert results through the mapper. The mapper is lateinit, so it
 * must be assigned before any search runs.
 */
package com.lanrivo.v4.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.google.gson.JsonObject
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.models.map
import com.lanrivo.v4.models.reservation.ReservationMapper
import com.lanrivo.v4.models.reservation.ReservationV4Item
import com.lanrivo.v4.network.addons.ReservationApi
import com.lanrivo.v4.network.addons.ReservationService
import com.lanrivo.v4.network.awaitResult
import kotlinx.coroutines.launch

class SearchReservationsViewModelV4(
    private val reservationsRetrofitService: ReservationService,
    private val reservationsNewApiRetrofitService: ReservationApi
) : ScopedViewModel() {

    /**
     * Read by both search methods when building results; if it is unset at that point, Kotlin
     * throws UninitializedPropertyAccessException inside the coroutine.
     */
    lateinit var reservationsModelsAdapters: ReservationMapper

    /**
     * One stream serves all three operations, so a later call's Idle and outcome replace whatever
     * an earlier call posted.
     */
    private val mutableResults: MutableLiveData<ServiceResult> = MutableLiveData()
    val results: LiveData<ServiceResult> = mutableResults

    fun addReservationToAccount(reservationV4Item: ReservationV4Item, gpNumber: String) {
        scope.launch {
            mutableResults.value = ServiceResult.Idle
            val json = JsonObject().apply {
                addProperty("confirmation_number", reservationV4Item.reservationInfo.confirmationNumber)
            }
             // Only the confirmation number from the item is sent; the gpNumber argument is not
             // part of the request.
             val response = reservationsRetrofitService.addReservation(json).awaitResult()
             when (response) {
                 is ApiResult.Success -> {
                     // A success whose data is empty is still reported as Error(null). Only
                     // non-empty data writes gpNumber into the caller's item, changing that object
                     // in place.
                     if (response.data.isNotEmpty()) {
                         reservationV4Item.customerInfo.loyaltyNumber = gpNumber
                         mutableResults.value = ServiceResult.Done
                     } else {
                         mutableResults.value = ServiceResult.Error(null)
                     }
                 }
                 else -> {
                     mutableResults.value = ServiceResult.Error(response.getApiErrorOrNull()?.toDto())
                 }
             }
        }
    }

    fun searchReservationsByConfirmation(firstName: String, lastName: String, confirmations: List<String>) {
        scope.launch {
            mutableResults.value = ServiceResult.Idle
            val response = reservationsNewApiRetrofitService.searchByConfirmation(
                firstName = firstName,
                lastName = lastName,
                confirmationNumbers = confirmations
            ).awaitResult().map {
                // The mapping is chained before the when, so the Success branch already holds
                // mapped reservations.
                reservationsModelsAdapters.mapToResult(it)
            }
            when (response) {

                is ApiResult.Success -> {
                    mutableResults.value = ServiceResult.SuccessWithData(response.data)
                }

                is ApiResult.Failure -> {
                    // The error may be null, which posts Error(null), as the empty-success case of
                    // adding does.
                    mutableResults.value = ServiceResult.Error(response.error?.toDto())
                }

                // awaitResult never answers Loading.
                ApiResult.Loading -> {}
            }
        }
    }

    fun searchReservationsByCreditCard(firstName: String, lastName: String, creditCards: List<String>) {
        scope.launch {
            mutableResults.value = ServiceResult.Idle
            val response = reservationsNewApiRetrofitService.searchByCreditCard(
                firstName = firstName,
                lastName = lastName,
                creditCardNumbers = creditCards
            ).awaitResult().map {
                reservationsModelsAdapters.mapToResult(it)
            }
            when (response) {

                is ApiResult.Success -> {
                    mutableResults.value = ServiceResult.SuccessWithData(response.data)
                }

                is ApiResult.Failure -> {
                    mutableResults.value = ServiceResult.Error(response.error?.toDto())
                }

                // awaitResult never answers Loading.
                ApiResult.Loading -> {}
            }
        }
    }

}
