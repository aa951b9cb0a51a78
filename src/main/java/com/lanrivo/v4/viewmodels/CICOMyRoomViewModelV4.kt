/*
 * Fetches special messages for one reservation and exposes the outcome as a SimpleState LiveData.
 * A successful result is also stored in the SessionCache singleton under the reservation name id,
 * so other code can read it without another request.
 */
package com.lanrivo.v4.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.restservice.model.cico.SpecialMessage
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.network.addons.PropertyInfoApi
import com.lanrivo.v4.network.awaitResult
import com.lanrivo.v4.utils.isNotNullOrEmpty
import kotlinx.coroutines.launch

class CICOMyRoomViewModelV4(
    private val propertiesRetrofitService: PropertyInfoApi
) : ScopedViewModel() {

    private val _specialMessages = MutableLiveData<SimpleState<SpecialMessage>>()
    val specialMessages: LiveData<SimpleState<SpecialMessage>> = _specialMessages

    fun getSpecialMessages(spiritCode: String?, reservationNameId: String?) {
        // If either id is null or empty, nothing is fetched and nothing is emitted, so observers
        // keep whatever state they last received.
        if (spiritCode.isNotNullOrEmpty() && reservationNameId.isNotNullOrEmpty()) {
            scope.launch {
                // Idle is set before the request, so observers can treat it as the in-progress
                // state.
                _specialMessages.value = SimpleState.Idle

                val result =
                    propertiesRetrofitService.getSpecialMessages(spiritCode.orEmpty(), reservationNameId.orEmpty()).awaitResult()
                if (result is ApiResult.Success) {
                    val sessionCache = SessionCache.getInstance()
                    sessionCache.setSpecialMessage(reservationNameId, result.data)
                    _specialMessages.value = SimpleState.Success(result.data)
                } else {
                    // Every non-success result lands here, and the error can be null when no API
                    // error can be extracted.
                    _specialMessages.value = SimpleState.Error(result.getApiErrorOrNull()?.toDto())
                }
            }
        }
    }
}
