/*
 * Converts API property detail models into the reservation-side PropertyInfo and legacy RoomType
 * lists, and turns brand labels or type codes into BrandType and back. Brand resolution goes
 * through resolveBrandType, which picks between the code lookup and the label parser, and
 * convertName gives a label that toBrandType maps back to the same type. The room helpers all walk
 * categories in their stored order, and the weather helpers format nullable temperatures with a
 * degree sign. No function keeps state, so they can be called in any order.
 */
package com.lanrivo.v4.models.property

import com.Ralmemex.hyt.restservice.model.property.RoomType
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.models.reservation.Brand
import com.lanrivo.v4.models.reservation.ContactsInfo
import com.lanrivo.v4.models.reservation.Location
import com.lanrivo.v4.models.reservation.PropertyInfo
import com.lanrivo.v4.models.reservation.SocialInfo
import com.lanrivo.v4.utils.CollectionUtils
import com.lanrivo.v4.utils.equalsIgnoreCase
import com.lanrivo.v4.utils.isNotNullOrEmpty
import com.lanrivo.v4.utils.substringBeforeOrAfterDelimiter

// Mappings from API v4 property models to the reservation models and legacy structures used in the UI layer.

fun toBrandType(brandType: String?): BrandType {
    // A null label becomes the empty string so that it can go through the same comparisons and
    // land on Unknown.
    val t = brandType ?: ""
    // The first matching branch wins, and several labels can share one type; for example "alila
    // two roads" matches the Alila branch through equalsIgnoreCase.
    return when {
        equalsIgnoreCase(t, "PARK HYATT") -> BrandType.ParkHyatt
        equalsIgnoreCase(t, "MIRAVAL") -> BrandType.Miraval
        equalsIgnoreCase(t, "ANDAZ") -> BrandType.Andaz
        equalsIgnoreCase(t, "ALILA") || equalsIgnoreCase(t, "ALILA TWO ROADS") -> BrandType.Alila
        equalsIgnoreCase(t, "HYATT HOUSE") -> BrandType.HyattHouse
        equalsIgnoreCase(t, "JOIE DE VIVRE") || equalsIgnoreCase(t, "JOIE DE VIVRE TWO ROADS") || equalsIgnoreCase(t, "JDV BY HYATT") -> BrandType.JoieDeVivre
        equalsIgnoreCase(t, "HYATT ZILARA") -> BrandType.HyattZilara
        equalsIgnoreCase(t, "HYATT ZIVA") -> BrandType.HyattZiva
        equalsIgnoreCase(t, "HYATT CENTRIC") -> BrandType.HyattCentric
        equalsIgnoreCase(t, "HYATT REGENCY") -> BrandType.HyattRegency
        equalsIgnoreCase(t, "DESTINATION HOTELS") || equalsIgnoreCase(t, "DESTINATION BY HYATT") -> BrandType.Destination
        equalsIgnoreCase(t, "THE UNBOUND COLLECTION BY HYATT") -> BrandType.Unbound
        equalsIgnoreCase(t, "GRAND HYATT") -> BrandType.GrandHyatt
        equalsIgnoreCase(t, "HYATT PLACE") -> BrandType.HyattPlace
        equalsIgnoreCase(t, "SLH") -> BrandType.Slh
        equalsIgnoreCase(t, "HYATT RESIDENCE CLUB RESORTS") || equalsIgnoreCase(t, "HYATT RESIDENCE CLUB") -> BrandType.HyattResidenceClub
        equalsIgnoreCase(t, "HYATT") || equalsIgnoreCase(t, "HYATT HOTELS") -> BrandType.Hyatt
        equalsIgnoreCase(t, "THOMPSON TWO ROADS") || equalsIgnoreCase(t, "THOMPSON HOTELS") -> BrandType.Thompson
        equalsIgnoreCase(t, "URCOVE") -> BrandType.UrCove
        equalsIgnoreCase(t, "CAPTION BY HYATT") -> BrandType.Caption
        equalsIgnoreCase(t, "HYATT PARTNERS") -> BrandType.HyattPartners
        else -> BrandType.Unknown
    }
}

/**
 * Matches against each constant's own type field rather than the display labels above, returning
 * the first constant in declaration order that matches, or Unknown when none does.
 */
fun findBrandTypeByType(type: String?): BrandType {
    val safe = type ?: ""
    return BrandType.values().firstOrNull { equalsIgnoreCase(it.type, safe) } ?: BrandType.Unknown
}

// Empty unless the color starts with '#'.
fun String.convertHexColor(): String {
    var result = ""
    if (isNotNullOrEmpty(this) && startsWith("#")) {
        // A null result from the delimiter helper collapses to the empty string, so the function
        // never returns null.
        result = this.substringBeforeOrAfterDelimiter("#") ?: ""
    }
    return result
}

/**
 * For every type listed here, toBrandType of the returned label gives back the same type; types
 * that accept several labels get only one of them back, and every other constant, including
 * Unknown, gets the empty string.
 */
fun BrandType.convertName(): String = when (this) {
    BrandType.ParkHyatt -> "PARK HYATT"
    BrandType.Miraval -> "MIRAVAL"
    BrandType.Andaz -> "ANDAZ"
    BrandType.Alila -> "ALILA"
    BrandType.HyattHouse -> "HYATT HOUSE"
    BrandType.JoieDeVivre -> "JDV BY HYATT"
    BrandType.HyattZilara -> "HYATT ZILARA"
    BrandType.HyattZiva -> "HYATT ZIVA"
    BrandType.HyattCentric -> "HYATT CENTRIC"
    BrandType.HyattRegency -> "HYATT REGENCY"
    BrandType.Destination -> "DESTINATION BY HYATT"
    BrandType.Unbound -> "THE UNBOUND COLLECTION BY HYATT"
    BrandType.GrandHyatt -> "GRAND HYATT"
    BrandType.HyattPlace -> "HYATT PLACE"
    BrandType.Slh -> "SLH"
    BrandType.HyattResidenceClub -> "HYATT RESIDENCE CLUB RESORTS"
    BrandType.Hyatt -> "HYATT"
    BrandType.UrCove -> "URCOVE"
    BrandType.Caption -> "CAPTION BY HYATT"
    BrandType.Thompson -> "THOMPSON TWO ROADS"
    BrandType.HyattPartners -> "HYATT PARTNERS"
    else -> ""
}

/**
 * Builds the nested contact, brand, mobile key, Sonicast and social objects from generalInfo
 * first, then puts them together into one PropertyInfo.
 */
fun PropertyDetailV4.convertPropertyInfo(): PropertyInfo {
    val g = generalInfo
    val contacts = g.contactInfo
    val contactsInfo = ContactsInfo(
        phoneNumber = contacts.phoneNumber,
        smsPhoneNumber = contacts.smsPhoneNumber,
        twitterHandle = contacts.twitterHandle,
        facebookMessengerUrl = contacts.facebookMessengerUrl
    )
    // The color keeps the API value only when it starts with '#'; any other value gives the empty
    // string.
    val brand = Brand(
        key = g.brand.key,
        type = g.brand.type,
        color = g.brand.hexColor.convertHexColor()
    )
    val loc = g.location
    val latLon = loc.latLon
    // A missing timezone or timezone id gives the empty string rather than null.
    val tzId = loc.timezone?.id ?: ""
    val mobileKeyInfo = MobileKeyInfo(
        lockVendor = g.mobileKeyInfo.lockVendor,
        doorUnlockWaitPeriodSeconds = g.mobileKeyInfo.doorUnlockWaitPeriodSeconds,
        createKeyWaitPeriodSeconds = g.mobileKeyInfo.createKeyWaitPeriodSeconds
    )
    val sonicast = SonicastInfo(
        sonicastSiteId = g.sonicastInfo.sonicastSiteId,
        sonicastInstructions = g.sonicastInfo.sonicastInstructions
    )
    // The social URLs are read from the same contact info object as the phone and messaging fields
    // above.
    val socialInfo = SocialInfo(
        facebookUrl = contacts.facebookUrl,
        twitterUrl = contacts.twitterUrl,
        youtubeUrl = contacts.youtubeUrl
    )

    // The property detail carries no check-in, housekeeping, trusted traveler or payment capture
    // modes; they stay empty here.
    return PropertyInfo(
        contactsInfo = contactsInfo,
        checkinMode = "",
        checkinTime = g.checkinTime,
        checkoutTime = g.checkoutTime,
        brand = brand,
        propertyType = g.propertyType.convertType(),
        hotelBookableDate = g.hotelBookableDate,
        imageUrl = g.imageUrl,
        housekeepingMode = "",
        nameFull = g.fullName,
        description = g.description,
        location = Location(
            addressLine1 = loc.addressLine1,
            addressLine2 = loc.addressLine2,
            city = loc.city,
            country = loc.country,
            region = loc.region,
            postalCode = loc.postalCode,
            latitude = latLon?.latitude,
            longitude = latLon?.longitude,
            stateProvince = loc.stateProvince,
            timezone = tzId
        ),
        newsAggregatorUrl = g.newsAggregatorUrl,
        spiritCode = g.spiritCode,
        mobileKeyInfo = mobileKeyInfo,
        sonicastInfo = sonicast,
        orderFoodUrl = g.orderFoodUrl,
        paymentCaptureMode = "",
        propertyStatus = g.propertyStatus,
        liveChatDepartmentId = g.liveChatDepartmentId,
        privacyPolicyUrls = g.privacyPolicyKR,
        statusNote = g.statusNote,
        gssHotelWebsiteUrl = g.gssHotelWebsiteUrl,
        trustedTravelerMode = "",
        socialInfo = socialInfo,
        namePartial = g.partialName
    )
}

/**
 * Flattens every category's rooms, in category order, into one list of legacy RoomType objects;
 * for example, two categories with 3 and 0 rooms give 3 entries.
 */
fun PropertyDetailV4.convertRoomTypes(): ArrayList<RoomType> = ArrayList(this.categories.flatMap { category ->
    category.rooms.map { room ->
        RoomType().apply {
            code = room.roomCode
            // Null when the room has no images; imageUrls below keeps every image URL in order.
            imageUrl = room.images.firstOrNull()?.url
            imageUrls = ArrayList(room.images.map { it.url })
            description = room.description
            roomTypeName = room.name
            // The room's HTML features string is parsed with fromHtmlCompat and flattened to plain
            // text with toString.
            roomAmenities = FormatUtils.fromHtmlCompat(room.features).toString()
        }
    }
})

/**
 * A non-empty type code always wins, even when it matches no constant and gives Unknown; only a
 * null or empty code falls back to parsing the display label.
 */
fun resolveBrandType(brand: String?, brandType: String?): BrandType {
    return if (brandType.isNullOrEmpty()) toBrandType(brand) else findBrandTypeByType(brandType)
}

/**
 * Each of the two named property types maps to an upper-case label, and any other constant gives
 * the empty string.
 */
fun PropertyType.convertType(): String = when (this) {
    PropertyType.Hyatt -> "HYATT"
    PropertyType.Partner -> "PARTNER"
    else -> ""
}

/**
 * Returns a new list on every call, so callers can change it without touching the categories;
 * categories with null or empty room lists are skipped.
 */
fun PropertyDetailV4.getAllRooms(): List<RoomDetail> {
    val rooms = mutableListOf<RoomDetail>()
    categories.forEach { category ->
        if (CollectionUtils.isNotNullOrEmpty(category.rooms)) {
            rooms.addAll(category.rooms)
        }
    }
    return rooms
}

/**
 * Same as getAllRooms, but keeps only categories whose categoryType equals the requested one; no
 * match gives an empty list.
 */
fun PropertyDetailV4.getRoomsByRoomType(roomType: PropertyRoomType): List<RoomDetail> {
    val rooms = mutableListOf<RoomDetail>()
    categories.forEach { category ->
        if (category.categoryType == roomType && CollectionUtils.isNotNullOrEmpty(category.rooms)) {
            rooms.addAll(category.rooms)
        }
    }
    return rooms
}

/**
 * Picks one of three stored temperatures; a null value gives the empty string through
 * formatTemperature.
 */
fun WeatherDetails.getTemperatureWithSign(type: TemperatureType): String {
    return when (type) {
        TemperatureType.Normal -> formatTemperature(temperature)
        TemperatureType.High -> formatTemperature(highTemperature)
        TemperatureType.Low -> formatTemperature(lowTemperature)
    }
}

fun formatTemperature(value: Int?): String {
    if (value == null) return ""
    // Appends only the degree sign with no unit letter, so 21 becomes "21°" and -3 becomes "-3°".
    return value.toString() + "\u00B0"
}

/**
 * True once any category has a non-empty room list, stopping at the first one; an empty category
 * list or categories with no rooms give false.
 */
fun PropertyDetailV4.isFSSite(): Boolean {
    var isFS = false
    for (category in this.categories) {
        if (CollectionUtils.isNotNullOrEmpty(category.rooms)) {
            isFS = true
            break
        }
    }
    return isFS
}

fun PropertyDetailV4.roomTypes(): List<PropertyRoomTypeDomain> {
    // One entry per category in the same order, including categories with no rooms, and duplicates
    // are kept.
    return this.categories.map { cat -> PropertyRoomTypeDomain(cat.categoryType, cat.categoryLabel) }
}
