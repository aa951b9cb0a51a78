/*
 * Turns a deserialized reservations response into app models that have no null fields, and wraps
 * the outcome in an ApiResult. The public entry is mapToResult. It calls mapReservations, which
 * sends each reservation DTO through mapReservationV4Item. That method fans out to the
 * reservation, customer, property and action mappers, and each of those calls smaller mappers for
 * its nested objects. Every private mapper except mapReservations accepts a null DTO and still
 * returns a complete model, filled with empty strings, zeros, false or empty lists. The class has
 * no fields, and any RuntimeException raised anywhere in the tree turns the whole response into a
 * single failure.
 */
package com.lanrivo.v4.models.reservation

import com.Ralmemex.hyt.mobilekey.MobileKeyManager
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.property.MobileKeyInfo
import com.lanrivo.v4.models.property.MobileKeyInfoDto
import com.lanrivo.v4.models.property.MobileKeyLockVendor
import com.lanrivo.v4.models.property.SonicastInfo
import com.lanrivo.v4.models.property.resolveBrandType
import com.lanrivo.v4.utils.CollectionUtils
import com.lanrivo.v4.utils.equalsIgnoreCase
import app.logging.Logger2

/**
 * Mapper from DTO classes to the app's model classes.  Its primary purpose is to process nullable
 * values by converting them to empty strings, 0 values, etc.  But it also deals with other aspects of
 * response data, such as handling brand type keys, lock vendor keys, etc.
 *
 * Used to process deserialized JSON data returned from a request for reservation data.
 */
class ReservationMapper {

    /**
     * Maps reservation status info.
     */
    private fun mapStatusInfo(dto: StatusInfoDto?): StatusInfo {
        // When dto is null, each safe call yields null and orEmpty turns it into an empty string,
        // so the result always carries four non-null status strings.
        return StatusInfo(
            pmsStatus = dto?.pmsStatus.orEmpty(),
            cicoStatus = dto?.cicoStatus.orEmpty(),
            dataSourceStatus = dto?.dataSourceStatus.orEmpty(),
            statusMessage = dto?.statusMessage.orEmpty(),
        )
    }

    /**
     * Builds a new list that keeps order and duplicates but drops null entries, and a null input
     * list gives an empty list; for example ["5", null, "5"] becomes ["5", "5"].
     */
    private fun copyNonNullStrings(list: List<String?>?): List<String> {
        return mutableListOf<String>().apply {
            list?.forEach {
                if (it != null) {
                    add(it)
                }
            }
        }
    }

    /**
     * Null tax entries are skipped, while fields missing from a present entry become empty
     * strings; Tax is built positionally, so the argument order must stay amount, name, currency
     * code.
     */
    private fun mapTaxes(list: List<TaxDto?>?): List<Tax> {
        return mutableListOf<Tax>().apply {
            list?.forEach {
                if (it != null) {
                    add(
                        Tax(
                            it.amount.orEmpty(),
                            it.name.orEmpty(),
                            it.currencyCode.orEmpty()
                        )
                    )
                }
            }
        }
    }

    /**
     * The three string fields default to empty, but points is passed through unchanged and stays
     * null when the response omits it.
     */
    private fun mapTotal(dto: TotalDto?): Total {
        return Total(
            currencyCode = dto?.currencyCode.orEmpty(),
            beforeTax = dto?.beforeTax.orEmpty(),
            afterTax = dto?.afterTax.orEmpty(),
            points = dto?.points,
        )
    }

    /**
     * Drops null actions and keeps the order of the rest; priority is copied without a default, so
     * it can still be null; mapReservationV4Item calls this once for each of its three action
     * lists.
     */
    private fun mapActions(list: List<ActionDto?>?): List<Action> {
        return mutableListOf<Action>().apply {
            list?.forEach {
                if (it != null) {
                    add(Action(it.name.orEmpty(), it.priority))
                }
            }
        }
    }

    /**
     * Unlike the other numeric defaults in this mapper, a missing pageNumber becomes 1 rather than
     * 0; a missing sentToConcur becomes false.
     */
    private fun mapAdditional(dto: AdditionalDto?): Additional {
        return Additional(
            pageNumber = dto?.pageNumber ?: 1,
            departureTime = dto?.departureTime.orEmpty(),
            flightNumber = dto?.flightNumber.orEmpty(),
            estimatedArrivalTime = dto?.estimatedArrivalTime.orEmpty(),
            concurId = dto?.concurId.orEmpty(),
            sentToConcur = dto?.sentToConcur ?: false,
        )
    }

    /**
     * Even a null dto produces an AssociateDetailInfo object, whose id is then null.
     */
    private fun mapAssociateDetailInfo(dto: AsssoicateDetailInfoDto?): AssociateDetailInfo {
        return AssociateDetailInfo(dto?.id)
    }

    private fun mapBrand(dto: BrandDto?): Brand {
        // The brand type is resolved from the raw nullable key and type, before the key is
        // defaulted below, so resolveBrandType sees null rather than an empty string when the key
        // is absent.
        val brandType = resolveBrandType(dto?.key, dto?.type)

        return Brand(
            key = dto?.key.orEmpty(),
            type = brandType,
            color = dto?.color.orEmpty(),
        )
    }

    /**
     * Copies the card fields as plain strings with empty defaults; the expiration date and card
     * number are not parsed or checked here.
     */
    private fun mapCardInfo(dto: CardInfoDto?): CardInfo {
        return CardInfo(
            cardHolderName = dto?.cardHolderName.orEmpty(),
            cardNumber = dto?.cardNumber.orEmpty(),
            cardExpirationDate = dto?.cardExpirationDate.orEmpty(),
            cardType = dto?.cardType.orEmpty(),
        )
    }

    private fun mapContactsInfo(dto: ContactsInfoDto?): ContactsInfo {
        return ContactsInfo(
            phoneNumber = dto?.phoneNumber.orEmpty(),
            smsPhoneNumber = dto?.smsPhoneNumber.orEmpty(),
            twitterHandle = dto?.twitterHandle.orEmpty(),
            facebookMessengerUrl = dto?.facebookMessengerUrl.orEmpty(),
        )
    }

    /**
     * The nested guest, transliterated-guest and share-with mappers run even when dto is null, so
     * a missing customer still yields empty nested objects and an empty share list.
     */
    private fun mapCustomerInfo(dto: CustomerInfoDto?): CustomerInfo {
        return CustomerInfo(
            loyaltyNumber = dto?.loyaltyNumber.orEmpty(),
            guestInfo = mapGuestInfo(dto?.guestInfo),
            guestTransliteratedInfo = mapGuestTransliteratedInfo(dto?.guestTransliteratedInfo),
            roomPreferences = dto?.roomPreferences.orEmpty(),
            shareWith = mapShareCustomerInfos(dto?.shareWith),
        )
    }

    /**
     * The guest's location goes through mapGuestLocation, the same mapper used for the
     * transliterated guest.
     */
    private fun mapGuestInfo(dto: GuestInfoDto?): GuestInfo {
        return GuestInfo(
            name = dto?.name.orEmpty(),
            namePrefix = dto?.namePrefix.orEmpty(),
            firstName = dto?.firstName.orEmpty(),
            lastName = dto?.lastName.orEmpty(),
            email = dto?.email.orEmpty(),
            telephone = dto?.telephone.orEmpty(),
            location = mapGuestLocation(dto?.location),
        )
    }

    private fun mapGuestLocation(dto: GuestLocationDto?): GuestLocation {
        return GuestLocation(
            addressLine1 = dto?.addressLine1.orEmpty(),
            addressLine2 = dto?.addressLine2.orEmpty(),
            city = dto?.city.orEmpty(),
            country = dto?.country.orEmpty(),
            stateProvince = dto?.stateProvince.orEmpty(),
            postalCode = dto?.postalCode.orEmpty(),
        )
    }

    private fun mapGuestTransliteratedInfo(dto: GuestTransliteratedInfoDto?): GuestTransliteratedInfo {
        return GuestTransliteratedInfo(
            name = dto?.name.orEmpty(),
            firstName = dto?.firstName.orEmpty(),
            lastName = dto?.lastName.orEmpty(),
            location = mapGuestLocation(dto?.location),
        )
    }

    /**
     * Latitude and longitude keep their nullable values instead of taking a default, so a missing
     * coordinate stays distinguishable from a real zero.
     */
    private fun mapLocation(dto: LocationDto?): Location {
        return Location(
            addressLine1 = dto?.addressLine1.orEmpty(),
            addressLine2 = dto?.addressLine2.orEmpty(),
            city = dto?.city.orEmpty(),
            country = dto?.country.orEmpty(),
            region = dto?.region.orEmpty(),
            latitude = dto?.latitude,
            longitude = dto?.longitude,
            stateProvince = dto?.stateProvince.orEmpty(),
            postalCode = dto?.postalCode.orEmpty(),
            timezone = dto?.timezone.orEmpty(),
        )
    }

    /**
     * Unlike the other list mappers, null entries are not skipped: each becomes a Message with two
     * empty strings, so the output is as long as the input; [null, {message "Hi"}] yields two
     * messages.
     */
    private fun mapMessages(list: List<MessageDto?>?): List<Message> {
        return mutableListOf<Message>().apply {
            list?.forEach {
                add(
                    Message(
                        it?.message.orEmpty(),
                        it?.iconType.orEmpty()
                    )
                )
            }
        }
    }

    private fun mapMobileKeyInfo(dto: MobileKeyInfoDto?): MobileKeyInfo {
        // A missing lockVendor becomes an empty string before the comparison.
        val key = dto?.lockVendor.orEmpty()
        // The key is compared without regard to case against the MobileKeyManager constants, in
        // this order, and the first match wins; for example "kaba" matches the KABA constant if
        // that constant has the same letters.
        val vendor = when {
            key.equalsIgnoreCase(MobileKeyManager.LOCK_VENDOR_ASSA_ABLOY) -> MobileKeyLockVendor.ASSA_ABLOY
            key.equalsIgnoreCase(MobileKeyManager.LOCK_VENDOR_KABA) -> MobileKeyLockVendor.KABA
            key.equalsIgnoreCase(MobileKeyManager.LOCK_VENDOR_SALTO) -> MobileKeyLockVendor.SALTO
            key.equalsIgnoreCase(MobileKeyManager.LOCK_VENDOR_MIWA) -> MobileKeyLockVendor.MIWA
            else -> {
                // A key that matches no constant is only logged at debug level, and mapping goes
                // on with Unknown instead of failing.
                Logger2.debug("[deserializeMobileKeyInfo] bypass unknown lock vendor key of $key")
                MobileKeyLockVendor.Unknown
            }
        }

        // Missing wait periods default to 0 seconds.
        val createKeyWaitPeriod = dto?.createKeyWaitPeriodSeconds ?: 0
        val doorUnlockWaitPeriod = dto?.doorUnlockWaitPeriodSeconds ?: 0

        // The constructor takes the door-unlock period before the create-key period, the reverse
        // of the order of the locals above; the arguments are positional, so swapping them would
        // silently mix up the two periods.
        return MobileKeyInfo(vendor, doorUnlockWaitPeriod, createKeyWaitPeriod)
    }

    private fun mapPaymentInfo(dto: PaymentInfoDto?): PaymentInfo {
        return PaymentInfo(
            cardInfo = mapCardInfo(dto?.cardInfo),
            paymentDesc = dto?.paymentDesc.orEmpty(),
            guaranteeType = dto?.guaranteeType.orEmpty(),
        )
    }

    /**
     * Every nested object here, including contacts, brand, location, mobile key and sonicast info,
     * is mapped even when dto is null, so a property model always has all its sub-objects.
     */
    private fun mapPropertyInfo(dto: PropertyInfoDto?): PropertyInfo {
        return PropertyInfo(
            contactsInfo = mapContactsInfo(dto?.contactsInfo),
            spiritCode = dto?.spiritCode.orEmpty(),
            checkinTime = dto?.checkinTime.orEmpty(),
            checkoutTime = dto?.checkoutTime.orEmpty(),
            brand = mapBrand(dto?.brand),
            propertyType = dto?.propertyType.orEmpty(),
            nameFull = dto?.nameFull.orEmpty(),
            description = dto?.description.orEmpty(),
            namePartial = dto?.namePartial.orEmpty(),
            imageUrl = dto?.imageUrl.orEmpty(),
            location = mapLocation(dto?.location),
            newsAggregatorUrl = dto?.newsAggregatorUrl.orEmpty(),
            mobileKeyInfo = mapMobileKeyInfo(dto?.mobileKeyInfo),
            sonicastInfo = mapSonicastInfo(dto?.sonicastInfo),
            propertyStatus = dto?.propertyStatus.orEmpty(),
            hotelBookableDate = dto?.hotelBookableDate.orEmpty(),
            liveChatDepartmentId = dto?.liveChatDepartmentId.orEmpty(),
            privacyPolicyUrls = dto?.privacyPolicyUrls.orEmpty(),
            socialInfo = mapSocialInfo(dto?.socialInfo),
            statusNote = dto?.statusNote.orEmpty(),
            gssHotelWebsiteUrl = dto?.gssHotelWebsiteUrl.orEmpty(),
            orderFoodUrl = dto?.orderFoodUrl.orEmpty(),
            checkinMode = dto?.checkinMode.orEmpty(),
            housekeepingMode = dto?.housekeepingMode.orEmpty(),
            trustedTravelerMode = dto?.trustedTravelerMode.orEmpty(),
            paymentCaptureMode = dto?.paymentCaptureMode.orEmpty(),
        )
    }

    /**
     * Null rate entries are dropped; in a present entry, confidential defaults to false, points
     * stays nullable and the per-night rate plan goes through mapRatePlan.
     */
    private fun mapRateDetails(list: List<RateDetailsDto?>?): List<RateDetails> {
        return mutableListOf<RateDetails>().apply {
            list?.forEach {
                if (it != null) {
                    add(
                        RateDetails(
                            date = it.date.orEmpty(),
                            rate = it.rate.orEmpty(),
                            currencyCode = it.currencyCode.orEmpty(),
                            points = it.points,
                            ratePlan = mapRatePlan(it.ratePlan),
                            ratePlanAward = it.ratePlanAward.orEmpty(),
                            confidential = it.confidential ?: false,
                            confidentialTitle = it.confidentialTitle.orEmpty(),
                        )
                    )
                }
            }
        }
    }

    /**
     * Puts together the rate plan, the nightly room rates, the taxes and the total; each
     * sub-mapper accepts null, so a missing rateInfo yields empty lists and empty strings.
     */
    private fun mapRateInfo(dto: RateInfoDto?): RateInfo {
        return RateInfo(
            ratePlan = mapRatePlan(dto?.ratePlan),
            ratePlanAward = dto?.ratePlanAward.orEmpty(),
            cancellationPolicy = dto?.cancellationPolicy.orEmpty(),
            roomRates = mapRateDetails(dto?.roomRates),
            taxes = mapTaxes(dto?.taxes),
            total = mapTotal(dto?.total),
        )
    }

    /**
     * Used both for the stay-level rate plan in mapRateInfo and for each nightly entry in
     * mapRateDetails.
     */
    private fun mapRatePlan(dto: RatePlanDto?): RatePlan {
        return RatePlan(
            name = dto?.name.orEmpty(),
            code = dto?.code.orEmpty(),
            type = dto?.type.orEmpty(),
        )
    }

    /**
     * Numeric counts such as numberOfGuests default to 0 when absent; childAges and
     * specialRequests go through copyNonNullStrings, so null entries are removed, while
     * mapMessages here keeps a placeholder for every entry.
     */
    private fun mapReservationInfo(dto: ReservationInfoDto?): ReservationInfo {
        return ReservationInfo(
            confirmationNumber = dto?.confirmationNumber.orEmpty(),
            cancellationConfirmationNumber = dto?.cancellationConfirmationNumber.orEmpty(),
            reservationNameId = dto?.reservationNameId.orEmpty(),
            checkinDate = dto?.checkinDate.orEmpty(),
            checkoutDate = dto?.checkoutDate.orEmpty(),
            numberDaysOut = dto?.numberDaysOut ?: 0,
            statusInfo = mapStatusInfo(dto?.statusInfo),
            travelAgentNumber = dto?.travelAgentNumber.orEmpty(),
            privateLine = dto?.privateLine.orEmpty(),
            numberOfGuests = dto?.numberOfGuests ?: 0,
            numberOfRooms = dto?.numberOfRooms ?: 0,
            numberOfNights = dto?.numberOfNights ?: 0,
            groupNumber = dto?.groupNumber.orEmpty(),
            numberOfChildren = dto?.numberOfChildren ?: 0,
            childAges = copyNonNullStrings(dto?.childAges),
            specialOffer = dto?.specialOffer.orEmpty(),
            rateInfo = mapRateInfo(dto?.rateInfo),
            roomInfo = mapRoomInfo(dto?.roomInfo),
            specialRequests = copyNonNullStrings(dto?.specialRequests),
            paymentInfo = mapPaymentInfo(dto?.paymentInfo),
            additional = mapAdditional(dto?.additional),
            comment = dto?.comment.orEmpty(),
            messages = mapMessages(dto?.messages),
            associateDetailInfo = mapAssociateDetailInfo(dto?.associateDetailInfo),
        )
    }

    /**
     * Each of the three action lists is mapped on its own, so a missing list gives an empty list
     * without affecting the others.
     */
    private fun mapReservationV4Item(dto: ReservationV4ItemDto?): ReservationV4Item {
        return ReservationV4Item(
            reservationInfo = mapReservationInfo(dto?.reservationInfo),
            customerInfo = mapCustomerInfo(dto?.customerInfo),
            propertyInfo = mapPropertyInfo(dto?.propertyInfo),
            primaryActions = mapActions(dto?.primaryActions),
            reservationChangeActions = mapActions(dto?.reservationChangeActions),
            stayActions = mapActions(dto?.stayActions),
        )
    }

    /**
     * The dto itself must not be null, but its reservations list may be null, which gives an empty
     * result; null entries inside the list are not skipped and each becomes an item built only
     * from defaults, so [null] yields one item with an empty confirmation number.
     */
    private fun mapReservations(dto: ReservationsModelsDto): List<ReservationV4Item> {
        val list = mutableListOf<ReservationV4Item>()

        dto.reservations?.forEach {
            list += mapReservationV4Item(it)
        }

        return list
    }

    /**
     * suiteConnectedRoom and isSuiteRoomConnected are read from two different dto fields,
     * suiteConnectedRoom and isSuiteConnectedRoom, and each defaults to false on its own.
     */
    private fun mapRoomInfo(dto: RoomInfoDto?): RoomInfo {
        return RoomInfo(
            suiteConnectedRoom = dto?.suiteConnectedRoom ?: false,
            roomNumber = dto?.roomNumber.orEmpty(),
            roomName = dto?.roomName.orEmpty(),
            roomType = dto?.roomType.orEmpty(),
            isSuiteRoomConnected = dto?.isSuiteConnectedRoom ?: false,
            adaRoom = dto?.adaRoom ?: false,
            keyMachineType = dto?.keyMachineType.orEmpty(),
            qrCodeValue = dto?.qrCodeValue.orEmpty(),
        )
    }

    private fun mapShareCustomerInfo(dto: ShareCustomerInfoDto?): ShareCustomerInfo {
        return ShareCustomerInfo(
            firstName = dto?.firstName.orEmpty(),
            lastName = dto?.lastName.orEmpty(),
            prefix = dto?.prefix.orEmpty(),
            transliteratedFirstName = dto?.transliteratedFirstName.orEmpty(),
            transliteratedLastName = dto?.transliteratedLastName.orEmpty(),
        )
    }

    /**
     * Null share entries are dropped, and each remaining one is mapped field by field with
     * empty-string defaults.
     */
    private fun mapShareCustomerInfos(list: List<ShareCustomerInfoDto?>?): List<ShareCustomerInfo> {
        return mutableListOf<ShareCustomerInfo>().apply {
            list?.forEach {
                if (it != null) {
                    add(mapShareCustomerInfo(it))
                }
            }
        }
    }

    private fun mapSocialInfo(dto: SocialInfoDto?): SocialInfo {
        return SocialInfo(
            facebookUrl = dto?.facebookUrl.orEmpty(),
            twitterUrl = dto?.twitterUrl.orEmpty(),
            youtubeUrl = dto?.youtubeUrl.orEmpty(),
        )
    }

    /**
     * The instruction list is passed through CollectionUtils.nonNullList, not through the local
     * copyNonNullStrings.
     */
    private fun mapSonicastInfo(dto: SonicastInfoDto?): SonicastInfo {
        return SonicastInfo(
            sonicastSiteId = dto?.sonicastSiteId.orEmpty(),
            sonicastInstructions = CollectionUtils.nonNullList(dto?.sonicastInstructions),
        )
    }

    fun mapToResult(dto: ReservationsModelsDto): ApiResult<ReservationsV4> {
        // All mapping runs inside the try, so a RuntimeException thrown by any nested mapper is
        // caught here and turned into a Failure instead of escaping to the caller.
        return try {
            val reservations = mapReservations(dto)
            // On success, the reservations list from mapReservations is wrapped in ReservationsV4.
            return ApiResult.Success(ReservationsV4(reservations))

        } catch (e: RuntimeException) {
            // Only RuntimeException is caught; other exceptions and errors are not handled here
            // and propagate to the caller.
            Logger2.error(e, "[mapToResult] error deserializing response")
            // The Failure carries the caught exception and null as its second argument.
            ApiResult.Failure(e, null)
        }
    }

}
