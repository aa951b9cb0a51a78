package com.lanrivo.v4.network

import com.Ralmemex.hyt.injection.NetworkModule
import com.Ralmemex.hyt.restservice.model.makereservation.ReqCCTokenBody
import com.Ralmemex.hyt.restservice.model.makereservation.ReqCCTokenKnownBody
import com.lanrivo.v4.repositories.CardResult
import com.lanrivo.v4.repositories.CreditCardRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The card-token service, as the find-a-reservation-by-card screen uses it: a card number encrypted
 * with the service's key gets the token the service gave that card.
 */
@RunWith(RobolectricTestRunner::class)
class CardTokenServiceTest {

    @Test
    fun aKnownCardGetsItsToken() {
        StandInSession.signIn()
        val retrofit = StandInSession.retrofitApiV1()
        val repository = CreditCardRepository(NetworkModule().provideMemberProfileService(retrofit),
            NetworkModule().provideCreditCardTokenService(retrofit))
        var result: CardResult? = null
        repository.state.observeForever { result = it }
        fun encrypted(): String {
            repository.requestRSAKey("4111111111111111")
            StandInSession.waitFor { result is CardResult.EncryptedCardNumber }
            return (result as CardResult.EncryptedCardNumber).result
        }

        repository.requestCreditCardToken(ReqCCTokenBody().apply {
            ccNumber = encrypted(); type = "VS"; expireMonth = "09"; expireYear = "29"
        }, addCreditCard = false)
        StandInSession.waitFor { result is CardResult.CreditCardToken }
        val token = (result as CardResult.CreditCardToken).result

        repository.requestCreditCardTokenKnown(ReqCCTokenKnownBody().apply { ccNumber = encrypted() })
        StandInSession.waitFor { result is CardResult.CreditCardToken }
        assertEquals(token, (result as CardResult.CreditCardToken).result)
    }
}
