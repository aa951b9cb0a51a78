/*
 * Card for one upcoming stay that fills in the layout of its base stay view and works in one of
 * two modes. In the normal mode, taps on the card and its buttons go to the list view model for
 * details, add-ons and upgrades. In search-result mode, it instead offers an add-to-account button
 * or a marker for a stay that is already on the signed-in account. bind must run first, because it
 * sets the lateinit view model and account repository that refreshViews and the click listener
 * read. Date texts are rebuilt in the property's time zone each time they are read.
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
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.repository.MemberRepository
import com.Ralmemex.hyt.repository.ReservationsRepository
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.ServiceFactory
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.models.reservation.PropertyInfo
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.utils.equalsIgnoreCase
import com.lanrivo.v4.utils.setThrottleOnClickListener
import com.lanrivo.v4.viewmodels.ReservationListViewModelV4

class UpcomingStayViewV4 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    var isReservationSearchResult: Boolean = false
) : StayViewV4(context, attrs, defStyleAttr) {
    /**
     * Handed to the base class in bind; it forwards property clicks to the view model, so it
     * depends on bind having set that field.
     */
    private val listener = object : StayViewClickListener {
        override fun onStayViewClick(property: PropertyInfo, info: StayViewInfo?) {
            reservationListViewModelV4.openProperty(property, info)
        }
    }

    private lateinit var reservationListViewModelV4: ReservationListViewModelV4

    private lateinit var accountRepository: AccountRepository

    /**
     * Example: a date formatted as D with check-in time T gives D, a space, the BULLET string, a
     * space, then T. With no time only D remains, and a date that formats to null becomes an empty
     * string.
     */
    private val formattedCheckInTime: String
        get() {

            val date = stayViewInfo.reservationCheckIn
            val timeZone = stayViewInfo.property?.location?.timezone

            val dateStr = FormatUtils.formatWeekMonthDayInZoneId(date, timeZone) ?: ""
            val sb = StringBuilder(dateStr)
            if (!stayViewInfo.checkInTime.isNullOrEmpty()) {
                sb.append(" ")
                sb.append(resources.getString(R.string.BULLET))
                sb.append(" ")
                sb.append(stayViewInfo.checkInTime)
            }

            return sb.toString()
        }

    /**
     * Built the same way as the check-in text, but from the departure time; the result is empty
     * when neither the date nor the time is present.
     */
    private val formattedCheckOutTime: String
        get() {

            val date = stayViewInfo.reservationCheckOut
            val timeZone = stayViewInfo.property?.location?.timezone

            val dateStr = FormatUtils.formatWeekMonthDayInZoneId(date, timeZone) ?: ""
            val sb = StringBuilder(dateStr)
            if (!stayViewInfo.departureTime.isNullOrEmpty()) {
                sb.append(" ")
                sb.append(resources.getString(R.string.BULLET))
                sb.append(" ")
                sb.append(stayViewInfo.departureTime)
            }
            return sb.toString()
        }

    /**
     * Both dates use the same property time zone, and each falls back to an empty string, so the
     * format resource may receive one or two empty arguments.
     */
    private val formattedStayDateRange: String
        get() {

            val checkInDate = stayViewInfo.reservationCheckIn
            val timeZone = stayViewInfo.property?.location?.timezone

            val checkInStr =
                FormatUtils.formatWeekMonthDayInZoneId(checkInDate, timeZone) ?: ""

            val checkOutDatetxt = stayViewInfo.reservationCheckOut
            val timeZone_txt = stayViewInfo.property?.location?.timezone

            val checkOutStr =
                FormatUtils.formatWeekMonthDayInZoneId(checkOutDatetxt, timeZone_txt) ?: ""
            return resources.getString(
                R.string.checkin_checkout_date_format,
                checkInStr,
                checkOutStr
            )
        }

    /**
     * GONE rather than INVISIBLE, so the layout gives back the button's space.
     */
    private fun setAddonsVisible(visible: Boolean) {
        findViewById<ConstraintLayout>(R.id.addonsButton).visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setUpgradeVisible(visible: Boolean) {
        findViewById<ConstraintLayout>(R.id.upgradeButton).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * These view properties look the view up again on every access instead of caching it.
     */
    override val checkInRoomLabelView: TextView get() {
        return findViewById(R.id.checkInRoomLabel)
    }

    override val checkInRoomView: TextView get() {
        return findViewById(R.id.checkInRoomValue)
    }

    override val checkOutLabelView: TextView get() {
        return findViewById(R.id.checkOutLabel)
    }

    override val checkOutView: TextView get() {
        return findViewById(R.id.checkOutValue)
    }

    override val hotelImageView: ImageView get() {
        return findViewById(R.id.imageHotel)
    }

    override val propertyAddressView: Button get() {
        return findViewById<MaterialButton>(R.id.propertyAddressTv)
    }

    override val propertyNameView: TextView get() {
        return findViewById(R.id.propertyNameTv)
    }

    /**
     * The mode flag is read on each refresh, so it must be set before this runs for the right
     * branch to be chosen.
     */
    override fun refreshViews() {
        if (!isReservationSearchResult) {

            findViewById<CardView>(R.id.cardView).setThrottleOnClickListener {
                reservationListViewModelV4.openStayDetails(stayViewInfo)
            }

            findViewById<MaterialButton>(R.id.stayDetailsButton).setThrottleOnClickListener {
                reservationListViewModelV4.openStayDetails(stayViewInfo)
            }

            findViewById<ConstraintLayout>(R.id.addonsButton).setThrottleOnClickListener {
                reservationListViewModelV4.openAddOns(stayViewInfo)
            }

            findViewById<ConstraintLayout>(R.id.upgradeButton).setThrottleOnClickListener {
                reservationListViewModelV4.openUpgrades(stayViewInfo)
            }

            // The add-on and upgrade entries appear only when the stay reports that it has them.
            setAddonsVisible(stayViewInfo.hasAddOn())
            setUpgradeVisible(stayViewInfo.hasUpgrade())

            findViewById<ConstraintLayout>(R.id.addToStaysView).visibility = View.GONE
            findViewById<MaterialButton>(R.id.addToAccountBtn).visibility = View.GONE

        } else {
            /**
             * We are looking at reservation search
             * */
            findViewById<ConstraintLayout>(R.id.addonsButton).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.upgradeButton).visibility = View.GONE

            findViewById<MaterialButton>(R.id.stayDetailsButton).visibility = View.GONE

            findViewById<ConstraintLayout>(R.id.addToStaysView).visibility = View.VISIBLE

            // A stay that needs guest contact gets the add button, whose tap hands the stay to the
            // view model's addReservation.
            if (stayViewInfo.needsGuestContact()) {

                findViewById<MaterialButton>(R.id.addToAccountBtn).visibility = View.VISIBLE
                findViewById<TextView>(R.id.stayAdded).visibility = View.GONE

                findViewById<MaterialButton>(R.id.addToAccountBtn).setThrottleOnClickListener {
                    reservationListViewModelV4.addReservation(stayViewInfo)
                }

            } else {
                findViewById<MaterialButton>(R.id.addToAccountBtn).visibility = View.GONE

                // True only when the account's gpNumber matches the stay's loyalty number under
                // equalsIgnoreCase. A missing account or gpNumber yields false, and a missing
                // loyalty number is compared as an empty string.
                val thisReservationIsAlreadyAddedByUser =
                    accountRepository.getAccountInfo()?.gpNumber?.equalsIgnoreCase(
                        stayViewInfo?.customerInfo?.loyaltyNumber ?: ""
                    ) ?: false

                if (thisReservationIsAlreadyAddedByUser) {
                    findViewById<TextView>(R.id.stayAdded).visibility = View.VISIBLE
                } else {
                    // the reservation does not belong to the signed-in member - hide the whole section
                    findViewById<ConstraintLayout>(R.id.addToStaysView).visibility = View.GONE
                }

            }

        }

        // The date texts are set after the branch, so they are filled in for both modes.
        findViewById<TextView>(R.id.lowerDateRangeTv).setText(formattedStayDateRange)
        checkInRoomView.setText(formattedCheckInTime)
        checkOutView.setText(formattedCheckOutTime)
    }

    /**
     * Stores the view model and account repository before calling bindStayViewInfo, so both are
     * already set when the base class receives the listener.
     */
    fun bind(
        stayViewInfo: StayViewInfo,
        factory: ServiceFactory,
        memberRepository: MemberRepository,
        reservationsRepository: ReservationsRepository,
        reservationListViewModelV4: ReservationListViewModelV4,
        accountRepository: AccountRepository
    ) {
        this.reservationListViewModelV4 = reservationListViewModelV4
        this.accountRepository = accountRepository
        super.bindStayViewInfo(
            stayViewInfo,
            factory,
            memberRepository,
            reservationsRepository,
            listener
        )
    }
}
