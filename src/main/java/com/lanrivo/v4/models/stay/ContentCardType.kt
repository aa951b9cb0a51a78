/*
 * Card kinds that lookupContentCardType matches a card's type string against, falling back to
 * UNKNOWN when no name matches.
 */
package com.lanrivo.v4.models.stay

enum class ContentCardType {
    DINING,
    SPA,
    TRANSPORTATION,
    AMENITIES,
    MEETINGS_EVENTS,
    AREA_ATTRACTIONS,
    NEWS_AGGREGATOR,
    CHASE_OFFERS,
    GENERAL_OFFERS,
    MEMBERSHIP,
    BOOKING,
    DREAM_MAP,
    HEADSPACE_UNWIND,
    HEADSPACE_REFLECT,
    HEADSPACE_SLEEP,
    UNKNOWN
}
