package com.lanrivo.v4.favorites

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.injection.NetworkModule
import com.Ralmemex.resources.StringIds2
import com.lanrivo.v4.models.favorite.FavoriteHotelsMapper
import com.lanrivo.v4.network.StandInSession
import com.lanrivo.v4.repositories.FavoriteAction
import com.lanrivo.v4.repositories.FavoriteRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Hotels the member adds are listed on the favorites screen, after any the server already
 * kept; tapping a listed hotel's heart removes it from the server's list. A member with none sees
 * the empty state.
 */
@RunWith(RobolectricTestRunner::class)
class FavoritesJobTest {

    @Test
    fun addedHotelIsListedAndTheHeartRemovesAHotelOnTheServer() {
        StandInSession.signIn()
        val repository = FavoriteRepository(
            NetworkModule().provideFavoriteHotelsService(StandInSession.retrofitApiV1()), FavoriteHotelsMapper()
        )
        // The server's list as the run found it, put back at the end for the tests that follow.
        SessionCache.getInstance().clearFavoriteHotels()
        repository.getFavoriteHotelsFromNet { throw AssertionError("favorites not fetched") }
        StandInSession.waitFor { SessionCache.getInstance().favoriteHotels != null }
        val before = SessionCache.getInstance().favoriteHotels.toList()
        try {
            var added = false
            repository.updateFavoriteHotels(listOf("tyoph", "chirc"), FavoriteAction.ADD) { added = true }
            StandInSession.waitFor { added }
            // The server's whole list (other runs may have kept more), ending with the two just added.
            val kept = SessionCache.getInstance().favoriteHotels.toList()
            val n = kept.size

            // The main screen's favorites menu.
            val screen = ScreenWalker().start(Intent().setClassName(StandInSession.app, "com.lanrivo.v4.activities.MainActivityV4")
                .putExtra("convert_fragment", StringIds2.favorites_menu))
            val list = screen.findViewById<RecyclerView>(R.id.favorites_rv)
            StandInSession.waitFor { list.adapter?.itemCount == n }
            list.scrollToPosition(n - 1)
            StandInSession.waitFor { list.findViewHolderForAdapterPosition(n - 1) != null && list.findViewHolderForAdapterPosition(n - 2) != null }
            val names = (n - 2 until n).map {
                list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString()
            }
            assertEquals(listOf("Garden Tower Tokyo", "Lakeside Grand Chicago"), names)
            assertEquals(emptyList<String>(), ScreenWalker.wordless(list.findViewHolderForAdapterPosition(n - 1)!!.itemView))

            // the heart is described as it is drawn: filled, then unfilled once the hotel is removed
            val heart = list.findViewHolderForAdapterPosition(n - 2)!!.itemView.findViewById<android.view.View>(R.id.iv_favorite)
            assertEquals(screen.getString(R.string.favorite_icon_filled_content_description), heart.contentDescription)
            heart.performClick()
            StandInSession.waitFor { SessionCache.getInstance().favoriteHotels == kept - "tyoph" }
            assertEquals(screen.getString(R.string.favorite_icon_unfilled_content_description), heart.contentDescription)
        } finally {
            change(repository, SessionCache.getInstance().favoriteHotels.toList(), FavoriteAction.REMOVE)
            change(repository, before, FavoriteAction.ADD)
        }
    }

    @Test
    fun aMemberWithoutFavoritesSeesTheEmptyState() {
        // Alan keeps no favorites on the server
        StandInSession.signIn("987654321B", "Turing#1912")
        SessionCache.getInstance().clearFavoriteHotels()
        val screen = ScreenWalker().start(Intent().setClassName(StandInSession.app, "com.lanrivo.v4.activities.MainActivityV4")
            .putExtra("convert_fragment", StringIds2.favorites_menu))
        StandInSession.waitFor { screen.findViewById<android.view.View>(R.id.noDataTipLay)?.isShown == true }
        assertEquals(false, screen.findViewById<android.view.View>(R.id.favoritesLayout).isShown)
    }

    private fun change(repository: FavoriteRepository, codes: List<String>, action: FavoriteAction) {
        if (codes.isEmpty()) return
        var done = false
        repository.updateFavoriteHotels(codes, action) { done = true }
        StandInSession.waitFor { done }
    }
}
