package com.lanrivo.v4.stays

import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import com.lanrivo.v4.stays.StaysScreens.standInGet
import com.lanrivo.v4.stays.StaysScreens.tap
import com.lanrivo.v4.stays.StaysScreens.tapText
import com.lanrivo.v4.stays.StaysScreens.texts
import com.lanrivo.v4.stays.StaysScreens.waitForStarted
import com.lanrivo.v4.stays.StaysScreens.waitForText
import com.lanrivo.v4.stays.StaysScreens.waitUntil
import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * In the room: the in-house guest asks the hotel for an item from the stay's detail; the
 * request reaches the hotel, and My requests, opened from the list's header, shows it. From the hotel's
 * map on the stay card, the ride estimates come from the ride service, and the hotel's parking and
 * transport show (the map's rows tapped by their words).
 */
@RunWith(RobolectricTestRunner::class)
class InRoomJobTest {

    @Test
    fun guestSendsARequest() {
        val detail = StayFlow.openStay("Bayfront House San Francisco", "987654321B", "Turing#1912", withAccount = true)
        tap(detail, R.id.btn_stay_guest_requests)
        val next = waitForStarted()!!
        assertEquals("com.lanrivo.v4.activities.GuestRequestsActivityV4", next.component!!.className)
        val stay = next.getSerializableExtra("stayViewInfo") as com.lanrivo.v4.models.stay.StayViewInfo
        val walker = ScreenWalker()
        val requests = walker.start(next)
        assertTrue(texts(requests), waitForText(requests, "Bedding"))
        tapText(requests, "Bedding")
        tapText(requests, "Extra pillow")
        assertTrue(texts(requests), waitForText(requests, "Feather or foam"))
        tap(requests, R.id.btn_submit_request)
        assertTrue(waitUntil {
            standInGet("v1/properties/${stay.propertyContactInfo}/stays/${stay.reservationRateCode}/items").contains("PILLOW")
        })
        val myRequests = requests.getString(R.string.my_requests)
        assertTrue(texts(requests), waitForText(requests, myRequests))
        // the sending dialog closes before a user's tap reaches the screen
        assertTrue(texts(requests), waitUntil { ScreenWalker.dialogs(requests).isEmpty() })
        assertEquals(emptyList<String>(), ScreenWalker.wordless(requests.window.decorView))
        walker.tap(myRequests)
        assertTrue(texts(requests), waitUntil {
            (requests as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.any { it is com.lanrivo.v4.fragments.MyRequestsFragment && it.isVisible }
        })
        assertTrue(texts(requests), texts(requests).contains("Extra pillow"))
    }

    /** Signs the in-house guest in (the phone knows where it is) and opens the hotel's map from the stay card, in the walk. */
    private fun openHotelMap(walker: ScreenWalker): android.app.Activity {
        val app = StaysScreens.app as Application
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        shadowOf(locations).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER,
            Location(LocationManager.PASSIVE_PROVIDER).apply { latitude = 37.7749; longitude = -122.4194 })
        com.lanrivo.v4.network.StandInSession.signIn("987654321B", "Turing#1912")
        val main = StayFlow.openReservations()
        assertTrue(texts(main), waitForText(main, "5 Embarcadero Center"))
        tapText(main, "5 Embarcadero Center")
        val mapIntent = waitForStarted()!!
        assertEquals("com.lanrivo.v4.activities.MapDirectionActivityV4", mapIntent.component!!.className)
        return walker.start(mapIntent)
    }

    /** The hotel's map, then its ride row: the ride screen. */
    private fun openRides(): android.app.Activity {
        val walker = ScreenWalker()
        val map = openHotelMap(walker)
        assertTrue(texts(map), waitUntil { map.findViewById<View>(R.id.uber_lay).isShown })
        val rides = walker.tap(map.getString(R.string.rides_by_uber))
        assertEquals("com.lanrivo.v4.activities.UberActivityV4", rides.javaClass.name)
        return rides
    }

    @Test
    fun guestSeesARideEstimateFromTheHotelMap() {
        val rides = openRides()
        // The ride service's own estimate for the same trip.
        val url = String.format(java.util.Locale.US, "%s/estimates/price?start_latitude=%f&start_longitude=%f&end_latitude=%f&end_longitude=%f",
            com.Ralmemex.hyt.restservice.GeoSearchApi.baseUrl, 37.7749, -122.4194, 37.7946, -122.3955)
        val estimate = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(url).build()).execute().use {
            org.json.JSONObject(it.body!!.string()).getJSONArray("prices").getJSONObject(0).getString("estimate")
        }
        assertTrue(texts(rides), waitForText(rides, estimate))
    }

    /** A ride without surge pricing shows no surge badge (its empty icon and text showed). */
    @Test
    fun aRideWithoutSurgeShowsNoSurgeBadge() {
        val rides = openRides()
        assertTrue(texts(rides), waitForText(rides, "Standard"))
        assertTrue(rides.findViewById<View>(R.id.iv_rate_icon).visibility != View.VISIBLE)
        assertTrue(rides.findViewById<View>(R.id.tv_quick_rate).visibility != View.VISIBLE)
    }

    /** The ride app is not on the phone: choosing a ride opens the ride service's sign-up page instead. */
    @Test
    fun guestWithoutTheRideAppGetsItsSignUpPage() {
        val rides = openRides()
        assertTrue(texts(rides), waitForText(rides, "Standard"))
        tapText(rides, "Standard")
        val next = waitForStarted()!!
        assertEquals(android.content.Intent.ACTION_VIEW, next.action)
        assertTrue(next.dataString, next.dataString!!.contains("sign-up"))
    }

    @Test
    fun guestReadsTheHotelsParkingAndTransport() {
        val walker = ScreenWalker()
        val map = openHotelMap(walker)
        assertTrue(texts(map), waitUntil { map.findViewById<View>(R.id.written_directions_lay).isShown })
        assertEquals(emptyList<String>(), ScreenWalker.wordless(map.window.decorView))
        val directions = walker.tap(map.getString(R.string.written_direction))
        assertEquals("com.lanrivo.v4.activities.WrittenDirectionActivityV4", directions.javaClass.name)
        assertTrue(texts(directions), waitForText(directions, "Garage entrance on Drumm Street."))
        assertTrue(texts(directions), texts(directions).contains("\$68"))
    }
}
