/*
 * Publishes currency-screen state through three LiveData fields, each backed by a private mutable
 * holder. loadCurrencies fetches the currency list on the ScopedViewModel scope and pairs it with
 * the effective preferred currency. updatePreferredCurrency reports an update's outcome, and
 * selectLineItem gates row taps on that outcome.
 */
package com.lanrivo.v4.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.Ralmemex.hyt.repository.CurrencyRepository
import com.Ralmemex.hyt.repository.MemberRepository
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.lanrivo.v4.models.ApiResult
import kotlinx.coroutines.launch

class CurrencyFragmentViewModelV4(private val currencyRepository: CurrencyRepository,private val memberRepository: MemberRepository) :
    ScopedViewModel() {

    private val mutableCurrencyState = MutableLiveData<CurrencyListState>()
    val currencyState: LiveData<CurrencyListState> = mutableCurrencyState

    private val mutablePreferredCurrencyState = MutableLiveData<CurrencyState>()
    val preferredCurrencyState: LiveData<CurrencyState> = mutablePreferredCurrencyState

    private val mutableSelectedLineItem = MutableLiveData<CurrencyItemViewModel>()
    val selectedLineItem: LiveData<CurrencyItemViewModel> = mutableSelectedLineItem
    
    /**
     * Posts Idle before the request so observers can show progress. Any result other than Success
     * or Failure leaves Idle in place. The preferred currency is read after the request returns.
     */
    fun loadCurrencies(){
        scope.launch {
            mutableCurrencyState.value =CurrencyListState.Idle
            val result = currencyRepository.requestCurrencies()
            val preferredCurrency = memberRepository.effectivePreferredCurrency
            m.a.a_2.g("[loadCurrencies] result=$result")

            if (result is ApiResult.Success) {
                mutableCurrencyState.value = CurrencyListState.Success(result.data, preferredCurrency)
            } else if (result is ApiResult.Failure) {
                mutableCurrencyState.value = CurrencyListState.Error(result.error)
            }
        }

    }

    fun selectLineItem(currencyLineItemDbViewModel: CurrencyItemViewModel) {
        val notDefault = currencyLineItemDbViewModel.currencyInfo.currencyCode != memberRepository.effectivePreferredCurrency
        // This value is Idle only while an update is awaiting the repository, so taps are dropped
        // then. Before any update the value is null, which passes.
        val notIdle = preferredCurrencyState.value != CurrencyState.Idle
        if (notDefault && notIdle) {
            mutableSelectedLineItem.value = currencyLineItemDbViewModel
        }
    }

   fun updatePreferredCurrency(currencyCode: String) {
        scope.launch {
            mutablePreferredCurrencyState.value = CurrencyState.Idle
            val result = memberRepository.updatePreferredCurrencyCode(currencyCode)
            m.a.a_2.g("[updatePreferredCurrency] result=$result")

            if (result is ApiResult.Success) {
                // On Failure, the repository's current preference goes out with the error so the
                // view can revert to it.
                mutablePreferredCurrencyState.value = CurrencyState.Retry
            } else if (result is ApiResult.Failure) {
                val previousCurrencyCodePreference = memberRepository.effectivePreferredCurrency
                mutablePreferredCurrencyState.value = CurrencyState.CurrencyError(result.error, previousCurrencyCodePreference)
            }
        }

    }


}
