/*
 * Converts a property-detail response DTO into the app's PropertyDetailV4 model, wrapped in an
 * ApiResult. mapResponse is the only public method. It reads the DTO's propertyInfo,
 * nativePropertyInfo and propertyDetailInfo sections and passes each nested piece to a private
 * deserialize helper. The helpers turn nulls into empty strings, false, 0 or empty lists, drop
 * list entries that lack required data, and map string keys to typed values, either skipping
 * unknown keys or falling back to an Unknown or DEFAULT value. Feature types are decoded first
 * because amenity decoding depends on them, and any RuntimeException during mapping comes back as
 * a Failure.
 */
package com.lanrivo.v4.models.property

import com.Ralmemex.hyt.mobilekey.MobileKeyManager
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.utils.CollectionUtils
import com.lanrivo.v4.utils.DateUtils
import com.lanrivo.v4.utils.equalsIgnoreCase
import com.lanrivo.v4.utils.isNotNullOrEmpty
import m.a.a_2

/**
 * Has no fields, so each mapResponse call depends only on its argument, and one instance can map
 * any number of responses.
 */
class PropertyDetailMapper {

    /**
     * Builds the whole model in one expression inside try, so either every section maps and
     * Success is returned, or the first RuntimeException from any helper aborts the build and
     * yields Failure. Sections that are missing from the DTO do not fail; they produce empty
     * defaults.
     */
    fun mapResponse(dto: PropertyDetailResponseDto): ApiResult<PropertyDetailV4> {
        val propertyInfo = dto.propertyInfo
        val nativePropertyInfo = dto.nativePropertyInfo
        val propertyDetailInfo = dto.propertyDetailInfo
        // Only RuntimeException is caught, which includes NullPointerException from the !! uses in
        // deserializeRoomCategories. Throwables outside that type still leave the method.
        return try {
            // Decoded once and used twice: as the features list of the result and as the input
            // deciding whether deserializeAmenities adds a Chromecast entry.
            val typeCodes = deserializeFeatureTypes(propertyDetailInfo?.featureInfoItems)
            // When propertyInfo or one of its fields is null, that field of GeneralInfo becomes an
            // empty string, or 0 for awardCategory. Only description is trimmed, so " Lobby view "
            // becomes "Lobby view". propertyType is passed through orEmpty first, so a missing
            // type reaches deserializeHotelTypeDto as "" and becomes Unknown.
            ApiResult.Success(
                PropertyDetailV4(
                    generalInfo = GeneralInfo(
                        fullName = propertyInfo?.fullName.orEmpty(),
                        partialName = propertyInfo?.partialName.orEmpty(),
                        description = propertyInfo?.description.orEmpty().trim(),
                        spiritCode = propertyInfo?.spiritCode.orEmpty(),
                        checkinTime = propertyInfo?.checkinTime.orEmpty(),
                        checkoutTime = propertyInfo?.checkoutTime.orEmpty(),
                        propertyType = deserializeHotelTypeDto(propertyInfo?.propertyType.orEmpty()),
                        brand = deserializeBrand(propertyInfo?.brand),
                        imageUrl = propertyInfo?.imageUrl.orEmpty(),
                        location = deserializePropertyLocation(propertyInfo?.location),
                        nativeFullName = nativePropertyInfo?.fullName.orEmpty(),
                        nativeLocation = deserializeNativeLocation(nativePropertyInfo?.location),
                        mobileKeyInfo = deserializeMobileKeyInfo(propertyInfo?.mobileKeyInfo),
                        sonicastInfo = deserializeSonicastInfo(propertyInfo?.sonicastInfo),
                        contactInfo = deserializeContactInfo(propertyInfo?.contactsInfo, propertyInfo?.socialInfo),
                        newsAggregatorUrl = propertyInfo?.newsAggregatorUrl.orEmpty(),
                        liveChatDepartmentId = propertyInfo?.liveChatDepartmentId.orEmpty(),
                        propertyStatus = propertyInfo?.propertyStatus.orEmpty(),
                        hotelBookableDate = propertyInfo?.hotelBookableDate.orEmpty(),
                        privacyPolicyKR = propertyInfo?.privacyPolicyUrls.orEmpty(),
                        statusNote = propertyInfo?.statusNote.orEmpty(),
                        gssHotelWebsiteUrl = propertyInfo?.gssHotelWebsiteUrl.orEmpty(),
                        orderFoodUrl = propertyInfo?.orderFoodUrl.orEmpty(),
                        weatherInfo = deserializeWeatherInfo(propertyInfo?.weatherInfo),

                        awardCategory = propertyInfo?.awardCategory ?: 0,
                        specialMessages = deserializeSpecialMessages(propertyInfo?.specialMessages),
                        limitPropertyDataType = propertyInfo?.limitPropertyDataType.orEmpty(),
                        externalBookingUrl = propertyInfo?.externalBookingUrl.orEmpty()
                    ),
                    ratings = deserializeRatingsInfo(propertyDetailInfo?.ratingsInfo),
                    amenities = deserializeAmenities(propertyDetailInfo?.amenitiesInfo, typeCodes),
                    features = typeCodes,
                    photosOverview = deserializePhotos(propertyDetailInfo?.photosInfo?.photosOverview?.photos),
                    photosSection = deserializePhotos(propertyDetailInfo?.photosInfo?.photosSection?.photos),
                    photosGroupedByCategory = deserializePhotoGroups(propertyDetailInfo?.photosInfo?.photosGroupedByCategory),
                    categories = deserializeRoomCategories(propertyDetailInfo?.roomInfo?.categories),
                    diningInfo = deserializeDiningInfo(propertyDetailInfo?.diningInfo),
                    attractionsInfo = deserializeAttractionsInfo(propertyDetailInfo?.attractionsInfo),
                    offers = deserializeOffers(propertyDetailInfo?.offersInfo?.offers),
                    certifications = deserializeCertifications(propertyDetailInfo?.certifications)
                )
            )
        } catch (e: RuntimeException) {
            // The exception is handed to a_2.i with a tag before the Failure is built, and the
            // Failure's second argument is null.
            a_2.i(e, "[mapToResult] error deserializing response")
            // Callers receive the exception inside the result instead of having it thrown.
            ApiResult.Failure(e, null)
        }
    }

    /**
     * Keeps input order and duplicates. A null item or a missing feature becomes the key "", which
     * matches no branch and is dropped like any unrecognised key. For example, [MOBILE_KEY, null,
     * WIFI] yields [MobileKey].
     */
    private fun deserializeFeatureTypes(propertyFeatureInfoItems: List<FeatureInfoItemDto?>?): List<PropertyFeatureType> {
        return propertyFeatureInfoItems.orEmpty().mapNotNull { dto ->
            val key = dto?.feature.orEmpty()
            // Matching uses equalsIgnoreCase, so the five recognised keys are compared with that
            // helper rather than with ==.
            when {
                key.equalsIgnoreCase("MOBILE_KEY") -> PropertyFeatureType.MobileKey
                key.equalsIgnoreCase("CHROMECAST") -> PropertyFeatureType.Chromecast
                key.equalsIgnoreCase("REQUEST_ITEM") -> PropertyFeatureType.GuestRequest
                key.equalsIgnoreCase("ROOM_SERVICE") -> PropertyFeatureType.RoomService
                key.equalsIgnoreCase("ROOM_CHARGES") -> PropertyFeatureType.RoomCharges
                else -> {
                    // Unrecognised keys are passed to a_2.a and then mapped to null, which
                    // mapNotNull discards.
                    a_2.a("[deserializePropertyFeatureTypes] bypass unknown feature key of $key")
                    null
                }
            }
        }
    }

    /**
     * Decodes amenities whose key is one of the 22 listed values and drops all others. It then
     * guarantees a Chromecast amenity when the CHROMECAST feature is present, even if the
     * amenities list omits it.
     */
    private fun deserializeAmenities(amenitiesInfo: AmenitiesInfoDto?, featureTypes: List<PropertyFeatureType>): List<AmenityInfo> {
        return amenitiesInfo?.amenities.orEmpty().mapNotNull { dto ->
            val key = dto?.key.orEmpty()
            // The when yields null for unknown keys, and the elvis return below skips that entry,
            // so no AmenityInfo is built for it.
            val type = when {
                key.equalsIgnoreCase("BUSINESS_SERVICES") -> AmenityType.BusinessServices
                key.equalsIgnoreCase("CONCIERGE") -> AmenityType.Concierge
                key.equalsIgnoreCase("FITNESS_CENTER") -> AmenityType.FitnessCenter
                key.equalsIgnoreCase("FREE_BREAKFAST") -> AmenityType.FreeBreakfast
                key.equalsIgnoreCase("FREE_INTERNET") -> AmenityType.FreeInternet
                key.equalsIgnoreCase("FREE_PARKING") -> AmenityType.FreeParking
                key.equalsIgnoreCase("GOLF") -> AmenityType.Golf
                key.equalsIgnoreCase("KIDS_PROGRAM") -> AmenityType.KidsProgram
                key.equalsIgnoreCase("LAUNDRY") -> AmenityType.Laundry
                key.equalsIgnoreCase("MEETING_FACILITIES") -> AmenityType.MeetingFacilities
                key.equalsIgnoreCase("MEMBER_BREAKFAST") -> AmenityType.MemberBreakfast
                key.equalsIgnoreCase("PET_FRIENDLY") -> AmenityType.PetFriendly
                key.equalsIgnoreCase("POOL") -> AmenityType.Pool
                key.equalsIgnoreCase("RESORT_PROPERTY") -> AmenityType.ResortProperty
                key.equalsIgnoreCase("RESTAURANT_ONSITE") -> AmenityType.RestaurantOnsite
                key.equalsIgnoreCase("ROOM_SERVICE") -> AmenityType.RoomService
                key.equalsIgnoreCase("SPA") -> AmenityType.Spa
                key.equalsIgnoreCase("EXPRESSO_BAR") -> AmenityType.ExpressoBar
                key.equalsIgnoreCase("SKI") -> AmenityType.Ski
                key.equalsIgnoreCase("DIGITAL_CHECK_IN") -> AmenityType.DigitalCheckIn
                key.equalsIgnoreCase("DIGITAL_KEY") -> AmenityType.DigitalKey
                key.equalsIgnoreCase("CHROMECAST") -> AmenityType.Chromecast
                else -> {
                    a_2.a("[deserializeAmenities] bypass unknown amenity key of $key")
                    null
                }
            } ?: return@mapNotNull null

            // Label and validFrom default to empty strings, and the entry counts as active unless
            // its status matches "INACTIVE" under equalsIgnoreCase.
            AmenityInfo(
                type = type,
                label = dto?.label.orEmpty(),
                validFrom = dto?.validFrom.orEmpty(),
                activeStatus = !"INACTIVE".equalsIgnoreCase(dto?.status)
            )
        }.also { amenities ->
            // A property with the Chromecast feature always lists a Chromecast amenity
            if (featureTypes.contains(PropertyFeatureType.Chromecast)) {
                // The synthetic entry is added only if no decoded amenity already has the
                // Chromecast type, so the list never gains a second one this way.
                if (!amenities.any { it.type == AmenityType.Chromecast }) {
                    // The synthetic entry has the fixed label "Chromecast", no validFrom and
                    // activeStatus true.
                    val info = AmenityInfo(
                        type = AmenityType.Chromecast,
                        label = "Chromecast",
                        validFrom = "",
                        activeStatus = true
                    )
                    (amenities as? MutableList<AmenityInfo>)?.add(info)
                }
            }
        }
    }

    /**
     * The brand type comes from resolveBrandType using both key and type. Boolean flags default to
     * false when the DTO or the field is null.
     */
    private fun deserializeBrand(dto: BrandDto?): BrandInfo {
        val type = resolveBrandType(dto?.key, dto?.type)
        // Adds a leading "#" to a colour that lacks one, so "1A2B3C" becomes "#1A2B3C", while
        // "#1A2B3C" and an empty value are kept as they are.
        val color = "${dto?.color.orEmpty()}".let { pastColor ->
            if (pastColor.isNotEmpty() && !pastColor.startsWith("#"))
                "#$pastColor"
            else
                pastColor
        }
        return BrandInfo(
            key = dto?.key.orEmpty(),
            type = type,
            hexColor = color,
            suppressBrand = dto?.suppressBrand ?: false,
            excludeBrandFilter = dto?.excludeBrandFilter ?: false
        )
    }

    /**
     * Null certifications are dropped, and so is any certification with no image URL entries.
     * Because deserializeCertUrls keeps entries whose url is empty, a single entry with a null url
     * is enough to keep the certification.
     */
    private fun deserializeCertifications(certifications: List<CertificationDto?>?): List<Certification> {
        return certifications.orEmpty().filterNotNull().mapNotNull { dto ->
            val imageUrls = deserializeCertUrls(dto.imageUrls)
            if (imageUrls.isNotEmpty())
                Certification(
                    name = dto.name.orEmpty(),
                    imageUrls = imageUrls
                )
            else
                null
        }
    }

    /**
     * Merges two DTOs: phone, SMS, Twitter handle and Messenger URL come from contactsInfo, and
     * the Facebook, Twitter and YouTube URLs come from socialInfo. Either DTO may be null
     * independently.
     */
    private fun deserializeContactInfo(contactsInfo: ContactsInfoDto?, socialInfo: SocialInfoDto?): ContactInfo {
        return ContactInfo(
            phoneNumber = contactsInfo?.phoneNumber.orEmpty(),
            smsPhoneNumber = contactsInfo?.smsPhoneNumber.orEmpty(),
            twitterHandle = contactsInfo?.twitterHandle.orEmpty(),
            facebookUrl = socialInfo?.facebookUrl.orEmpty(),
            twitterUrl = socialInfo?.twitterUrl.orEmpty(),
            youtubeUrl = socialInfo?.youtubeUrl.orEmpty(),
            facebookMessengerUrl = contactsInfo?.facebookMessengerUrl.orEmpty()
        )
    }

    /**
     * The masthead fields default to empty strings, and dining items are not filtered, so a null
     * item still produces an OnsiteDiningItem with empty text and a null image.
     */
    private fun deserializeDiningInfo(diningInfo: DiningInfoDto?): DiningInfo {
        return DiningInfo(
            name = diningInfo?.masthead?.name.orEmpty(),
            description = diningInfo?.masthead?.description.orEmpty(),
            imageUrl = diningInfo?.masthead?.imageUrl.orEmpty(),
            onsiteDiningItems = diningInfo?.onsiteDiningItems.orEmpty().map {
                // awardPoints defaults to false, and a photo without a URL gives image = null
                // through deserializePhoto.
                OnsiteDiningItem(
                    name = it?.name.orEmpty(),
                    description = it?.description.orEmpty(),
                    hours = it?.hours.orEmpty(),
                    image = deserializePhoto(it?.photo),
                    websiteUrl = it?.website?.url.orEmpty(),
                    phone = it?.phone.orEmpty(),
                    awardPoints = it?.awardPoints ?: false,
                    menus = deserializeMenus(it?.menus),
                    reservationLinkUrl = it?.reservationLink?.url.orEmpty()
                )
            }
        )
    }

    /**
     * A location is produced only when both coordinates are present. A 0.0 value still counts as
     * present, while one missing coordinate makes the whole result null.
     */
    private fun deserializeLatLon(latitude: Double?, longitude: Double?): LatLon? {
        return if (latitude != null && longitude != null) LatLon(latitude, longitude) else null
    }

    /**
     * Menus without a usable link URL are dropped, while a missing label only becomes an empty
     * string.
     */
    private fun deserializeMenus(menusItems: List<MenusItemDto?>?): List<RemoteData> {
        return menusItems.orEmpty().mapNotNull {
            val url = it?.link?.url
            // The string template turns the nullable url into a String after the isNotNullOrEmpty
            // check has passed.
            if (url.isNotNullOrEmpty()) RemoteData(url = "$url", label = it?.label.orEmpty()) else null
        }
    }

    /**
     * Compares the vendor string with the four MobileKeyManager key constants. An empty or
     * unrecognised vendor becomes MobileKeyLockVendor.Unknown instead of being dropped.
     */
    private fun deserializeMobileKeyInfo(mobileKeyInfo: MobileKeyInfoDto?): MobileKeyInfo {
        val lockVendor = mobileKeyInfo?.lockVendor.orEmpty()
        val vendor = when {
            lockVendor.equalsIgnoreCase(MobileKeyManager.ASSA_ABLOY_KEY) -> MobileKeyLockVendor.ASSA_ABLOY
            lockVendor.equalsIgnoreCase(MobileKeyManager.KABA_KEY) -> MobileKeyLockVendor.KABA
            lockVendor.equalsIgnoreCase(MobileKeyManager.SALTO_KEY) -> MobileKeyLockVendor.SALTO
            lockVendor.equalsIgnoreCase(MobileKeyManager.MIWA_KEY) -> MobileKeyLockVendor.MIWA
            else -> {
                // Unknown vendors are passed to a_2.a before the Unknown fallback is returned.
                a_2.a("[deserializeMobileKeyInfo] bypass unknown lock vendor key of $lockVendor")
                MobileKeyLockVendor.Unknown
            }
        }
        // Both wait periods default to 0 seconds when the DTO or the field is missing.
        return MobileKeyInfo(
            lockVendor = vendor,
            createKeyWaitPeriodSeconds = mobileKeyInfo?.createKeyWaitPeriodSeconds ?: 0,
            doorUnlockWaitPeriodSeconds = mobileKeyInfo?.doorUnlockWaitPeriodSeconds ?: 0
        )
    }

    /**
     * Unlike deserializePropertyLocation, this copies no postal code, timezone or coordinates,
     * only the six address text fields.
     */
    private fun deserializeNativeLocation(location: NativePropertyLocationDto?): NativePropertyLocation {
        return NativePropertyLocation(
            addressLine1 = location?.addressLine1.orEmpty(),
            addressLine2 = location?.addressLine2.orEmpty(),
            city = location?.city.orEmpty(),
            stateProvince = location?.stateProvince.orEmpty(),
            region = location?.region.orEmpty(),
            country = location?.country.orEmpty()
        )
    }

    /**
     * Offers are not filtered, so a null entry becomes an offer with empty text fields and
     * bookable = false.
     */
    private fun deserializeOffers(offers: List<OffersItemDto?>?): List<PropertyOffer> {
        return offers.orEmpty().map {
            PropertyOffer(
                offerCode = it?.offerCode.orEmpty(),
                corporateOffer = it?.corporateOffer.orEmpty(),
                label = it?.label.orEmpty(),
                description = it?.description.orEmpty(),
                startDate = it?.startDate.orEmpty(),
                endDate = it?.endDate.orEmpty(),
                termsAndConditions = it?.termsAndConditions.orEmpty(),
                bookable = it?.bookable ?: false
            )
        }
    }

    /**
     * Returns null unless the URL is non-empty. A missing altText is allowed and becomes "".
     */
    private fun deserializePhoto(photosItem: PhotosItemDto?): RemoteImage? {
        return if (photosItem?.url.isNotNullOrEmpty()) {
            RemoteImage(photosItem?.url.orEmpty(), photosItem?.altText.orEmpty())
        } else {
            null
        }
    }

    /**
     * Groups whose photos all lack URLs are dropped. For example, a group with three URL-less
     * photos disappears, while a group with one valid photo keeps that single image.
     */
    private fun deserializePhotoGroups(photoGroupsDto: List<PhotosGroupedByCategoryItemDto?>?): List<PhotosGroupedByCategoryItem> {
        return photoGroupsDto.orEmpty().mapNotNull { dto ->
            val photos = deserializePhotos(dto?.photos)
            if (photos.isNotEmpty()) {
                PhotosGroupedByCategoryItem(
                    categoryLabel = dto?.categoryLabel.orEmpty(),
                    photos = photos
                )
            } else {
                null
            }
        }
    }

    /**
     * Shared by the overview, section and grouped photo lists, so the same rule applies
     * everywhere: only entries with a non-empty URL survive.
     */
    private fun deserializePhotos(photosItems: List<PhotosItemDto?>?): List<RemoteImage> {
        return photosItems.orEmpty().mapNotNull { deserializePhoto(it) }
    }

    /**
     * All text fields default to "". The timezone string goes to DateUtils.tz even when it is
     * empty, and latLon stays null unless both coordinates are present.
     */
    private fun deserializePropertyLocation(propertyLocationDto: PropertyLocationDto?): PropertyLocation {
        return PropertyLocation(
            addressLine1 = propertyLocationDto?.addressLine1.orEmpty(),
            addressLine2 = propertyLocationDto?.addressLine2.orEmpty(),
            city = propertyLocationDto?.city.orEmpty(),
            stateProvince = propertyLocationDto?.stateProvince.orEmpty(),
            postalCode = propertyLocationDto?.postalCode.orEmpty(),
            region = propertyLocationDto?.region.orEmpty(),
            country = propertyLocationDto?.country.orEmpty(),
            timezone = DateUtils.tz(propertyLocationDto?.timezone.orEmpty()),
            latLon = deserializeLatLon(
                latitude = propertyLocationDto?.latitude,
                longitude = propertyLocationDto?.longitude
            )
        )
    }

    /**
     * Recognises exactly two values compared with equalsIgnoreCase. Anything else, including the
     * "" produced for a missing type, is passed to a_2.a and becomes PropertyType.Unknown.
     */
    private fun deserializeHotelTypeDto(propertyTypeDto: String): PropertyType {
        return when {
            propertyTypeDto.equalsIgnoreCase("HYATT") -> PropertyType.Hyatt
            propertyTypeDto.equalsIgnoreCase("PARTNER") -> PropertyType.Partner
            else -> {
                a_2.a("[deserializePropertyTypeDto] bypass unknown propertyType key of $propertyTypeDto")
                PropertyType.Unknown
            }
        }
    }

    /**
     * The averages default to empty strings, but both review counts are passed through as they are
     * and may be null.
     */
    private fun deserializeRatingsInfo(ratingsInfoDto: RatingsInfoDto?): RatingsInfo {
        return RatingsInfo(
            ratingsAverage = ratingsInfoDto?.ratingsAverage.orEmpty(),
            reviewCount = ratingsInfoDto?.reviewCount,
            verifiedRatingsAverage = ratingsInfoDto?.verifiedRatingsAverage.orEmpty(),
            verifiedReviewCount = ratingsInfoDto?.verifiedReviewCount
        )
    }

    /**
     * A category is kept only when it is non-null and both categoryType and categoryIconType are
     * non-empty, which is what the !! below relies on. Its rooms are decoded without further
     * filtering.
     */
    private fun deserializeRoomCategories(categories: List<RoomInfoCategoriesItemDto?>?): List<RoomInfoCategoriesItem> {
        return categories.orEmpty().mapNotNull {
            if (it != null && it.categoryType.isNotNullOrEmpty() && it.categoryIconType.isNotNullOrEmpty()) {
                // categoryType uses the longer table and the icon uses the shorter one. So
                // "VILLAS" becomes VILLA as a type but DEFAULT as an icon, and the same happens
                // with RESIDENCES.
                RoomInfoCategoriesItem(
                    categoryType = deserializeRoomTypeAlt(it.categoryType!!),
                    categoryLabel = it.categoryLabel.orEmpty(),
                    categoryIconType = deserializeRoomType(it.categoryIconType!!),
                    rooms = deserializeRooms(it.rooms)
                )
            } else {
                null
            }
        }
    }

    /**
     * Rooms are not filtered; a null room yields a RoomDetail with empty strings and all three
     * flags set to false.
     */
    private fun deserializeRooms(roomItems: List<RoomsItemDto?>?): List<RoomDetail> {
        return roomItems.orEmpty().map {
            RoomDetail(
                name = it?.name.orEmpty(),
                description = it?.description.orEmpty(),
                images = deserializeRoomImages(it?.images),
                features = it?.features.orEmpty(),
                roomCode = it?.roomCode.orEmpty(),
                accessible = it?.accessible ?: false,
                wohQualifier = it?.wohQualifier ?: false,
                bookOnline = it?.bookOnline ?: false,
                roomLabel = it?.roomLabel.orEmpty()
            )
        }
    }

    /**
     * Only images with a non-empty imageUrl are kept, and the image's name is used as its alt
     * text.
     */
    private fun deserializeRoomImages(roomImageItems: List<RoomImageDto?>?): List<RemoteImage> {
        return roomImageItems.orEmpty().mapNotNull {
            if (it?.imageUrl.isNotNullOrEmpty()) {
                RemoteImage(
                    url = "${it?.imageUrl}",
                    altText = it?.name.orEmpty()
                )
            } else {
                null
            }
        }
    }

    /**
     * Uses exact, case-sensitive string matching, unlike the equalsIgnoreCase mappers above, so
     * "suites" falls through to DEFAULT. It has no VILLAS or RESIDENCES entries, so those values
     * also become DEFAULT.
     */
    private fun deserializeRoomType(roomTypeDto: String): PropertyRoomType {
        return when (roomTypeDto) {
            "DEFAULT" -> PropertyRoomType.DEFAULT
            "SUITES" -> PropertyRoomType.SUITE
            "GLAMPSITES" -> PropertyRoomType.GLAMPSITE
            "STUDIOS" -> PropertyRoomType.STUDIO
            "VILLAS_RESIDENCES" -> PropertyRoomType.VILLAS_RESIDENCE
            "ROOMS" -> PropertyRoomType.ROOM
            "CASITAS" -> PropertyRoomType.CASITA
            "BUNGALOWS" -> PropertyRoomType.BUNGALOW
            "CONDOS" -> PropertyRoomType.CONDO
            else -> PropertyRoomType.DEFAULT
        }
    }

    /**
     * A case-sensitive table like deserializeRoomType, with two extra entries, VILLAS and
     * RESIDENCES. Any unmatched value becomes DEFAULT.
     */
    private fun deserializeRoomTypeAlt(roomTypeDto: String): PropertyRoomType {
        return when (roomTypeDto) {
            "DEFAULT" -> PropertyRoomType.DEFAULT
            "SUITES" -> PropertyRoomType.SUITE
            "VILLAS" -> PropertyRoomType.VILLA
            "GLAMPSITES" -> PropertyRoomType.GLAMPSITE
            "STUDIOS" -> PropertyRoomType.STUDIO
            "VILLAS_RESIDENCES" -> PropertyRoomType.VILLAS_RESIDENCE
            "ROOMS" -> PropertyRoomType.ROOM
            "CASITAS" -> PropertyRoomType.CASITA
            "BUNGALOWS" -> PropertyRoomType.BUNGALOW
            "RESIDENCES" -> PropertyRoomType.RESIDENCE
            "CONDOS" -> PropertyRoomType.CONDO
            else -> PropertyRoomType.DEFAULT
        }
    }

    /**
     * A missing attractionsInfo yields an empty overview description and an empty category list
     * rather than null.
     */
    private fun deserializeAttractionsInfo(attractionsInfo: AttractionsInfoDto?): AttractionsInfo {
        return AttractionsInfo(
            overviewDescription = attractionsInfo?.attractionsOverview?.description.orEmpty(),
            categorizedAttractionsList = deserializeAttractionCategories(attractionsInfo?.attractionsGroupedByCategory)
        )
    }

    /**
     * Neither categories nor places are filtered. A null place still gives an Attraction with
     * empty text, and its latLon is null unless both geolocation coordinates exist.
     */
    private fun deserializeAttractionCategories(attractionsGroupedByCategory: List<AttractionsGroupedByCategoryItemDto?>?): List<CategorizedAttractions> {
        return attractionsGroupedByCategory.orEmpty().map {
            CategorizedAttractions(
                category = it?.category.orEmpty(),
                attractions = it?.places.orEmpty().map { place ->
                    Attraction(
                        title = place?.label.orEmpty(),
                        description = place?.description.orEmpty(),
                        websiteUrl = place?.contact?.website?.url.orEmpty(),
                        phone = place?.contact?.phone.orEmpty(),
                        latLon = deserializeLatLon(
                            latitude = place?.geolocation?.latitude,
                            longitude = place?.geolocation?.longitude
                        )
                    )
                }
            )
        }
    }

    /**
     * The site ID defaults to ""; the instruction list is built by CollectionUtils.toNonNullList
     * from the possibly null DTO list.
     */
    private fun deserializeSonicastInfo(sonicastInfo: SonicastInfoDto?): SonicastInfo {
        return SonicastInfo(
            sonicastSiteId = sonicastInfo?.sonicastSiteId.orEmpty(),
            sonicastInstructions = CollectionUtils.toNonNullList(sonicastInfo?.sonicastInstructions)
        )
    }

    /**
     * Null messages are dropped, and missing titles or descriptions become empty strings.
     */
    private fun deserializeSpecialMessages(specialMessages: List<SpecialMessageDto?>?): List<SpecialMessage> {
        return specialMessages.orEmpty().filterNotNull().map {
            SpecialMessage(
                title = it.title.orEmpty(),
                description = it.description.orEmpty()
            )
        }
    }

    /**
     * Always returns a WeatherInfo, so consumers get empty fields rather than a null object when
     * the weather data is missing.
     */
    private fun deserializeWeatherInfo(weatherInfo: WeatherInfoDto?): WeatherInfo {
        return WeatherInfo(
            current = deserializeCurrentWeather(weatherInfo?.current)
        )
    }

    /**
     * The Fahrenheit and Celsius blocks are decoded separately, so one can be filled while the
     * other has only null temperatures.
     */
    private fun deserializeCurrentWeather(current: CurrentWeatherDto?): CurrentWeather {
        return CurrentWeather(
            dateTime = current?.dateTime.orEmpty(),
            fahrenheit = deserializeWeatherDetails(current?.fahrenheit),
            celsius = deserializeWeatherDetails(current?.celsius),
            conditionsIconName = current?.conditionsIconName.orEmpty()
        )
    }

    /**
     * Temperatures are not defaulted; each stays null when its DTO or value is missing, so a
     * missing reading is not shown as 0.
     */
    private fun deserializeWeatherDetails(details: WeatherDetailsDto?): WeatherDetails {
        return WeatherDetails(
            temperature = details?.temperature,
            feelsLikeTemperature = details?.feelsLikeTemperature,
            highTemperature = details?.highTemperature,
            lowTemperature = details?.lowTemperature
        )
    }

    /**
     * Null entries are dropped, but entries with a null url or size are kept with empty strings.
     * This count is what deserializeCertifications checks for emptiness.
     */
    private fun deserializeCertUrls(imageUrls: List<CertUrlDto?>?): List<CertUrl> {
        return imageUrls.orEmpty().filterNotNull().map {
            CertUrl(
                url = it.url.orEmpty(),
                size_type = it.sizeType.orEmpty()
            )
        }
    }
}
