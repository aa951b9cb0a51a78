/*
 * Keeps the shared favourite hotel list in sync with a remote service, and animates the favourite
 * icon when one hotel is toggled. Each network call runs in a coroutine on the Default dispatcher,
 * and its result goes through FavoriteHotelsMapper. The result is then handled on the main thread:
 * a success overwrites the session-wide list, and a failure reaches the caller's callback. Every
 * launched job is recorded so that cancelAllJobs can stop pending work. updateFavoriteUIAnimation
 * shows the new state at once and relies on updateFavoriteHotels to revert the icon if the request
 * fails.
 */
package com.lanrivo.v4.repositories

import app.res.strings.ResourceIds
import app.res.strings.StringIds
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.businesslogic.ErrorMsgData
import com.Ralmemex.hyt.restservice.RequestQueueManager
import com.Ralmemex.hyt.utils.CoroutineUtils
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.JsonObject
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.map
import com.lanrivo.v4.models.favorite.FavoriteHotelsMapper
import com.lanrivo.v4.network.addons.FavoriteHotelsService
import com.lanrivo.v4.network.awaitResult
import com.lanrivo.v4.utils.CollectionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class FavoriteRepository(
    private val favoriteApiRetrofitService: FavoriteHotelsService,
    private val favoriteHotelsAdapter: FavoriteHotelsMapper,
) {
    /**
     * Jobs are never removed from this list after they finish, so it grows with each call.
     * Cancelling a completed job has no effect.
     */
    private val pendingJobs: MutableList<Job> = arrayListOf()

    fun cancelAllJobs() {
        pendingJobs.forEach { it.cancel() }
    }

    /**
     * The callback is only invoked on failure. On success the cached list is replaced without
     * notifying the caller, and any other result state is ignored.
     */
    fun getFavoriteHotelsFromNet(action: (errorMsg: ErrorMsgData?) -> Unit) {
        val job = CoroutineScope(Dispatchers.Default).launch {
            val result = awaitResult(favoriteApiRetrofitService.fetchFavoriteHotels())
                .map { favoriteHotelsAdapter.toFavoriteHotels(it) }
            CoroutineUtils.launchOnMain {
                when (result) {
                    is ApiResult.Success -> {
                        HyattAppStateManager.getInstance()
                            .setFavoriteHotels(CollectionUtils.toArrayList(result.data.spiritCodes))
                    }
                    is ApiResult.Failure -> {
                        action(ErrorMsgData().apply { isFavoriteSyncErrorMsg = true })
                    }
                    else -> {}
                }
            }
        }
        pendingJobs.add(job)
    }

    fun isFavorite(spiritCode: String): Boolean {
        // A list that has not been loaded yet (null) counts as not favourite.
        return HyattAppStateManager.getInstance().favoriteHotels?.contains(spiritCode) ?: false
    }

    fun updateFavoriteHotels(
        spiritCodes: List<String>,
        favoriteAction: FavoriteAction,
        action: (result: ApiResult<*>) -> Unit,
    ) {
        val job = CoroutineScope(Dispatchers.Default).launch {
            // Request body is either {"add": [...]} or {"remove": [...]}
            val requestJson = JsonObject()
            // Any action other than ADD is sent as a remove request.
            if (favoriteAction == FavoriteAction.ADD) {
                requestJson.add("add", RequestQueueManager.getGson().toJsonTree(spiritCodes))
            } else {
                requestJson.add("remove", RequestQueueManager.getGson().toJsonTree(spiritCodes))
            }
            val jsonBody = requestJson
                .toString()
                .toRequestBody("application/json".toMediaType())

            // Both adding and removing go through the same endpoint. The spiritCodes from the
            // mapped response replace the cached list rather than being merged into it.
            val result = awaitResult(favoriteApiRetrofitService.addFavoriteHotel(jsonBody))
                .map { favoriteHotelsAdapter.toFavoriteHotels(it) }
            CoroutineUtils.launchOnMain {
                // The callback receives the raw ApiResult on the main thread. Any result that is
                // neither Success nor Failure gets no callback.
                when (result) {
                    is ApiResult.Success -> {
                        HyattAppStateManager.getInstance()
                            .setFavoriteHotels(CollectionUtils.toArrayList(result.data.spiritCodes))
                        action(result)
                    }
                    is ApiResult.Failure -> {
                        action(result)
                    }
                    else -> {}
                }
            }
        }
        pendingJobs.add(job)
    }

    fun updateFavoriteUIAnimation(
        spiritCode: String,
        favoriteAction: FavoriteAction,
        view: LottieAnimationView,
        action: (result: ApiResult<*>) -> Unit,
    ) {
        // The icon changes before the request is sent, so the user sees the new state immediately.
        if (favoriteAction == FavoriteAction.ADD) {
            view.setAnimation(ResourceIds.like)
            view.contentDescription = view.context.getString(StringIds.favorite_icon_filled_content_description)
        } else {
            view.setAnimation(ResourceIds.dislike)
            view.contentDescription = view.context.getString(StringIds.favorite_icon_unfilled_content_description)
        }
        view.playAnimation()
        updateFavoriteHotels(
            listOf(spiritCode),
            favoriteAction
        ) { result ->
            // On failure, show the end frame of the opposite animation to restore the previous state
            if (result is ApiResult.Failure) {
                if (favoriteAction == FavoriteAction.ADD) {
                    view.setAnimation(ResourceIds.dislike)
                    view.contentDescription = view.context.getString(StringIds.favorite_icon_unfilled_content_description)
                } else {
                    view.setAnimation(ResourceIds.like)
                    view.contentDescription = view.context.getString(StringIds.favorite_icon_filled_content_description)
                }
                // Setting progress to 1 jumps to the last frame without playing it. For example, a
                // failed ADD shows the finished dislike frame, which is the unfilled icon.
                view.progress = 1f
            }
            // The caller is notified for both success and failure, after any revert of the icon
            // has been applied.
            action(result)
        }
    }
}
