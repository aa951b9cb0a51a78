/*
 * Supplies the home background for users with no stay: an offline background list and a cached
 * property promos request. The offline list pairs string-array titles with drawable ids by
 * position. A rotation index kept in SharedPreferences picks the entry, advancing once per
 * repository instance or on request. Property promos come from the offers API and are cached in
 * memory, but only a Success result is reused. The list is loaded in init because the index
 * helpers depend on its size.
 */
package com.lanrivo.v4.repositories

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.DrawableRes
import androidx.core.content.edit
import com.Ralmemex.resources.HyattBaseApplication as HyattApplication
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.model.offers.PropertyPromos
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.map
import com.lanrivo.v4.models.offline.OfflineBackground
import com.lanrivo.v4.network.addons.OffersApi
import com.lanrivo.v4.network.awaitResult
import app.logging.Logger2
import kotlin.random.Random

/**
 * Handles all things 'no stay' home background
 */
class NoStayBgRepository(
    appContext: Context,
    private val sharedPrefs: SharedPreferences,
    private val offersRetrofitService: OffersApi
) {

    private lateinit var noStayBgOfflineList: List<OfflineBackground>
    private var cachedPropertyPromos: ApiResult<PropertyPromos>? = null

    private var offlineBgRetrievedThisSession: Boolean = false


    init {
        loadNoStayBgOfflineList()
    }


    /**
     * Wraps any out-of-range index to 0. With three entries, increments cycle 2 → 0 → 1 → 2.
     */
    private fun getSafeIndex(index: Int): Int {
        return if (index in noStayBgOfflineList.indices) {
            index
        } else {
            Logger2.info("[getSafeIndex] $index out of bounds; returning 0")
            0
        }
    }

    /**
     * commit = true writes the new index synchronously before the method returns.
     */
    private fun incrementNoStayBgOfflineIndex() {
        //Update flipper index within preferences
        val nextIndex = getSafeIndex(retrieveNoStayBgOfflineIndex() + 1)
        sharedPrefs.edit(commit = true) {
            Logger2.info("[incrementNoStayBgOfflineIndex] updating to $nextIndex")
            putInt("current_offline_bg_index", nextIndex)
        }
    }

    /**
     * -1 means no value is stored yet. The random index is not saved here, so it stays unstable
     * until incrementNoStayBgOfflineIndex stores a value.
     */
    private fun retrieveNoStayBgOfflineIndex(): Int {
        val safeIndex = sharedPrefs.getInt("current_offline_bg_index", -1).let {
            if (it == -1) {
                val randomIndex = Random.nextInt(noStayBgOfflineList.size)
                Logger2.info("[retrieveNoStayBgOfflineIndex] pref value doesn't exist; using random index")
                randomIndex
            } else it
        }

        return getSafeIndex(safeIndex)
    }

    /**
     * Also true when the cached result is a failure.
     */
    fun hasCachedPropertyPromos(): Boolean = cachedPropertyPromos != null

    fun setCachedPropertyPromos(propertyPromos: ApiResult<PropertyPromos>?) {
        cachedPropertyPromos = propertyPromos
    }

    /**
     * A failure or missing cache triggers a new request. Whatever that request returns, success or
     * not, replaces the cache.
     */
    suspend fun requestPropertyPromos(): ApiResult<PropertyPromos> {
        val cachedPromos = cachedPropertyPromos
        if (cachedPromos !is ApiResult.Success) {
            Logger2.info("[requestPropertyPromos] cached result unavailable; proceed with network request")
            val call = offersRetrofitService.getPropertyOffers()
            val result = awaitResult(call)

            return result.map { response ->
                response.toPropertyPromos()
            }.also { apiResult ->
                cachedPropertyPromos = apiResult
            }
        } else {
            Logger2.info("[requestPropertyPromos] returning cached success result")
            return cachedPromos
        }
    }

    /**
     * Title i is paired with noStayBgResIds[i], so the titles array must not be longer than that
     * list.
     */
    fun loadNoStayBgOfflineList() {
        noStayBgOfflineList = emptyList()
        noStayBgOfflineList = mutableListOf<OfflineBackground>().apply {
            val titles = HyattApplication.getContextWrapper().resources.getStringArray(R.array.offline_home_no_stay_background_image_titles)
            titles.forEachIndexed { i, title ->
                add(OfflineBackground(title, noStayBgResIds[i]))
            }
        }
    }

    /**
     * Example on a fresh install: the stored index is absent, a random 1 is read, and 2 is stored.
     * That entry is returned, and later calls on this instance keep returning it unless
     * incrementBgCounter is true.
     */
    fun retrieveOfflineNoStayBg(incrementBgCounter: Boolean = false): OfflineBackground {
        //If we haven't loaded bg this session, increment no-stay bg index so we show a new one
        if (incrementBgCounter || !offlineBgRetrievedThisSession) {
            Logger2.info("[retrieveOfflineNoStayBg] going to increment no stay bg index; incrementBgCounter=$incrementBgCounter - offlineBgRetrievedThisSession=$offlineBgRetrievedThisSession")
            incrementNoStayBgOfflineIndex()
        }

        //Mark flag on this instance of repository, to prevent any additional no-stay offline bg changes
        offlineBgRetrievedThisSession = true
        return noStayBgOfflineList[retrieveNoStayBgOfflineIndex()]
    }

    companion object {
        /**
         * The order must match the titles array in
         * R.array.offline_home_no_stay_background_image_titles.
         */
        @DrawableRes private val noStayBgResIds = listOf(
            R.drawable.v4_bg_no_stay_andaz_amsterdam,
            R.drawable.v4_bg_no_stay_grand_shanghai,
            R.drawable.v4_bg_no_stay_hyatt_place_moab
        )
    }

}
