/*
 * Fills a compact card for one past stay in a list: the property image and name, the stay's date
 * range and the points earned. bindData records the list position, the transaction summary and the
 * view model, then calls the inherited bindProperty with no listener. refreshViews reads the
 * lateinit fields, so bindData must run before it. The card, the details button and the bill
 * button send the position to the view model so it can tell which item was tapped.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.utils.FormatUtils
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.models.reservation.PropertyInfo
import com.lanrivo.v4.models.reservation.TransactionSummary
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.viewmodels.ReservationListViewModelV4

class PastStayViewV4(context: Context, attrs: AttributeSet?) : StayViewV4(context, attrs) {

    private lateinit var reservationListViewModelV4: ReservationListViewModelV4
    private lateinit var transactionSummary: TransactionSummary
    /**
     * Holds -1 until bindData sets the real list position, which is then forwarded with card,
     * details and bill taps.
     */
    private var position = -1

    override val hotelImageView: ImageView get() {
        return findViewById<View>(R.id.imageHotel) as ImageView
    }

    override val propertyNameView: TextView get() {
        return findViewById<View>(R.id.propertyNameTv) as TextView
    }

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

    /**
     * This card has no address button, and none of the check-in or check-out views either.
     */
    override val propertyAddressView: Button? get() {
        return null
    }

    private fun getFormattedStayDateRange(): String {
        // Each formatted date falls back to an empty string when the formatter returns null, so
        // the format string always gets two arguments.
        val checkInText: String =
            FormatUtils.formatMonthDayYearString(
                transactionSummary.checkInDate,
                property?.location?.timezone
            )
                ?: ""
        val checkOutText: String =
            FormatUtils.formatMonthDayYearString(
                transactionSummary.checkOutDate,
                property?.location?.timezone
            )
                ?: ""
        return resources.getString(
            R.string.checkin_checkout_date_format, checkInText, checkOutText
        )
    }

    override fun refreshViews() {

        val cardView = findViewById<CardView>(R.id.cardView)
        // Tapping the card and tapping the details button make the same call, so both open the
        // same stay detail.
        ViewUtils.setThrottleOnClickListener(cardView){
            reservationListViewModelV4.openBillStayDetail(position,property,transactionSummary)
        }

        ViewUtils.setThrottleOnClickListener(findViewById<MaterialButton>(R.id.stayDetailsButton)){
            reservationListViewModelV4.openBillStayDetail(position, property, transactionSummary)
        }

        findViewById<View>(R.id.pastStayCtas).findViewById<ConstraintLayout>(R.id.billButton).visibility =
            ViewUtils.booleanVisibility(transactionSummary.isShowFolio)
        findViewById<View>(R.id.pastStayCtas).findViewById<ConstraintLayout>(R.id.billButton)
            .let {
                ViewUtils.setThrottleOnClickListener(it) {
                    reservationListViewModelV4.viewBillAt(
                        position,
                        transactionSummary
                    )
                }
            }
        findViewById<View>(R.id.pastStayCtas).findViewById<ConstraintLayout>(R.id.rebookButton)
            .let {
                ViewUtils.setThrottleOnClickListener(it){
                    // Unlike the detail view, the property is passed even when it is null, and the
                    // view model has to handle that case.
                    reservationListViewModelV4.rebookStay(
                        transactionSummary,
                        property
                    )
                }

            }

        findViewById<TextView>(R.id.lowerDateRangeTv).text = getFormattedStayDateRange()
        // Earned points come from the summary's points field, formatted as a localized whole
        // number.
        findViewById<TextView>(R.id.earnedPoints).text =
            FormatUtils.formatWholeNumberLocalized(transactionSummary.points)

    }

    fun bindData(
        position: Int,
        transactionSummary: TransactionSummary,
        property: PropertyInfo?,
        reservationListViewModelV4: ReservationListViewModelV4
    ) {
        this.reservationListViewModelV4 = reservationListViewModelV4
        this.transactionSummary = transactionSummary
        this.position = position
        // Passes false and no click listener, where the detail view passes true and its own
        // handler.
        super.bindProperty(false, property, null, transactionSummary)
    }
}
