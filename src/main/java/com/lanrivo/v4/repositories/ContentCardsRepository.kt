/*
 * Loads content cards for a list of requests and keeps the last successful response in memory. If
 * the request list matches the cache by position on type and source, the cache is returned without
 * a network call. On success, each card is kept only if its type is a known one or it has a CTA
 * URL. Cards and categories are then sorted by priority, emptied categories are dropped, and the
 * cache is replaced. On failure, only the cached entries that match a request are returned.
 * clearCache empties the cache so the next call always fetches.
 */
package com.lanrivo.v4.repositories

import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.stay.ContentCard
import com.lanrivo.v4.models.stay.ContentCardType
import com.lanrivo.v4.models.stay.ContentCardsCategory
import com.lanrivo.v4.models.stay.ContentCardsRequestDto
import com.lanrivo.v4.models.stay.ContentCardsResponseDto
import com.lanrivo.v4.network.addons.ContentCardsService
import com.lanrivo.v4.network.awaitResult
import com.lanrivo.v4.utils.CollectionUtils
import com.lanrivo.v4.utils.isNotNullOrEmpty
import app.logging.Logger2
import java.util.Locale

class ContentCardsRepository(private val contentApiV2RetrofitService: ContentCardsService) {

    fun clearCache() {
        cachedCards.clear()
    }

    suspend fun getContentCardsList(requestDto: List<ContentCardsRequestDto>): List<ContentCardsResponseDto> {
        if (!isSameRequest(requestDto)) {
            val result = awaitResult(contentApiV2RetrofitService.fetchContentCards(requestDto))

            if (result is ApiResult.Success) {
                Logger2.log("[getContentCardsList] request new data successfully")
                val filteredResult = result.data
                filteredResult.forEach { hotelDto ->
                    val tempCategories = arrayListOf<ContentCardsCategory>()
                    hotelDto.categories.forEach { category ->
                        val tempCards = arrayListOf<ContentCard>()
                        category.cards.forEach { card ->
                            if (contentCardTypes.contains(card.type?.uppercase(Locale.getDefault()))
                                || card.ctaUrl.isNotNullOrEmpty()
                            ) {
                                tempCards.add(card)
                            }
                        }
                        val filterCards = CollectionUtils.toArrayList(tempCards)
                        if (filterCards.isNotEmpty()) {
                            if (filterCards.size > 1) {
                                // sortWith uses a stable sort, so cards with equal priority keep
                                // the order the server sent.
                                filterCards.sortWith(ContentCardComparator())
                            }
                            // The filtered list is written back into the response objects
                            // themselves, so result.data is changed in place.
                            category.cards = filterCards
                            tempCategories.add(category)
                        }
                    }
                    // A category whose cards were all filtered out was never added, so it
                    // disappears here. A hotel entry is still kept even if none of its categories
                    // remain.
                    val filterCategories = CollectionUtils.toArrayList(tempCategories)
                    if (filterCategories.size > 1) {
                        filterCategories.sortWith(ContentCardsCategoryComparator())
                    }
                    hotelDto.categories = filterCategories
                }

                cachedCards.clear()
                cachedCards.addAll(filteredResult)
                // The returned list is the cache object itself, so a later clearCache or a new
                // successful fetch changes what the caller holds.
                return cachedCards
            } else {
                Logger2.log("[getContentCardsList] request failed, and try to use available part in cache")
                return matchCachedCards(requestDto)
            }

        } else {
            Logger2.log("[getContentCardsList] use local cache because of data not changed")
            return cachedCards
        }

    }

    /**
     * Built once on first use: the name of every ContentCardType except UNKNOWN.
     */
    private val contentCardTypes: List<String> by lazy { ContentCardType.values().subtract(listOf(ContentCardType.UNKNOWN)).map { it.name } }

    /**
     * The comparator is generic but casts both arguments. It works only on lists of
     * ContentCardsCategory, and any other element type throws ClassCastException.
     */
    class ContentCardsCategoryComparator<T> : Comparator<T> {
        override fun compare(first: T, second: T): Int {
            return compareValues(
                (first as ContentCardsCategory).priority,
                (second as ContentCardsCategory).priority
            )
        }
    }

    class ContentCardComparator<T> : Comparator<T> {
        override fun compare(first: T, second: T): Int {
            return compareValues((first as ContentCard).priority, (second as ContentCard).priority)
        }
    }

    private val cachedCards = ArrayList<ContentCardsResponseDto>()

    /**
     * Order matters. A cache of [A/x, B/y] against requests [B/y, A/x] counts as different and
     * triggers a fetch. An empty cache with an empty request list counts as the same, so an empty
     * result is returned without a call.
     */
    private fun isSameRequest(requestDto: List<ContentCardsRequestDto>): Boolean {
        var isSame = true
        if (cachedCards.size != requestDto.size) {
            isSame = false
        } else if (cachedCards.size == requestDto.size) {
            for (i in requestDto.indices) {
                if (!cachedCards[i].type.equals(
                        requestDto[i].type,
                        true
                    ) || !cachedCards[i].source.equals(requestDto[i].source, true)
                ) {
                    isSame = false
                    break
                }
            }
        }
        return isSame
    }

    /**
     * For each request, this takes the first cached entry with the same type and source, ignoring
     * case. The output follows request order, unmatched requests are skipped, and a repeated
     * request repeats its entry. An empty cache gives an empty list.
     */
    private fun matchCachedCards(requestDto: List<ContentCardsRequestDto>): List<ContentCardsResponseDto> {
        val availableCards = arrayListOf<ContentCardsResponseDto>()
        requestDto.forEach {
            val matchedData = cachedCards.find { cards ->
                it.type.equals(cards.type, true) && it.source.equals(
                    cards.source,
                    true
                )
            }
            if (matchedData != null) {
                availableCards.add(matchedData)
            }
        }
        return availableCards
    }
}
