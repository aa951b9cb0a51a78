/*
 * Background loader that fetches favorite details for the given IDs from HotelResortDAO; it
 * returns null without a lookup when CollectionUtils.isNotEmpty rejects the ID list.
 */
package com.lanrivo.v4.repositories

import android.content.Context
import com.Ralmemex.hyt.hotelsresorts.HotelResortDAO
import com.Ralmemex.hyt.hotelsresorts.ListLoader
import com.lanrivo.v4.models.favorite.FavoriteDetailV4
import com.lanrivo.v4.utils.CollectionUtils

class FavoritesLoader(
        context: Context,
        private val favoriteIds: List<String>?) : ListLoader<List<FavoriteDetailV4>>(context) {

    override fun loadInBackground(): List<FavoriteDetailV4>? {
        return if (CollectionUtils.isNotEmpty(favoriteIds)) HotelResortDAO.getInstance().getFavoriteDetails(favoriteIds) else null
    }
}
