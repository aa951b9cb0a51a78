/*
 * Shows a member's tier milestones by first publishing a cached copy and then refreshing it from
 * the network, with every result flowing through stateLiveData as a UiState. load() reads the
 * cache synchronously before launching the fetch. On success the fetched bean overwrites the
 * Base64 JSON cache. On failure an account-update broadcast goes out before the Error state.
 * isTierMember() reads the session's account info separately.
 */
package com.lanrivo.v4.viewmodels

import android.content.Intent
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.Ralmemex.resources.HyattBaseApplication
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.restservice.HyattError
import com.Ralmemex.hyt.restservice.model.MyAccountInfo
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.google.gson.GsonBuilder
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.models.tracker.TierMilestoneBean
import com.lanrivo.v4.network.addons.MemberBenefitsService
import com.lanrivo.v4.network.awaitResult
import kotlinx.coroutines.launch

class TierMilesViewModel(private val accountApiRetrofitService: MemberBenefitsService):
	ScopedViewModel() {
	val stateLiveData = MutableLiveData<UiState>()

	/**
	 * Observers see the cached Success (if any), then Loading, then the network Success or Error.
	 * setValue is a LiveData call that must run on the main thread.
	 */
	fun load() {
		loadCachedAccount()
		loadDataFromNet()
	}

	/**
	 * A missing, undecodable or unparsable cache is swallowed by the catch and leaves
	 * stateLiveData untouched. A blank decoded string posts nothing.
	 */
	private fun loadCachedAccount() {
		val cachedAccount = HyattAppStateManager.getInstance().getGlobalString(KEY_TIER_MILESTONES_ACCOUNT)
		try {
			// The DEFAULT flag and UTF-8 decoding match how saveCachedAccount encodes the value.
			val base64DecodedByteArray = Base64.decode(cachedAccount, Base64.DEFAULT)
			val json = String(base64DecodedByteArray, Charsets.UTF_8)
			if (!json.isNullOrBlank()) {
				val bean = GsonBuilder().create().fromJson(json, TierMilestoneBean::class.java)
				stateLiveData.setValue(UiState.Success(bean))
			}
		} catch (ex: Exception) {
			// Don't care cached data not found
		}

	}

	private fun loadDataFromNet() {
		scope.launch {
			stateLiveData.setValue(UiState.Loading)

			// The Success branch handles only ApiResult.Success; every other result takes the
			// failure path.
			when (val result = accountApiRetrofitService.fetchMemberTrackers().awaitResult()) {
				is ApiResult.Success -> {
					saveCachedAccount(result.data)
					stateLiveData.setValue(UiState.Success(result.data))
				}
				else -> {
					// The broadcast is sent on every failure. It carries the myaccount_error extra
					// only when the session holds account info whose warningMessages is non-null.
					val updateIntent = Intent("com.Ralmemex.hyt.finish.update.account")
					val accountInfo = HyattAppStateManager.getInstance().accountInfo
					if (accountInfo != null && accountInfo.warningMessages != null) {
						updateIntent.putExtra("key_error_type", "myaccount_error")
					}
					LocalBroadcastManager.getInstance(HyattBaseApplication.getAppContext()).sendBroadcast(updateIntent)

					// hyattError stays null when the result carries no API error.
					stateLiveData.setValue(UiState.Error(result.getApiErrorOrNull()?.toDto()))
				}
			}
		}
	}

	/**
	 * A null bean leaves the existing cache unchanged.
	 */
	private fun saveCachedAccount(result: TierMilestoneBean?) {
		result?.let {bean ->
			val json = GsonBuilder().create().toJson(bean)
			HyattAppStateManager.getInstance().putGlobalString(KEY_TIER_MILESTONES_ACCOUNT, Base64.encodeToString(json.toByteArray(), Base64.DEFAULT))
		}
	}

	fun isTierMember(): Boolean {
		val tier = HyattAppStateManager.getInstance().accountInfo

		// Case-insensitive match against the fourth entry of TIER_CODES; false when no account
		// info is cached.
		return tier != null && tier.tier.equals(MyAccountInfo.TIER_CODES[3], true)
	}

	sealed class UiState {
		data class Success(val result: TierMilestoneBean) : UiState()
		object Loading : UiState()
		data class Error(val hyattError: HyattError? = null) : UiState()
	}


	companion object {
		// Key under which the cached tier milestones are stored as Base64 JSON
		private const val KEY_TIER_MILESTONES_ACCOUNT = "key_tier_milestones_account"
		private val TAG = TierMilesViewModel::class.java.simpleName
	}
}
