/*
 * Shows a room rate as either a points/cash price block or a single special-text line, inflating
 * its own layout and filling it from one of two rate models. The constructor reads two optional
 * styled attributes: one picks which average-night label is used, and the other recolors the value
 * texts. Both setupView overloads use the same decision order: plan eligibility first, then the
 * award type string, then a plain cash rate. initAttributes runs inside the constructor and sets
 * avgNightText before any setupView call can write through it. Any exception while binding
 * replaces the price block with a sold-out message.
 */
package com.lanrivo.v4.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomEntity
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomRateFilter
import com.Ralmemex.hyt.businesslogic.BookingUtils as RoomRateUtils
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.utils.isNotNullOrEmpty

class RatesPointsViewV4: LinearLayout {

    /**
     * Holds whichever of avg_night or avg_night_1 was left visible by initAttributes, so setupView
     * writes the per-night label without re-checking the display type.
     */
    private lateinit var avgNightText: TextView
    /**
     * Delegates with defStyleAttr 0, so no default style attribute is applied and only values from
     * attrs or the theme are read.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Runs after super, so context and resources are ready for obtainStyledAttributes and
        // inflation.
        initAttributes(attrs)
    }

    @SuppressLint("Recycle")
    private fun initAttributes(attrs: AttributeSet?) {
        // With null attrs there is no TypedArray, so displayType and highlightedColor are both
        // null: the else branch below picks avg_night and no recoloring happens.
        val typedArray = attrs?.let { context.obtainStyledAttributes(attrs, R.styleable.RatesPointsViewV4) }
        // Falls back to 0 when the attribute is absent, which selects the default avg_night label.
        val displayType = typedArray?.getInt(R.styleable.RatesPointsViewV4_displayType, 0)
        val highlightedColor = typedArray?.getColorStateList(R.styleable.RatesPointsViewV4_highlightedColor)
        // Both values are read before recycle, because a TypedArray must not be read after it is
        // recycled.
        typedArray?.recycle()
        // With attachToRoot true, inflate returns this view as the root, so the cast to
        // LinearLayout holds and the inflated children can be found with this view's findViewById.
        val view = LayoutInflater.from(context).inflate(R.layout.view_v4_rates_points, this, true) as LinearLayout

        // displayType 1 shows the alternative average-night label
        if (displayType == 1){
            findViewById<TextView>(R.id.avg_night_1).visibility = View.VISIBLE
            findViewById<TextView>(R.id.avg_night).visibility = View.GONE
            // Any displayType other than 1 (0, 2, or null) takes the else branch, so the two
            // labels are never both visible.
            avgNightText = findViewById(R.id.avg_night_1)
        }else{
            findViewById<TextView>(R.id.avg_night).visibility = View.VISIBLE
            findViewById<TextView>(R.id.avg_night_1).visibility = View.GONE
            avgNightText = findViewById(R.id.avg_night)
        }

        // Only the two value texts get the highlighted color; the symbol and label texts keep
        // their layout colors.
        if (highlightedColor!=null){
            findViewById<TextView>(R.id.base_value).setTextColor(highlightedColor)
            findViewById<TextView>(R.id.extra_value).setTextColor(highlightedColor)
        }
    }

    /**
     * Binds a RoomRateFilter. Branch order matters: an eligible plan wins even if
     * confirmationNumber is "POINTS_ONLY". confirmationNumber then chooses the award layout, and
     * any other value (including null) falls through to the plain cash branch. rateCode is parsed
     * as a number for the cash price, so a non-numeric value throws and the catch block shows sold
     * out.
     */
    fun setupView(ratePlanEntity: RoomRateFilter){
        try {
            // Safe calls make rateMessage null when the room list is empty or the first room has
            // no roomRate, instead of throwing; only the first room is consulted.
            val roomEntity = ratePlanEntity.roomEntityArrayList.firstOrNull()
            val roomRateEntity = roomEntity?.roomRate
            val rateMessage = roomRateEntity?.rateMessage
            // The symbol comes from propertyCode here, and the same propertyCode is shown as the
            // cash symbol text in the branches below.
            var currencySymbol = FormatUtils.currencySymbol(ratePlanEntity.propertyCode)
            if (RoomRateUtils.isEligibleForPlans(ratePlanEntity.awardBooking,ratePlanEntity.ratePlans)){
                findViewById<ConstraintLayout>(R.id.points_and_cash_lay).visibility = View.GONE
                findViewById<TextView>(R.id.special_text).visibility = View.VISIBLE
                // TextUtils.isEmpty treats null and "" alike, so either one shows the generic
                // confidential-rate string.
                if (!TextUtils.isEmpty(ratePlanEntity.ratePlanName)){
                    findViewById<TextView>(R.id.special_text).text = ratePlanEntity.ratePlanName
                }else{
                    findViewById<TextView>(R.id.special_text).text = resources.getString(R.string.rate_is_confidential)
                }
                findViewById<TextView>(R.id.base_value_from).visibility = View.GONE
                findViewById<TextView>(R.id.exclude_tax).visibility = View.GONE
            }else if (ratePlanEntity.confirmationNumber == "PROMOTIONAL_FREE_NIGHT" ){
                findViewById<ConstraintLayout>(R.id.points_and_cash_lay).visibility = View.GONE
                findViewById<TextView>(R.id.special_text).visibility = View.VISIBLE
                findViewById<TextView>(R.id.special_text).text = resources.getString(R.string.free_night)
                findViewById<TextView>(R.id.base_value_from).visibility = View.GONE
                findViewById<TextView>(R.id.exclude_tax).visibility = View.GONE
            }else if (ratePlanEntity.confirmationNumber == "POINTS_ONLY"){
                // Points only: the extra row is hidden and the base row carries the points with a
                // "points" symbol.
                findViewById<ConstraintLayout>(R.id.points_and_cash_lay).visibility = View.VISIBLE
                findViewById<TextView>(R.id.special_text).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.extra_lay).visibility = View.GONE
                findViewById<TextView>(R.id.base_value).text = FormatUtils.formatLongNumber(ratePlanEntity.pointsRequired)
                findViewById<TextView>(R.id.base_symbol).text = resources.getString(R.string.points)
                avgNightText.text = resources.getString(R.string.per_night)
                findViewById<TextView>(R.id.base_value_from).visibility = View.VISIBLE
                findViewById<TextView>(R.id.exclude_tax).visibility = View.GONE
            }else if (ratePlanEntity.confirmationNumber == "POINTS_UPGRADE"){
                // Upgrade puts cash in the base row and points in the extra row; POINTS_PLUS_CASH
                // below uses the reverse order.
                findViewById<ConstraintLayout>(R.id.points_and_cash_lay).visibility = View.VISIBLE
                findViewById<TextView>(R.id.special_text).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.extra_lay).visibility = View.VISIBLE
                // The price is rounded up to a whole unit: rateCode "149.2" parses to 149.2, ceil
                // gives 150.0, toLong gives 150, which is formatted and prefixed with the currency
                // symbol.
                val finalPriceValue = "$currencySymbol${FormatUtils.formatLongNumber(kotlin.math.ceil(java.lang.Double.valueOf(ratePlanEntity.rateCode)).toLong())}"
                findViewById<TextView>(R.id.base_value).text = finalPriceValue
                findViewById<TextView>(R.id.base_symbol).text = ratePlanEntity.propertyCode
                findViewById<TextView>(R.id.extra_value).text = FormatUtils.formatLongNumber(ratePlanEntity.pointsRequired)
                findViewById<TextView>(R.id.extra_symbol).text =  resources.getString(R.string.points)
                avgNightText.text = resources.getString(R.string.avg_per_night)
                findViewById<TextView>(R.id.base_value_from).visibility = View.VISIBLE
                // The tax note is shown only when rateMessage is non-empty; its text is still
                // assigned, so a null message clears old text.
                findViewById<TextView>(R.id.exclude_tax).visibility = ViewUtils.booleanVisibility(rateMessage.isNotNullOrEmpty())
                findViewById<TextView>(R.id.exclude_tax).text = rateMessage
            }else if (ratePlanEntity.confirmationNumber == "POINTS_PLUS_CASH"){
                findViewById<ConstraintLayout>(R.id.points_and_cash_lay).visibility = View.VISIBLE
                findViewById<TextView>(R.id.special_text).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.extra_lay).visibility = View.VISIBLE
                findViewById<TextView>(R.id.base_value).text = FormatUtils.formatLongNumber(ratePlanEntity.pointsRequired)
                findViewById<TextView>(R.id.base_symbol).text = resources.getString(R.string.points)
                val finalPriceValue = "$currencySymbol${FormatUtils.formatLongNumber(kotlin.math.ceil(java.lang.Double.valueOf(ratePlanEntity.rateCode)).toLong())}"
                findViewById<TextView>(R.id.extra_value).text = finalPriceValue
                findViewById<TextView>(R.id.extra_symbol).text =  ratePlanEntity.propertyCode
                avgNightText.text = resources.getString(R.string.avg_per_night)
                findViewById<TextView>(R.id.base_value_from).visibility = View.VISIBLE
                findViewById<TextView>(R.id.exclude_tax).visibility = ViewUtils.booleanVisibility(rateMessage.isNotNullOrEmpty())
                findViewById<TextView>(R.id.exclude_tax).text = rateMessage
            }else{
                findViewById<ConstraintLayout>(R.id.points_and_cash_lay).visibility = View.VISIBLE
                findViewById<TextView>(R.id.special_text).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.extra_lay).visibility = View.GONE
                val finalPriceValue = "$currencySymbol${FormatUtils.formatLongNumber(kotlin.math.ceil(java.lang.Double.valueOf(ratePlanEntity.rateCode)).toLong())}"
                findViewById<TextView>(R.id.base_value).text = finalPriceValue
                findViewById<TextView>(R.id.base_symbol).text = ratePlanEntity.propertyCode
                avgNightText.text = resources.getString(R.string.avg_per_night)
                // Each branch sets the visibility of the block and special text itself, so state
                // from an earlier bind does not carry over between branches.
                findViewById<TextView>(R.id.base_value_from).visibility = View.GONE
                findViewById<TextView>(R.id.exclude_tax).visibility = ViewUtils.booleanVisibility(rateMessage.isNotNullOrEmpty())
                findViewById<TextView>(R.id.exclude_tax).text = rateMessage
            }
        }catch (e: Exception){
            e.printStackTrace()
            findViewById<ConstraintLayout>(R.id.points_and_cash_lay).visibility = View.GONE
            findViewById<TextView>(R.id.special_text).visibility = View.VISIBLE
            findViewById<TextView>(R.id.special_text).text = resources.getString(R.string.sold_out)
        }
    }


    /**
     * Binds a RoomEntity with the same branch order as the RoomRateFilter overload, reading its
     * values from roomRate, avgRate and currencyCode instead. roomRate is dereferenced without
     * safe calls, so a null roomRate throws and ends in the sold-out fallback.
     */
    fun setupView(roomEntity: RoomEntity) {
        try {
            // The symbol comes from currencyCode here, while the other overload derives it from
            // propertyCode.
            var currencySymbol = FormatUtils.currencySymbol(roomEntity.currencyCode)

            // The confidential flag fills the eligibility check's first argument, where the other
            // overload passes awardBooking.
            if (RoomRateUtils.isEligibleForPlans(roomEntity.roomRate.confidential,roomEntity.roomRate.ratePlans)){
                findViewById<ConstraintLayout>(R.id.points_and_cash_lay).visibility = View.GONE
                findViewById<TextView>(R.id.special_text).visibility = View.VISIBLE
                // A null or empty confidentialTitle falls back to the generic confidential-rate
                // string.
                if (!TextUtils.isEmpty(roomEntity.roomRate.confidentialTitle)){
                    findViewById<TextView>(R.id.special_text).text = roomEntity.roomRate.confidentialTitle
                }else{
                    findViewById<TextView>(R.id.special_text).text = resources.getString(R.string.rate_is_confidential)
                }
                findViewById<TextView>(R.id.base_value_from).visibility = View.GONE
                findViewById<TextView>(R.id.exclude_tax).visibility = View.GONE
            }else if (roomEntity.roomRate.ratePlanAward == "PROMOTIONAL_FREE_NIGHT" ){
                findViewById<ConstraintLayout>(R.id.points_and_cash_lay).visibility = View.GONE
                findViewById<TextView>(R.id.special_text).visibility = View.VISIBLE
                findViewById<TextView>(R.id.special_text).text = resources.getString(R.string.free_night)
                findViewById<TextView>(R.id.base_value_from).visibility = View.GONE
                findViewById<TextView>(R.id.exclude_tax).visibility = View.GONE
            }else if (roomEntity.roomRate.ratePlanAward == "POINTS_ONLY"){
                findViewById<ConstraintLayout>(R.id.points_and_cash_lay).visibility = View.VISIBLE
                findViewById<TextView>(R.id.special_text).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.extra_lay).visibility = View.GONE
                // Uses the per-night points figure, and the label below reads per night, not
                // average.
                findViewById<TextView>(R.id.base_value).text = FormatUtils.formatLongNumber(roomEntity.roomRate.gpPointsRequiredPerNight)
                findViewById<TextView>(R.id.base_symbol).text = resources.getString(R.string.points)
                avgNightText.text = resources.getString(R.string.per_night)
                findViewById<TextView>(R.id.base_value_from).visibility = View.VISIBLE
                findViewById<TextView>(R.id.exclude_tax).visibility = View.GONE
            }else if (roomEntity.roomRate.ratePlanAward == "POINTS_UPGRADE"){
                findViewById<ConstraintLayout>(R.id.points_and_cash_lay).visibility = View.VISIBLE
                findViewById<TextView>(R.id.special_text).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.extra_lay).visibility = View.VISIBLE
                // avgRate is rounded up: "89.01" becomes 89.01, ceil gives 90.0, and 90 is shown
                // after the currency symbol.
                val finalPriceValue = "$currencySymbol${FormatUtils.formatLongNumber(kotlin.math.ceil(java.lang.Double.valueOf(roomEntity.avgRate)).toLong())}"
                findViewById<TextView>(R.id.base_value).text = finalPriceValue
                findViewById<TextView>(R.id.base_symbol).text = roomEntity.currencyCode
                findViewById<TextView>(R.id.extra_value).text = FormatUtils.formatLongNumber(roomEntity.roomRate.gpPointsRequiredPerNight)
                findViewById<TextView>(R.id.extra_symbol).text =  resources.getString(R.string.points)
                avgNightText.text = resources.getString(R.string.avg_per_night)
                findViewById<TextView>(R.id.base_value_from).visibility = View.VISIBLE
                // Same rule as the other overload: the tax note shows only for a non-empty
                // rateMessage.
                findViewById<TextView>(R.id.exclude_tax).visibility = ViewUtils.booleanVisibility(roomEntity.roomRate.rateMessage.isNotNullOrEmpty())
                findViewById<TextView>(R.id.exclude_tax).text = roomEntity.roomRate.rateMessage
            }else if (roomEntity.roomRate.ratePlanAward == "POINTS_PLUS_CASH"){
                findViewById<ConstraintLayout>(R.id.points_and_cash_lay).visibility = View.VISIBLE
                findViewById<TextView>(R.id.special_text).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.extra_lay).visibility = View.VISIBLE
                // Points lead in the base row; the rounded average cash rate goes to the extra row
                // with the currency code.
                findViewById<TextView>(R.id.base_value).text = FormatUtils.formatLongNumber(roomEntity.roomRate.gpPointsRequiredPerNight)
                findViewById<TextView>(R.id.base_symbol).text = resources.getString(R.string.points)
                val finalPriceValue = "$currencySymbol${FormatUtils.formatLongNumber(kotlin.math.ceil(java.lang.Double.valueOf(roomEntity.avgRate)).toLong())}"
                findViewById<TextView>(R.id.extra_value).text = finalPriceValue
                findViewById<TextView>(R.id.extra_symbol).text =  roomEntity.currencyCode
                avgNightText.text = resources.getString(R.string.avg_per_night)
                findViewById<TextView>(R.id.base_value_from).visibility = View.VISIBLE
                findViewById<TextView>(R.id.exclude_tax).visibility = ViewUtils.booleanVisibility(roomEntity.roomRate.rateMessage.isNotNullOrEmpty())
                findViewById<TextView>(R.id.exclude_tax).text = roomEntity.roomRate.rateMessage
            }else{
                findViewById<ConstraintLayout>(R.id.points_and_cash_lay).visibility = View.VISIBLE
                findViewById<TextView>(R.id.special_text).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.extra_lay).visibility = View.GONE
                // Cash only: the rounded average rate fills the base row and the extra row stays
                // hidden.
                val finalPriceValue = "$currencySymbol${FormatUtils.formatLongNumber(kotlin.math.ceil(java.lang.Double.valueOf(roomEntity.avgRate)).toLong())}"
                findViewById<TextView>(R.id.base_value).text = finalPriceValue
                findViewById<TextView>(R.id.base_symbol).text = roomEntity.currencyCode
                avgNightText.text = resources.getString(R.string.avg_per_night)
                findViewById<TextView>(R.id.base_value_from).visibility = View.GONE
                findViewById<TextView>(R.id.exclude_tax).visibility = ViewUtils.booleanVisibility(roomEntity.roomRate.rateMessage.isNotNullOrEmpty())
                findViewById<TextView>(R.id.exclude_tax).text = roomEntity.roomRate.rateMessage
            }
        }catch (e: Exception){
            // Same fallback as the other overload: any failure while binding hides the price block
            // and shows sold out.
            e.printStackTrace()
            findViewById<ConstraintLayout>(R.id.points_and_cash_lay).visibility = View.GONE
            findViewById<TextView>(R.id.special_text).visibility = View.VISIBLE
            findViewById<TextView>(R.id.special_text).text = resources.getString(R.string.sold_out)
        }
    }

}
