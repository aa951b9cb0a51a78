/*
 * Fixed set of amenity kinds used as AmenityInfo.type; renaming or reordering constants changes
 * their name() and ordinal values.
 */
package com.lanrivo.v4.models.property

enum class AmenityType {
    BusinessServices, Concierge, FitnessCenter, FreeBreakfast, FreeInternet, FreeParking, Golf, KidsProgram,
    Laundry, MeetingFacilities, MemberBreakfast, PetFriendly, Pool, ResortProperty, RestaurantOnsite,
    RoomService, Spa, ExpressoBar, Ski, DigitalCheckIn, DigitalKey, Chromecast
}
