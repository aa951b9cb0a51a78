package com.lanrivo.v4.stays

import android.widget.EditText
import com.Ralmemex.hyt.R
import com.lanrivo.v4.network.StandInSession
import com.lanrivo.v4.stays.StaysScreens.dialogText
import com.lanrivo.v4.stays.StaysScreens.intentFor
import com.lanrivo.v4.stays.StaysScreens.launch
import com.lanrivo.v4.stays.StaysScreens.scrollToText
import com.lanrivo.v4.stays.StaysScreens.tap
import com.lanrivo.v4.stays.StaysScreens.tapText
import com.lanrivo.v4.stays.StaysScreens.texts
import com.lanrivo.v4.stays.StaysScreens.type
import com.lanrivo.v4.stays.StaysScreens.waitForStarted
import com.lanrivo.v4.stays.StaysScreens.waitForText
import com.lanrivo.v4.stays.StaysScreens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StayRoutes

/**
 * Past stays: a member opens the past stays of the reservations tab, opens one and sees its
 * points (each member only their own stays); views a stay's bill from the list; asks for credit for
 * a missing stay (the form's rules, the server's refusal, the request).
 */
@RunWith(RobolectricTestRunner::class)
class PastStaysJobTest {

    @Test
    fun memberOpensAPastStayAndSeesItsPoints() {
        StandInSession.signIn()
        val main = StayFlow.openReservations()
        assertTrue(texts(main), waitForText(main, "Past"))
        tapText(main, "Past")
        assertTrue(texts(main), waitUntil { scrollToText(main, "Garden Tower Tokyo") })

        tapText(main, "Garden Tower Tokyo")
        val next = waitForStarted()!!
        assertEquals("com.lanrivo.v4.activities.PastStayDetailActivityV4", next.component!!.className)
        val detail = launch(next)
        assertTrue(texts(detail), waitUntil { texts(detail).let { it.contains("6100") || it.contains("6,100") } })
        // the stay's figures one under another, each value beside its label (all were drawn at one spot)
        fun view(id: Int) = detail.findViewById<android.view.View>(id)
        assertTrue(texts(detail), waitUntil {
            listOf(R.id.points_earned, R.id.base_points_label, R.id.eligible_nights_label, R.id.eligible_spend_label).map(::view)
                .zipWithNext().all { (above, below) -> below.top >= above.bottom } &&
            listOf(R.id.base_points_label to R.id.base_points_value, R.id.eligible_nights_label to R.id.eligible_nights_value,
                R.id.eligible_spend_label to R.id.eligible_spend_value)
                .all { (label, value) -> view(value).top == view(label).top && view(value).left >= view(label).right }
        })
    }

    @Test
    fun aBasicMemberSeesOnlyTheirOwnPastStays() {
        StandInSession.signIn("987654321B", "Turing#1912")
        val main = StayFlow.openReservations()
        assertTrue(texts(main), waitForText(main, "Past"))
        tapText(main, "Past")
        assertTrue(texts(main), waitUntil { scrollToText(main, "Bayfront House San Francisco") })
        assertFalse(texts(main), scrollToText(main, "Lakeside Grand Chicago"))

        tapText(main, "Bayfront House San Francisco")
        val detail = launch(waitForStarted()!!)
        assertTrue(texts(detail), waitUntil { texts(detail).let { it.contains("1160") || it.contains("1,160") } })
        assertFalse(texts(detail), texts(detail).contains("Globalist bonus"))
    }

    @Test
    fun viewBillOpensTheStaysBillFromTheList() {
        StandInSession.signIn()
        val main = StayFlow.openReservations()
        assertTrue(texts(main), waitForText(main, "Past"))
        tapText(main, "Past")
        assertTrue(texts(main), waitUntil { scrollToText(main, "Lakeside Grand Chicago") })
        // the past stay's card (the upcoming tab holds a stay at the hotel too)
        fun card(v: android.view.View): android.view.View? =
            if (v is com.lanrivo.v4.widgets.PastStayViewV4) v.takeIf { StaysScreens.viewWithText(it, "Lakeside Grand Chicago") != null }
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { card(g.getChildAt(it)) } }
        card(main.window.decorView)!!.findViewById<android.view.View>(R.id.billButton).performClick()

        val pager = waitForStarted()!!
        assertEquals("com.Ralmemex.hyt.activities.PdfPagerActivity", pager.component!!.className)
        // the stay's own bill: its hotel, room and nights at its spend (680.00 over two nights) and the hotel's tax
        // (the stand-in dates the stay 30 to 28 days ago: a bill more than two years old no longer opens)
        val bill = java.io.File(pager.getStringExtra("sdcard_pdf_path")!!).readText(Charsets.ISO_8859_1)
        assertTrue(bill, bill.contains("Lakeside Grand Chicago") && bill.contains("Room 1412"))
        assertTrue(bill, bill.contains(java.time.LocalDate.now().minusDays(29).toString() + "  Room  340.00 USD") && bill.contains("Room tax  59.16 USD"))
        // the pager opens on it
        val screen = launch(pager)
        assertTrue(texts(screen), waitForText(screen, screen.getString(R.string.view_bill)))
        assertTrue(texts(screen), screen.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pdfViewPager).adapter != null)
    }

    @Test
    fun missingStayCreditRequest() {
        StandInSession.signIn()
        StayRoutes.CREDIT_REQUESTS.clear()
        val form = launch(intentFor("com.lanrivo.v4.activities.PastStayCreditRequestActivityV4"))
        fun error(id: Int) = form.findViewById<EditText>(id).error?.toString()

        // nothing filled in: every field says what it needs, nothing is sent
        tap(form, R.id.btn_submit_credit_request)
        assertEquals(form.getString(R.string.hotel_required), error(R.id.et_credit_hotel_code))
        assertEquals(form.getString(R.string.check_in_date_required), error(R.id.et_credit_check_in))
        assertEquals(form.getString(R.string.check_out_date_required), error(R.id.et_credit_check_out))

        // a check-out before the check-in
        type(form, R.id.et_credit_hotel_code, "chirc")
        type(form, R.id.et_credit_check_in, "2025-04-16")
        type(form, R.id.et_credit_check_out, "2025-04-14")
        tap(form, R.id.btn_submit_credit_request)
        assertEquals(form.getString(R.string.check_out_before_check_in), error(R.id.et_credit_check_out))
        assertTrue(StayRoutes.CREDIT_REQUESTS.isEmpty())

        // a stay the member already has, or an unknown hotel: the server refuses, the screen shows its message and stays
        type(form, R.id.et_credit_check_in, java.time.LocalDate.now().minusDays(30).toString())
        type(form, R.id.et_credit_check_out, java.time.LocalDate.now().minusDays(28).toString())
        tap(form, R.id.btn_submit_credit_request)
        assertTrue(dialogText(), waitUntil { dialogText().contains("This stay is already in your account.") })
        type(form, R.id.et_credit_hotel_code, "xxxxx")
        tap(form, R.id.btn_submit_credit_request)
        assertTrue(dialogText(), waitUntil { dialogText().contains("No hotel with code xxxxx.") })
        assertTrue(StayRoutes.CREDIT_REQUESTS.isEmpty())
        type(form, R.id.et_credit_hotel_code, "chirc")

        // a missing stay: the request goes out and the member is told
        type(form, R.id.et_credit_check_in, "2025-04-14")
        type(form, R.id.et_credit_check_out, "2025-04-16")
        tap(form, R.id.btn_submit_credit_request)
        assertTrue(waitUntil { StayRoutes.CREDIT_REQUESTS.size == 1 })
        assertEquals("chirc", StayRoutes.CREDIT_REQUESTS[0].get("spirit_code").asString)
        assertTrue(waitUntil { dialogText().contains(form.getString(R.string.past_stay_credit_request_success)) })
    }
}
