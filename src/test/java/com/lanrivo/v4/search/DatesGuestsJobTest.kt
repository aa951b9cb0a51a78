package com.lanrivo.v4.search

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.ListView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.lanrivo.v4.activities.DatePickerActivityV4
import com.lanrivo.v4.activities.FindHotelsResultActivityV4
import com.lanrivo.v4.activities.SingleChoicePickerActivityV4
import com.lanrivo.v4.stays.StaysScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * On the search form a member picks the stay's dates in the date picker, two rooms and three
 * adults (by the Plus a user taps) and a child
 * with the child's age in the age picker; the search the form sends carries them. Points pay for
 * one room only: asking for more rooms with points on is refused with the app's message; a stay is
 * taken from the date picker only once its check-out is picked too. Dates picked before the
 * destination stay the search's dates.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp")
class DatesGuestsJobTest {

    @Test
    fun pickedDatesAndGuestsReachTheSearch() {
        val walker = SearchScreens.openBookTab()
        SearchScreens.typeDestination(walker, "Chica")
        SearchScreens.pickSuggestion(walker, "Chicago, United States")
        val form = walker.current()

        // the dates: the 10th to the 13th of next month, picked in the calendar
        StaysScreens.tap(form, R.id.check_in_date_column)
        val dates = Pickers.open(form)
        assertTrue(StaysScreens.texts(dates.picker), dates.picker is DatePickerActivityV4)
        val nextMonth = dates.picker.findViewById<ListView>(R.id.calendarList).getChildAt(1)
        Pickers.tapExact(nextMonth, "10")
        Pickers.tapExact(nextMonth, "13")
        Pickers.tapDone(dates.picker)
        Pickers.answer(form, dates)

        // the rooms' Plus and twice the adults' (the second Plus), as a user taps them; a child of 8
        val plus = form.getString(R.string.plus)
        for (tap in listOf(plus, "$plus#2", "$plus#2")) walker.tap(tap)
        form.findViewById<View>(R.id.childrens).findViewById<View>(R.id.plus).performClick()
        StaysScreens.idle()
        form.findViewById<ViewGroup>(R.id.age_of_children_group).getChildAt(0).performClick()
        val ages = Pickers.open(form)
        assertTrue(StaysScreens.texts(ages.picker), ages.picker is SingleChoicePickerActivityV4)
        Pickers.tapExact(ages.picker.window.decorView, "8")
        Pickers.answer(form, ages)

        val results = SearchScreens.findHotels(walker)

        assertTrue(StaysScreens.texts(results), results is FindHotelsResultActivityV4)
        val sent = results.intent.getSerializableExtra("find_request_data") as FindHotelReqBody
        val day = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, 1) }
        val iso = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        assertEquals(iso.format(day.apply { set(Calendar.DAY_OF_MONTH, 10) }.time), sent.checkinDate)
        assertEquals(iso.format(day.apply { set(Calendar.DAY_OF_MONTH, 13) }.time), sent.checkoutDate)
        assertEquals(2 to 3, sent.numRooms to sent.numAdults)
        assertEquals(listOf("8"), sent.childrenAges)
        assertEquals(listOf("Lakeside Grand Chicago"), SearchScreens.hotelNames(results))
    }

    @Test
    fun datesPickedBeforeTheDestinationReachTheSearch() {
        val walker = SearchScreens.openBookTab()
        Pickers.pickNextMonth(walker.current(), 20, 23)
        SearchScreens.typeDestination(walker, "Chica")
        SearchScreens.pickSuggestion(walker, "Chicago, United States")

        val sent = SearchScreens.findHotels(walker).intent.getSerializableExtra("find_request_data") as FindHotelReqBody
        val day = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, 1) }
        val iso = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        assertEquals(iso.format(day.apply { set(Calendar.DAY_OF_MONTH, 20) }.time), sent.checkinDate)
        assertEquals(iso.format(day.apply { set(Calendar.DAY_OF_MONTH, 23) }.time), sent.checkoutDate)
    }

    @Test
    fun pointsPayForOneRoomOnly() {
        val walker = SearchScreens.openBookTab()
        val form = walker.current()
        val rooms = form.findViewById<View>(R.id.rooms)

        form.findViewById<CompoundButton>(R.id.tb_show_hyatt_passport_points).performClick()
        rooms.findViewById<View>(R.id.plus).performClick()
        StaysScreens.idle()

        val message = RuntimeEnvironment.getApplication().getString(R.string.can_be_redeemed_only_one_room)
        assertTrue(StaysScreens.dialogText(), StaysScreens.dialogText().contains(message))
        val ok = RuntimeEnvironment.getApplication().getString(R.string.dialog_ok)
        Pickers.tapExact(ShadowDialog.getLatestDialog().window!!.decorView, ok)
        assertEquals("1", rooms.findViewById<TextView>(R.id.number).text.toString())
    }

    @Test
    fun aStayWithoutCheckOutIsNotTaken() {
        val walker = SearchScreens.openBookTab()
        val form = walker.current()
        StaysScreens.tap(form, R.id.check_in_date_column)
        val dates = Pickers.open(form)
        val nextMonth = dates.picker.findViewById<ListView>(R.id.calendarList).getChildAt(1)

        Pickers.tapExact(nextMonth, "10")
        shadowOf(dates.picker).clickMenuItem(R.id.menu_check)

        // only the check-in is picked: Done is not offered, the picker stays open and asks for check-out
        assertTrue(StaysScreens.texts(dates.picker), !dates.picker.isFinishing)
        val choose = RuntimeEnvironment.getApplication().getString(R.string.book_date_picker_choose_a_date)
        assertEquals(choose, dates.picker.findViewById<TextView>(R.id.tv_check_out_date).text.toString())
    }

    @Test
    fun theCalendarAndTheToolTipShowWhileTheCheckOutIsPicked() {
        val form = SearchScreens.openBookTab().current()
        StaysScreens.tap(form, R.id.check_in_date_column)
        val dates = Pickers.open(form)
        val calendar = dates.picker.findViewById<ListView>(R.id.calendarList)

        // the check-out's highlight shows once the check-in is picked, and the calendar keeps its room;
        // the tool tip over the picked day is as wide as its texts
        Pickers.tapExact(calendar.getChildAt(1), "10")
        assertTrue("calendar ${calendar.height} px high", calendar.height > 0)
        val tip = dates.picker.findViewById<ViewGroup>(R.id.rl_tips).getChildAt(0)
        assertTrue("tool tip ${tip.width} px wide", tip.width > 0)
    }
}
