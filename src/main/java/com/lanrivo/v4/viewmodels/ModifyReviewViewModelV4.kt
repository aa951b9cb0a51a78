/*
 * Sends a reservation change and publishes the outcome on reviewState. modifyReservationRequest
 * launches in the inherited scope and posts Idle. It then awaits the API call and maps the
 * response with ReservationMapper. Last, it posts Success with the first reservation and saves
 * that reservation to ReservationsRepository, or it posts Error.
 */
package com.lanrivo.v4.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.Ralmemex.hyt.repository.ReservationsRepository
import com.Ralmemex.hyt.restservice.model.reservation.ModifyReservationRequest
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.map
import com.lanrivo.v4.models.reservation.ReservationMapper
import com.lanrivo.v4.network.addons.ReservationModifyApi
import com.lanrivo.v4.network.awaitResult
import kotlinx.coroutines.launch

class ModifyReviewViewModelV4(
    private val reservationsApiV2RetrofitService: ReservationModifyApi,
    private val reservationsModelsAdapters: ReservationMapper,
    private val reservationsRepository: ReservationsRepository
) : ScopedViewModel() {

    /**
     * A star projection lets Idle, Success and Error share one stream; only this class writes it,
     * and observers read reviewState.
     */
    private val mutableReviewState = MutableLiveData<ResultState<*>>()
    val reviewState: LiveData<ResultState<*>> = mutableReviewState

    fun modifyReservationRequest(modifyReqBody: ModifyReservationRequest) {
        scope.launch {
            mutableReviewState.value = ResultState.Idle
            reservationsApiV2RetrofitService
                .modifyReservation(modifyReqBody)
                .awaitResult()
                .map { reservationsModelsAdapters.mapToResult(it) }
                .apply {
                    if (this is ApiResult.Success) {
                        // Only the first reservation is used; an empty list posts Error(null), so
                        // observers must accept a null error.
                        val reservation = this.data.reservations.firstOrNull()
                        if (reservation != null) {
                            mutableReviewState.value = ResultState.Success(reservation)
                            // The state is posted before the repository update runs.
                            reservationsRepository.updateReservation(reservation)
                        } else {
                            mutableReviewState.value = ResultState.Error(null)
                        }
                    } else if (this is ApiResult.Failure) {
                        mutableReviewState.value = ResultState.Error(error?.toDto())
                    }
                }
        }
    }
}
