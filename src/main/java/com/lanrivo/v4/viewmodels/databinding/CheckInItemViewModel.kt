/*
 * Builds a one-shot summary of a check-in for data binding from the check-in view model: arrival
 * and departure times, the chosen answer to a question, room upgrade pricing, and the card on
 * file. All the work happens in init, in four blocks that only set fields. A block whose data is
 * missing leaves its visibility at GONE and its text unset. Afterwards, the only method that
 * changes state is setExpanded.
 */
package com.lanrivo.v4.viewmodels.databinding

import android.content.Context
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.utils.equalsIgnoreCase
import com.lanrivo.v4.utils.isNotNullOrEmpty
import com.lanrivo.v4.utils.toDoubleOrDefault
import com.lanrivo.v4.viewmodels.CICOCheckInViewModelV4

class CheckInItemViewModel(context: Context, viewModel: CICOCheckInViewModelV4) {
    val propertyName = ObservableField(viewModel.propertyName)
    val arrivalDate = ObservableField<String>()
    /**
     * Shows the undecided string unless init finds a decided departure and overwrites it.
     */
    val departureDate = ObservableField<String>(context.getString(R.string.undecided))
    val roomTypeName = ObservableField(viewModel.selectRoomInfo?.roomInfo?.roomTypeLabel ?: "")
    val questionVisibility = ObservableInt(View.GONE)
    val questionAnswer = ObservableField<String>()
    val rateVisibility = ObservableInt(View.GONE)
    val cardNumberVisibility = ObservableInt(View.GONE)
    private val iosTZHeaderFormat = ObservableInt(View.GONE)
    val nightlyRate = ObservableField<String>()
    val additionalFeeText = ObservableField<String>()
    val totalRate = ObservableField<String>()
    val cardIconVisibility = ObservableInt(View.GONE)
    val cardIconResId = ObservableInt()
    val maskedCardNumber = ObservableField<String>()
    /**
     * Starts out expanded.
     */
    val expanded = ObservableBoolean(true)

    init {
        // date
        var hourText = viewModel.arrivalTime
        var dateTime = "${viewModel.arrivalDate} $hourText"
        val timezone = viewModel.checkInFields?.eta?.timezone
        var formatTime = FormatUtils.formatTime12h(dateTime, timezone)
        // If formatting returns null, only the raw time text is shown, without the date.
        arrivalDate.set(formatTime ?: hourText)

        if (!viewModel.isDepartureUndecided) {
            hourText = viewModel.departureTime
            dateTime = "${viewModel.departureDate} $hourText"
            // Departure reads etd.timeZone, a field named differently from the eta timezone used
            // above.
            formatTime = FormatUtils.formatTime12h(dateTime, viewModel.checkInFields?.etd?.timeZone)
            departureDate.set(formatTime ?: hourText)
        }

        // question
        val question = viewModel.question
        // Only the first selected answer is shown. With none selected, the question row stays
        // GONE.
        question?.answers?.firstOrNull { it.selected }?.let { answer ->
            questionVisibility.set(View.VISIBLE)
            var answerTitle = answer.displayTitle
            val childQuestion = answer.children.firstOrNull { it.selected }
            if (childQuestion?.displayTitle?.isNotEmpty() == true) {
                // A selected child that has a title is appended. For example, answer Yes with
                // child Early gives "Yes | Early".
                answerTitle += " | ${childQuestion.displayTitle}"
            }
            questionAnswer.set(answerTitle)
        }

        // rate
        val selectType = viewModel.selectRoomInfo?.selectType
        // Pricing is skipped for the RECOMMEND selection type, which is compared through
        // equalsIgnoreCase.
        if (!equalsIgnoreCase(selectType, "RECOMMEND")) {
            viewModel.selectRoomInfo?.roomInfo?.priceDifference?.let {
                if (isNotNullOrEmpty(it)) {
                    rateVisibility.set(View.VISIBLE)
                    // return@let leaves only this lambda, not init, so the payment block still
                    // runs.
                    val roomInfo = viewModel.selectRoomInfo?.roomInfo ?: return@let
                    val nights = viewModel.stayNights
                    // Picks the plural form of the nights string from stayNights and also passes
                    // it as the format argument.
                    val nightsText = context.resources.getQuantityString(
                        R.plurals.select_date_nights,
                        nights,
                        nights,
                    )
                    val nightlyRate = roomInfo.priceDifference.toDoubleOrDefault()
                    val currentLocale = LocaleManager.getCurrentLocale()
                    val nightlyAmount = FormatUtils.formatPriceWithAsterisk(
                        nightlyRate,
                        roomInfo.currencyCode,
                        false
                    )
                    // The nightly line is the nights text, " @ ", the formatted amount and the
                    // upper-cased currency code. currencyCode is asserted non-null here.
                    this@CheckInItemViewModel.nightlyRate.set("$nightsText @ $nightlyAmount${
                        roomInfo.currencyCode!!.uppercase(currentLocale)
                    }")

                    // The total is nights times the nightly difference. For example, 3 nights at
                    // 20.0 gives 60.0.
                    val totalAmount = nights * nightlyRate
                    val totalAmountString = FormatUtils.formatPriceWithAsterisk(
                        totalAmount,
                        roomInfo.currencyCode,
                        false
                    )
                    // The earlier !! smart-casts currencyCode, so no second assertion is needed
                    // here.
                    this@CheckInItemViewModel.totalRate.set("$totalAmountString${
                        roomInfo.currencyCode.uppercase(currentLocale)
                    }")

                    // Formats the same total again, with the last flag true, for the
                    // additional-fee sentence.
                    val additionalRates = FormatUtils.formatPriceWithAsterisk(
                        totalAmount,
                        roomInfo.currencyCode,
                        true
                    )
                    val additionalFeeText = context.getString(
                        R.string.additional_will_be_included_your_bill,
                        additionalRates,
                    )
                    this@CheckInItemViewModel.additionalFeeText.set(additionalFeeText)
                }
            }
        }

        // payment
        viewModel.checkInFields?.creditCard?.let { creditCard ->
            if (isNotNullOrEmpty(creditCard.lastFourDigits)) {
                cardNumberVisibility.set(View.VISIBLE)
                // Four bullets and two spaces come before the digits, so a card ending 1234 shows
                // four bullets, then two spaces, then 1234.
                val bullet = context.getString(R.string.BULLET).repeat(4) + "  "
                maskedCardNumber.set(bullet + creditCard.lastFourDigits)
            }
            // This runs for any card, even one without digits. Unknown codes map to the blank card
            // drawable, not to zero.
            val iconRes = cardCodeToResId(creditCard.code)
            if (iconRes > 0) {
                cardIconResId.set(iconRes)
                cardIconVisibility.set(View.VISIBLE)
            }
        }
    }

    /**
     * Maps card network codes to icons. Several codes share one icon, such as VA and VS.
     */
    private fun cardCodeToResId(cardCode: String): Int {
        return when (cardCode) {
            "VA", "VS" -> R.drawable.ic_visa_card
            "MC" -> R.drawable.ic_mc_card
            "AX" -> R.drawable.ic_american_express_card
            "DC", "CB" -> R.drawable.ic_diners_club_card
            "DS" -> R.drawable.ic_discover_card
            "JC" -> R.drawable.ic_jcb_card
            "UC", "UP" -> R.drawable.ic_unionpay_card
            "HVC" -> R.drawable.hyatt_visa_card_logo
            else -> R.drawable.ic_blank_card
        }
    }

    fun setExpanded(isExpanded: Boolean) {
        expanded.set(isExpanded)
    }
}
