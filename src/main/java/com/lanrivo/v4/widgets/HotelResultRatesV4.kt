package com.lanrivo.v4.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.businesslogic.HotelResultFilters
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelResult
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.utils.toDoubleOrDefault
import java.util.Currency
import kotlin.math.ceil

/**
 * The rate part of a search result: the nightly rate rounded up with its currency symbol and
 * "Avg per night" below it; in place of the rate, "View rates" for hotels booked elsewhere or whose
 * rates timed out, "Coming soon" for hotels not bookable yet, and the confidential title for
 * confidential rates. Nothing shows for a hotel without a rate.
 */
class HotelResultRatesV4 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val rateText: TextView = TextView(context)
    val captionText: TextView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.END
        addView(rateText)
        addView(captionText)
    }

    fun bindResult(result: FindHotelResult) {
        bindRates(result, true)
    }

    /** [showCaption] adds the "Avg per night" line under a rate. */
    fun bindRates(result: FindHotelResult, showCaption: Boolean) {
        val rate = result.roomRate
        val label: String?
        var isRate = false
        when {
            !result.externalBookingUrl.isNullOrEmpty() || HotelResultFilters.isSlhTimedOut(result) ->
                label = context.getString(R.string.view_rates)
            HotelResultFilters.isFutureBookable(result) -> label = context.getString(R.string.hotel_coming_soon)
            result.confidential -> label = result.confidentialTitle ?: context.getString(R.string.rate_is_confidential)
            rate?.rate.isNullOrEmpty() -> label = null
            else -> {
                isRate = true
                label = currencySymbol(rate?.currencyCode) +
                    FormatUtils.formatLongNumber(ceil(rate?.rate.toDoubleOrDefault()).toLong())
            }
        }
        rateText.text = label
        visibility = if (label == null) GONE else VISIBLE
        captionText.text = context.getString(R.string.avg_per_night)
        captionText.visibility = if (isRate && showCaption) VISIBLE else GONE
    }

    private fun currencySymbol(code: String?): String = try {
        if (code.isNullOrEmpty()) "" else Currency.getInstance(code).symbol
    } catch (e: IllegalArgumentException) {
        code ?: ""
    }
}
