/*
 * Lists the fixed set of content card category kinds as enum constants.
 */
package com.lanrivo.v4.models.stay

enum class ContentCardCategoryType {
    HEADSPACE,
    AT_THE_HOTEL,
    WHATS_HAPPENING_HERE,
    PROMOS_AND_OFFERS,
    MEMBERSHIP,
    BOOKING,
    HOTELS_AND_RESORTS,
    PREVIEW_OFFERS,
    TRAVEL_UPDATE
}
