/*
 * Caches exchange rates in memory by currency code, fetches stale ones through the currency
 * service and converts amounts between currencies. requestExchangeRate uses isRateStale to pick
 * the codes to fetch, and requestExchangeRateInner fetches them concurrently, storing each success
 * with putRate. The conversion methods then read that same map. The requesting flag is shared
 * across calls, so a failure dialog appears once until a fetch succeeds again.
 */
package com.Ralmemex.hyt.repository

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.Ralmemex.hyt.restservice.model.currency.ExchangeRate
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.models.getExceptionOrNull
import com.lanrivo.v4.models.map
import com.lanrivo.v4.network.addons.CurrencyService
import com.lanrivo.v4.network.awaitResult
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import m.a.a_2
import org.joda.time.Duration
import org.joda.time.Instant

class ExchangeRateRepository(
    private val currencyRepository: CurrencyRepository,
    private val currencyRetrofitService: CurrencyService,
    private val currencyErrorHandler: CurrencyErrorHandler
) {
    /**
     * Set when the failure dialog is shown and cleared on a successful fetch, so repeated failures
     * do not stack dialogs.
     */
    private var requesting = false

    /**
     * requestExchangeRate holds these callbacks weakly, so an implementation with no other
     * reference may be collected before it is notified.
     */
    interface ExchangeRateCallback {
        fun onRequestStarted()
        fun onRequestCompleted()
        fun onRequestFailed()
    }

    companion object {
        /**
         * A cached rate older than one hour counts as stale in isRateStale.
         */
        private val STALE_AFTER: Duration = Duration.standardHours(1)
    }

    // ============================================================================================
    // =========================================  Rate Cache  =====================================
    // ============================================================================================

    private var rates = mutableMapOf<String, ExchangeRate>()

    fun putRate(exchangeRate: ExchangeRate) {
        // Keyed by the exact currency code, so lookups are case-sensitive and a newer rate for the
        // same code replaces the older one.
        rates[exchangeRate.currencyCode] = exchangeRate
    }
    fun cacheDefaultRate() {
        putRate(ExchangeRate.createDefault())
    }

    // ============================================================================================
    // =======================================  Conversion  =======================================
    // ============================================================================================

    fun convertCurrency(value: Double?, fromCurrency: String?, toCurrency: String?) : Double{
        // Passing the input as the default means any failed conversion returns the original amount
        // unchanged, with null treated as 0.0.
        return convertCurrencyValue(value,fromCurrency,toCurrency, value ?: 0.0)
    }


    fun convertCurrencyValue(
        value: Double?, fromCurrency: String?, toCurrency: String?, default: Double
    ): Double {
        // Converts through a common base currency: divide by the source ratio, then multiply by
        // the target ratio. Both currencies need a cached conversion ratio.

        if (fromCurrency.equals(toCurrency, ignoreCase = true)) {
            // The case-insensitive check also matches when both codes are null, and then the
            // amount is returned unconverted.
            return value ?: 0.0
        }

        // Zero needs no rates, and a null amount becomes 0.0 here rather than the default.
        if (value == null || value == 0.0) {
            return 0.0
        }

        // Null codes pass this check, but they later find no map entry and fall back to the
        // default.
        if (fromCurrency?.isEmpty() == true || toCurrency?.isEmpty() == true || rates.isEmpty()) {
            return default
        }

        val fromExchangeRate = rates[fromCurrency]
        if (fromExchangeRate?.conversionRatio?.isNotEmpty() != true) {
            return default
        }

        try {
            // convert value into the base currency
            val fromExchangeRateValue = fromExchangeRate.conversionRatio.toDouble()
            // A zero source ratio would make the division infinite, so the default is returned
            // instead.
            if (fromExchangeRateValue == 0.0) {
                return default
            }

            val valueInEur = value / fromExchangeRateValue

            // convert the base value into the target currency
            val toExchangeRate = rates[toCurrency]
            if (toExchangeRate?.conversionRatio?.isNotEmpty() == true) {
                // For example, 100 with a source ratio of "2.0" gives 50 in the base currency, and
                // a target ratio of "1.5" then yields 75.
                val convertedValue = valueInEur * toExchangeRate.conversionRatio.toDouble()
                a_2.g("[convertCurrency] convertedValue=$convertedValue ($toCurrency) - originalValue=$value($fromCurrency)")
                return convertedValue
            }
        } catch (e: NumberFormatException) {
            // A ratio string that does not parse lands here, and the default is returned below.
            a_2.i(e, "[convertCurrency] error converting number - falling back to original value")
        }

        // Also reached when the target currency has no usable ratio.
        return default
    }

    // ============================================================================================
    // ====================================  Api Integration  =====================================
    // ============================================================================================

    fun isRateStale(currencyCode: String?): Boolean {
        // Blank codes are never reported stale, so they are never fetched.
        if (currencyCode.isNullOrBlank()) {
            return false
        }

        // If none cached then must fetch ours
        if (rates.isEmpty()) {
            return true
        }

        // A code missing from the cache must be fetched. Otherwise the rate is stale once its
        // timestamp is more than an hour old.
        val rate = rates[currencyCode] ?: return true
        val threshold = Instant.now().minus(STALE_AFTER)
        return rate.updateTimestamp.isBefore(threshold)
    }

    suspend fun requestExchangeRateInner(scope: CoroutineScope, currencyCodes: List<String>): ApiResult<Unit> {
        val deferred = mutableListOf<Deferred<ApiResult<ExchangeRate>>>()
        currencyCodes.forEach { currencyCode ->
            deferred.add(scope.async {
                val result = currencyRetrofitService.fetchExchangeRate(currencyCode)
                result
                    .awaitResult()
                    .map { response -> response.toExchangeRate() }
            }
            )
        }

        // Results are awaited in input order, and each success is cached as it arrives. The first
        // failure returns at once with that request's exception and API error, so this call caches
        // none of the later results.
        for (idx in deferred.indices) {
            val result = deferred[idx].await()
            val data = (result as? ApiResult.Success)?.data
            when (data) {
                is ExchangeRate -> putRate(data)
                else -> {
                    a_2.h("[requestExchangeRateInner] request failed which currencyCode=${currencyCodes[idx]}")
                    return ApiResult.Failure(result.getExceptionOrNull(), result.getApiErrorOrNull())
                }
            }
        }

        return ApiResult.Success(Unit)
    }

    fun requestExchangeRate(
        coroutineScope: LifecycleCoroutineScope,
        currencyCode: String,
        context: Context,
        exchangeRateCallBack: ExchangeRateCallback
    ) {
        // Weak references keep the coroutine from holding the caller's callback or context alive.
        // If either has been collected, its notification or the dialog is skipped.
        val rateCallback = WeakReference(exchangeRateCallBack)
        val weakContext = WeakReference(context)

        // In case we are dealing with a foreign currency we also always want to cache our preferred
        // currency.
        val defaultCurrencyCode = currencyRepository
            .takeIf { !it.matchesSelectedCurrency(currencyCode) }
            ?.selectedCurrencyCode ?: currencyCode

        // defaultCurrencyCode is the selected currency when currencyCode differs from it, and
        // otherwise currencyCode itself.
        a_2.g("[requestExchangeRate] currencyCode=$currencyCode - defaultCurrencyCode=$defaultCurrencyCode")

        // The set removes the duplicate when both codes are equal. For example, "JPY" with "USD"
        // selected and neither cached fetches both, while a fresh "USD" rate leaves only "JPY".
        // Staleness is checked now, before the coroutine starts.
        val currencyCodes = mutableSetOf<String>()
        if (isRateStale(currencyCode)) currencyCodes.add(currencyCode)
        if (isRateStale(defaultCurrencyCode)) currencyCodes.add(defaultCurrencyCode)

        // The block waits until the lifecycle reaches at least STARTED, and an empty set reports
        // completion without any network call.
        coroutineScope.launchWhenStarted {
            if (currencyCodes.isEmpty()) {
                rateCallback.get()?.onRequestCompleted()
            } else {
                a_2.g("[requestExchangeRate] request start and currencyCodes=$currencyCodes")
                rateCallback.get()?.onRequestStarted()
                when (val result = requestExchangeRateInner(this, currencyCodes.toList())) {
                    is ApiResult.Success<*> -> {
                        rateCallback.get()?.onRequestCompleted()
                        requesting = false
                    }

                    else -> {
                        rateCallback.get()?.onRequestFailed()
                        // Only the first failure since the last success shows the dialog.
                        if (!requesting) {
                            requesting = true
                            val hyattError = result.getApiErrorOrNull()?.toDto()
                            currencyErrorHandler.showConversionError(hyattError, weakContext.get())
                        }
                    }
                }
            }
        }
    }

    // ============================================================================================
    // ===================================  High Level Helpers  ===================================
    // ============================================================================================

    fun isForeignCurrency(currencyCode: String?): Boolean {
        // Null or empty codes never count as foreign.
        return currencyCode != null && currencyCode.isNotEmpty() && !currencyRepository.matchesSelectedCurrency(currencyCode)
    }

    fun convertToPreferredCurrency(value: Double?, currencyCode: String?): Pair<Double, String> {
        if (isForeignCurrency(currencyCode)) {
            val result = convertCurrencyValue(
                value = value,
                fromCurrency = currencyCode,
                toCurrency = currencyRepository.selectedCurrencyCode,
                default = Double.MAX_VALUE)
            // Double.MAX_VALUE marks a failed conversion, so any smaller result is a real amount
            // and is paired with the selected code.
            if (result < Double.MAX_VALUE) {
                return result to currencyRepository.selectedCurrencyCode
            }
        }

        // Local currencies and failed conversions return the original amount and code, with null
        // values turned into 0.0 and an empty string.
        return (value ?: 0.0) to (currencyCode ?: "")
    }
}
