/*
 * Loads award redemption data for a property and publishes every outcome through one LiveData of
 * AwardRedemptionState. fetchAwardRedemption turns a month offset into a start and end date and
 * hands them to awardRedemptionDetails. That method calls AwardService, maps the response with
 * AwardRoomTypesMapper and tags each state with the offset, so several months can load into the
 * same stream. awardRoomTypes either re-emits a category it is given or fetches one and maps it
 * with AwardPointsRoomTypeMapper. formattedTotalPoints reads the logged-in account's points from
 * AccountRepository on its own.
 */
package com.lanrivo.v4.viewmodels

import androidx.lifecycle.MutableLiveData
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.restservice.HyattError
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.award.AwardPointsRoomTypeMapper
import com.lanrivo.v4.models.award.AwardRedemptionRequest
import com.lanrivo.v4.models.award.AwardRoomTypeCategory
import com.lanrivo.v4.models.award.AwardRoomTypes
import com.lanrivo.v4.models.award.AwardRoomTypesMapper
import com.lanrivo.v4.models.award.AwardRoomTypesRequest
import com.lanrivo.v4.network.addons.AwardService
import com.lanrivo.v4.network.awaitResult
import com.lanrivo.v4.utils.isNotNullOrEmpty
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.TimeZone

class AwardRedemptionViewModelV4(
    private val awardPaymentRetrofitService: AwardService,
    private val awardRedemptionAdapters: AwardRoomTypesMapper,
    private val awardRoomTypeCategoryAdapter: AwardPointsRoomTypeMapper,
    private val accountRepository: AccountRepository
) : ScopedViewModel() {

    private val _state = MutableLiveData<AwardRedemptionState>()
    /**
     * Exposes the same object as _state, so observers see every Loading, Success, Error and
     * room-type emission in the order they are set.
     */
    val state: MutableLiveData<AwardRedemptionState> = _state

    /**
     * Loads award room types for the request and posts the result for the given index
     */
    private fun awardRedemptionDetails(
        index: Int,
        spiritCode: String,
        awardRedemptionRequest: AwardRedemptionRequest
    ) {
        // Each call starts its own coroutine, so calls for different indexes can overlap and their
        // results can arrive in any order; the index tells them apart.
        scope.launch {
            //Notify loading state
            _state.value = AwardRedemptionState.Loading(index)

            // Get the result from service call
            val response = awardPaymentRetrofitService.submitAwardRedemption(spiritCode, awardRedemptionRequest).awaitResult()

            // Transform the network Dto in domain class.
            val map: ApiResult<AwardRoomTypes> = when (response) {
                is ApiResult.Success -> awardRedemptionAdapters.toAwardRoomTypes(response.data)
                is ApiResult.Failure -> response
                else -> ApiResult.Failure(null)
            }

            // A failure carries its error converted with toDto(); the fallback Failure(null) built
            // above gives an Error with a null hyattError.
            when (map) {
                is ApiResult.Success -> {
                    _state.value =
                        AwardRedemptionState.Success(index, map.data)
                }
                is ApiResult.Failure -> {
                    _state.value =
                        AwardRedemptionState.Error(index, map.error?.toDto())
                }
                else -> Unit
            }
        }
    }

    /**
     * A non-null selectedResponse is emitted at once as RoomTypes with no network call. Otherwise
     * RoomTypesLoadingState comes first, then RoomTypes or RoomTypesError after the fetch.
     */
    fun awardRoomTypes(spiritCode: String, selectedResponse: AwardRoomTypeCategory?) {

        if (selectedResponse != null) {
            _state.value =
                AwardRedemptionState.RoomTypes(
                    selectedResponse
                )
        } else {
            // The request is built with its default constructor values, so only spiritCode changes
            // between fetches.
            val awardRoomTypesRequest = AwardRoomTypesRequest()
            scope.launch {
                _state.value =
                    AwardRedemptionState.RoomTypesLoadingState
                val response =
                    awardPaymentRetrofitService.fetchAwardRoomTypes(spiritCode, awardRoomTypesRequest).awaitResult()
                val map: ApiResult<AwardRoomTypeCategory> = when (response) {
                    is ApiResult.Success -> awardRoomTypeCategoryAdapter.toAwardRoomTypeCategory(response.data)
                    is ApiResult.Failure -> response
                    else -> ApiResult.Failure(null)
                }
                when (map) {
                    is ApiResult.Success -> {
                        _state.value =
                            AwardRedemptionState.RoomTypes(
                                map.data
                            )
                    }
                    is ApiResult.Failure -> {
                        _state.value =
                            AwardRedemptionState.RoomTypesError(map.error?.toDto())
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Fetch award redemption details for the supplied month offset
     */
    fun fetchAwardRedemption(
        monthOffset: Int,
        spiritCode: String,
        timeZone: TimeZone,
        propertyId: String?
    ) {
        // Calendar.add keeps the day of month but clamps it when the target month is shorter. Only
        // future months are reset to day 1, so offset 0 starts today: on 15 March, offset 0 gives
        // 15 to 31 March, and offset 1 gives 1 to 30 April.
        val currentCalendar = Calendar.getInstance(timeZone).apply {
            add(Calendar.MONTH, monthOffset)
            if (monthOffset > 0) {
                set(Calendar.DAY_OF_MONTH, 1)
            }
        }
        val startDate = FormatUtils.formatIsoDateInZone(currentCalendar.time, timeZone)
        // Uses getActualMaximum so the end date is the real last day of the month, for example 29
        // in a leap-year February.
        currentCalendar.set(
            Calendar.DAY_OF_MONTH,
            currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        )
        val endDate = FormatUtils.formatIsoDateInZone(currentCalendar.time, timeZone)

        // The month offset doubles as the index carried by the resulting states.
        awardRedemptionDetails(
            monthOffset, spiritCode, AwardRedemptionRequest(
                startData = startDate,
                endData = endDate
            )
        )
    }

    /**
     * Returns an empty string when the points are missing or empty, or when they fail to parse as
     * a Long, for example because they are non-numeric or too large.
     */
    fun formattedTotalPoints(): String {
        val totalPoints = accountRepository.loginInfo?.totalPoints
        return if (totalPoints.isNotNullOrEmpty()) {
            try {
                FormatUtils.formatLongNumber(totalPoints!!.toLong())
            } catch (e: Exception) {
                ""
            }
        } else {
            ""
        }
    }

    /**
     * State representing awards loading state
     */
    sealed class AwardRedemptionState {
        data class Loading(val index: Int) : AwardRedemptionState()
        data class Success(
            val index: Int,
            val awardRoomTypes: AwardRoomTypes
        ) : AwardRedemptionState()

        /**
         * hyattError is null when the failure had no error or the response was neither Success nor
         * Failure.
         */
        data class Error(val index: Int, val hyattError: HyattError?) :
            AwardRedemptionState()

        //Room types
        data class RoomTypes(
            val awardRoomTypeCategory: AwardRoomTypeCategory
        ) : AwardRedemptionState()

        data class RoomTypesError(val hyattError: HyattError? = null) :
            AwardRedemptionState()

        /**
         * Carries no data, so a single shared instance is enough.
         */
        object RoomTypesLoadingState : AwardRedemptionState()
    }
}
