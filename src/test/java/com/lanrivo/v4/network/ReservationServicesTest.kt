package com.lanrivo.v4.network

import com.Ralmemex.hyt.restservice.model.makereservation.Guest
import com.Ralmemex.hyt.restservice.model.makereservation.MakeReserReqBody
import com.Ralmemex.hyt.utils.MyStaysUtils
import com.Ralmemex.hyt.injection.NetworkModule
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.reservation.ReservationCancelRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J7/J10 reservation services: a booking made through the server is the one the member's
 * reservation list (ReservationsRepository) then shows, and a cancelled one leaves it.
 */
@RunWith(RobolectricTestRunner::class)
class ReservationServicesTest {

    private val reservations get() = StandInSession.app.reservationsRepository

    private fun refreshList(): List<String> {
        var done = false
        reservations.requestReservations(object : MyStaysUtils.AccountActionListener {
            override fun onSuccess() { done = true }
            override fun onError(errorCode: String, errorMessage: String) { throw AssertionError(errorCode) }
        })
        StandInSession.waitFor { done }
        return reservations.reservationList.map { it.reservationInfo.confirmationNumber }
    }

    @Test
    fun bookedStayIsListedAndCancelledStayLeavesTheList() {
        StandInSession.signIn()
        val body = MakeReserReqBody().apply {
            spiritCode = "tyoph"
            checkinDate = "2031-03-02"
            checkoutDate = "2031-03-05"
            numAdults = 2
            rateIdentifier = "tyoph:PKING:STANDARD"
            guest = Guest().apply { firstName = "Ada"; lastName = "Lovelace"; email = "ada@example.com" }
        }
        val api = NetworkModule().provideReservationModifyApi(StandInSession.retrofitApiV1())
        val made = (runBlocking { api.makeReservation(body).awaitResult() } as ApiResult.Success).data
        val confirmation = made.reservations!!.first().reservationInfo!!.confirmationNumber!!

        assertTrue(refreshList().contains(confirmation))
        val listed = reservations.reservationList.first { it.reservationInfo.confirmationNumber == confirmation }
        assertEquals("tyoph", listed.propertyInfo.spiritCode)
        assertEquals(3, listed.reservationInfo.numberOfNights)

        val cancel = runBlocking {
            reservations.cancelReservation(ReservationCancelRequest("Ada", "Lovelace", null, confirmation))
        }
        assertTrue(cancel is ApiResult.Success)
        assertFalse(refreshList().contains(confirmation))
    }
}
