/*
 * Exchange rate for a currency code, with the ratio as text and a timestamp.
 */
package com.Ralmemex.hyt.restservice.model.currency

import java.io.Serializable
import org.joda.time.Instant

data class ExchangeRate(val currencyCode: String,
                        val conversionRatio: String,
                        val updateTimestamp: Instant): Serializable {
    companion object {
        /**
         * A USD rate of "1" stamped with the current instant.
         */
        fun createDefault() = ExchangeRate("USD", "1", Instant.now())
    }
}
