package com.lanrivo.v4.booking

import android.content.Intent
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomEntity
import com.lanrivo.v4.activities.BookingActivityV4
import com.lanrivo.v4.activities.RoomsRatesActivityV4
import com.lanrivo.v4.adapters.RoomRateAdapter
import com.lanrivo.v4.businesslogic.RoomRatesUtils
import com.lanrivo.v4.network.StandInSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Book now on a hotel asks the server for its rooms and rates and opens rooms and rates, which
 * lists them by rate plan; booking a room fetches the room's full rate and opens the booking. The
 * rooms and their nightly rates are those of the search's dates, rooms and guests; the rooms' points
 * rates show behind the points switch.
 */
@RunWith(RobolectricTestRunner::class)
class RoomsRatesJobTest {

    private fun nextStarted(): Intent {
        var started: Intent? = null
        StandInSession.waitFor { started = shadowOf(StandInSession.app).nextStartedActivity; started != null }
        return started!!
    }

    @Test
    fun roomsAreListedByPlanAndBookingARoomOpensTheBooking() {
        StandInSession.signIn()
        val hotelInfo = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val search = FindHotelReqBody().apply {
            checkinDate = "2030-06-01"
            checkoutDate = "2030-06-03"
            numAdults = 2
        }
        RoomRatesUtils.requestRoomRatesAndNavigateTo(StandInSession.app.propertyRepository, hotelInfo, hotelInfo, "chirc", search)
        val roomsIntent = nextStarted()
        assertEquals(RoomsRatesActivityV4::class.java.name, roomsIntent.component!!.className)

        val rooms = Robolectric.buildActivity(RoomsRatesActivityV4::class.java, roomsIntent).setup().get()
        val list = rooms.findViewById<ExpandableListView>(R.id.expandable_list_view)
        StandInSession.waitFor { (list.expandableListAdapter?.groupCount ?: 0) > 0 }
        val adapter = list.expandableListAdapter as RoomRateAdapter
        assertEquals(listOf("Standard Rate", "Member Rate"), (0 until adapter.groupCount).map { adapter.getGroup(it).offerCode })
        assertEquals(listOf("KING", "DBL", "SUITE"), adapter.getGroup(0).roomEntityArrayList.map { it.roomCode })
        // The rooms have points rates: the header shows the points switch with its word, not the word that says there are none.
        val shown = listOf(R.id.show_points_switch, R.id.points_awards_not_available).map { rooms.findViewById<TextView>(it) }.filter { it.isShown }
        assertEquals(listOf(R.id.show_points_switch), shown.map { it.id })
        assertTrue(shown[0].text.isNotEmpty())
        // the stay's dates open the dialog of other dates, whose month arrows say where they go
        rooms.findViewById<android.view.View>(R.id.tv_check_date).performClick()
        StandInSession.waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(emptyList<String>(), com.Ralmemex.hyt.ScreenWalker.wordless(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView))

        // Each rate plan and room row shows a word on each of its buttons.
        assertEquals(emptyList<String>(), com.Ralmemex.hyt.ScreenWalker.wordless(adapter.getGroupView(0, true, null, list))
            + com.Ralmemex.hyt.ScreenWalker.wordless(adapter.getChildView(0, 0, false, null, list)))
        adapter.getChildView(0, 0, false, null, list).findViewById<Button>(R.id.book_button).performClick()
        val booking = nextStarted()
        assertEquals(BookingActivityV4::class.java.name, booking.component!!.className)
        val room = booking.getSerializableExtra("room_entity_data") as RoomEntity
        assertEquals("KING", room.roomCode)
        assertEquals("chirc:KING:STANDARD", room.roomRateDetail!!.rateIdentifier)
    }

    /** The standard plan's rooms that rooms and rates lists for the search in Chicago, with their average nightly rate. */
    private fun standardRooms(checkin: String, checkout: String, adults: Int): List<Pair<String?, String?>> {
        val hotelInfo = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val search = FindHotelReqBody().apply { checkinDate = checkin; checkoutDate = checkout; numAdults = adults }
        RoomRatesUtils.requestRoomRatesAndNavigateTo(StandInSession.app.propertyRepository, hotelInfo, hotelInfo, "chirc", search)
        val rooms = Robolectric.buildActivity(RoomsRatesActivityV4::class.java, nextStarted()).setup().get()
        val list = rooms.findViewById<ExpandableListView>(R.id.expandable_list_view)
        StandInSession.waitFor { (list.expandableListAdapter?.groupCount ?: 0) > 0 }
        return (list.expandableListAdapter as RoomRateAdapter).getGroup(0).roomEntityArrayList.map { it.roomCode to it.roomRate.avgRate }
    }

    @Test
    fun ratesFollowTheSearchsDatesAndGuests() {
        StandInSession.signIn()
        // two week nights: the King's 219.00
        assertEquals("KING" to "219.00", standardRooms("2030-06-03", "2030-06-05", 1)[0])
        // a Saturday and a Sunday night: 40.00 more on the Saturday
        assertEquals("KING" to "239.00", standardRooms("2030-06-01", "2030-06-03", 1)[0])
        // three guests in one room: the King (two guests) is not offered
        assertEquals(listOf("DBL", "SUITE"), standardRooms("2030-06-03", "2030-06-05", 3).map { it.first })
    }
}
