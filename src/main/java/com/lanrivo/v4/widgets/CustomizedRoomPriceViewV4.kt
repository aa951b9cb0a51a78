/*
 * Renders a room's price breakdown (rate plan name, per-night rows, tax rows, subtotal and total
 * rows) from a RateInfo into the views of the RoomPriceView base layout, optionally showing
 * amounts in a user-selected currency. setRateData must run first: it hands the currency and
 * exchange-rate repositories, time zone and night count to the base class, stores the RateInfo and
 * renders it in its own currency. convertCurrency later re-renders either that stored data or a
 * converted copy, and never replaces the stored RateInfo, so switching back always starts from the
 * original amounts. renderPrices drives the helpers that rebuild each list and wires the
 * expand/collapse toggle.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import com.Ralmemex.resources.DrawableResources
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.resources.StringIds
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.resources.ViewIdResources
import com.Ralmemex.hyt.repository.CurrencyRepository
import com.Ralmemex.hyt.repository.ExchangeRateRepository
import com.Ralmemex.hyt.utils.FormatUtils
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.models.reservation.RateDetails
import com.lanrivo.v4.models.reservation.RateInfo
import com.lanrivo.v4.models.reservation.Tax
import com.lanrivo.v4.models.reservation.Total
import com.lanrivo.v4.utils.SpannableUtils
import com.lanrivo.v4.utils.equalsIgnoreCase
import com.lanrivo.v4.utils.isNotNullOrEmpty
import com.lanrivo.v4.utils.toDoubleOrDefault

/**
 * Kept unconverted for the view's lifetime; it is the source for every re-render and for
 * hotelCurrencyCode.
 */
class CustomizedRoomPriceViewV4 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RoomPriceView(context, attrs, defStyleAttr) {
    private var rateInfo: RateInfo? = null
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The grouped total views are hidden in favour of the LinearLayout that addTotalSection fills
     * row by row.
     */
    init {
        findViewById<Group>(ViewIdResources.totalSectionGroup).isVisible = false
        findViewById<LinearLayout>(ViewIdResources.totalSectionLay).isVisible = true
    }
    /**
     * Rebuilds the per-night list from scratch, so repeated renders do not duplicate rows.
     */
    private fun addPerNightPrices(perNightPrices: List<RateDetails>, timezoneStr: String?) {
        findViewById<LinearLayout>(ViewIdResources.perNightPriceList).removeAllViews()
        perNightPrices.forEach {
            val perNightRate = formatRateAmount(it)

            // Nights without a date get no row, so the list can hold fewer rows than there are
            // nights.
            if (it.date.isNotNullOrEmpty()) {
                val perNightPriceLayout =
                        inflater.inflate(LayoutRes.view_v4_left_right_textview, findViewById(ViewIdResources.perNightPriceList),
                                false)

                val layoutParams = perNightPriceLayout.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = FormatUtils.dpToPx(context, 10)

                perNightPriceLayout.layoutParams = layoutParams

                perNightPriceLayout.findViewById<TextView>(ViewIdResources.text_left).text =
                        FormatUtils.formatDayOfWeekName(it.date, timezoneStr)

                perNightPriceLayout.findViewById<TextView>(ViewIdResources.text_right).text = perNightRate

                findViewById<LinearLayout>(ViewIdResources.perNightPriceList).addView(perNightPriceLayout)
            }

        }
    }
    /**
     * Clears and refills the tax list; tax amounts are formatted as cash only, because null is
     * passed for points.
     */
    private fun addTaxes(taxes: List<Tax>) {
        findViewById<LinearLayout>(ViewIdResources.taxList).removeAllViews()
        taxes.forEach {
            val taxAmount = formatPointsAndCash(null, it.amount, it.currencyCode)

            val taxView =
                    inflater.inflate(LayoutRes.view_v4_left_right_textview, findViewById(ViewIdResources.taxList), false)

            val layoutParams = taxView.layoutParams as ViewGroup.MarginLayoutParams

            layoutParams.topMargin = FormatUtils.dpToPx(context, 10)

            taxView.layoutParams = layoutParams

            taxView.findViewById<TextView>(ViewIdResources.text_left).text = SpannableUtils.normalizeDisplay(it.name)

            taxView.findViewById<TextView>(ViewIdResources.text_right).text = taxAmount

            findViewById<LinearLayout>(ViewIdResources.taxList).addView(taxView)
        }
    }
    /**
     * Does not clear anything, so rows accumulate in the order addTotalSection calls it. The row
     * is inflated against the tax list only to get margin layout params, but it is added to the
     * total section.
     */
    private fun addTotalRow(leftText: String, rightText: String) {
        val totalRow = inflater.inflate(LayoutRes.view_v4_left_right_textview, findViewById(ViewIdResources.taxList), false)

        val layoutParams = totalRow.layoutParams as ViewGroup.MarginLayoutParams

        layoutParams.topMargin = FormatUtils.dpToPx(context, 10)

        totalRow.layoutParams = layoutParams

        totalRow.findViewById<TextView>(ViewIdResources.text_left).typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        totalRow.findViewById<TextView>(ViewIdResources.text_left).text = leftText
        totalRow.findViewById<TextView>(ViewIdResources.text_right).text = rightText

        findViewById<LinearLayout>(ViewIdResources.totalSectionLay).addView(totalRow)
    }
    /**
     * The branch order matters: a confidential night shows its title or the confidential text even
     * if its award is a free night or a points upgrade. Free nights show the title or the
     * free-night text. Points upgrades are formatted with cash before points. Every other night
     * uses the default points-and-cash format.
     */
    private fun formatRateAmount(rateDetails: RateDetails): String {
        var perNightRate = ""
        if (rateDetails.confidential) {
            val confidentialTitle = SpannableUtils.normalizeDisplay(rateDetails.confidentialTitle)
            // Falls back to the default text when no title is available
            perNightRate =
                    (if (!confidentialTitle.isNullOrEmpty())
                        confidentialTitle
                    else null) ?: context.getString(
                            StringIds2.rate_is_confidential)
        } else if ("PROMOTIONAL_FREE_NIGHT".equalsIgnoreCase(rateDetails.ratePlanAward)) {
            val confidentialTitle = SpannableUtils.normalizeDisplay(rateDetails.confidentialTitle)
            perNightRate = (if (!confidentialTitle.isNullOrEmpty()) confidentialTitle else null) ?: context.getString(
                    StringIds2.free_night)
        } else if ("POINTS_UPGRADE".equalsIgnoreCase(rateDetails.ratePlanAward)) {
            perNightRate = formatPointsAndCash(rateDetails.points, rateDetails.rate,
                    rateDetails.currencyCode, cashFirst = true)
        } else {
            perNightRate = formatPointsAndCash(rateDetails.points, rateDetails.rate, rateDetails.currencyCode)
        }
        return perNightRate
    }
    /**
     * Produces between one and three rows, and always at least one.
     */
    private fun addTotalSection(total: Total, perNightPrices: List<RateDetails>) {
        findViewById<LinearLayout>(ViewIdResources.totalSectionLay).removeAllViews()

        // firstOrNull returns null both when every night is confidential and when the list is
        // empty, and either case shows only the single confidential total row.
        val nonConfidentialRate = perNightPrices.firstOrNull { !it.confidential }
        if (nonConfidentialRate == null) {
            val totalCashStr = context.getString(StringIds2.total_cash)
            val confidentialRateStr = context.getString(StringIds2.rate_is_confidential)
            addTotalRow(totalCashStr, confidentialRateStr)
            return
        }

        if ((total.points ?: 0L) > 0L) {
            addTotalRow(context.getString(StringIds2.total_points), formatPointsAndCash(total.points, null, null))
        }
        // Counts the free nights. For example, 2 promotional free nights out of 3 give an awards
        // row with the plural string for 2.
        val freeNight = perNightPrices.count {
            "PROMOTIONAL_FREE_NIGHT".equalsIgnoreCase(it.ratePlanAward)
        }
        if (freeNight > 0) {
            val selectAwardsStr = context.getString(StringIds2.awards_selected)
            val freeNightsStr = resources.getQuantityString(StringIds.number_of_free_nights, freeNight, freeNight)
            addTotalRow(selectAwardsStr, freeNightsStr)
        }
        // The cash row is shown when the after-tax amount is positive, or when no earlier row was
        // added, so a stay with no points, no free nights and a zero total still gets a cash row.
        if (total.afterTax.toDoubleOrDefault() > 0 ||
                findViewById<LinearLayout>(ViewIdResources.totalSectionLay).childCount == 0) {
            val totalCash = formatPointsAndCash(null, total.afterTax, total.currencyCode, formatCurrency = true)
            val totalCashStr1 = context.getString(StringIds2.total_cash)
            addTotalRow(totalCashStr1, totalCash)
        }
    }
    /**
     * The original data is rendered whenever no conversion is wanted: the selected currency equals
     * the hotel currency, selected-currency display is off, or there is no data (renderPrices then
     * does nothing).
     */
    fun convertCurrency(isDisplaySelectedCurrency: Boolean) {
        val isSameCurrency =
            currencyRepository.matchesSelectedCurrency(hotelCurrencyCode)
        if (isSameCurrency || !isDisplaySelectedCurrency || rateInfo == null) {
            renderPrices(rateInfo, timeZoneStr,
                nights, isSameCurrency)
        } else if (rateInfo != null) {
            val roomRates = arrayListOf<RateDetails>()
            rateInfo!!.roomRates.forEach { room ->
                val rate = exchangeRateRepository.convertCurrency(room.rate.toDoubleOrNull(),
                    room.currencyCode, currencyRepository.selectedCurrencyCode)
                roomRates.add(
                    RateDetails(room.date, rate.toString(), currencyRepository.selectedCurrencyCode,
                        room.points, room.ratePlan, room.ratePlanAward, room.confidential, room.confidentialTitle)
                )
            }
            val taxes = arrayListOf<Tax>()
            rateInfo!!.taxes.forEach { tax ->
                val amount = exchangeRateRepository.convertCurrency(tax.amount.toDoubleOrNull(),
                    tax.currencyCode, currencyRepository.selectedCurrencyCode)
                taxes.add(Tax(amount.toString(), tax.name, currencyRepository.selectedCurrencyCode))
            }
            val beforeTax = exchangeRateRepository.convertCurrency(rateInfo!!.total.beforeTax.toDoubleOrNull(),
                rateInfo!!.total.currencyCode, currencyRepository.selectedCurrencyCode)
            val afterTax = exchangeRateRepository.convertCurrency(rateInfo!!.total.afterTax.toDoubleOrNull(),
                rateInfo!!.total.currencyCode, currencyRepository.selectedCurrencyCode)
            val total = Total(currencyRepository.selectedCurrencyCode, beforeTax.toString(),
                afterTax.toString(), rateInfo!!.total.points)
            val convertedRateInfo = RateInfo(rateInfo!!.ratePlan, rateInfo!!.ratePlanAward,
                rateInfo!!.cancellationPolicy, roomRates, taxes, total)
            // The converted copy is only rendered, never stored.
            renderPrices(convertedRateInfo, timeZoneStr, nights, isSameCurrency)
        }

    }
    /**
     * Taken from the stored, unconverted data, so it stays the hotel's currency even after a
     * converted render.
     */
    override val hotelCurrencyCode: String?
        get() = rateInfo?.total?.currencyCode
    fun setRateData(currencyRepository: CurrencyRepository,
        exchangeRateRepository: ExchangeRateRepository, rateInfo: RateInfo?, timeZoneStr: String?,
        nights: Int) {
        super.setRepositoriesAndTimeZone(currencyRepository, exchangeRateRepository, timeZoneStr, nights)
        this.rateInfo = rateInfo
        // Passes true for isSameCurrency, so the currency-guaranteed text starts hidden.
        renderPrices(this.rateInfo, timeZoneStr, nights, true)

    }
    fun renderPrices(rateInfo: RateInfo?, timeZoneStr: String?, nights: Int,
        isSameCurrency: Boolean) {
        // With no data the view keeps whatever it last showed.
        if (rateInfo == null) {
            return
        }
        // Sets rate plan name
        val perNightPrices = rateInfo.roomRates
        val taxes = rateInfo.taxes
        // If the nights carry more than one distinct plan name, a generic plural label is shown;
        // otherwise the first night's plan name is used. The rate info's own plan name is used
        // only when there are no nights.
        findViewById<TextView>(ViewIdResources.ratePlanName).text = if (perNightPrices.isNotEmpty()) {
            val ratePlans = perNightPrices.map { rateDetails -> rateDetails.ratePlan.name }.distinct()
            if (ratePlans.size > 1) {
                context.getString(StringIds2.rate_plans)
            } else perNightPrices[0].ratePlan.name
        } else {
            rateInfo.ratePlan.name
        }

        // Sets per Night Prices
        if (perNightPrices.size > 1) {
            // A single-night stay gets no per-night breakdown, because the subtotal and total
            // already describe that night.
            addPerNightPrices(perNightPrices, timeZoneStr)
        }

        // Sets taxes
        if (taxes.isNotEmpty()) {
            addTaxes(taxes)
        }

        // Update currencyFullSymbols
        rateInfo.total.currencyCode.let { currencyFullSymbols = it }
        // The subtotal line is hidden unless the before-tax amount is positive.
        if (rateInfo.total.beforeTax.toDoubleOrDefault() <= 0) {
            findViewById<LinearLayout>(ViewIdResources.subTotalLay).isVisible = false
        } else {
            // Sets sub total
            findViewById<LinearLayout>(ViewIdResources.subTotalLay).isVisible = true
            val nightsStr = resources.getQuantityString(
                    StringIds.numberOfNights,
                    nights, nights)
            // The room count is always 1, giving a label such as "Subtotal (3 nights/1 room)".
            val roomsStr = resources.getQuantityString(
                    StringIds.numberOfRooms,
                    1, 1)
            val subTotal = context.getString(StringIds2.sub_total) + " ($nightsStr/$roomsStr)"
            findViewById<TextView>(ViewIdResources.subTotal).text = subTotal

            // Sets beforeTax as sub total value
            val subTotalValue = formatPointsAndCash(null, rateInfo.total.beforeTax,
                    rateInfo.total.currencyCode)
            findViewById<TextView>(ViewIdResources.subTotalValueTV).text = subTotalValue
        }
        // The divider appears only between a filled per-night list and something below it, either
        // a visible subtotal or at least one tax row.
        findViewById<View>(ViewIdResources.subTotalDivider).isVisible = if (findViewById<LinearLayout>(ViewIdResources.perNightPriceList).childCount != 0 &&
                (rateInfo.total.beforeTax.toDoubleOrDefault() > 0 ||
                        findViewById<LinearLayout>(ViewIdResources.taxList).childCount != 0)) true else false
        // Sets total section
        addTotalSection(rateInfo.total, perNightPrices)

        // Shows guarantee and change currency CTA if afterTax > 0
        if (rateInfo.total.afterTax.toDoubleOrDefault() > 0) {
            findViewById<MaterialButton>(ViewIdResources.changeCurrency).isVisible = true
            findViewById<TextView>(ViewIdResources.currencyGuaranteed).isVisible = !isSameCurrency
        } else {
            findViewById<MaterialButton>(ViewIdResources.changeCurrency).isVisible = false
            findViewById<TextView>(ViewIdResources.currencyGuaranteed).isVisible = false
        }

        // Shows point info if any night is a point redemption
        findViewById<TextView>(ViewIdResources.pointReducedInfo).isVisible =
                if (perNightPrices.find {
                            "POINTS_ONLY".equalsIgnoreCase(it.ratePlanAward) ||
                                    "POINTS_PLUS_CASH".equalsIgnoreCase(it.ratePlanAward) ||
                                    "POINTS_UPGRADE".equalsIgnoreCase(it.ratePlanAward)
                        } != null) true else false

        // Keeps the summary non-expandable if there are no tax details and per night prices
        if (findViewById<LinearLayout>(ViewIdResources.perNightPriceList).childCount == 0 && findViewById<LinearLayout>(ViewIdResources.taxList).childCount == 0) {
            return
        }

        findViewById<LinearLayout>(ViewIdResources.priceSummary).isClickable = true

        findViewById<ImageView>(ViewIdResources.indicator).isVisible = true

        // Sets up on click details; fold status 1 is expanded, 0 is collapsed
        findViewById<LinearLayout>(ViewIdResources.priceSummary).setOnClickListener {
            if (foldStatus == 1) {
                foldStatus = 0
                findViewById<LinearLayout>(ViewIdResources.priceDetail).isVisible = false
                findViewById<ImageView>(ViewIdResources.indicator).setImageResource(DrawableResources.down_arrow_stayscreen)
                onMoreOrLessDetailsChangeListener?.onChange(1, 0)
            } else {
                foldStatus = 1
                findViewById<LinearLayout>(ViewIdResources.priceDetail).isVisible = true
                findViewById<ImageView>(ViewIdResources.indicator).setImageResource(DrawableResources.up_arrow_stayscreen)
                onMoreOrLessDetailsChangeListener?.onChange(0, 1)
            }
        }
    }

}
