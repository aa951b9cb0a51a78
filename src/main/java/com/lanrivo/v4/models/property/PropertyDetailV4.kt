/*
 * Immutable, serializable aggregate of a property's detail data, from general info and ratings to
 * photos, dining, offers and certifications.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

/**
 * No field has a default value, so all twelve must be supplied when constructing one.
 */
data class PropertyDetailV4(
    val generalInfo: GeneralInfo,
    val ratings: RatingsInfo,
    val amenities: List<AmenityInfo>,
    val features: List<PropertyFeatureType>,
    val photosOverview: List<RemoteImage>,
    val photosSection: List<RemoteImage>,
    val photosGroupedByCategory: List<PhotosGroupedByCategoryItem>,
    val categories: List<RoomInfoCategoriesItem>,
    val diningInfo: DiningInfo,
    val attractionsInfo: AttractionsInfo,
    val offers: List<PropertyOffer>,
    val certifications: List<Certification>
) : Serializable
