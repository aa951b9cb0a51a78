/*
 * Fetches upsell offers or add-ons for one reservation and submits upgrade requests, each through
 * its own Retrofit service. Each call first resets its SingleLiveEvent to Idle, then publishes a
 * Success with the payload or an Error carrying the API error.
 */
package com.lanrivo.v4.viewmodels

import androidx.lifecycle.LiveData
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.models.reservation.UpgradeRequest
import com.lanrivo.v4.models.reservation.UpsellOffersRequest
import com.lanrivo.v4.models.reservation.UpsellReservationRequestItem
import com.lanrivo.v4.network.addons.ReservationService
import com.lanrivo.v4.network.addons.UpsellOffersService
import com.lanrivo.v4.network.awaitResult
import com.lanrivo.v4.utils.SingleLiveEvent
import kotlinx.coroutines.launch

class UpSellViewModelV4(
		private val reservationsRetrofitService: ReservationService,
        private val reservationsV2RetrofitService: UpsellOffersService,
): ScopedViewModel() {
    /**
     * Star-projected so Success can carry whichever payload type each call produces.
     */
    private val mutableUpsells = SingleLiveEvent<DataState<*>>()
    val upsells: LiveData<DataState<*>> = mutableUpsells
	private val mutableUpgrade = SingleLiveEvent<DataState<*>>()
	val upgrade: LiveData<DataState<*>> = mutableUpgrade

    fun requestUpSells(confirmationNumber: String, pageNumber: Int, isAddon: Boolean) {
        scope.launch {
        mutableUpsells.value = DataState.Idle
		// The request always carries exactly one item, for this confirmation number and page.
		val data = listOf(UpsellReservationRequestItem(confirmationNumber, pageNumber))

		val requestBody = UpsellOffersRequest(data)

        when (val result = reservationsV2RetrofitService.fetchUpsellOffers(requestBody).awaitResult()) {
            is ApiResult.Success -> {
				// Only the first entry of offersAndAddons is used. An empty list yields
				// Success(null) rather than an Error. isAddon picks addOnDetail over offerDetail.
				result.data.offersAndAddons.let {
					if (isAddon)
                        mutableUpsells.value= DataState.Success(it.firstOrNull()?.addOnDetail)
					else
                        mutableUpsells.value= DataState.Success(it.firstOrNull()?.offerDetail)
				}
            }
            else -> {
                // Any non-Success result lands here, with a null error when none could be
                // extracted.
                mutableUpsells.value = DataState.Error(result.getApiErrorOrNull()?.toDto())
            }
        }
        }
    }

	fun submitUpgrade(upgradeRequest: UpgradeRequest) {
		scope.launch {
		mutableUpgrade.value = DataState.Idle
		// Upgrades go through reservationsRetrofitService, not the upsell-offers service.
		when (val result = reservationsRetrofitService.requestUpgrade(upgradeRequest).awaitResult()) {
			is ApiResult.Success -> {
				mutableUpgrade.value = DataState.Success(result.data)
			}
			else -> {
				mutableUpgrade.value = DataState.Error(result.getApiErrorOrNull()?.toDto())
			}
		}
		}
	}
}
