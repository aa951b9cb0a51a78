package com.lanrivo.v4.search

import android.view.View
import android.widget.ExpandableListView
import com.Ralmemex.hyt.R
import com.lanrivo.v4.activities.HotelsResortsActivityV4
import com.lanrivo.v4.stays.StaysScreens
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The rules of the hotels and resorts directory: "All" at the top of a region's states lists
 * every hotel of the region; a filter chosen in the directory's filters keeps only the regions that
 * have hotels it matches.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp")
class HotelsResortsRulesTest {

    /** Taps the row of the list that shows the text, as the list hands a row's tap on. */
    private fun clickRow(list: ExpandableListView, text: String) {
        val row = Pickers.exactText(list, text) ?: throw AssertionError("no \"$text\" in the list")
        var item: View = row
        while (item.parent !== list) item = item.parent as View
        val position = list.getPositionForView(item)
        list.performItemClick(item, position, list.getItemIdAtPosition(position))
        StaysScreens.idle()
    }

    /** The directory, opened from the home screen's hotels and resorts card. */
    private fun openDirectory(): HotelsResortsActivityV4 {
        val main = HomeScreens.openHome()
        assertTrue(StaysScreens.texts(main), StaysScreens.waitUntil { StaysScreens.scrollToText(main, "Explore hotels and resorts") })
        StaysScreens.tapText(main, "Explore hotels and resorts")
        val directory = StaysScreens.launch(StaysScreens.waitForStarted()!!)
        assertTrue(StaysScreens.texts(directory), StaysScreens.waitForText(directory, "Asia"))
        return directory as HotelsResortsActivityV4
    }

    @Test
    fun allOfARegionListsEveryHotelOfIt() {
        val directory = openDirectory()
        Pickers.tapExact(directory.window.decorView, "United States")
        val all = RuntimeEnvironment.getApplication().getString(R.string.all)
        assertTrue(StaysScreens.texts(directory), StaysScreens.waitForText(directory, all))

        Pickers.tapExact(directory.window.decorView, all)

        assertTrue(StaysScreens.texts(directory), StaysScreens.waitForText(directory, "Bayfront House San Francisco"))
        assertTrue(StaysScreens.texts(directory), StaysScreens.texts(directory).contains("Lakeside Grand Chicago"))
        assertTrue(StaysScreens.texts(directory), !StaysScreens.texts(directory).contains("Garden Tower Tokyo"))
    }

    @Test
    fun awardCategoryFilterKeepsTheRegionsWithSuchHotels() {
        val directory = openDirectory()
        shadowOf(directory).clickMenuItem(R.id.filter_menu_item)
        val filters = StaysScreens.launch(StaysScreens.waitForStarted()!!)
        val app = RuntimeEnvironment.getApplication()

        // the award categories, then category 7 (the Tokyo hotel's), then Apply
        val list = filters.findViewById<ExpandableListView>(R.id.expandableListView)
        clickRow(list, app.getString(R.string.award_category))
        clickRow(list, app.getString(R.string.gp_award_category, "7"))
        StaysScreens.idle()
        Pickers.tapExact(filters.window.decorView, app.getString(R.string.apply).uppercase())

        assertTrue(StaysScreens.texts(filters), filters.isFinishing)
        assertTrue(StaysScreens.texts(directory), StaysScreens.waitUntil { !StaysScreens.texts(directory).contains("United States") })
        assertTrue(StaysScreens.texts(directory), StaysScreens.texts(directory).contains("Asia"))
    }
}
