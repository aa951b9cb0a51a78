package com.lanrivo.v4.search

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import com.Ralmemex.hyt.repository.AppInitRepository
import com.lanrivo.v4.network.StandInSession
import org.robolectric.RuntimeEnvironment
import server.StandIn
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import com.lanrivo.v4.activities.DatePickerActivityV4
import com.lanrivo.v4.activities.HotelInfoActivityV4
import com.lanrivo.v4.activities.HotelsResortsActivityV4
import com.lanrivo.v4.activities.MainActivityV4
import com.lanrivo.v4.stays.StaysScreens
import com.lanrivo.v4.widgets.PointsCashMonthViewItemV4
import com.lanrivo.v4.widgets.PointsCashMonthViewV4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The home screen shows the server's content cards; the hotels and resorts card opens the
 * directory, which loads every hotel from the server into the app's database and lists them by
 * region, then by state or country; a hotel of the list opens its details, and its points calendar the
 * points a night costs each day. The directory's filter keeps the hotels with mobile keys.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp")
class HotelsResortsJobTest {

    @Test
    fun hotelsAndResortsCardListsRegionsThenHotelsAndOpensOne() {
        val main = HomeScreens.openHome()
        assertTrue(StaysScreens.texts(main), main is MainActivityV4)
        assertTrue(StaysScreens.texts(main), StaysScreens.waitUntil { StaysScreens.scrollToText(main, "Explore hotels and resorts") })

        StaysScreens.tapText(main, "Explore hotels and resorts")
        val directory = StaysScreens.launch(StaysScreens.waitForStarted()!!)
        assertTrue(StaysScreens.texts(directory), directory is HotelsResortsActivityV4)
        // regions in the directory's order, each with its count of hotels
        assertTrue(StaysScreens.texts(directory), StaysScreens.waitForText(directory, "Asia"))
        val regions = StaysScreens.texts(directory)
        assertTrue(regions, regions.indexOf("United States") in 0 until regions.indexOf("Asia"))

        Pickers.tapExact(directory.window.decorView, "United States")
        assertTrue(StaysScreens.texts(directory), StaysScreens.waitForText(directory, "Illinois"))
        assertTrue(StaysScreens.texts(directory), StaysScreens.texts(directory).contains("California"))

        Pickers.tapExact(directory.window.decorView, "Illinois")
        assertTrue(StaysScreens.texts(directory), StaysScreens.waitForText(directory, "Lakeside Grand Chicago"))
        assertTrue(StaysScreens.texts(directory), !StaysScreens.texts(directory).contains("Bayfront House"))
        // each hotel's heart says whether it is a favorite (once its picture has loaded)
        StaysScreens.waitUntil { ScreenWalker.wordless(directory.window.decorView).isEmpty() }
        assertEquals(emptyList<String>(), ScreenWalker.wordless(directory.window.decorView))

        Pickers.tapExact(directory.window.decorView, "Lakeside Grand Chicago")
        val hotel = StaysScreens.launch(StaysScreens.waitForStarted()!!)
        assertTrue(StaysScreens.texts(hotel), hotel is HotelInfoActivityV4)
        assertTrue(StaysScreens.texts(hotel), StaysScreens.waitForText(hotel, "A large hotel on the river, steps from the lake."))

        // its points calendar shows the months as day cells, the 1st of this month among them
        StaysScreens.tapText(hotel, "View points calendar")
        val calendar = StaysScreens.launch(StaysScreens.waitForStarted()!!)
        assertTrue(StaysScreens.texts(calendar), calendar is DatePickerActivityV4)
        val month = calendar.findViewById<PointsCashMonthViewV4>(R.id.calendarView)
        assertTrue(StaysScreens.texts(calendar), Pickers.exactText(month, "1")?.parent?.parent is PointsCashMonthViewItemV4)
        // next month's first week: each day at the hotel's fewest points a night, Friday and Saturday 5,000 more
        val nextMonth = LocalDate.now(ZoneId.of("America/Chicago")).plusMonths(1)
        fun points(day: Int) = (Pickers.exactText(calendar.findViewById<ListView>(R.id.calendarList).getChildAt(1), "$day")?.parent as? View)
            ?.findViewById<TextView>(R.id.tv_cash)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString()
        assertTrue(StaysScreens.texts(calendar), StaysScreens.waitUntil { points(1) != null })
        assertEquals((1..7).map { if (nextMonth.withDayOfMonth(it).dayOfWeek in listOf(DayOfWeek.FRIDAY, DayOfWeek.SATURDAY)) "20,000" else "15,000" },
            (1..7).map { points(it) })
    }

    @Test
    fun theMobileKeyFilterChosenInTheDirectoryKeepsTheHotelsWithMobileKeys() {
        StandIn.start()
        AppInitRepository(RuntimeEnvironment.getApplication()).setFirstInV4(false)
        StandInSession.signIn()
        val walker = ScreenWalker()
        val main = walker.start(ScreenWalker.launcherIntent())
        assertTrue(StaysScreens.texts(main), StaysScreens.waitUntil { StaysScreens.scrollToText(main, "Explore hotels and resorts") })
        walker.tap("Explore hotels and resorts")
        val filter = walker.tap("v4_ic_filter_40dp")
        // Bayfront House San Francisco has mobile keys, Garden Tower Tokyo online check-in
        assertEquals(listOf("1", "1"), listOf(R.id.mKeyCountTv, R.id.onlineCheckinCountTv).map { filter.findViewById<TextView>(it).text.toString() })
        walker.tap(filter.getString(R.string.filter_mkey_title))
        val directory = walker.tap(filter.getString(R.string.apply).uppercase())
        assertTrue(StaysScreens.texts(directory), StaysScreens.waitUntil { !StaysScreens.texts(directory).contains("Asia") })
        walker.tap("United States")
        assertTrue(StaysScreens.texts(directory), StaysScreens.waitForText(directory, "California"))
        assertFalse(StaysScreens.texts(directory), StaysScreens.texts(directory).contains("Illinois"))
    }
}
