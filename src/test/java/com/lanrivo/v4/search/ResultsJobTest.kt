package com.lanrivo.v4.search

import android.app.Activity
import android.content.Intent
import com.Ralmemex.hyt.R
import com.lanrivo.v4.activities.SingleChoicePickerActivityV4
import com.lanrivo.v4.stays.StaysScreens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * J4: the results of a search come sorted by brand when the hotels have no distance; choosing
 * Price in the sort picker puts the cheapest hotel first.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp")
class ResultsJobTest {

    @Test
    fun sortByPricePutsTheCheapestHotelFirst() {
        val walker = SearchScreens.openBookTab()
        SearchScreens.enterDestination(walker, "United States")
        val results = SearchScreens.findHotels(walker)
        // brand order: Hyatt House before Hyatt Regency
        assertEquals(listOf("Bayfront House San Francisco", "Lakeside Grand Chicago"), SearchScreens.hotelNames(results))

        StaysScreens.tap(results, R.id.sort)
        val picker = shadowOf(results).nextStartedActivityForResult
        assertEquals(SingleChoicePickerActivityV4::class.java.name, picker.intent.component!!.className)
        val choices = picker.intent.getStringArrayListExtra("data_list")!!
        // the picker answers with the index of the row the member chose
        shadowOf(results).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra("selected_index", choices.indexOf("Price")))
        StaysScreens.idle()

        // Lakeside Grand from 199 USD a night, Bayfront House from 289 USD
        assertEquals(listOf("Lakeside Grand Chicago", "Bayfront House San Francisco"), SearchScreens.hotelNames(results))
    }
}
