/*
 * Drives the search's filter screen from a United States search. The filter's expandable list is
 * opened at group 2, and tapRow picks award category rows there. After each pick the test checks
 * the hotel count shown and whether Clear filters is visible.
 */
package com.lanrivo.v4.search

import android.view.View
import android.widget.ExpandableListView
import com.Ralmemex.hyt.R
import com.lanrivo.v4.stays.StaysScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The rules of the results' filter: a choice no hotel of the results has can't be picked;
 * Clear filters drops every choice, and all hotels count again.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp")
class ResultsFilterRulesTest {

    /**
     * Climbs from the text's view to the list's direct child, since getPositionForView and
     * performItemClick take that row, not a nested view.
     */
    private fun tapRow(list: ExpandableListView, text: String) {
        var row: View = StaysScreens.viewWithText(list, text)!!
        while (row.parent !== list) row = row.parent as View
        val position = list.getPositionForView(row)
        list.performItemClick(row, position, list.getItemIdAtPosition(position))
        StaysScreens.idle()
    }

    @Test
    fun aCategoryWithoutHotelsCantBePickedAndClearFiltersCountsAllAgain() {
        val walker = SearchScreens.openBookTab()
        SearchScreens.enterDestination(walker, "United States")
        val results = SearchScreens.findHotels(walker)
        SearchScreens.hotelNames(results)
        StaysScreens.tap(results, R.id.filter)
        val filter = walker.start(StaysScreens.waitForStarted()!!)
        val list = filter.findViewById<ExpandableListView>(R.id.elv_book)
        // Group 2 holds the award category rows, and it must be expanded before those rows exist
        // to be found.
        list.expandGroup(2)
        StaysScreens.idle()
        val clear = filter.findViewById<View>(R.id.clearFilterBtn)

        // no hotel of the results is a category 1 hotel
        tapRow(list, "Gp award category 1")
        // Category 1 matches no hotel, so the count stays at both hotels and Clear stays hidden.
        assertTrue(StaysScreens.texts(filter), StaysScreens.texts(filter).contains("Hotel count 2"))
        assertEquals(View.GONE, clear.visibility)

        tapRow(list, "Gp award category 4")
        assertTrue(StaysScreens.texts(filter), StaysScreens.texts(filter).contains("Hotel count 1"))
        assertEquals(View.VISIBLE, clear.visibility)

        clear.performClick()
        StaysScreens.idle()
        assertTrue(StaysScreens.texts(filter), StaysScreens.texts(filter).contains("Hotel count 2"))
        assertEquals(View.GONE, clear.visibility)
    }
}
