package com.lanrivo.v4.network

import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.injection.NetworkModule
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.favorite.FavoriteHotels
import com.lanrivo.v4.models.favorite.FavoriteHotelsMapper
import com.lanrivo.v4.repositories.FavoriteAction
import com.lanrivo.v4.repositories.FavoriteRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J8 favorites service: FavoriteRepository adds and removes a hotel; the server keeps the list. */
@RunWith(RobolectricTestRunner::class)
class FavoriteServiceTest {

    @Test
    fun addedHotelIsInTheStoredListAndRemovedOneIsNot() {
        StandInSession.signIn()
        val repository = FavoriteRepository(
            NetworkModule().provideFavoriteHotelsService(StandInSession.retrofitApiV1()), FavoriteHotelsMapper()
        )
        var result: ApiResult<*>? = null
        repository.updateFavoriteHotels(listOf("chirc"), FavoriteAction.ADD) { result = it }
        StandInSession.waitFor { result != null }
        assertEquals(listOf("tyoph", "chirc"), ((result as ApiResult.Success<*>).data as FavoriteHotels).spiritCodes)
        assertEquals(listOf("tyoph", "chirc"), SessionCache.getInstance().favoriteHotels)

        result = null
        repository.updateFavoriteHotels(listOf("tyoph"), FavoriteAction.REMOVE) { result = it }
        StandInSession.waitFor { result != null }
        assertEquals(listOf("chirc"), SessionCache.getInstance().favoriteHotels)
    }
}
