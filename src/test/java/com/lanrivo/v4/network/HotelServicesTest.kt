package com.lanrivo.v4.network

import com.google.gson.JsonObject
import com.lanrivo.v4.models.ApiResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J5/J6 hotel services: PropertyV4Repository reads a hotel's details and its room rates. */
@RunWith(RobolectricTestRunner::class)
class HotelServicesTest {

    private val properties get() = StandInSession.app.propertyRepository

    @Test
    fun hotelDetailsAreMappedFromTheServersAnswer() {
        val detail = (runBlocking { properties.requestPropertyPromos("chirc") } as ApiResult.Success).data
        assertEquals("Lakeside Grand Chicago", detail.generalInfo.fullName)
        assertEquals("Chicago", detail.generalInfo.location.city)
        assertEquals(listOf("chirc_exterior.jpg", "chirc_lobby.jpg", "chirc_pool.jpg"), detail.photosOverview.map { it.url })
    }

    @Test
    fun roomRatesFollowTheHotelsRates() {
        val body = JsonObject().apply {
            addProperty("checkin_date", "2030-06-01")
            addProperty("checkout_date", "2030-06-03")
            addProperty("num_adults", 2)
        }
        val rates = (runBlocking { properties.getRoomRateResponse("sfors", body) } as ApiResult.Success).data
        assertEquals(listOf("STUDIO", "ONEBR"), rates.roomRates.map { it.roomTypeCode })
    }

    @Test
    fun unknownHotelIsAFailureWithTheServersCode() {
        val result = runBlocking { properties.requestPropertyPromos("nowhere") }
        val error = (result as ApiResult.Failure).error!!
        assertEquals(404, error.statusCode)
        assertTrue(error.errorCode == "PROPERTY_NOT_FOUND")
    }
}
