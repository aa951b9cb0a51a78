package com.lanrivo.v4.network

import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.login.UserGpInfoV4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J15 sign-in service: LoginRepository against the stand-in's members. */
@RunWith(RobolectricTestRunner::class)
class SignInServiceTest {

    @Test
    fun memberOfTheDataFileSignsIn() {
        val response = StandInSession.signIn()
        assertEquals("123456789A", response.accountDetails?.loyaltyNumber)
        assertEquals("Ada", response.accountDetails?.displayFirstName)
        assertTrue(response.session?.sessionId.orEmpty().isNotEmpty())
    }

    @Test
    fun eachMemberSignsInByTheirOwnUserName() {
        assertEquals("555000111C", StandInSession.signIn("grace", "Hopper#1906").accountDetails?.loyaltyNumber)
        assertEquals("444000222D", StandInSession.signIn("ghopper", "Hopper#1906").accountDetails?.loyaltyNumber)
    }

    @Test
    fun wrongPasswordComesBackAsTheServersError() {
        val result = runBlocking {
            StandInSession.app.loginRepository.loginWithGpV2(UserGpInfoV4("123456789A", "not-it", null))
        }
        val error = (result as ApiResult.Failure).error!!
        assertEquals(401, error.statusCode)
        assertEquals("INVALID_CREDENTIALS", error.errorCode)
    }
}
