/*
 * Checks BookingUtils' rules on plain model objects, with no server or screens involved. Rates
 * passed to groupRoomRates come out as one filter per rate plan, and points plans are left out of
 * the cash list. shouldShowWarnings flags a requested special offer that has no matching rate in
 * the response. Cards go through filterUnexpiredCards first, and only the survivors reach
 * filterAcceptedCards.
 */
package com.lanrivo.v4.booking

import com.Ralmemex.hyt.businesslogic.BookingUtils
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomRate
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomRateFilter
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomRateResponse
import com.lanrivo.v4.models.custompayment.RatePlan
import com.lanrivo.v4.models.member.CreditCard
import com.lanrivo.v4.models.member.SupportCard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar

/**
 * The rules rooms and rates and booking rest on: rates grouped into plans with the
 * points plans kept apart from the cash ones, the warning for a special rate that did not come
 * back, and which saved cards can pay for a stay.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BookingRulesTest {

    /**
     * Builds a RoomRate with one rate plan whose code and name are both plan, and whose room code
     * and room name are both room. The award string is what separates a points plan (POINTS_ONLY)
     * from a cash one (NONE).
     */
    private fun rate(room: String, plan: String, award: String, nightly: String, points: Long) = RoomRate(
        roomTypeCode = room, roomName = room, ratePlans = listOf(RatePlan(plan, plan, "STANDARD")),
        avgRate = nightly, currencyCode = "USD", gpPointsRequiredPerNight = points, ratePlanAward = award)

    @Test
    fun ratesAreGroupedByPlanAndPointsPlansAreLeftOutOfTheCashList() {
        // groupRoomRates fills these two caller-owned lists rather than returning a result. all
        // receives every plan and cash only the non-points ones.
        val all = arrayListOf<RoomRateFilter>()
        val cash = arrayListOf<RoomRateFilter>()
        BookingUtils.groupRoomRates(true, listOf(
            rate("KING", "STANDARD", "NONE", "219.0", 15000),
            rate("DBL", "STANDARD", "NONE", "199.0", 15000),
            rate("KING", "POINTS", "POINTS_ONLY", "0", 15000),
        ), all, cash, emptyList())

        assertEquals(listOf("STANDARD", "POINTS"), all.map { it.offerCode })
        assertEquals(listOf("STANDARD"), cash.map { it.offerCode })
        val standard = all[0]
        // Rooms keep their input order within a plan, so KING (219.0) comes before the cheaper DBL
        // (199.0).
        assertEquals(listOf("KING", "DBL"), standard.roomEntityArrayList.map { it.roomCode })
        // The plan shows its lowest nightly rate.
        assertEquals("199.0", standard.rateCode)
        // The points plan carries its rate's per-night points, 15000.
        assertEquals(15000L, all[1].pointsRequired)
        // The test reads the award back through confirmationNumber: POINTS_ONLY counts as a points
        // award and NONE does not.
        assertTrue(BookingUtils.isPointsAward(all[1].confirmationNumber))
        assertFalse(BookingUtils.isPointsAward(standard.confirmationNumber))
    }

    @Test
    fun aSpecialRateThatDidNotComeBackIsWarnedAbout() {
        val response = RoomRateResponse("chirc", listOf(rate("KING", "STANDARD", "NONE", "219.0", 15000)))
        val offer = FindHotelReqBody().apply { specialOffer = "SUMMER" }
        // SUMMER was requested and only a STANDARD rate came back, so a warning is expected.
        assertTrue(BookingUtils.shouldShowWarnings(offer, response))
        assertFalse(BookingUtils.shouldShowWarnings(FindHotelReqBody().apply { rateType = "NONE" }, response))
        // A lower-case standard offer against a STANDARD rate is expected to raise no warning.
        assertFalse(BookingUtils.shouldShowWarnings(FindHotelReqBody().apply { specialOffer = "standard" }, response))
    }

    @Test
    fun onlyUnexpiredCardsOfATypeTheHotelTakesCanPay() {
        val now = Calendar.getInstance()
        // Expiry is a year-month string, and Calendar.MONTH is zero-based, hence the +1. In June
        // 2030 this gives 2030-06, so card 1 sits on the boundary of expiring this month.
        val thisMonth = "%d-%02d".format(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1)
        val cards = listOf(
            CreditCard("1", "1111", thisMonth, "VS", true),
            CreditCard("2", "2222", "2001-01", "VS", false),
            CreditCard("3", "3333", "2099-12", "AX", false),
        )
        // Card 2 (2001-01) is dropped, while card 1 (this month) and card 3 (2099-12) are kept.
        val unexpired = BookingUtils.filterUnexpiredCards(cards)
        assertEquals(listOf("1", "3"), unexpired.map { it.cardId })
        // Only VS is supported, so the AX card 3 is removed. The result is nullable, hence the !!
        // below.
        val accepted = BookingUtils.filterAcceptedCards(unexpired, listOf(SupportCard(1, "VS", "Visa")))
        assertEquals(listOf("1"), accepted!!.map { it.cardId })
    }
}
