package com.lanrivo.v4.search

import android.content.Intent
import android.net.Uri
import android.widget.ExpandableListView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import com.Ralmemex.hyt.activities.SplashActivity
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.hotelsresorts.HotelResortQueries
import com.Ralmemex.hyt.repository.AppInitRepository
import com.lanrivo.v4.activities.PropertyMapActivityV4
import com.lanrivo.v4.fragments.MapFragmentV4
import org.robolectric.RuntimeEnvironment
import server.StandIn
import com.amap.api.maps.MapView
import com.lanrivo.v4.activities.BookFilterActivityV4
import com.lanrivo.v4.activities.HotelInfoActivityV4
import com.lanrivo.v4.fragments.FindHotelsResultMapFragmentV4
import com.lanrivo.v4.stays.StaysScreens
import com.lanrivo.v4.widgets.SwingMapCardViewV4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The results' filter (an award category, or mobile keys, keeps only its hotels, on the list and on the map), the
 * results' map (a pin a hotel; tapping a pin shows that hotel's card, which opens the hotel; List goes back to the
 * list) and the map of all hotels and resorts.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp")
class ResultsMapFilterJobTest {

    @Test
    fun anAwardCategoryFilterKeepsOnlyItsHotels() {
        val walker = SearchScreens.openBookTab()
        SearchScreens.enterDestination(walker, "United States")
        val results = SearchScreens.findHotels(walker)
        assertEquals(2, SearchScreens.hotelNames(results).size)

        StaysScreens.tap(results, R.id.filter)
        val filter = walker.start(StaysScreens.waitForStarted()!!)
        assertTrue(StaysScreens.texts(filter), filter is BookFilterActivityV4)
        assertEquals(emptyList<String>(), ScreenWalker.wordless(filter.window.decorView))
        // the award category group; Lakeside Grand Chicago is a category 4 hotel, Bayfront House a 5
        filter.findViewById<ExpandableListView>(R.id.elv_book).expandGroup(2)
        StaysScreens.idle()
        val list = filter.findViewById<ExpandableListView>(R.id.elv_book)
        var row: android.view.View = StaysScreens.viewWithText(list, "Gp award category 4")!!
        while (row.parent !== list) row = row.parent as android.view.View
        val position = list.getPositionForView(row)
        list.performItemClick(row, position, list.getItemIdAtPosition(position))
        StaysScreens.idle()
        assertTrue(StaysScreens.texts(filter), StaysScreens.texts(filter).contains("Hotel count 1"))

        val back = walker.tap("Apply")
        assertTrue(StaysScreens.texts(back), StaysScreens.waitUntil { SearchScreens.hotelNames(back) == listOf("Lakeside Grand Chicago") })
    }

    @Test
    fun theMobileKeyFilterKeepsTheHotelsWithMobileKeys() {
        val walker = SearchScreens.openBookTab()
        SearchScreens.enterDestination(walker, "United States")
        SearchScreens.hotelNames(SearchScreens.findHotels(walker))
        val filter = walker.tap("Filter by")
        assertEquals("1", filter.findViewById<android.widget.TextView>(R.id.mKeyCountTv).text.toString())
        walker.tap(filter.getString(R.string.filter_mkey_title))
        val results = walker.tap("Apply")
        assertTrue(StaysScreens.texts(results), StaysScreens.waitUntil { SearchScreens.hotelNames(results) == listOf("Bayfront House San Francisco") })
    }

    @Test
    fun theMobileKeyFilterOnTheMapKeepsOnlyItsHotelsPinsAndCards() {
        val (walker, results, map) = openResultsMap()
        walker.tap("Filter by")
        walker.tap(results.getString(R.string.filter_mkey_title))
        walker.tap("Apply")
        // Bayfront House San Francisco's pin and card alone
        assertTrue(ScreenWalker.describe(results).toString(), StaysScreens.waitUntil { map.mapScreenMarkers.size == 1 })
        assertTrue(ScreenWalker.describe(results).contains("[Marker] 37.7946 -122.3955"))
        assertEquals(1, results.findViewById<ViewPager>(R.id.view_pager).adapter!!.count)
    }

    @Test
    fun tappingAPinOnTheMapShowsThatHotelsCardWhichOpensTheHotel() {
        val (walker, results, _) = openResultsMap()
        assertEquals(emptyList<String>(), ScreenWalker.wordless(results.window.decorView))

        // the pin at Bayfront House San Francisco's place, by its place as the screen lists it
        assertTrue(ScreenWalker.describe(results).contains("[Marker] 37.7946 -122.3955"))
        walker.tap("37.7946 -122.3955")
        val pager = results.findViewById<ViewPager>(R.id.view_pager)
        assertTrue(pager.isShown)
        // the page the pager shows
        val page = ViewPager.LayoutParams::class.java.getDeclaredField("position").apply { isAccessible = true }
        val card = (0 until pager.childCount).map { pager.getChildAt(it) }
            .first { page.getInt(it.layoutParams) == pager.currentItem }
        assertTrue(card is SwingMapCardViewV4)
        assertTrue(StaysScreens.viewWithText(card, "Bayfront House San Francisco") != null)
        // its heart says whether the hotel is a favorite (once its picture has loaded)
        StaysScreens.waitUntil { ScreenWalker.wordless(card).isEmpty() }
        assertEquals(emptyList<String>(), ScreenWalker.wordless(card))
        // the card, by the hotel's name, opens the hotel
        assertTrue(walker.tap("Bayfront House San Francisco") is HotelInfoActivityV4)

        // back on the map, List shows the results' list again
        walker.back()
        walker.tap(results.getString(R.string.list))
        assertEquals(2, SearchScreens.hotelNames(results).size)
    }

    @Test
    fun theHotelsMapShowsTheCardOfAHotelsPin() {
        StandIn.start()
        AppInitRepository(RuntimeEnvironment.getApplication()).setFirstInV4(false)
        SessionCache.getInstance().saveSession("session-1", true, null)
        val walker = ScreenWalker()
        // the hotels and resorts map, as its link opens it
        val main = walker.start(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/en-US/explore-hotels/map"))
            .setClassName(RuntimeEnvironment.getApplication(), SplashActivity::class.java.name))
        assertTrue(StaysScreens.texts(main), StaysScreens.waitUntil {
            (main as FragmentActivity).supportFragmentManager.fragments.any { it is MapFragmentV4 && it.isResumed }
        })
        // the hotel list the app keeps from the server
        assertTrue(StaysScreens.waitUntil { HotelResortQueries.hasCachedResorts() })

        // the map's tap area, by the words it shows
        assertEquals(emptyList<String>(), ScreenWalker.wordless(main.window.decorView))
        val mapScreen = walker.tap(main.getString(R.string.explore_map))
        assertTrue(StaysScreens.texts(mapScreen), mapScreen is PropertyMapActivityV4)
        assertEquals(emptyList<String>(), ScreenWalker.wordless(mapScreen.window.decorView))
        val map = mapScreen.findViewById<MapView>(R.id.mapView).map
        assertTrue(StaysScreens.waitUntil { map.mapScreenMarkers.isNotEmpty() })

        // a pin of several hotels zooms in on them; then the pin at Bayfront House San Francisco's place
        repeat(3) {
            val pin = map.mapScreenMarkers.firstOrNull { it.position.latitude < 40 && it.position.longitude < -100 }
                ?: map.mapScreenMarkers.first()
            map.clickMarker(pin)
            StaysScreens.idle()
            if (StaysScreens.viewWithText(mapScreen.findViewById(R.id.mapItemCardView), "Bayfront House San Francisco") != null) {
                // the card's heart says whether the hotel is a favorite (once its picture has loaded)
                StaysScreens.waitUntil { ScreenWalker.wordless(mapScreen.window.decorView).isEmpty() }
                assertEquals(emptyList<String>(), ScreenWalker.wordless(mapScreen.window.decorView))
                return
            }
        }
        throw AssertionError(StaysScreens.texts(mapScreen))
    }

    /** The United States results' map, once it shows its two hotels' pins. */
    private fun openResultsMap(): Triple<ScreenWalker, android.app.Activity, com.amap.api.maps.AMap> {
        val walker = SearchScreens.openBookTab()
        SearchScreens.enterDestination(walker, "United States")
        val results = SearchScreens.findHotels(walker)
        SearchScreens.hotelNames(results)
        walker.tap(results.getString(R.string.map))
        assertTrue(StaysScreens.texts(results), StaysScreens.waitUntil {
            (results as FragmentActivity).supportFragmentManager.fragments.any { it is FindHotelsResultMapFragmentV4 && it.isResumed }
        })
        val map = results.findViewById<MapView>(R.id.map_view).map
        assertTrue(StaysScreens.waitUntil { map.mapScreenMarkers.size == 2 })
        return Triple(walker, results, map)
    }
}
