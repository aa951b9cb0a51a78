package com.lanrivo.v4.booking

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.ExpandableListView
import androidx.fragment.app.FragmentActivity
import android.widget.CheckBox
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.Ralmemex.hyt.restservice.model.makereservation.AddCreditCardReqInfo
import com.Ralmemex.hyt.restservice.model.makereservation.BookResponse
import com.Ralmemex.hyt.utils.MyStaysUtils
import com.lanrivo.v4.activities.BookingActivityV4
import com.lanrivo.v4.activities.CreditCardActivityV4
import com.lanrivo.v4.activities.CustomPaymentActivityV4
import com.lanrivo.v4.activities.ReservationDetailsActivityV4
import com.lanrivo.v4.activities.RoomsRatesActivityV4
import com.lanrivo.v4.adapters.RoomRateAdapter
import com.lanrivo.v4.businesslogic.RoomRatesUtils
import com.lanrivo.v4.models.custompayment.RoomRateItem
import com.lanrivo.v4.models.reservation.ReservationCancelRequest
import com.lanrivo.v4.models.reservation.ReservationV4Item
import com.lanrivo.v4.network.StandInSession
import com.lanrivo.v4.stays.StaysScreens
import com.lanrivo.v4.widgets.ValidationEditTextV4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The booking screen that rooms and rates opens shows the stay and the member as guest; the
 * guest adds a card (saved to the profile too when its box is ticked), accepts the rate rules and books,
 * and the reservation is made on the server; or
 * picks the saved card the hotel accepts from the card picker and books with it.
 * Paying with points goes through a points rate that the rates' points switch shows, or customize
 * payment, where each night of the customized rate is paid with points (or cash, at the night's price
 * as the rates give it): the points are taken off the member's and given back when the stay is
 * cancelled, and a member with too few is refused with the server's message.
 */
@RunWith(RobolectricTestRunner::class)
class BookAndPayJobTest {

    private val app get() = StandInSession.app

    private val search = FindHotelReqBody().apply {
        checkinDate = "2030-07-10"
        checkoutDate = "2030-07-12"
        numAdults = 1
    }

    /**
     * Rooms and rates, opened as Book now on the hotel opens it, showing the hotel's first room of the
     * first rate plan, or of the points plan shown by the points switch.
     */
    private fun firstRoom(spiritCode: String, pointsPlan: String? = null): android.view.View {
        val hotelInfo = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RoomRatesUtils.requestRoomRatesAndNavigateTo(app.propertyRepository, hotelInfo, hotelInfo, spiritCode, search)
        val rooms = Robolectric.buildActivity(RoomsRatesActivityV4::class.java, nextStarted()).setup().get()
        val list = rooms.findViewById<ExpandableListView>(R.id.expandable_list_view)
        StandInSession.waitFor { (list.expandableListAdapter?.groupCount ?: 0) > 0 }
        val adapter = list.expandableListAdapter as RoomRateAdapter
        if (pointsPlan == null) return adapter.getChildView(0, 0, false, null, list)
        rooms.findViewById<android.view.View>(R.id.show_points_switch).performClick()
        return adapter.getChildView((0 until adapter.groupCount).first { adapter.getGroup(it).offerCode == pointsPlan }, 0, false, null, list)
    }

    /** The intent rooms and rates builds when the guest books the hotel's first room. */
    private fun bookingIntent(): Intent {
        firstRoom("sfors").findViewById<Button>(R.id.book_button).performClick()
        return nextStarted()
    }

    /** The add-card screen, opened from the card type field, returns a new card to the booking. */
    private fun addCard(booking: Activity, number: String?) {
        booking.findViewById<ValidationEditTextV4>(R.id.cardType).editText.performClick()
        val cardScreen = nextStarted()
        assertEquals(CreditCardActivityV4::class.java.name, cardScreen.component!!.className)
        val card = AddCreditCardReqInfo().apply {
            cardNumber = number
            type = "VS"
            expiry_month = "09"
            expiry_year = "29"
        }
        shadowOf(booking).receiveResult(cardScreen, Activity.RESULT_OK,
            Intent().putExtra("card_info", card).putExtra("card_type_name", "Visa"))
    }

    /** The reservation the confirmation shows; it is cancelled again, so the member's upcoming stays stay as the data file has them. */
    private fun madeAndCancelled(confirmation: Intent): ReservationV4Item {
        assertEquals(ReservationDetailsActivityV4::class.java.name, confirmation.component!!.className)
        val made = (confirmation.getSerializableExtra("make_reservation_receive_body") as BookResponse).reservationV4Item!!
        assertTrue(myConfirmationNumbers().contains(made.reservationInfo.confirmationNumber))
        runBlocking {
            app.reservationsRepository.cancelReservation(
                ReservationCancelRequest("Ada", "Lovelace", null, made.reservationInfo.confirmationNumber))
        }
        return made
    }

    /** Signs in and gets the member's account summary, as the sign-in screen does. */
    private fun signIn(member: String = "123456789A", password: String = "Secret#2024") {
        StandInSession.signIn(member, password)
        runBlocking { app.accountRepository.requestAccountInfo(null) }
    }

    private fun nextStarted(): Intent {
        var started: Intent? = null
        StandInSession.waitFor { started = shadowOf(app).nextStartedActivity; started != null }
        return started!!
    }

    private fun myConfirmationNumbers(): List<String> {
        var done = false
        app.reservationsRepository.requestReservations(object : MyStaysUtils.AccountActionListener {
            override fun onSuccess() { done = true }
            override fun onError(errorCode: String, errorMessage: String) { throw AssertionError(errorCode) }
        })
        StandInSession.waitFor { done }
        return app.reservationsRepository.reservationList.map { it.reservationInfo.confirmationNumber }
    }

    @Test
    fun guestAddsACardAcceptsTheRulesAndTheReservationIsMadeOnTheServer() {
        signIn()
        val booking = Robolectric.buildActivity(BookingActivityV4::class.java, bookingIntent()).setup().get()
        StandInSession.waitFor { booking.findViewById<TextView>(R.id.guestNameTv)?.text?.isNotEmpty() == true }
        assertTrue(booking.findViewById<TextView>(R.id.guestNameTv).text.contains("Lovelace"))
        // the member's saved card (a Visa, "VS") is offered
        StandInSession.waitFor {
            booking.findViewById<com.lanrivo.v4.widgets.PaymentInfoViewV4>(R.id.paymentInfoView).getDisplayCreditCards().any { it.contains("1111") }
        }

        addCard(booking, "4111111111111111")
        // "Save card to my profile", ticked: the booking saves the new card with the member's
        val saveCard = booking.findViewById<CheckBox>(R.id.isSaveCard)
        assertTrue(saveCard.isShown)
        saveCard.performClick()

        // Without accepting the rate rules nothing is sent and the message shows.
        booking.findViewById<android.view.View>(R.id.book_button).performClick()
        assertEquals(android.view.View.VISIBLE, booking.findViewById<android.view.View>(R.id.mustAcceptMsg).visibility)
        assertNull(shadowOf(app).peekNextStartedActivity())

        booking.findViewById<CheckBox>(R.id.accept).isChecked = true
        booking.findViewById<android.view.View>(R.id.book_button).performClick()
        val confirmation = nextStarted()
        val made = madeAndCancelled(confirmation)
        assertEquals("sfors", made.propertyInfo.spiritCode)
        assertEquals(2, com.lanrivo.v4.account.ProfileScreens.standIn("GET", "member/credit-cards", null).asJsonArray.size())
        // The confirmation screen shows the number the server gave.
        val shown = Robolectric.buildActivity(ReservationDetailsActivityV4::class.java, confirmation).setup().get()
        assertTrue(com.lanrivo.v4.stays.StaysScreens.waitForText(shown, made.reservationInfo.confirmationNumber))
    }

    @Test
    fun memberPicksTheSavedCardTheHotelAcceptsAndBooksWithIt() {
        signIn()
        val booking = Robolectric.buildActivity(BookingActivityV4::class.java, bookingIntent()).setup().get()
        val selectCard = booking.findViewById<ValidationEditTextV4>(R.id.selectCard)
        // the hotel accepts Visa (its accepted cards from the server): the member's saved Visa is offered
        StandInSession.waitFor { selectCard.isShown && selectCard.getText().contains("1111") }
        assertEquals(listOf("VS", "MC", "AX", "DS", "DC"), booking.findViewById<com.lanrivo.v4.widgets.PaymentInfoViewV4>(R.id.paymentInfoView)
            .getPropertyAcceptedCardsTypesList()!!.map { it.cardCode })
        selectCard.editText.performClick()
        val pickerIntent = nextStarted()
        val picker = Robolectric.buildActivity(CreditCardActivityV4::class.java, pickerIntent).setup().get()
        assertTrue(StaysScreens.texts(picker), StaysScreens.waitForText(picker, booking.getString(R.string.use_different_card)))
        StaysScreens.tapText(picker, "Visa 1111")
        assertEquals(0, shadowOf(picker).resultIntent.getIntExtra("selected_index", -1))
        shadowOf(booking).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).resultIntent)

        booking.findViewById<CheckBox>(R.id.accept).isChecked = true
        booking.findViewById<android.view.View>(R.id.book_button).performClick()
        val made = madeAndCancelled(nextStarted())
        assertEquals("1111", made.reservationInfo.paymentInfo.cardInfo.cardNumber)
    }

    /** Customize payment for the first room in Chicago: both nights paid with points; the booking screen it opens, with a card and the rules accepted. */
    private fun bookingPaidWithPoints(): Activity {
        firstRoom("chirc").findViewById<Button>(R.id.custom_button).performClick()
        val payment = Robolectric.buildActivity(CustomPaymentActivityV4::class.java, nextStarted()).setup().get()
        val nights = payment.findViewById<ExpandableListView>(R.id.paymentLv)
        StandInSession.waitFor { (nights.expandableListAdapter?.groupCount ?: 0) == 2 }
        for (night in 0 until 2) {
            nights.expandGroup(night)
            val options = (0 until nights.expandableListAdapter.getChildrenCount(night))
                .map { nights.expandableListAdapter.getChild(night, it) as RoomRateItem }
            val points = options.indexOfFirst { it.ratePlanAward == "POINTS_ONLY" }
            nights.performItemClick(null, nights.getFlatListPosition(ExpandableListView.getPackedPositionForChild(night, points)), 0)
        }
        assertEquals("30,000", payment.findViewById<TextView>(R.id.pointsSelectTv).text.toString())

        payment.findViewById<android.view.View>(R.id.selectCombinationTv).performClick()
        val booking = Robolectric.buildActivity(BookingActivityV4::class.java, nextStarted()).setup().get()
        StandInSession.waitFor { booking.findViewById<TextView>(R.id.guestNameTv)?.text?.isNotEmpty() == true }
        addCard(booking, "4111111111111111")
        booking.findViewById<CheckBox>(R.id.accept).isChecked = true
        booking.findViewById<android.view.View>(R.id.book_button).performClick()
        return booking
    }

    @Test
    fun aStayPaidWithPointsEachNightIsBookedAsAnAward() {
        signIn()
        bookingPaidWithPoints()
        val confirmation = nextStarted()
        // the confirmation's Done: Home and My account show the points left, 48,210 less two nights at 15,000
        val walker = com.Ralmemex.hyt.ScreenWalker()
        walker.start(confirmation)
        walker.tap(app.getString(R.string.done))
        val main = walker.tap(app.getString(R.string.home_menu))
        assertTrue(StaysScreens.texts(main), StaysScreens.waitForText(main, "18,210"))
        walker.tap(app.getString(R.string.my_account))
        assertTrue(StaysScreens.texts(main), StaysScreens.waitForText(main, "18210"))
        val made = madeAndCancelled(confirmation)
        assertEquals("chirc", made.propertyInfo.spiritCode)
        assertEquals("POINTS_ONLY", made.reservationInfo.rateInfo.ratePlanAward)
        // the cancelled stay gives its 30,000 points back
        runBlocking { app.accountRepository.requestAccountInfo(null) }
        assertEquals("48210", com.Ralmemex.hyt.appstate.SessionCache.getInstance().accountInfo.totalPoints)
    }

    @Test
    fun aPointsRateChosenOnTheRatesIsBookedWithTheMembersPoints() {
        signIn()
        firstRoom("chirc", "Points Award").findViewById<Button>(R.id.book_button).performClick()
        val booking = Robolectric.buildActivity(BookingActivityV4::class.java, nextStarted()).setup().get()
        StandInSession.waitFor { booking.findViewById<TextView>(R.id.guestNameTv)?.text?.isNotEmpty() == true }
        addCard(booking, "4111111111111111")
        booking.findViewById<CheckBox>(R.id.accept).isChecked = true
        booking.findViewById<android.view.View>(R.id.book_button).performClick()
        val confirmation = nextStarted()
        // 48,210 points less two week nights at 15,000
        runBlocking { app.accountRepository.requestAccountInfo(null) }
        assertEquals("18210", com.Ralmemex.hyt.appstate.SessionCache.getInstance().accountInfo.totalPoints)
        assertEquals("POINTS_ONLY", madeAndCancelled(confirmation).reservationInfo.rateInfo.ratePlanAward)
    }

    @Test
    fun customizePaymentPricesAWeekendsNightsAsTheRatesDo() {
        signIn()
        // a Friday and a Saturday night: the King's 219 and the hotel's weekend 40 each
        search.checkinDate = "2030-07-12"
        search.checkoutDate = "2030-07-14"
        firstRoom("chirc").findViewById<Button>(R.id.custom_button).performClick()
        val payment = Robolectric.buildActivity(CustomPaymentActivityV4::class.java, nextStarted()).setup().get()
        val nights = payment.findViewById<ExpandableListView>(R.id.paymentLv)
        StandInSession.waitFor { (nights.expandableListAdapter?.groupCount ?: 0) == 2 }
        for (night in 0 until 2) {
            val row = nights.expandableListAdapter.getChildView(night, 0, false, null, nights)
            val cash = row.findViewById<TextView>(R.id.tv_payment_item)
            assertTrue(cash.text.toString(), cash.text.contains("259"))
            // the chosen option (cash, the first) is written white on its highlighted box: it stands in that box
            assertTrue(cash.parent === row.findViewById<android.view.View>(R.id.ll_item))
            // only the Standard Rate that was customized, in cash or at its points and the hotel's weekend 5,000
            val options = (0 until nights.expandableListAdapter.getChildrenCount(night))
                .map { nights.expandableListAdapter.getChild(night, it) as RoomRateItem }
            assertEquals(listOf("STANDARD" to 0, "STANDARD" to 20000), options.map { it.ratePlan?.code to it.points })
        }
    }

    @Test
    fun aMemberWithTooFewPointsIsRefused() {
        signIn("987654321B", "Turing#1912")
        bookingPaidWithPoints()
        assertTrue(com.lanrivo.v4.stays.StaysScreens.waitUntil { com.lanrivo.v4.stays.StaysScreens.dialogText().contains("You have 1200 points; this stay needs 30000.") })
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun aShortCardNumberIsRefusedWithItsMessageAndNothingIsBooked() {
        signIn()
        val booking = Robolectric.buildActivity(BookingActivityV4::class.java, bookingIntent()).setup().get()
        StandInSession.waitFor { booking.findViewById<TextView>(R.id.guestNameTv)?.text?.isNotEmpty() == true }
        addCard(booking, null)
        booking.findViewById<ValidationEditTextV4>(R.id.creditCardNumber).setText("4111 1111")
        booking.findViewById<CheckBox>(R.id.accept).isChecked = true

        booking.findViewById<android.view.View>(R.id.book_button).performClick()

        val numberField = booking.findViewById<ValidationEditTextV4>(R.id.creditCardNumber)
        val shown = (numberField.getChildAt(0) as com.google.android.material.textfield.TextInputLayout).error
        assertEquals(app.getString(R.string.card_number_err_tips), shown.toString())
        assertNull(shadowOf(app).peekNextStartedActivity())
    }
}
