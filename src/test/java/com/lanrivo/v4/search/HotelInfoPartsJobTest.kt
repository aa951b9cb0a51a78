package com.lanrivo.v4.search

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import com.Ralmemex.hyt.activities.PicFullScreenActivity
import com.lanrivo.v4.activities.MapDirectionActivityV4
import com.lanrivo.v4.activities.PhotoListActivityV4
import com.lanrivo.v4.activities.PropertyReviewActivityV4
import com.lanrivo.v4.activities.WeatherActivityV4
import com.lanrivo.v4.activities.WrittenDirectionActivityV4
import com.lanrivo.v4.fragments.AttractionsDetailFragmentV4
import com.lanrivo.v4.fragments.AttractionsOverviewFragment
import com.lanrivo.v4.fragments.DiningDetailFragment
import com.lanrivo.v4.fragments.HotelInfoFragmentV4
import com.lanrivo.v4.fragments.PhotoGalleryFragmentV4
import com.lanrivo.v4.stays.StaysScreens
import com.lanrivo.v4.widgets.ProgressDialogV4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/**
 * The parts of a hotel's page, each reached by the tap a user makes on the hotel's details:
 * photos by category, guest reviews, a restaurant and its menu, an area's attractions, the map and written
 * directions, the weather; all as the server holds them. A photo shows full screen, and the parking
 * page's directions bar opens the map, by the words and pictures a user taps.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp")
class HotelInfoPartsJobTest {

    @Test
    fun photosShowByCategoryThenAllOfOneThenFullScreen() {
        val (walker, hotel) = HotelInfoScreens.openHotel("Chicago", "Lakeside Grand Chicago")
        HotelInfoScreens.binding(hotel).photosButton.performClick()
        val photos = walker.start(StaysScreens.waitForStarted()!!)
        assertTrue(StaysScreens.texts(photos), photos is PhotoListActivityV4)
        assertTrue(StaysScreens.texts(photos), StaysScreens.waitForText(photos, "Guest rooms"))

        // "View all" of the second category
        val group = StaysScreens.viewWithText(photos.window.decorView, "Guest rooms")!!.parent as View
        group.findViewById<View>(R.id.tv_view_all).performClick()
        StaysScreens.idle()
        val gallery = (photos as FragmentActivity).supportFragmentManager.fragments.last()
        assertTrue(StaysScreens.texts(photos), gallery is PhotoGalleryFragmentV4)
        // the first photo of the grid, once laid out
        StaysScreens.waitUntil { HotelInfoScreens.grid(photos).childCount > 0 }
        HotelInfoScreens.firstClickable(HotelInfoScreens.grid(photos).getChildAt(0))!!.performClick()
        val full = StaysScreens.waitForStarted()!!
        assertEquals(PicFullScreenActivity::class.java.name, full.component!!.className)
    }

    @Test
    fun aPhotoOfTheCategoriesShowsFullScreenByTheTapsOfAUser() {
        val (walker, hotel) = HotelInfoScreens.openHotel("Chicago", "Lakeside Grand Chicago")
        walker.tap(hotel.getString(R.string.view_photos))
        assertEquals(emptyList<String>(), ScreenWalker.wordless(walker.current().window.decorView))
        val full = walker.tap(hotel.getString(R.string.hotel_image))
        assertTrue(StaysScreens.texts(full), full is PicFullScreenActivity)
        assertEquals(emptyList<String>(), ScreenWalker.wordless(full.window.decorView))
    }

    @Test
    fun reviewsShowTheServersReviewsAndTheirSummary() {
        val (walker, hotel) = HotelInfoScreens.openHotel("Chicago", "Lakeside Grand Chicago")
        HotelInfoScreens.binding(hotel).ratingBar.performClick()
        val reviews = walker.start(StaysScreens.waitForStarted()!!)
        assertTrue(StaysScreens.texts(reviews), reviews is PropertyReviewActivityV4)
        assertTrue(StaysScreens.texts(reviews), StaysScreens.waitForText(reviews, "Great view of the river"))
        assertTrue(StaysScreens.texts(reviews), StaysScreens.texts(reviews).contains("Fine for a night"))
        // two of the three reviews are verified: 5 and 4 stars
        assertEquals("4.5", reviews.findViewById<android.widget.TextView>(R.id.tv_rating_value).text.toString())
        // each review says how long ago it was written (2 October 2026, noon in Chicago)
        val days = java.time.Duration.between(java.time.ZonedDateTime.of(2026, 10, 2, 12, 0, 0, 0,
            java.time.ZoneId.of("America/Chicago")), java.time.ZonedDateTime.now()).toDays()
        assertTrue(StaysScreens.texts(reviews), StaysScreens.texts(reviews)
            .contains(String.format(reviews.getString(R.string.user_name_and_time_reviews_format), "maria_k", days)))
    }

    @Test
    fun aRestaurantShowsItsDetails() {
        val (_, hotel) = HotelInfoScreens.openHotel("Chicago", "Lakeside Grand Chicago")
        // both restaurants lie side by side within the page's width (each cell took the grid's width, the second off the screen)
        val grid = HotelInfoScreens.binding(hotel).diningOptionsGrid
        assertTrue(StaysScreens.texts(hotel), StaysScreens.waitUntil { grid.childCount == 2 && grid.getChildAt(1).right in 1..grid.width })
        StaysScreens.tapText(hotel, "River Grill")
        assertTrue(StaysScreens.texts(hotel), StaysScreens.waitUntil { HotelInfoScreens.front(hotel) is DiningDetailFragment })
        assertTrue(StaysScreens.texts(hotel), StaysScreens.waitForText(hotel, "Steaks and lake fish on the river walk."))
        assertTrue(StaysScreens.texts(hotel), StaysScreens.texts(hotel).contains("6:30 AM - 10:00 PM"))
        // its menu opens an address on the server, which answers the menu
        StaysScreens.tapText(hotel, "Dinner menu")
        val menu = StaysScreens.waitForStarted()!!.data.toString()
        assertTrue(menu, menu.startsWith(com.Ralmemex.resources.ApiConstants.baseUrl + "/"))
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(menu).build()).execute().use {
            assertEquals(menu, "application/pdf", it.header("Content-Type"))
        }
    }

    /** A category's places, and a place's directions from where the phone is, which the phone's map app takes. */
    @Test
    fun anAttractionCategoryShowsItsPlacesAndTheDirectionsToOne() {
        val (walker, hotel) = HotelInfoScreens.openHotel("Chicago", "Lakeside Grand Chicago")
        ScreenWalker.phone("41.88,-87.63")
        StaysScreens.tapText(hotel, "Museums")
        assertTrue(StaysScreens.texts(hotel), StaysScreens.waitUntil { HotelInfoScreens.front(hotel) is AttractionsDetailFragmentV4 })
        assertTrue(StaysScreens.texts(hotel), StaysScreens.waitForText(hotel, "Lakefront Art Museum"))
        assertTrue(StaysScreens.texts(hotel), StaysScreens.texts(hotel).contains("Field of Stars Planetarium"))

        walker.tap(hotel.getString(R.string.directions))
        assertEquals("com.google.android.apps.maps", walker.left()?.`package`)
        assertTrue(walker.left()?.dataString, walker.left()!!.dataString!!.endsWith("saddr=41.88,-87.63&daddr=41.8796,-87.6237"))
    }

    @Test
    fun theAttractionsViewAllShowsTheAreasCategories() {
        val (_, hotel) = HotelInfoScreens.openHotel("Chicago", "Lakeside Grand Chicago")
        assertEquals(emptyList<String>(), com.Ralmemex.hyt.ScreenWalker.wordless(hotel.window.decorView))
        HotelInfoScreens.binding(hotel).areaAttractionsButton.performClick()
        assertTrue(StaysScreens.texts(hotel), StaysScreens.waitUntil { HotelInfoScreens.front(hotel) is AttractionsOverviewFragment })
        assertTrue(StaysScreens.texts(hotel), StaysScreens.waitForText(hotel, "Museums"))
    }

    @Test
    fun theAddressOpensTheMapWithTheHotelsPinAndParkingTheWrittenDirections() {
        val (_, hotel) = HotelInfoScreens.openHotel("San Francisco", "Bayfront House San Francisco")
        HotelInfoScreens.binding(hotel).hotelAddress.performClick()
        val map = StaysScreens.launch(StaysScreens.waitForStarted()!!)
        assertTrue(StaysScreens.texts(map), map is MapDirectionActivityV4)
        // the pin's window names the hotel
        assertTrue(StaysScreens.texts(map), StaysScreens.waitForText(map, "Bayfront House San Francisco"))

        // back on the hotel's page, once its directions have come
        StaysScreens.waitUntil { HotelInfoScreens.directionsLoaded(hotel) }
        HotelInfoScreens.binding(hotel).parkingButton.performClick()
        val written = StaysScreens.launch(StaysScreens.waitForStarted()!!)
        assertTrue(StaysScreens.texts(written), written is WrittenDirectionActivityV4)
        assertTrue(StaysScreens.texts(written), StaysScreens.waitForText(written, "Garage entrance on Drumm Street."))
        // its map-directions bar opens the map
        StaysScreens.tapText(written, written.getString(R.string.directions_to_hotel))
        // (the first map's request for the location permission may come before it)
        var next: android.content.Intent? = null
        StaysScreens.waitUntil { next = StaysScreens.nextStartedActivity(); next?.component != null }
        assertEquals(MapDirectionActivityV4::class.java.name, next?.component?.className)
    }

    @Test
    fun theWeatherShowsTheForecast() {
        val (walker, hotel) = HotelInfoScreens.openHotel("Chicago", "Lakeside Grand Chicago")
        HotelInfoScreens.binding(hotel).localWeather.performClick()
        val weather = walker.start(StaysScreens.waitForStarted()!!)
        assertTrue(StaysScreens.texts(weather), weather is WeatherActivityV4)
        // 4 °C now (39 °F), high 7 °C (45 °F)
        assertTrue(StaysScreens.texts(weather), StaysScreens.waitUntil {
            val now = weather.findViewById<android.widget.TextView>(R.id.current_temperature).text.toString()
            now == "4" || now == "39"
        })
        // the loaded forecast shows without the loading spinner over it
        assertTrue(ShadowDialog.getShownDialogs().none { it is ProgressDialogV4 && it.isShowing })
        // the forecast's days are the days after today in Chicago
        val tomorrow = java.time.LocalDate.now(java.time.ZoneId.of("America/Chicago")).plusDays(1)
        assertTrue(StaysScreens.texts(weather), StaysScreens.texts(weather)
            .contains(tomorrow.format(java.time.format.DateTimeFormatter.ofPattern("EEE d", java.util.Locale.US))))

        // the unit toggle turns every part into the other unit: now, the first hour (5 °C, 41 °F), the first day's high (5 °C)
        walker.tap(weather.getString(R.string.fahrenheit) + " / " + weather.getString(R.string.celsius))
        fun first(list: Int, id: Int) = weather.findViewById<RecyclerView>(list).getChildAt(0)?.findViewById<TextView>(id)?.text.toString()
        fun parts() = listOf(weather.findViewById<TextView>(R.id.current_temperature).text.toString(),
            first(R.id.hourly_forcast, R.id.tv_temperature), first(R.id.daily_weather, R.id.high_temperature))
        assertTrue(parts().toString(), StaysScreens.waitUntil { parts() == listOf("4", "5°", "5°") || parts() == listOf("39", "41°", "41°") })
    }

    /** The guest chose Celsius: the weather opens in Celsius. */
    @Test
    fun theWeatherOpensInTheChosenUnit() {
        val (walker, hotel) = HotelInfoScreens.openHotel("Chicago", "Lakeside Grand Chicago")
        com.Ralmemex.hyt.appstate.SessionCache.getInstance().isFahrenheit = false
        HotelInfoScreens.binding(hotel).localWeather.performClick()
        val weather = walker.start(StaysScreens.waitForStarted()!!)
        fun now() = weather.findViewById<TextView>(R.id.current_temperature).text.toString()
        assertTrue(StaysScreens.texts(weather), StaysScreens.waitUntil { now() == "4" || now() == "39" })
        assertEquals("4", now())
    }
}

/** Test helper: a hotel's details opened from the results, and the views of its page. */
object HotelInfoScreens {

    /** Searches the destination, taps the hotel in the results; returns the walker and the hotel's page once shown. */
    fun openHotel(destination: String, name: String): Pair<ScreenWalker, Activity> {
        val walker = SearchScreens.openBookTab()
        SearchScreens.enterDestination(walker, destination)
        val results = SearchScreens.findHotels(walker)
        SearchScreens.hotelNames(results)
        StaysScreens.tapText(results, name)
        val hotel = walker.start(StaysScreens.waitForStarted()!!)
        check(StaysScreens.waitUntil { binding(hotel).hotelName.text.toString() == name }) { StaysScreens.texts(hotel) }
        return walker to hotel
    }

    fun front(activity: Activity) =
        (activity as FragmentActivity).supportFragmentManager.fragments.lastOrNull { it.isVisible }

    fun binding(hotel: Activity) = (hotel as FragmentActivity).supportFragmentManager.fragments
        .filterIsInstance<HotelInfoFragmentV4>().first().fragmentBinding

    fun directionsLoaded(hotel: Activity) = (hotel as FragmentActivity).supportFragmentManager.fragments
        .filterIsInstance<HotelInfoFragmentV4>().first().viewModel.directionsStateLive.value is
        com.lanrivo.v4.viewmodels.TransportationState.Success

    fun grid(activity: Activity) = activity.findViewById<android.view.ViewGroup>(R.id.grid_view)

    fun firstClickable(v: View): View? {
        if (v.isClickable) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) firstClickable(v.getChildAt(i))?.let { return it }
        return null
    }
}
