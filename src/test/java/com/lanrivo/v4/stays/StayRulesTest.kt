package com.lanrivo.v4.stays

import com.Ralmemex.hyt.businesslogic.TimeSlotUtils
import com.Ralmemex.hyt.utils.WordUtils
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import server.StayRoutes

/**
 * The rules the stay jobs rest on: the time pickers' half hours, the tab titles' capitals, and the
 * stand-in's answers to wrong requests (what the screens then show as errors).
 */
class StayRulesTest {

    @Test
    fun timesRoundUpToTheNextHalfHour() {
        assertEquals("16:30", TimeSlotUtils.roundToHalfHour("16:10"))
        assertEquals("16:30", TimeSlotUtils.roundToHalfHour("16:30"))
        assertEquals("17:00", TimeSlotUtils.roundToHalfHour("16:31:59"))
        assertEquals("00:00", TimeSlotUtils.roundToHalfHour("23:50"))
        assertNull(TimeSlotUtils.roundToHalfHour("noon"))
        assertNull(TimeSlotUtils.roundToHalfHour(null))
    }

    @Test
    fun tabTitlesAreCapitalized() {
        assertEquals("Upcoming", WordUtils.capitalizeFully("UPCOMING"))
        assertEquals("Past Stays", WordUtils.capitalizeFully("past STAYS"))
    }

    private fun status(method: String, route: String, body: String?, signedIn: Boolean = true) =
        StayRoutes.route(method, route, body, signedIn)!!.status

    private fun code(method: String, route: String, body: String?, signedIn: Boolean = true) =
        JsonParser.parseString(StayRoutes.route(method, route, body, signedIn)!!.body.toString()).asJsonObject
            .get("error_code").asString

    @Test
    fun standInRefusesWrongRequests() {
        assertEquals(401, status("POST", "reservations/past", "{}", signedIn = false))
        assertEquals("INVALID_HOTEL", code("POST", "gp/retro_credit", """{"spirit_code":"nowhere","checkin_date":"2025-01-01","checkout_date":"2025-01-02"}"""))
        assertEquals("INVALID_DATES", code("POST", "gp/retro_credit", """{"spirit_code":"chirc","checkin_date":"2025-01-02","checkout_date":"2025-01-02"}"""))
        assertEquals("INVALID_DATES", code("POST", "gp/retro_credit", """{"spirit_code":"chirc"}"""))
        assertEquals("INVALID_EMAIL", code("POST", "properties/chirc/reservations/N1/cico/checkout", """{"email_address":"ada@"}"""))
        assertEquals(200, status("POST", "properties/chirc/reservations/N1/cico/checkout", """{"email_address":"ada@example.com"}"""))
        assertEquals("INVALID_QUANTITY", code("POST", "properties/chirc/stays/N1/items", """{"item_code":"TOWELS","order_quantity":5}"""))
        assertEquals("INVALID_ITEM", code("POST", "properties/chirc/stays/N1/items", """{"item_code":"SPA","order_quantity":1}"""))
        assertEquals("INVALID_ETA", code("POST", "properties/chirc/reservations/N1/cico/checkin", "{}"))
        assertEquals("CHECKOUT_UNAVAILABLE", code("GET", "properties/tyoph/reservations/N1/checkout/fields", null))
        assertNull(StayRoutes.route("GET", "reservations", null, true))
    }
}
