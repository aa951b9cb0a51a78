package com.lanrivo.v4.search

import com.lanrivo.v4.activities.WeatherActivityV4
import com.lanrivo.v4.stays.StaysScreens
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The error paths of a hotel's parts: a hotel without photo categories says its photos are not
 * available instead of opening an empty list; a hotel the server has no forecast for says the
 * weather is not available.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp")
class HotelInfoRulesTest {

    @Test
    fun photosWithoutCategoriesSayTheyAreNotAvailable() {
        val (_, hotel) = HotelInfoScreens.openHotel("San Francisco", "Bayfront House San Francisco")
        HotelInfoScreens.binding(hotel).photosButton.performClick()
        StaysScreens.idle()
        assertTrue(StaysScreens.dialogText(), StaysScreens.waitUntil { StaysScreens.dialogText().contains("Photos not available title") })
        assertNull(StaysScreens.nextStartedActivity())
    }

    @Test
    fun aHotelWithoutForecastSaysTheWeatherIsNotAvailable() {
        val (walker, hotel) = HotelInfoScreens.openHotel("Tokyo", "Garden Tower Tokyo")
        HotelInfoScreens.binding(hotel).localWeather.performClick()
        val weather = walker.start(StaysScreens.waitForStarted()!!)
        assertTrue(StaysScreens.texts(weather), weather is WeatherActivityV4)
        assertTrue(StaysScreens.dialogText(), StaysScreens.waitUntil { StaysScreens.dialogText().contains("Weather not available title") })
    }
}
