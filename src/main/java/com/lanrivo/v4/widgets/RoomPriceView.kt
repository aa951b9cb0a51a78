/*
 * Abstract room-price panel that inflates the shared price layout into itself, starts with the
 * detail section collapsed and forwards the change-currency tap to an optional listener.
 * Subclasses supply the hotel currency code and use the repositories, time zone and night count.
 * setRepositoriesAndTimeZone must run before the lateinit repositories are touched. The
 * companion's formatPointsAndCash builds the price text for points, cash or both.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.Ralmemex.resources.HyattBaseApplication as HyattApplication
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.repository.CurrencyRepository
import com.Ralmemex.hyt.repository.ExchangeRateRepository
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.utils.toDoubleOrDefault
import kotlinx.android.synthetic.main.view_v4_room_price.view.*

abstract class RoomPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    protected lateinit var currencyRepository: CurrencyRepository
    protected lateinit var exchangeRateRepository: ExchangeRateRepository
    protected var timeZoneStr: String? = null
    protected var nights = 0
    protected var foldStatus = 0
    var currencyFullSymbols = ""
    var onMoreOrLessDetailsChangeListener: OnMoreOrLessDetailsChangeListener? = null
    var onCurrencyClickListener: OnCurrencyClickListener? = null

    init {
        val inflate = LayoutInflater.from(context)
                .inflate(R.layout.view_v4_room_price, this, true) as LinearLayout

        // foldStatus still holds its initializer value 0 while init runs, so this always takes the
        // collapsed branch with the down arrow.
        if (foldStatus == 0) {
            priceDetail.visibility = View.GONE
            indicator.setImageResource(R.drawable.down_arrow_stayscreen)
        } else {
            priceDetail.visibility = View.VISIBLE
            indicator.setImageResource(R.drawable.up_arrow_stayscreen)
        }

        // The listener is read at click time, so it can be assigned after construction.
        changeCurrency.setOnClickListener { view -> onCurrencyClickListener?.onClick(view) }
    }

    fun setRepositoriesAndTimeZone(currencyRepository: CurrencyRepository,
                                   exchangeRateRepository: ExchangeRateRepository,
                                   timeZoneStr: String?,
                                   nights: Int) {
        this.currencyRepository = currencyRepository
        this.exchangeRateRepository = exchangeRateRepository
        this.timeZoneStr = timeZoneStr
        this.nights = nights
    }

    abstract val hotelCurrencyCode: String?

    interface OnCurrencyClickListener {
        fun onClick(v: View)
    }

    interface OnMoreOrLessDetailsChangeListener {
        fun onChange(prevFoldStatus: Int, currentFoldStatus: Int)
    }

    companion object {
        /**
         * Returns cash alone when points is null and points alone when cashValue is null. When
         * both are positive it returns both on two lines, ordered by cashFirst, with the second
         * prefixed by +. It returns points when only points is positive, and cash otherwise.
         */
        fun formatPointsAndCash(points: Long?, cashValue: String?, currencyCode: String?,
                                formatCurrency: Boolean = false, cashFirst: Boolean = false): String {
            var pointsText = ""
            var cashText = ""

            val pointsPrefix = points ?: 0L
            if (points != null) {
                pointsText = String.format(HyattApplication.getContext().getString(R.string.x_points), FormatUtils.formatLongNumber(points))
            }

            var cash = 0.0
            if (cashValue != null) {
                cash = cashValue.toDoubleOrDefault()
                // formatCurrency chooses a fully formatted currency string; otherwise the currency
                // symbol is joined to the formatted amount.
                cashText = if (formatCurrency)
                    FormatUtils.formatCurrency(cash, currencyCode)
                else
                    FormatUtils.currencySymbol(currencyCode) + FormatUtils.formatCurrencyAmount(cash, currencyCode)
            }

            return when {
                points == null -> cashText
                cashValue == null -> pointsText
                // For example, points=5000 and cashValue="75" with cashFirst false give the points
                // text, a newline, then + and the cash text; points=0 falls through to cash alone.
                pointsPrefix > 0 -> {
                    if (cash > 0) {
                        if (cashFirst)
                            "$cashText\n+$pointsText"
                        else
                            "$pointsText\n+$cashText"
                    } else
                        pointsText
                }
                else -> cashText
            }
        }
    }
}
