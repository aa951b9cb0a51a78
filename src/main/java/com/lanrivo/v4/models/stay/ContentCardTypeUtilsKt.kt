/*
 * Classifies content cards. A card's raw type string becomes a ContentCardType, and checks on that
 * enum tell whether its destination is hardcoded or whether it is one of the HEADSPACE kinds. The
 * functions keep no state and can be called in any order.
 */
package com.lanrivo.v4.models.stay

import com.lanrivo.v4.utils.equalsIgnoreCase

/**
 * Returns true for any content card type whose destination is hardcoded
 */
fun ContentCardType.isHardcodedDestination(): Boolean {
    // The when has no else branch, so the compiler requires every constant to be listed; a new
    // ContentCardType will not build until it is placed in one of the two groups.
    return when (this) {
        ContentCardType.AMENITIES,
        ContentCardType.AREA_ATTRACTIONS,
        ContentCardType.BOOKING,
        ContentCardType.DINING,
        ContentCardType.DREAM_MAP,
        ContentCardType.MEMBERSHIP,
        ContentCardType.GENERAL_OFFERS,
        ContentCardType.TRANSPORTATION,
        ContentCardType.HEADSPACE_UNWIND,
        ContentCardType.HEADSPACE_REFLECT,
        ContentCardType.HEADSPACE_SLEEP,
        ContentCardType.NEWS_AGGREGATOR -> {
            true
        }
        ContentCardType.CHASE_OFFERS,
        ContentCardType.MEETINGS_EVENTS,
        ContentCardType.SPA,
        ContentCardType.UNKNOWN -> {
            false
        }
    }
}

/**
 * Only the three HEADSPACE_ constants return true; every other type, UNKNOWN included, returns
 * false.
 */
fun ContentCardType.isHeadSpace() = when(this) {
    ContentCardType.HEADSPACE_UNWIND,
    ContentCardType.HEADSPACE_REFLECT,
    ContentCardType.HEADSPACE_SLEEP -> true
    else -> false
}

// The lookup is case insensitive and null aware
fun ContentCard.lookupContentCardType() : ContentCardType {
    // A null type becomes an empty string, which matches no constant name and so yields UNKNOWN.
    val safeType = this.type ?: ""
    // Each branch compares against a constant's name, so a type of "area_attractions" gives
    // AREA_ATTRACTIONS; branches run top to bottom and the first match wins, and UNKNOWN is
    // reached only through else.
    return when {
        safeType.equalsIgnoreCase(ContentCardType.DINING.name) -> ContentCardType.DINING
        safeType.equalsIgnoreCase(ContentCardType.SPA.name) -> ContentCardType.SPA
        safeType.equalsIgnoreCase(ContentCardType.TRANSPORTATION.name) -> ContentCardType.TRANSPORTATION
        safeType.equalsIgnoreCase(ContentCardType.AMENITIES.name) -> ContentCardType.AMENITIES
        safeType.equalsIgnoreCase(ContentCardType.MEETINGS_EVENTS.name) -> ContentCardType.MEETINGS_EVENTS
        safeType.equalsIgnoreCase(ContentCardType.AREA_ATTRACTIONS.name) -> ContentCardType.AREA_ATTRACTIONS
        safeType.equalsIgnoreCase(ContentCardType.NEWS_AGGREGATOR.name) -> ContentCardType.NEWS_AGGREGATOR
        safeType.equalsIgnoreCase(ContentCardType.CHASE_OFFERS.name) -> ContentCardType.CHASE_OFFERS
        safeType.equalsIgnoreCase(ContentCardType.GENERAL_OFFERS.name) -> ContentCardType.GENERAL_OFFERS
        safeType.equalsIgnoreCase(ContentCardType.MEMBERSHIP.name) -> ContentCardType.MEMBERSHIP
        safeType.equalsIgnoreCase(ContentCardType.BOOKING.name) -> ContentCardType.BOOKING
        safeType.equalsIgnoreCase(ContentCardType.DREAM_MAP.name) -> ContentCardType.DREAM_MAP
        safeType.equalsIgnoreCase(ContentCardType.HEADSPACE_UNWIND.name) -> ContentCardType.HEADSPACE_UNWIND
        safeType.equalsIgnoreCase(ContentCardType.HEADSPACE_REFLECT.name) -> ContentCardType.HEADSPACE_REFLECT
        safeType.equalsIgnoreCase(ContentCardType.HEADSPACE_SLEEP.name) -> ContentCardType.HEADSPACE_SLEEP
        else -> ContentCardType.UNKNOWN
    }
}
