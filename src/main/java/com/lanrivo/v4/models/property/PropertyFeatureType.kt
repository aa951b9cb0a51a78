/*
 * Closed set of features a property may support, as listed in PropertyDetailV4.features.
 */
package com.lanrivo.v4.models.property

enum class PropertyFeatureType {

    MobileKey,

    Chromecast,

    RoomCharges,
    GuestRequest,
    RoomService,
    ViewBill,
}
