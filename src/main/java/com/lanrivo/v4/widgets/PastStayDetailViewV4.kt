/*
 * Shows the detailed panel for one past stay: the date range, the property phone number, and, when
 * the summary carries a detail response, the eligible nights and spend, base points and one row
 * per bonus. bindData stores the activity, the transaction summary and the view model, then passes
 * the property, summary and clickHandler to the inherited bindProperty. refreshViews reads the
 * lateinit transactionSummary and reservationListViewModelV4, so bindData must run before it. Taps
 * on the phone number, bill and rebook controls are sent to the view model through throttled
 * listeners.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.utils.FormatUtils
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.models.reservation.PropertyInfo
import com.lanrivo.v4.models.reservation.TransactionSummary
import com.lanrivo.v4.utils.CollectionUtils
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.utils.isNotNullOrEmpty
import com.lanrivo.v4.viewmodels.ReservationListViewModelV4

class PastStayDetailViewV4(context: Context, attrs: AttributeSet?) :
    StayViewV4(context, attrs) {

    lateinit var reservationListViewModelV4: ReservationListViewModelV4
    /**
     * Built once per view with this view as its argument and passed as the listener argument to
     * bindProperty in bindData.
     */
    private val clickHandler = PastStayPropertyListener(this)
    private lateinit var transactionSummary: TransactionSummary
    /**
     * Stays null until bindData and may be null after it; it is only used to convert the 10dp gap
     * between bonus rows into pixels.
     */
    private var activity: FragmentActivity? = null

    override val hotelImageView: ImageView get() {
        return findViewById<View>(R.id.image_hotel_past) as ImageView
    }

    override val propertyNameView: TextView get() {
        return findViewById<View>(R.id.property_name) as TextView
    }

    /**
     * The four check-in and check-out views are not supplied by this layout, so each of their
     * getters returns null.
     */
    override val checkInRoomLabelView: TextView? get() {
        return null
    }

    override val checkInRoomView: TextView? get() {
        return null
    }

    override val checkOutLabelView: TextView? get() {
        return null
    }

    override val checkOutView: TextView? get() {
        return null
    }

    override val propertyAddressView: MaterialButton? get() {
        return findViewById<View>(R.id.property_address) as MaterialButton
    }

    /**
     * Check-in and check-out are both formatted in the property's time zone, so the range shows
     * local hotel dates rather than device dates.
     */
    private fun getFormattedStayDateRange(): String {
        val checkInText: String =
            FormatUtils.formatWeekMonthDayInZoneId(
                transactionSummary.checkInDate,
                property?.location?.timezone
            )
        val checkOutText: String =
            FormatUtils.formatWeekMonthDayInZoneId(
                transactionSummary.checkOutDate,
                property?.location?.timezone
            )
        return resources.getString(
            R.string.checkin_checkout_date_format, checkInText,
            checkOutText
        )
    }

    // An amount that cannot be parsed is shown as zero.
    private fun formatEligibleSpend(eligibleSpend: String?): String? {
        // A null amount returns null, and the caller then leaves the previous spend text in place;
        // for example "12.5" parses to 12.5, is rounded to two decimals and is placed into the USD
        // format string.
        eligibleSpend?.let {
            val earnEligibleSpendDouble: Double = try {
                eligibleSpend.toDouble()
            } catch (e: Exception) {
                e.printStackTrace()
                0.0
            }
            val usdFormat: String =
                resources.getString(R.string.eligible_spend_usd_format)
            return java.lang.String.format(
                usdFormat,
                FormatUtils.formatTwoDecimals(earnEligibleSpendDouble)
            )
        }
        return null
    }


    override fun refreshViews() {
        findViewById<TextView>(R.id.date_range_past).text = getFormattedStayDateRange()

        // When contactsInfo is null, neither the phone text nor its click listener is updated; a
        // null phone number shows as empty but stays tappable.
        property?.contactsInfo?.let { info ->
            findViewById<TextView>(R.id.tv_phone_number).text = if (info.phoneNumber != null) info.phoneNumber else ""
            ViewUtils.setThrottleOnClickListener(findViewById(R.id.tv_phone_number)) {
                reservationListViewModelV4.openPhone(info)
            }
        }

        // The detail block is filled only for a detail response that has transactionDetail;
        // otherwise stay_details_lay keeps whatever visibility it already had.
        if (transactionSummary.isDetailResponse) {
            val data = transactionSummary.transactionDetail
            if (data != null) {
                findViewById<ConstraintLayout>(R.id.stay_details_lay).setVisibility(VISIBLE)
                findViewById<TextView>(R.id.eligible_nights_value).text = data.qualifyNights
                formatEligibleSpend(data.earnEligibleSpend)?.let {
                    findViewById<TextView>(R.id.eligible_spend_value).text = it
                }
                // The "points earned" heading shows when there are base points or at least one
                // bonus, so it appears even if only bonuses exist.
                findViewById<TextView>(R.id.points_earned).visibility = ViewUtils.booleanVisibility(
                    isNotNullOrEmpty(data.basePoints) || CollectionUtils.isNotEmpty(data.bonuses)
                )
                val pointsText = resources.getString(R.string.x_points)
                findViewById<Group>(R.id.base_points_group).visibility =
                    ViewUtils.booleanVisibility(isNotNullOrEmpty(data.basePoints))
                if (isNotNullOrEmpty(data.basePoints)) {
                    findViewById<Group>(R.id.base_points_group).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.base_points_value).text = java.lang.String.format(
                        pointsText,
                        FormatUtils.formatWholeNumberLocalized(data.basePoints)
                    )
                }
                // Rows are cleared before being added again, so binding the view a second time
                // does not duplicate bonuses; the index gives every row after the first a top
                // margin, so three bonuses get margins of 0, 10dp and 10dp.
                var bonusEntryIndex = 0
                findViewById<LinearLayout>(R.id.bonus_lay).removeAllViews()
                // With null or empty bonuses the container is only cleared, and its visibility is
                // not changed here.
                if (data.bonuses != null && data.bonuses!!.isNotEmpty()) {
                    findViewById<LinearLayout>(R.id.bonus_lay).visibility = View.VISIBLE
                    val inflater = LayoutInflater.from(context)
                    for (bonus in data.bonuses!!) {
                        // The row is inflated without a parent, so its layout params are built
                        // here and passed to addView.
                        val child: View = inflater.inflate(R.layout.view_v4_left_right_textview, null)
                        child.findViewById<TextView>(R.id.text_left).text = bonus.description
                        child.findViewById<TextView>(R.id.text_left)
                            .setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        child.findViewById<TextView>(R.id.text_right).text = java.lang.String.format(
                            pointsText, FormatUtils.formatWholeNumberLocalized(
                                bonus.point
                            )
                        )
                        child.findViewById<TextView>(R.id.text_right)
                            .setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        val lp = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        if (bonusEntryIndex > 0) {
                            lp.topMargin =
                                FormatUtils.dpToPx(activity, 10)
                        }
                        findViewById<LinearLayout>(R.id.bonus_lay).addView(child, lp)
                        bonusEntryIndex++
                    }
                }
            }
        }
        // The bill button is shown only when isShowFolio is set, but its click listener is
        // attached either way.
        findViewById<View>(R.id.pastStayCtas).findViewById<ConstraintLayout>(R.id.billButton).visibility =
            ViewUtils.booleanVisibility(transactionSummary.isShowFolio)
        findViewById<View>(R.id.pastStayCtas).findViewById<ConstraintLayout>(R.id.billButton)
            .let {
                ViewUtils.setThrottleOnClickListener(it) {
                    reservationListViewModelV4.openViewBill(
                        transactionSummary
                    )
                }
            }
        findViewById<View>(R.id.pastStayCtas).findViewById<ConstraintLayout>(R.id.rebookButton)
            .let {
                ViewUtils.setThrottleOnClickListener(it) {
                    // Property is read when the tap happens; if it is null then, the tap does
                    // nothing.
                    property?.let { it1 ->
                        reservationListViewModelV4.rebookFromContacts(
                            transactionSummary,
                            it1
                        )
                    }
                }

            }

    }


    fun bindData(
        activity: FragmentActivity?,
        property: PropertyInfo,
        transactionSummary: TransactionSummary,
        reservationListViewModelV4: ReservationListViewModelV4,
    ) {
        this.activity = activity
        this.transactionSummary = transactionSummary
        this.reservationListViewModelV4 = reservationListViewModelV4
        super.bindProperty(true, property, clickHandler, transactionSummary)
    }


}
