/*
 * Loads and saves notification preferences through NotificationApi and exposes them on two
 * observable streams. retrieveNotificationPreference posts Idle on state, then Success with the
 * response or Error. updateNotificationPreference also resets state to Idle and reports the save
 * on updateStatus. updateStatus is a SingleLiveEvent, so each result is meant to reach observers
 * once rather than be replayed. hasEnabledPreference makes no network call.
 */
package com.lanrivo.v4.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.Ralmemex.hyt.restservice.model.settings.NotificationPreference
import com.Ralmemex.hyt.restservice.model.settings.NotificationPreferenceResponse
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.network.addons.NotificationApi
import com.lanrivo.v4.network.awaitResult
import kotlinx.coroutines.launch

class NotificationSettingsViewModelV4(
    private val preferenceV1RetrofitService: NotificationApi
) : ScopedViewModel() {

    companion object {
        private val TAG = NotificationSettingsViewModelV4::class.java.simpleName
    }

    private val mutableState = MutableLiveData<ContentState<NotificationPreferenceResponse>>()
    val state: LiveData<ContentState<NotificationPreferenceResponse>> = mutableState

    private val mutableUpdateStatus = com.lanrivo.v4.utils.SingleLiveEvent<ContentState<*>>()
    val updateStatus: LiveData<ContentState<*>> = mutableUpdateStatus

    /**
     * Returns true only when FormatUtils.areNotificationsEnabled2() is true and at least one entry
     * is enabled; for example, [false, true] gives true, while a null or empty list gives false.
     */
    fun hasEnabledPreference(list: List<NotificationPreference>?): Boolean {
        if (FormatUtils.areNotificationsEnabled2().not() || list == null) return false
        return list.any { it.enabled }
    }

    fun retrieveNotificationPreference() {
        scope.launch {
            mutableState.value = ContentState.Idle
            preferenceV1RetrofitService.getNotificationPreferences()
                .awaitResult()
                .apply {
                    if (this is ApiResult.Success) {
                        data?.notificationPreferenceList?.apply {
                        }
                        // Success may carry a null body, since data is read only through safe
                        // calls.
                        mutableState.value = ContentState.Success(data)
                    } else if (this is ApiResult.Failure) {
                        mutableState.value = ContentState.Error(error?.toDto())
                    }
                }
        }
    }

    fun updateNotificationPreference(notificationPreferenceResponse: com.Ralmemex.hyt.restservice.model.settings.NotificationPreferenceResponse) {
        scope.launch {
            // State is set to Idle before saving and stays Idle afterwards, because only
            // updateStatus receives the save result.
            mutableState.value = ContentState.Idle
            preferenceV1RetrofitService.updateNotificationPreferences(
                notificationPreferenceResponse
            ).awaitResult().apply {
                if (this is ApiResult.Success){
                    mutableUpdateStatus.value = ContentState.Loading
                }else if (this is ApiResult.Failure){
                    mutableUpdateStatus.value = ContentState.Error(error?.toDto())
                }
            }
        }
    }
}
