/*
 * Maps domain enums to drawable resource IDs, and for features and room types to an IconWithLabel
 * that pairs the drawable with display text. The amenity lookup picks a size branch first and then
 * the amenity. The feature lookup reads its labels from string resources through the given
 * Context. The room-type lookup chooses only the icon and reuses the domain object's own
 * categoryLabel. IconLookup forwards to these extension functions as static methods, and no state
 * is kept between calls.
 */
package com.lanrivo.v4.viewmodels.databinding

import android.content.Context
import androidx.annotation.DrawableRes
import com.Ralmemex.hyt.R
import com.lanrivo.v4.models.property.AmenityType
import com.lanrivo.v4.models.property.PropertyFeatureType
import com.lanrivo.v4.models.property.PropertyRoomType
import com.lanrivo.v4.models.property.PropertyRoomTypeDomain

/**
 * lookups for resource IDs of amenity icons, based on amenity type and display size
 */
@DrawableRes
fun AmenityType.lookupIcon(size: AmenityIconSize) = when (size) {
    // Each when here is an expression with no else branch, so the compiler rejects a new
    // AmenityType constant until both size branches map it.
    AmenityIconSize.DP_55 -> when (this) {
        AmenityType.BusinessServices -> R.drawable.v4_ic_amenity_business_center_55dp
        AmenityType.Concierge -> R.drawable.v4_ic_amenity_conceirge_55dp
        AmenityType.FitnessCenter -> R.drawable.v4_ic_amenity_fitness_center_55dp
        // FreeBreakfast and MemberBreakfast resolve to the same breakfast drawable, so the two
        // amenities look identical at either size.
        AmenityType.FreeBreakfast -> R.drawable.v4_ic_amenity_breakfast_55dp
        AmenityType.FreeInternet -> R.drawable.v4_ic_amenity_free_internet_access_55dp
        AmenityType.FreeParking -> R.drawable.v4_ic_amenity_complimentary_parking_55dp
        AmenityType.Golf -> R.drawable.v4_ic_amenity_golf_55dp
        AmenityType.KidsProgram -> R.drawable.v4_ic_amenity_kids_programs_55dp
        AmenityType.Laundry -> R.drawable.v4_ic_amenity_laundry_55dp
        AmenityType.MeetingFacilities -> R.drawable.v4_ic_amenity_meeting_facilities_55dp
        AmenityType.MemberBreakfast -> R.drawable.v4_ic_amenity_breakfast_55dp
        AmenityType.PetFriendly -> R.drawable.v4_ic_amenity_pet_friendly_55dp
        AmenityType.Pool -> R.drawable.v4_ic_amenity_pool_55dp
        AmenityType.ResortProperty -> R.drawable.v4_ic_amenity_resort_property_55dp
        AmenityType.RestaurantOnsite -> R.drawable.v4_ic_amenity_onsite_restaurant_55dp
        AmenityType.RoomService -> R.drawable.v4_ic_amenity_room_service_55dp
        AmenityType.Spa -> R.drawable.v4_ic_amenity_spa_55dp
        // ExpressoBar has no drawable named after it and uses the coffee icon.
        AmenityType.ExpressoBar -> R.drawable.v4_ic_amenity_coffee_55dp
        AmenityType.Ski -> R.drawable.v4_ic_amenity_ski_55dp
        AmenityType.DigitalCheckIn -> R.drawable.v4_ic_amenity_digital_check_in_55dp
        AmenityType.DigitalKey -> R.drawable.v4_ic_amenity_digital_key_55dp
        AmenityType.Chromecast -> R.drawable.v4_ic_amenity_chromecast_55dp
    }
    // This branch lists the same amenities as DP_55 with the 40dp variants, so a new size needs
    // its own complete branch.
    AmenityIconSize.DP_40 -> when (this) {
        AmenityType.BusinessServices -> R.drawable.v4_ic_amenity_business_center_40dp
        AmenityType.Concierge -> R.drawable.v4_ic_amenity_conceirge_40dp
        AmenityType.FitnessCenter -> R.drawable.v4_ic_amenity_fitness_center_40dp
        AmenityType.FreeBreakfast -> R.drawable.v4_ic_amenity_breakfast_40dp
        AmenityType.FreeInternet -> R.drawable.v4_ic_amenity_free_internet_access_40dp
        AmenityType.FreeParking -> R.drawable.v4_ic_amenity_complimentary_parking_40dp
        AmenityType.Golf -> R.drawable.v4_ic_amenity_golf_40dp
        AmenityType.KidsProgram -> R.drawable.v4_ic_amenity_kids_programs_40dp
        AmenityType.Laundry -> R.drawable.v4_ic_amenity_laundry_40dp
        AmenityType.MeetingFacilities -> R.drawable.v4_ic_amenity_meeting_facilities_40dp
        AmenityType.MemberBreakfast -> R.drawable.v4_ic_amenity_breakfast_40dp
        AmenityType.PetFriendly -> R.drawable.v4_ic_amenity_pet_friendly_40dp
        AmenityType.Pool -> R.drawable.v4_ic_amenity_pool_40dp
        AmenityType.ResortProperty -> R.drawable.v4_ic_amenity_resort_property_40dp
        AmenityType.RestaurantOnsite -> R.drawable.v4_ic_amenity_onsite_restaurant_40dp
        AmenityType.RoomService -> R.drawable.v4_ic_amenity_room_service_40dp
        AmenityType.Spa -> R.drawable.v4_ic_amenity_spa_40dp
        AmenityType.ExpressoBar -> R.drawable.v4_ic_amenity_coffee_40dp
        AmenityType.Ski -> R.drawable.v4_ic_amenity_ski_40dp
        AmenityType.DigitalCheckIn -> R.drawable.v4_ic_amenity_digital_check_in_40dp
        AmenityType.DigitalKey -> R.drawable.v4_ic_amenity_digital_key_40dp
        AmenityType.Chromecast -> R.drawable.v4_ic_amenity_chromecast_40dp
    }
}

/**
 * The labels come from getString at call time, so they follow the locale of the passed Context;
 * callers must supply one that can resolve these string resources.
 */
fun PropertyFeatureType.lookupIconAndLabel(appContext: Context): IconWithLabel =
    when (this) {
        PropertyFeatureType.MobileKey -> IconWithLabel(
            R.drawable.v4_ic_property_feature_mobile_key_60dp,
            appContext.getString(R.string.enable_mobile_key)
        )
        PropertyFeatureType.Chromecast -> IconWithLabel(
            R.drawable.v4_ic_property_feature_chromecast_60dp,
            appContext.getString(R.string.connect_to_chromecast)
        )
        // RoomCharges and ViewBill share the view-charges drawable and differ only in their label
        // text.
        PropertyFeatureType.RoomCharges -> IconWithLabel(
            R.drawable.v4_ic_property_feature_view_charges_60dp,
            appContext.getString(R.string.your_room_charges)
        )
        PropertyFeatureType.GuestRequest -> IconWithLabel(
            R.drawable.v4_ic_property_feature_request_60dp,
            appContext.getString(R.string.request_something)
        )
        PropertyFeatureType.RoomService -> IconWithLabel(
            R.drawable.v4_ic_property_feature_room_service_60dp,
            appContext.getString(R.string.room_service)
        )
        PropertyFeatureType.ViewBill -> IconWithLabel(
            R.drawable.v4_ic_property_feature_view_charges_60dp,
            appContext.getString(R.string.view_your_charges)
        )
    }

/**
 * Only the icon depends on categoryType; every branch passes categoryLabel through unchanged, so
 * the label is whatever the domain object already holds.
 */
fun PropertyRoomTypeDomain.lookupIconAndLabel(): IconWithLabel =
    when (categoryType) {
        PropertyRoomType.ROOM -> IconWithLabel(R.drawable.v4_ic_room_type_rooms, categoryLabel)
        PropertyRoomType.SUITE -> IconWithLabel(R.drawable.v4_ic_room_type_suites, categoryLabel)
        PropertyRoomType.BUNGALOW -> IconWithLabel(R.drawable.v4_ic_room_type_bungalows, categoryLabel)
        PropertyRoomType.CONDO -> IconWithLabel(R.drawable.v4_ic_room_type_condos, categoryLabel)
        PropertyRoomType.GLAMPSITE -> IconWithLabel(R.drawable.v4_ic_room_type_glampsites, categoryLabel)
        PropertyRoomType.STUDIO -> IconWithLabel(R.drawable.v4_ic_room_type_studios, categoryLabel)
        // VILLA, RESIDENCE and VILLAS_RESIDENCE collapse to one combined drawable, so these room
        // types cannot be told apart by their icon.
        PropertyRoomType.VILLA, PropertyRoomType.RESIDENCE, PropertyRoomType.VILLAS_RESIDENCE -> IconWithLabel(R.drawable.v4_ic_room_type_villas_residences, categoryLabel)
        PropertyRoomType.CASITA -> IconWithLabel(R.drawable.v4_ic_room_type_casitas, categoryLabel)
        // DEFAULT gets its own generic drawable, and the when stays exhaustive without an else.
        PropertyRoomType.DEFAULT -> IconWithLabel(R.drawable.v4_ic_room_type_default, categoryLabel)
    }

/**
 * The lookups above in the form callers call them: IconLookup.lookupAmenityIcon(type, size) and the rest.
 */
object IconLookup {
    /**
     * JvmStatic makes these callable from Java and binding expressions as
     * IconLookup.lookupAmenityIcon(...) with no INSTANCE reference.
     */
    @JvmStatic
    fun lookupAmenityIcon(type: AmenityType, size: AmenityIconSize) = type.lookupIcon(size)

    /**
     * A thin delegate, so labels resolve against the Context passed here.
     */
    @JvmStatic
    fun lookupFeatureIconAndLabel(feature: PropertyFeatureType, appContext: Context): IconWithLabel =
        feature.lookupIconAndLabel(appContext)

    /**
     * Needs no Context because the label comes from the room-type object itself.
     */
    @JvmStatic
    fun lookupRoomTypeIconAndLabel(roomType: PropertyRoomTypeDomain): IconWithLabel = roomType.lookupIconAndLabel()
}
