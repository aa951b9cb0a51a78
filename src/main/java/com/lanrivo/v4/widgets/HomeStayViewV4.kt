/*
 * Renders one reservation as a home-screen card from the stayViewInfo held by the StayViewV4 base
 * class. bindStayView stores the view model and passes the data and a listener to the base bind.
 * refreshViews wires clicks to the view model, picks the card layout from the stay status and
 * check-in or check-out state, writes the mobile key message, then shows or hides the room-upgrade
 * banner. The status and mobile key helpers share one message container and text view, so the key
 * message, written second, replaces any status text. Apart from StayComplete and the upgrade
 * banner, the helpers only make views visible and never hide them.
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
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.resources.ViewIdResources
import com.Ralmemex.hyt.mobilekey.MobileKeyLogger
import com.Ralmemex.hyt.mobilekey.MobileKeyManager
import com.Ralmemex.hyt.repository.MemberRepository
import com.Ralmemex.hyt.repository.ReservationsRepository
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.ServiceFactory
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.models.display.mobileKeyStatusType
import com.lanrivo.v4.models.display.stayType
import com.lanrivo.v4.models.reservation.ReservationStatus.CheckInState
import com.lanrivo.v4.models.reservation.ReservationStatus.CheckOutState
import com.lanrivo.v4.models.reservation.ReservationStatus.Unknown
import com.lanrivo.v4.models.reservation.isRoomUpgradeEligible
import com.lanrivo.v4.models.stay.StayDrawerState
import com.lanrivo.v4.models.stay.StayStatus
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.utils.CollectionUtils
import com.lanrivo.v4.utils.equalsIgnoreCase
import com.lanrivo.v4.utils.isNotNullOrEmpty
import com.lanrivo.v4.utils.setThrottleOnClickListener
import com.lanrivo.v4.viewmodels.HomeFragmentViewModelV4
import java.util.Date

class HomeStayViewV4 : StayViewV4 {
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    /**
     * Each view property calls findViewById on every read instead of caching, so it returns
     * whatever view carries that id in the current layout.
     */
    override val checkInRoomLabelView: TextView
        get() = findViewById(ViewIdResources.checkInRoomLabel)

    override val checkInRoomView: TextView
        get() = findViewById(ViewIdResources.checkInRoomValue)

    override val checkOutLabelView: TextView
        get() = findViewById(ViewIdResources.checkOutLabel)

    override val checkOutView: TextView
        get() = findViewById(ViewIdResources.checkOutValue)

    override val hotelImageView: ImageView
        get() = findViewById(ViewIdResources.image_hotel)

    override val propertyAddressView: Button
        get() = findViewById<MaterialButton>(ViewIdResources.propertyAddressTv)

    override val propertyNameView: TextView
        get() = findViewById(ViewIdResources.propertyNameTv)

    /**
     * Created once per card and handed to the base class again on every bind.
     */
    private val stayListener: HomeStayViewListener = HomeStayViewListener(this)

    /**
     * Read by the click lambdas in refreshViews when a click happens, so bindStayView must run
     * first; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var homeFragmentViewModelV4: HomeFragmentViewModelV4

    private fun showStatusMessage() {

        // A null at any step (no reservation info, no status info or no message) leaves the
        // container and text untouched, so they keep their previous visibility and text.
        val statusMessage = stayViewInfo.reservationInfo?.statusInfo?.statusMessage
        statusMessage?.let {
            val messageContainer =
                findViewById<ConstraintLayout>(ViewIdResources.stayStatusMessageContainer)
            messageContainer.visibility = View.VISIBLE

            val messageView = findViewById<TextView>(ViewIdResources.check_in_out_tip)
            messageView.text = statusMessage
        }
    }

    /**
     * Chooses the layout from stayType(stayViewInfo). On the first day the reported checkInState
     * decides, and a reported RoomReady is then checked against calculatedCheckInState. On the
     * last day checkOutState decides. For example, FirstDayOfStay with reported RoomReady but
     * calculated DueIn shows the arrival-day layout plus the status message.
     */
    private fun renderStayType() {
        val stayType = stayType(stayViewInfo)
        m.a.a_2.a("[renderStayType] stayType=$stayType")
        return when (stayType) {
            StayStatus.StayNone -> {
                findViewById<TextView>(ViewIdResources.lowerDateRangeTv).visibility = View.VISIBLE
                val label = findViewById<TextView>(ViewIdResources.card_top_label)
                label.text = resources.getString(StringIds2.stay_your_next_stay)
                findViewById<TextView>(ViewIdResources.lowerDateRangeTv).text = getFormattedStayDateRange()
            }
            StayStatus.StayUnknown -> {
                findViewById<TextView>(ViewIdResources.lowerDateRangeTv).visibility = View.VISIBLE
                propertyAddressView.visibility = View.VISIBLE
                checkInRoomLabelView.visibility = View.VISIBLE
                checkInRoomView.visibility = View.VISIBLE
                checkOutLabelView.visibility = View.VISIBLE
                checkOutView.visibility = View.VISIBLE

                val label = findViewById<TextView>(ViewIdResources.card_top_label)
                label.text = resources.getString(StringIds2.stay_almost_time)
                findViewById<TextView>(ViewIdResources.lowerDateRangeTv).text = getFormattedStayDateRange()
                showCheckInRoom()
            }
            is StayStatus.FirstDayOfStay -> when (val status = stayType.combinedReservationStatus.checkInState) {
                CheckInState.DueIn,
                Unknown -> showStayToday()
                CheckInState.RoomReady -> {
                    // The checked-in layout is shown only when the calculated state agrees with
                    // the reported RoomReady; a calculated DueIn falls back to the arrival-day
                    // layout with the message, and every other state falls back without it.
                    when (stayType.combinedReservationStatus.calculatedCheckInState) {
                        CheckInState.RoomReady -> {
                            showCheckedInState()
                            showStatusMessage()
                        }
                        CheckInState.DueIn ->  {
                            showStayToday()
                            showStatusMessage()
                        }
                        is CheckInState,
                        is CheckOutState,
                        Unknown-> showStayToday()
                    }
                }
                CheckInState.Pending -> {
                    showPendingStay()
                    showStatusMessage()
                }
                CheckInState.Failed -> {
                    showPendingStay()
                    showCheckInFailed()
                }
                CheckInState.CheckedIn,
                CheckInState.Complete,
                is CheckOutState -> showCheckedInState()
            }
            StayStatus.StayInProgress -> showCheckedInState()
            is StayStatus.LastDayOfStay -> when (val status = stayType.combinedReservationStatus.checkOutState) {
                CheckOutState.DueOut,
                is CheckInState,
                Unknown -> showCheckedInState()
                CheckOutState.Pending,
                CheckOutState.Failed -> {
                    showCheckedInState()
                    showStatusMessage()
                }
                CheckOutState.Complete,
                CheckOutState.CheckedOut -> {
                    propertyAddressView.visibility = View.VISIBLE
                    val label = findViewById<TextView>(ViewIdResources.card_top_label)
                    label.text = getFormattedStayDateRange()
                    showStatusMessage()
                }
            }
            // A completed stay has no card here, so this card view is hidden.
            StayStatus.StayComplete -> {
                m.a.a_2.h("[renderStayType] unable to render unknown stay type card!")
                visibility = View.GONE
            }
        }
    }

    /**
     * Puts the check-in label and time into the room slot. The arrival layouts call it directly,
     * and showYourRoom uses it as a fallback.
     */
    private fun showCheckInRoom() {
        checkInRoomLabelView.text = resources.getString(StringIds2.stay_check_in_label)
        checkInRoomView.text = stayViewInfo.checkInTime
    }

    /**
     * Shows the room number once one is assigned. A null or empty roomNumber falls back to the
     * check-in time.
     */
    private fun showYourRoom() {
        if (stayViewInfo.roomNumber.isNotNullOrEmpty()) {
            checkInRoomLabelView.text = resources.getString(StringIds2.your_room_title)
            checkInRoomView.text = stayViewInfo.roomNumber
        } else {
            showCheckInRoom()
        }
    }

    // True when the first reservation message reports a room upgrade and the first action is check-in
    private fun isRoomUpgraded(): Boolean {
        // The eligibility check on statusName comes first, and both lists must be non-empty before
        // index 0 is read below. Only the first message and the first action are checked, so an
        // upgrade message at index 1 is ignored. Both matches ignore case, so "room_upgraded" also
        // matches.
        if (isRoomUpgradeEligible(stayViewInfo.statusName) &&
            CollectionUtils.isNotEmpty(stayViewInfo.reservationInfo.messages) &&
            CollectionUtils.isNotEmpty(stayViewInfo.actionList)
        ) {
            val messageCode = stayViewInfo.reservationInfo.messages[0].code
            // A null message code counts as not upgraded.
            if (messageCode?.equalsIgnoreCase("ROOM_UPGRADED") == true &&
                stayViewInfo.actionList[0].name.equalsIgnoreCase("CHECK_IN")
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Both dates are formatted in the property's time zone, not the device's, and then inserted
     * into the check-in/check-out format string. Arrival layouts show the result in the lower date
     * line; the other layouts show it as the top label.
     */
    private fun getFormattedStayDateRange(): String {
        val checkInString = FormatUtils.formatWeekMonthDayInZoneId(stayViewInfo?.reservationCheckIn, stayViewInfo?.propertyTimeZone)
        val checkOutString = FormatUtils.formatWeekMonthDayInZoneId(stayViewInfo?.reservationCheckOut, stayViewInfo?.propertyTimeZone)
        return resources.getString(StringIds2.checkin_checkout_date_format, checkInString, checkOutString)
    }

    private fun sendMobileKeyAction(action: String) {
    // Logs BANNER SHOWN actions
        val mobileKeyLogger = MobileKeyLogger(stayViewInfo.lockVendorName, " ")
        val contactInfo = stayViewInfo.propertyContactInfo
        val roomNumber = stayViewInfo.reservationInfo.roomInfo.roomNumber
        val lastName = stayViewInfo.reservationInfo.reservationNameId
        // Fills the logger with the property contact, reservation room number and reservation name
        // id before the event is logged.
        mobileKeyLogger.setKeyInfo(contactInfo, roomNumber, lastName)
        mobileKeyLogger.logEvent(action, "", "Mobile Key Banner Shown", false)
    }

    private fun showCheckInFailed() {
        val messageContainer = findViewById<ConstraintLayout>(ViewIdResources.stayStatusMessageContainer)
        messageContainer.visibility = View.VISIBLE

        val messageView = findViewById<TextView>(ViewIdResources.check_in_out_tip)
        messageView.text = resources.getString(StringIds2.stay_checkin_failed)
    }

    private fun showStayToday() {
        findViewById<TextView>(ViewIdResources.lowerDateRangeTv).visibility = View.VISIBLE
        propertyAddressView.visibility = View.VISIBLE
        checkInRoomLabelView.visibility = View.VISIBLE
        checkInRoomView.visibility = View.VISIBLE
        checkOutLabelView.visibility = View.VISIBLE
        checkOutView.visibility = View.VISIBLE
        val label = findViewById<TextView>(ViewIdResources.card_top_label)
        label.text = resources.getString(StringIds2.stay_today_is_the_day)
        findViewById<TextView>(ViewIdResources.lowerDateRangeTv).text = getFormattedStayDateRange()
        showCheckInRoom()
    }

    private fun showPendingStay() {
        propertyAddressView.visibility = View.VISIBLE
        checkInRoomLabelView.visibility = View.VISIBLE
        checkInRoomView.visibility = View.VISIBLE
        checkOutLabelView.visibility = View.VISIBLE
        checkOutView.visibility = View.VISIBLE

        val label = findViewById<TextView>(ViewIdResources.card_top_label)
        label.text = getFormattedStayDateRange()
        showCheckInRoom()
    }


    private fun showMobileKeyTimeout() {
        val messageContainer = findViewById<ConstraintLayout>(ViewIdResources.stayStatusMessageContainer)
        messageContainer.visibility = View.VISIBLE

        val messageView = findViewById<TextView>(ViewIdResources.check_in_out_tip)
        messageView.text = resources.getString(StringIds2.mobile_key_timeout_error)
    }

    private fun updateMobileKeyTiming() {
        val messageContainer = findViewById<ConstraintLayout>(ViewIdResources.stayStatusMessageContainer)
        messageContainer.visibility = View.VISIBLE
        // Elapsed milliseconds since the key was created; it is divided by 1000 below so it can be
        // compared with a limit in seconds. A lockVendorCode of 0 selects the default limit, and
        // any other value is used as the limit itself.
        val actualTimeDifference = Date().time - stayViewInfo.mobilekeyCreateTimestamp
        val lockVendorCode = stayViewInfo.lockVendorCode
        val expiryTimeLimit = if (lockVendorCode == 0) {
            MobileKeyManager.DEFAULT_KEY_TIMEOUT_SECONDS
        } else {
            lockVendorCode
        }
        // Worked case: limit 300 and created 400000 ms ago gives 400 > 300, so the timeout text is
        // shown, the key status is set and a create-key action is logged. Integer division
        // truncates, so 300999 ms gives 300, which is not past the limit and still shows the
        // waiting text.
        if (expiryTimeLimit < actualTimeDifference / 1000) {
            val messageView = findViewById<TextView>(ViewIdResources.check_in_out_tip)
            messageView.text = resources.getString(StringIds2.mobile_key_timeout_error)
            stayViewInfo.setKeyStatus(4)
            sendMobileKeyAction(MobileKeyLogger.ACTION_CREATE_KEY)
        } else {
            val messageView = findViewById<TextView>(ViewIdResources.check_in_out_tip)
            messageView.text = resources.getString(StringIds2.mobile_key_waiting)
        }
    }

    private fun showMobileKeyReady() {
        val messageContainer = findViewById<ConstraintLayout>(ViewIdResources.stayStatusMessageContainer)
        messageContainer.visibility = View.VISIBLE

        val messageView = findViewById<TextView>(ViewIdResources.check_in_out_tip)
        messageView.text = resources.getString(StringIds2.mobile_key_ready)
    }

    /**
     * Idle compares elapsed time with the limit, Upcoming shows the ready text, and Active shows
     * the timeout text and logs a create-key action. Loading, Past and Failed leave the message
     * container as renderStayType left it. Because the when is the function's expression body,
     * every state must be listed.
     */
    private fun updateMobileKeyStatus() = when (val mobileKeyStatusType = mobileKeyStatusType(stayViewInfo)) {
        is StayDrawerState.Idle -> {
            m.a.a_2.a("[MbileKeyStatusType] = $mobileKeyStatusType")
            updateMobileKeyTiming()
        }
        is StayDrawerState.Upcoming -> {
            m.a.a_2.a("[MbileKeyStatusType] = $mobileKeyStatusType")
            showMobileKeyReady()
        }
        is StayDrawerState.Active -> {
            m.a.a_2.a("[MbileKeyStatusType] = $mobileKeyStatusType")
            showMobileKeyTimeout()
            sendMobileKeyAction(MobileKeyLogger.ACTION_CREATE_KEY)
        }
        is StayDrawerState.Loading,
        StayDrawerState.Past,
        is StayDrawerState.Failed -> {
        }
    }


    /**
     * Same fields as the pending layout, but the room slot shows the room number when one exists.
     * The date range goes in the top label rather than the lower date line.
     */
    private fun showCheckedInState() {
        propertyAddressView.visibility = View.VISIBLE
        checkInRoomLabelView.visibility = View.VISIBLE
        checkInRoomView.visibility = View.VISIBLE
        checkOutLabelView.visibility = View.VISIBLE
        checkOutView.visibility = View.VISIBLE
        val label = findViewById<TextView>(ViewIdResources.card_top_label)
        label.text = getFormattedStayDateRange()
        showYourRoom()
    }

    /**
     * The else branch hides the banner explicitly, so a banner left from an earlier bind
     * disappears when the new data has no upgrade. The text comes from the same first message that
     * isRoomUpgraded checked.
     */
    private fun updateRoomUpgradeMessage() {
        if (isRoomUpgraded()) {
            val messageLayout_roomUpgradeMessageContainer =
                findViewById<ConstraintLayout>(ViewIdResources.roomUpgradeMessageContainer)
            messageLayout_roomUpgradeMessageContainer.visibility = View.VISIBLE
            val roomUpgradeTextView = findViewById<TextView>(ViewIdResources.room_upgraded_tv)
            roomUpgradeTextView.text = stayViewInfo.reservationInfo.messages[0].message
        } else {
            val messageLayout_roomUpgradeMessageContainer =
                findViewById<ConstraintLayout>(ViewIdResources.roomUpgradeMessageContainer)
            messageLayout_roomUpgradeMessageContainer.visibility = View.GONE
        }
    }



    /**
     * The view model is assigned before the base bind, so it is already set if the base calls
     * refreshViews during binding.
     */
    fun bindStayView(
        stayViewInfo: StayViewInfo,
        factory: ServiceFactory,
        memberRepository: MemberRepository,
        reservationsRepository: ReservationsRepository,
        homeFragmentViewModelV4: HomeFragmentViewModelV4
    ) {
        this.homeFragmentViewModelV4 = homeFragmentViewModelV4
        super.bindStayViewInfo(stayViewInfo, factory, memberRepository, reservationsRepository, stayListener)
    }

    /**
     * Listeners are replaced on every refresh, and each lambda reads stayViewInfo when clicked, so
     * it sends the data from the latest bind. renderStayType must run before updateMobileKeyStatus
     * so the key message can replace status text in the shared message view.
     */
    override fun refreshViews() {
        with(findViewById<CardView>(ViewIdResources.cardView)) {
            setThrottleOnClickListener { homeFragmentViewModelV4.onStayDetailClicked(stayViewInfo) }
        }

        with(findViewById<MaterialButton>(ViewIdResources.stayDetailsButton)) {
            setThrottleOnClickListener { homeFragmentViewModelV4.onStayDetailClicked(stayViewInfo) }
        }

        renderStayType()
        updateMobileKeyStatus()


        updateRoomUpgradeMessage()
    }
}
