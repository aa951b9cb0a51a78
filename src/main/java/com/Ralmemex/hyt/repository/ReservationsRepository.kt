/*
 * Keeps an in-memory list of reservations, mirrors it to the session cache as Base64-encoded JSON,
 * and handles cancelling, modifying and editing single reservations. requestReservations fetches
 * and maps the list, swaps in cached copies for entries the server reports as unavailable,
 * persists the result, replaces the in-memory list on the main thread and then hands the list to
 * the property repository. loadReservationsFromPref restores the list from the cache, while
 * updateReservation, removeReservation and applyCheckInOutAction edit it in place and write it
 * back. Message fetches merge server messages with the locally cached status before caching them,
 * and notify a listener on the main thread.
 */
package com.Ralmemex.hyt.repository

import android.content.Intent
import android.text.TextUtils
import android.util.Base64
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.resources.HyattBaseApplication
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.businesslogic.ReservationActions
import com.Ralmemex.hyt.restservice.model.makereservation.ArrivalInfo
import com.Ralmemex.hyt.restservice.model.makereservation.Guest
import com.Ralmemex.hyt.restservice.model.makereservation.RoomType
import com.Ralmemex.hyt.restservice.model.reservation.ModifyReservationRequest
import com.Ralmemex.hyt.restservice.model.reservation.Payment
import com.lanrivo.v4.models.custompayment.RatePlan
import com.Ralmemex.hyt.utils.CoroutineUtils
import com.Ralmemex.hyt.utils.MyStaysUtils
import com.google.gson.Gson
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.map
import com.lanrivo.v4.models.reservation.OperaMessage
import com.lanrivo.v4.models.reservation.ReservationCancelRequest
import com.lanrivo.v4.models.reservation.ReservationCancellation
import com.lanrivo.v4.models.reservation.ReservationMapper
import com.lanrivo.v4.models.reservation.ReservationV4Item
import com.lanrivo.v4.models.reservation.removeActionByName
import com.lanrivo.v4.models.reservation.removeCheckInAction
import com.lanrivo.v4.network.addons.ReservationApi
import com.lanrivo.v4.network.addons.ReservationService
import com.lanrivo.v4.network.awaitResult
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.utils.equalsIgnoreCase
import com.lanrivo.v4.utils.isNotNullOrEmpty
import app.zalbetia.ZalbetiaCustomParams
import m.a.a_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Only the two services, the mapper, gson and propertiesRepository are kept as properties; the
 * other constructor arguments are not stored.
 */
class ReservationsRepository(
    memberRepository: MemberRepository,
    val propertiesRepository: PropertyV4Repository,
    reservationUtils: ReservationActions,
    private val reservationsRetrofitService: ReservationService,
    private val reservationsApiRetrofitService: ReservationApi,
    private val reservationsModelsAdapters: ReservationMapper,
    val gson: Gson,
    hyattAnalyticsManager: HyattAnalyticsManager
) {
    /**
     * The one shared list behind every lookup. requestReservations refills it on the main thread,
     * loadReservationsFromPref refills it on the calling thread, and the edit methods change it in
     * place.
     */
    private val reservations = ArrayList<ReservationV4Item>()

    /**
     * Returns the live list itself, so callers see later refreshes, and any change they make
     * alters the state that is saved later.
     */
    val reservationList: ArrayList<ReservationV4Item>
        get() = reservations

    /**
     * Keeps the input order and substitutes a cached entry only for items flagged unavailable. The
     * cached entry must match the confirmation number ignoring case and also the page number.
     * Example: the server returns ABC123 on page 2 as unavailable while the cache holds abc123 on
     * pages 1 and 2; the page-1 entry is skipped and the page-2 entry is used.
     */
    private fun replaceUnavailableWithCached(list: List<ReservationV4Item>): List<ReservationV4Item> {
        val result = ArrayList<ReservationV4Item>(list.size)
        for (item in list) {
            var replacement: ReservationV4Item? = null
            // Both statuses must match exactly. An item that is only UNAVAILABLE, or only UNKNOWN,
            // passes through unchanged.
            if (item.reservationInfo.statusInfo.dataSourceStatus == "UNAVAILABLE" &&
                item.reservationInfo.statusInfo.pmsStatus == "UNKNOWN")
            {
                // Reads the previous in-memory list, so this has to run before requestReservations
                // replaces that list.
                for (cached in reservations) {
                    if (cached.reservationInfo.confirmationNumber.equals(item.reservationInfo.confirmationNumber, ignoreCase = true)
                        && cached.reservationInfo.additional.pageNumber != item.reservationInfo.additional.pageNumber) continue
                    if (cached.reservationInfo.confirmationNumber.equals(item.reservationInfo.confirmationNumber, ignoreCase = true)
                        && cached.reservationInfo.additional.pageNumber == item.reservationInfo.additional.pageNumber) {
                        replacement = cached
                        break
                    }
                }
            }
            // With no matching cached entry, the server item is kept as is.
            result.add(replacement ?: item)
        }
        return result
    }

    /**
     * Algorithm description:
     * for each new message M_N
     *      for each cached message M_C with the same messageId whose status isNotNullOrEmpty
     *          if M_C status differs, update M_N status to M_C status
     */
    private fun preserveLocalMessageState(
        currentOperaMessages: Array<OperaMessage>,
        apiOperaMessages: Array<OperaMessage>
    ): Array<OperaMessage> {
        // With no local messages there is no status to carry over, so the server array comes back
        // untouched.
        if (currentOperaMessages.isNullOrEmpty())
            return apiOperaMessages

        // Changes the server messages in place and returns that same array; fetchOperaMessages
        // ignores the return value and caches its own reference. Example: the server marks message
        // 7 "unread" but the cache holds "read" for 7, so it is cached as "read" and does not
        // trigger the listener. A null or empty local status keeps the server value.
        for (newMessage in apiOperaMessages) {
            for (currentMessage in currentOperaMessages) {
                if (currentMessage.messageId == newMessage.messageId && isNotNullOrEmpty(currentMessage.status)) {
                    if (currentMessage.status != newMessage.status) {
                        newMessage.status = currentMessage.status
                    }
                }
            }
        }
        return apiOperaMessages
    }

    /**
     * Turns the list into JSON, Base64-encodes it and stores it under "save_reservations_v4". A
     * null list is ignored.
     */
    private fun saveReservationsToPref(list: List<ReservationV4Item>?) {
        if (list == null) return

        // The write runs on an IO coroutine and no Job is returned, so callers return before the
        // cache is updated. The list is converted to an array only when the coroutine runs.
        CoroutineScope(Dispatchers.IO).launch {
            val json = gson.toJson(list.toTypedArray())
            val jsonBase64 = Base64.encodeToString(json.toByteArray(), Base64.DEFAULT)
            SessionCache.getInstance().putGlobalString("save_reservations_v4", jsonBase64)
        }
    }

    /**
     * Called on the main thread, at most once per fetch, when an unread message remains after the
     * merge.
     */
    interface OperaMessageListener {
        fun onOperaMessagesUnread(confirmationNumber: String, reservationNameId: String)
    }

    /**
     * Suspends until the service answers and returns the outcome as an ApiResult. The in-memory
     * list is left unchanged; removeReservation edits it separately.
     */
    suspend fun cancelReservation(cancelRequest: ReservationCancelRequest): ApiResult<ReservationCancellation> =
        reservationsRetrofitService.cancelReservation(cancelRequest).awaitResult()

    /**
     * Empties memory only. The cached copy under "save_reservations_v4" stays, so
     * loadReservationsFromPref would bring the entries back.
     */
    fun clearReservations() {
        reservations.clear()
    }

    fun fetchOperaMessages(
        spiritCode: String,
        reservationNameId: String,
        confirmationNumber: String,
        messageListener: OperaMessageListener
    )    {
        // Makes no request when either key is empty. confirmationNumber is only passed through to
        // the listener.
        if (spiritCode.isEmpty() || reservationNameId.isEmpty()) {
            return
        }
        CoroutineScope(Dispatchers.Default).launch {
            // Any result other than Success falls into the empty else branch, so a failed fetch
            // changes nothing and calls no listener.
            val operaMessages = reservationsRetrofitService.fetchReservationMessages(spiritCode, reservationNameId).awaitResult()

            when (operaMessages) {
                is ApiResult.Success -> {
                    val newOperaMessages = operaMessages.data
                    // The cached messages for this reservationNameId supply the read state that
                    // the merge keeps.
                    val localOperaMessages = SessionCache.getInstance().getOperaMessages(reservationNameId)
                    preserveLocalMessageState(
                        localOperaMessages,
                        newOperaMessages
                    )
                    // The merged array replaces the cache entry for this reservationNameId.
                    SessionCache.getInstance().setOperaMessages(reservationNameId, newOperaMessages)

                    // Fires the listener once, however many messages are unread.
                    newOperaMessages.firstOrNull { it.status == "unread" }?.let {
                        CoroutineUtils.launchOnMain {
                            messageListener.onOperaMessagesUnread(confirmationNumber, reservationNameId)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Matches reservationNameId exactly and spiritCode ignoring case, and takes the first hit.
     * When nothing matches, the result is an empty string.
     */
    fun getConfirmationNumber(reservationsNameId: String, spiritCode: String): String? =
        reservations.firstOrNull {
            it.reservationInfo?.reservationNameId == reservationsNameId &&
            equalsIgnoreCase(it.propertyInfo?.spiritCode, spiritCode)
        }?.reservationInfo?.confirmationNumber ?: ""

    /**
     * Copies a stored reservation into a ModifyReservationRequest: the arrival time, rate plan,
     * room, and guest with memberships, Latin and transliterated details, special requests and
     * payment card.
     */
    fun toReservationModel(reservationV4Item: ReservationV4Item): ModifyReservationRequest {
        val info = ArrivalInfo().apply {
            flightArrivalTime = reservationV4Item.reservationInfo.additional.estimatedArrivalTime
        }
        // Adults are total guests minus children. For example, 3 guests with 1 child gives 2,
        // which is passed as the string "2".
        val numberOfAdult = reservationV4Item.reservationInfo.numberOfGuests - reservationV4Item.reservationInfo.numberOfChildren
        val ratePlan = RatePlan().apply {
            reservationV4Item.reservationInfo.rateInfo.ratePlan.let {
                type = it.type
                code = it.code
            }
        }
        val roomType = RoomType().apply {
            code = reservationV4Item.reservationInfo.roomInfo.roomType
            roomCount = reservationV4Item.reservationInfo.numberOfRooms
        }

        val guest = Guest().apply {
            prefix = reservationV4Item.customerInfo.guestInfo.namePrefix

            // add membership list
            val memberships = arrayListOf<com.Ralmemex.hyt.restservice.model.makereservation.Membership>()
            // Each membership is added only when its number is non-empty, so the list holds zero
            // to three entries in this fixed order.
            if (!TextUtils.isEmpty(reservationV4Item.customerInfo.loyaltyNumber)) {
                memberships.add(
                    com.Ralmemex.hyt.restservice.model.makereservation.Membership().apply {
                        type = "GOLD_PASSPORT"
                        value = reservationV4Item.customerInfo.loyaltyNumber
                    }
                )
            }
            if (!TextUtils.isEmpty(reservationV4Item.reservationInfo.privateLine)) {
                memberships.add(
                    com.Ralmemex.hyt.restservice.model.makereservation.Membership().apply {
                        type = "PRIVATE_LINE"
                        value = reservationV4Item.reservationInfo.privateLine
                    }
                )
            }
            if (!TextUtils.isEmpty(reservationV4Item.reservationInfo.travelAgentNumber)) {
                memberships.add(
                    com.Ralmemex.hyt.restservice.model.makereservation.Membership().apply {
                        type = "TRAVEL_AGENT"
                        value = reservationV4Item.reservationInfo.travelAgentNumber
                    }
                )
            }
            // Assigned even when empty, so the guest always carries a list rather than no value.
            membership = memberships

            // latin info
            reservationV4Item.customerInfo.guestInfo.let { guestInfo ->
                guestInfo.location.let { location ->
                    city = location.city
                    postalCode = location.postalCode
                    country = location.country
                    address1 = location.addressLine1
                    address2 = location.addressLine2
                    stateProvince = location.stateProvince
                }
                lastName = guestInfo.lastName
                email = guestInfo.email
                firstName = guestInfo.firstName
                telephone = guestInfo.telephone
            }

            // local info
            reservationV4Item.customerInfo.guestTransliteratedInfo.let {
                it.location.let { lcItem ->
                    primaryAddress1 = lcItem.addressLine1
                    primaryAddress2 = lcItem.addressLine2
                    primaryCity = lcItem.city
                }
                primaryFirstName = it.firstName
                primaryLastName = it.lastName
            }
        }

        // update guests request
        var guestRequests: Array<String> = arrayOf()
        // Requests default to an empty array and are copied only when the reservation has some.
        reservationV4Item.reservationInfo.specialRequests.run {
            if (this.isNotEmpty()) {
                guestRequests = reservationV4Item.reservationInfo.specialRequests.toTypedArray()
            }
        }

        // payment info
        val newPaymentInfo = Payment().apply {
            reservationV4Item.reservationInfo.paymentInfo.let {
                cardHolderName = it.cardInfo.cardHolderName
                // Only the last four characters go into cardNumber, so "4111111111111111" becomes
                // "1111". extendedCardNumber receives the full stored value.
                cardNumber = it.cardInfo.cardNumber.takeLast(4)
                cardExpirationDate = it.cardInfo.cardExpirationDate
                cardType = it.cardInfo.cardType
                extendedCardNumber = it.cardInfo.cardNumber
            }
        }

        // The arguments are positional, so their order must follow the ModifyReservationRequest
        // constructor. The null and false values are fixed inputs that do not come from the
        // reservation.
        return ModifyReservationRequest(
            reservationV4Item.reservationInfo.childAges.toTypedArray(),
            reservationV4Item.reservationInfo.comment,
            info,
            reservationV4Item.reservationInfo.confirmationNumber,
            reservationV4Item.reservationInfo.checkinDate,
            reservationV4Item.reservationInfo.checkoutDate,
            numberOfAdult.toString(),
            null,
            guestRequests,
            reservationV4Item.reservationInfo.specialOffer,
            arrayOf(ratePlan),
            reservationV4Item.propertyInfo.spiritCode,
            false,
            roomType,
            null,
            reservationV4Item.reservationInfo.additional.sentToConcur,
            reservationV4Item.reservationInfo.additional.concurId,
            guest,
            newPaymentInfo,
            reservationV4Item.reservationInfo.roomInfo.adaRoom,
            reservationV4Item.reservationInfo.paymentInfo.guaranteeType,
            reservationV4Item.reservationInfo.groupNumber,
            reservationV4Item.reservationInfo.associateDetailInfo
        )
    }

    /**
     * Reverses saveReservationsToPref: it reads the stored string, Base64-decodes it, parses an
     * array and keeps only items with a non-null reservationInfo. If decoding or parsing throws,
     * the stored string is reset to empty.
     */
    fun loadReservationsFromPref() {
        try {
            val jsonListBase64 = SessionCache.getInstance().getGlobalString("save_reservations_v4")

            val jsonStrBytes = Base64.decode(jsonListBase64, Base64.DEFAULT)
            val jsonStr = String(jsonStrBytes)

            // This local val hides the gson property for the rest of the block. A null parse
            // result leaves the list empty after the clear below.
            val gson = gson.fromJson(jsonStr, Array<ReservationV4Item>::class.java)
            reservations.apply {
                clear()
                gson?.filter { it.reservationInfo != null }
                    ?.run { addAll(this) }
            }

            a_2.a("[loadReservationsV4FromPref] retrieve reservation number is ${reservations.size}")
        } catch (ex: Exception) {
            SessionCache.getInstance().putGlobalString("save_reservations_v4", "")
        }
    }

    /**
     * Launches on the main dispatcher, and the request suspends rather than blocking. When either
     * key is empty, the Job completes without a request. The result is discarded, and the locally
     * cached message status is not changed here.
     */
    fun markOperaMessagesAsRead(spiritCode: String, reservationNameId: String): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            if (spiritCode.isNotEmpty() && reservationNameId.isNotEmpty()) {
                reservationsRetrofitService.markAllMessagesRead(spiritCode, reservationNameId).awaitResult()
            }
        }
    }

    fun removeReservation(confirmationNumber: String) {
        // Collects the matches first and removes them afterwards, so the list is not changed while
        // it is being iterated. Matching is exact and case-sensitive, and every match is removed.
        reservations.filter { it.reservationInfo?.confirmationNumber == confirmationNumber }
            .run {
                forEach { reservations.remove(it) }
            }

        // Saves even when nothing was removed.
        saveReservationsToPref(reservations)
    }

    fun requestReservations(callback: MyStaysUtils.AccountActionListener?) {
        CoroutineScope(Dispatchers.Default).launch {
            // request reservations
            val reservationResult = reservationsApiRetrofitService
                .getReservations()
                .awaitResult()
                .map {
                    // Mapping applies only to a successful result; failures pass through unchanged
                    // to the when below.
                    reservationsModelsAdapters.mapToResult(it)
                }

            when (reservationResult) {
                is ApiResult.Success -> {
                    // Check-in actions are stripped from the fresh data before unavailable entries
                    // are swapped for cached ones.
                    reservationResult.data.removeCheckInAction()
                    val finalResult = replaceUnavailableWithCached(reservationResult.data.reservations)
                    a_2.a("[requestReservationsV4] success is ${finalResult.size}")

                    // save to pref
                    saveReservationsToPref(finalResult)

                    finalResult.forEach { a_2.a("[requestReservationsV4] $it") }

                    // setup information for zalbetia
                    ZalbetiaCustomParams.setCustomParams(finalResult)

                    // The list swap happens on the main thread, and onSuccess runs after the list
                    // has been refilled, so the callback sees the new data.
                    CoroutineUtils.launchOnMain {
                        reservations.run {
                            clear()
                            addAll(finalResult)

                            callback?.onSuccess()
                        }
                    }

                    // Runs on the background coroutine, so it can start before the main-thread
                    // swap has happened.
                    propertiesRepository.requestPropertiesV4(finalResult)
                }

                is ApiResult.Failure -> {
                    // A missing error object yields an empty code and an empty message.
                    val hyattError = reservationResult.error?.toDto()

                    CoroutineUtils.launchOnMain {
                        callback?.onError(hyattError?.errorCode ?: "", hyattError?.message ?: "")
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Reloads the list from the cache first, so the cached copy rather than the current memory is
     * the base for the edit. It then replaces the first entry whose confirmation number matches
     * ignoring case, saves the list and broadcasts "com.Ralmemex.hyt.finish.update.data". When
     * nothing matches, there is no save and no broadcast.
     */
    fun updateReservation(reservation: ReservationV4Item) {
        loadReservationsFromPref()

        var index = 0
        // Taken once, which is enough because the loop only replaces entries and never adds or
        // removes them.
        val maxCount = reservations.size

        while (index < maxCount) {
            if (reservation.reservationInfo.confirmationNumber
                    .equals(reservations[index].reservationInfo.confirmationNumber, ignoreCase = true)
            ) {
                reservations[index] = reservation
                saveReservationsToPref(reservations)

                val intent = Intent("com.Ralmemex.hyt.finish.update.data")
                LocalBroadcastManager.getInstance(HyattBaseApplication.getAppContext()).sendBroadcast(intent)

                break
            }

            ++index
        }
    }

    /**
     * Returns at once for a null or empty confirmation number. Otherwise it removes the named
     * action from each reservation whose confirmation number and reservationNameId both match
     * ignoring case.
     */
    fun applyCheckInOutAction(confirmationNumber: String?, reservationNameId: String?, actionName: String) {
        if (confirmationNumber.isNullOrEmpty())
            return

        var actionRemoved = false

        reservations.forEach { reservation ->
            reservation.reservationInfo?.let {
                if (it.confirmationNumber.equals(confirmationNumber, ignoreCase = true) &&
                    it.reservationNameId.equals(reservationNameId, ignoreCase = true)) {
                    actionRemoved = reservation.removeActionByName(actionName)
                }
            }
        }
        // Saves and broadcasts only when the removal reported success, which lets listeners reload
        // after a check-in or check-out change.
        if (actionRemoved) {
            saveReservationsToPref(reservations)
            val intent = Intent("com.Ralmemex.hyt.update.data.after.check_in_or_out")
            LocalBroadcastManager.getInstance(HyattBaseApplication.getAppContext()).sendBroadcast(intent)
        }
    }
}
