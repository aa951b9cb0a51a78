package com.lanrivo.v4.network

import com.lanrivo.v4.models.ApiResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J5 hotel services: PropertyV4Repository reads a hotel's details. */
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
}
