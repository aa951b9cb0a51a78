/*
 * Lists a property's rooms and rates, grouped by rate plan, in an ExpandableListView, and sends
 * each choice to the booking, custom payment, sign-in or room details screen. onCreate reads the
 * search request and rate response from the arguments and asks for the property detail.
 * PropertyDetailObserver stores the first matching detail and calls refreshRates. That call
 * regroups the rates, marks the reserved room in the modify flow, backs up the hotel-currency
 * values and redraws once the view exists. Currency conversion runs through ExchangeRateRepository
 * callbacks and always starts from the backups. New dates re-fetch rates through handleNewIntent.
 */
package com.lanrivo.v4.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.businesslogic.BookingUtils
import com.Ralmemex.hyt.businesslogic.HotelResultFilters as FindHotelResultUtils
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.repository.CurrencyRepository
import com.Ralmemex.hyt.repository.ExchangeRateRepository
import com.Ralmemex.hyt.restservice.model.account.AwardItem
import com.Ralmemex.hyt.restservice.model.account.AwardsSummary
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.Ralmemex.hyt.restservice.model.findhotel.RoomRates
import com.lanrivo.v4.models.custompayment.RatePlan
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomEntity
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomRate
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomRateDetail
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomRateFilter
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomRateResponse
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.MyStaysUtils.AccountActionListener
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanrivo.v4.activities.BookingActivityV4
import com.lanrivo.v4.activities.CustomPaymentActivityV4
import com.lanrivo.v4.activities.HotelInfoActivityV4
import com.lanrivo.v4.activities.RoomDetailsActivityV4
import com.lanrivo.v4.activities.SignInActivityV4
import com.lanrivo.v4.adapters.RoomRateAdapter
import com.lanrivo.v4.logging.DeviceLoggingService
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.custompayment.CustomPaymentBean
import com.lanrivo.v4.models.datepicker.DatePickerInfo
import com.lanrivo.v4.models.display.PropertyImageLoader
import com.lanrivo.v4.models.property.PropertyDetailV4
import com.lanrivo.v4.models.property.getAllRooms
import com.lanrivo.v4.models.property.isFSSite
import com.lanrivo.v4.models.property.convertName
import com.lanrivo.v4.models.property.roomTypes
import com.lanrivo.v4.models.reservation.ReservationV4Item
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.network.addons.AwardService
import com.lanrivo.v4.network.awaitResult
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.repositories.SettingsRepository
import com.lanrivo.v4.utils.NetworkErrorHandler
import com.lanrivo.v4.utils.RemoteImageSize
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.utils.toDoubleOrDefault
import com.lanrivo.v4.widgets.HytDialog
import com.lanrivo.v4.widgets.InformationalDialogInfo
import com.lanrivo.v4.widgets.RatesPointsViewV4
import com.lanrivo.v4.widgets.ReadMoreViewV4
import kotlinx.coroutines.launch
import app.logging.Logger2
import java.util.TimeZone
import kotlin.math.ceil
import android.content.DialogInterface.OnClickListener
import android.content.DialogInterface.OnKeyListener
import android.view.KeyEvent
import android.widget.ExpandableListView.OnGroupClickListener
import androidx.lifecycle.LiveData
import com.lanrivo.v4.repositories.PropertyV4Repository.PropertiesResult
import java.util.ArrayList

class RoomsRatesFragmentV4 : BaseFragment(), RoomRateAdapter.RoomClickListener, ExchangeRateRepository.ExchangeRateCallback, RequestRateDialogFragment.OnDateSelectedListener {

    /**
     * Analytics values built by trackPageView and sent with every action tracked from this screen.
     */
    private val trackingParams: HashMap<String, Any> = hashMapOf()
    /**
     * Rate plans grouped from roomRates. This list and the next two are vals that are cleared and
     * refilled in place, never reassigned, and onCreate hands these same instances to rateAdapter.
     */
    private val rateEntities: ArrayList<RoomRateFilter> = arrayListOf()
    /**
     * The raw rates copied from roomRateResponse before they are grouped.
     */
    private val roomRates: ArrayList<RoomRate> = arrayListOf()
    /**
     * Filled together with rateEntities by BookingUtils.groupRoomRates. When both lists have the
     * same size, refreshRateViews shows the points-not-available text in place of the points
     * switch.
     */
    private val awardRatePlans: ArrayList<RoomRateFilter> = arrayListOf()

    private lateinit var roomName: TextView
    private lateinit var ratesPointsView: RatesPointsViewV4
    private lateinit var roomDetailsBtn: Button
    private lateinit var bookBtn: Button
    private lateinit var customBtn: Button
    private lateinit var dividerView: View

    private lateinit var rateAdapter: RoomRateAdapter
    private lateinit var propertyDetail: PropertyDetailV4
    private lateinit var spiritCode: String
    /**
     * Read from the arguments and changed in place later: onDateSelected rewrites its dates and
     * the points switch rewrites showGpPoints.
     */
    private lateinit var findHotelReqBody: FindHotelReqBody
    /**
     * Replaced by handleNewIntent whenever a date change returns rates. rebuildRateList always
     * reads the current value.
     */
    private lateinit var roomRateResponse: RoomRateResponse
    // 保存点击的room
    private lateinit var currentChooseRoomEntity: RoomEntity
    /**
     * Read once in onCreate. It turns on reserved-room matching, the modify warning, the extra
     * reserved-room header and the modify page name.
     */
    private var isModifyFlow = false
    private var modifyReservation: ReservationV4Item? = null
    /**
     * The rate plan that holds the reserved room. Only matchReservationRoom sets it, and that
     * plan's room list ends with the reserved room, which is why its readers take lastOrNull.
     */
    private var reservationRatePlan: RoomRateFilter? = null

    private var datePickerFragment:RequestRateDialogFragment?= null

    lateinit var helper: ServiceFactory
    lateinit var currencyRepository: CurrencyRepository
    lateinit var exchangeRateRepository: ExchangeRateRepository
    lateinit var propertiesRepository: PropertyV4Repository

    /**
     * Set at the end of onCreateView. refreshRateViews keeps retrying until it is true, because
     * the header views are bound there.
     */
    private var isViewCreated: Boolean = false

    private lateinit var hotelImageView: ImageView
    private lateinit var propertyNameTv: TextView
    private lateinit var hotelDetailsBtn: Button
    private lateinit var additionalMessageLay: LinearLayout
    private lateinit var additionalMessageIcon: ImageView
    private lateinit var additionalMessageTv: TextView
    private lateinit var informationLay: LinearLayout
    private lateinit var readMoreView: ReadMoreViewV4
    private lateinit var showPointsSwitchLay: View
    private lateinit var showPointsSwitch: SwitchCompat
    private lateinit var pointsAwardsNotAvailable: TextView
    private lateinit var checkDateRange: TextView
    lateinit var awardPaymentRetrofitService: AwardService
    lateinit var settingsRepository: SettingsRepository
    lateinit var accountRepository: AccountRepository

    /**
     * A second list header that shows the reserved room in the modify flow. It uses the same
     * layout as a child row of the list.
     */
    private lateinit var reservationRoomView: View
    private lateinit var childItemContainer: ConstraintLayout
    private lateinit var roomSelectionTip: LinearLayout
    private lateinit var rateChangeTip: TextView
    private lateinit var warningLayout: View
    private lateinit var warningTv: TextView

    private lateinit var expandableListView: ExpandableListView

    /**
     * Rebuilds everything from the current roomRateResponse. propertyDetail must already be set,
     * because applyPropertyRoomTypes and refreshRateViews read it.
     */
    private fun rebuildRateList() {
        // Reset the lists before copying the latest response rates
        roomRates.clear()
        rateEntities.clear()
        awardRatePlans.clear()
        roomRates.addAll(roomRateResponse.roomRates)
        applyPropertyRoomTypes()
        refreshRateViews()
    }

    /**
     * Called by PropertyDetailObserver just before refreshRates, so the lateinit detail exists for
     * the first rebuild.
     */
    internal fun setPropertyDetail(detail: PropertyDetailV4) {
        propertyDetail = detail
    }

    internal fun refreshRates() = rebuildRateList()

    /**
     * Takes the first non-empty currencyCode among the plans, which holds the hotel currency after
     * convertRateCurrency(true). If that code matches the selected currency, the hotel values are
     * restored from the backups. If it is foreign, an exchange-rate request starts, and its
     * outcome arrives through onRequestStarted, onRequestCompleted or onRequestFailed. In any
     * other case nothing changes.
     */
    private fun checkExchangeRate() {
        if (rateEntities.size > 0) {
            val currencyCode = findFirstCurrencyCode(rateEntities)
            if (!currencyCode.isNullOrEmpty()) {
                if (currencyRepository.matchesSelectedCurrency(currencyCode)) {
                    convertRateCurrency(false)
                    rateAdapter.notifyDataSetChanged()
                    updateRateChangeTip()
                } else if (exchangeRateRepository.isForeignCurrency(currencyCode)) {
                    exchangeRateRepository.requestExchangeRate(lifecycleScope, currencyCode, requireContext(), this)
                }
            }
        }
    }

    /**
     * Chooses one of three outcomes in order. A BookingUtils warning shows the general text.
     * Otherwise, in the modify flow, the second warning shows unless the reserved room was found.
     * This includes the case where reservationRatePlan is null, because the isRoomBefore check
     * then compares null with true. In every other case the warning is hidden.
     */
    private fun updateWarningLayout() {
        if (BookingUtils.shouldShowWarnings(findHotelReqBody, roomRateResponse)) {
            warningLayout.visibility = View.VISIBLE
            warningTv.setText(R.string.rate_unavailable_warning)
        } else if (isModifyFlow) {
            val isRoomBefore = reservationRatePlan?.roomEntityArrayList?.lastOrNull()?.isRoomBefore == true
            if (isRoomBefore) {
                warningLayout.visibility = View.GONE
            } else {
                warningLayout.visibility = View.VISIBLE
                warningTv.setText(R.string.rate_unavailable_warning_1)
            }
        } else {
            warningLayout.visibility = View.GONE
        }
    }

    /**
     * Fetches the rate detail once per entity and caches it on that entity, so later taps go
     * straight to booking. trackBookClick fires at once, whether or not the fetch later succeeds.
     */
    private fun ensureRoomRateDetail(roomEntity: RoomEntity) {
        if (roomEntity.roomRateDetail == null) {
            requestRoomRateDetail(roomEntity) {apiResult ->
                if (apiResult is ApiResult.Success) {
                    roomEntity.roomRateDetail = apiResult.data
                    proceedToBooking(roomEntity)
                } else {
                    NetworkErrorHandler.showNetworkError(requireContext(), apiResult.getApiErrorOrNull()?.toDto())
                }
            }
        } else {
            proceedToBooking(roomEntity)
        }
        trackBookClick()
    }

    /**
     * A signed-out user goes to sign-in with request code 1. onActivityResult then opens booking
     * for currentChooseRoomEntity, which the click handlers set beforehand.
     */
    private fun proceedToBooking(roomEntity: RoomEntity) {
        markRateChanged(roomEntity)
        if (HyattAppStateManager.getInstance().isLoggedIn()) {
            openBookingActivity(roomEntity, false)
        } else {
            openSignIn("SIGN_IN_TYPE_IN_BOOKING")
        }
    }

    /**
     * Flags a change when the rate identifier returned by the detail call differs from the one in
     * the list. If any of the four values is null, the flag keeps its previous value.
     */
    private fun markRateChanged(roomEntity: RoomEntity) {
        val roomRate = roomEntity.roomRate
        val roomRateDetail = roomEntity.roomRateDetail
        if (roomRate == null || roomRateDetail == null || roomRate.rateIdentifier == null || roomRateDetail.rateIdentifier == null)
            return
        roomEntity.isRateChanged  = (roomRate.rateIdentifier!=roomRateDetail.rateIdentifier)
    }

    /**
     * Makes a deep copy by a Gson JSON round trip, so edits to the copy never reach the source
     * list. Only the fields that Gson serializes are carried over.
     */
    private fun copyRoomEntities(originEntities: ArrayList<RoomEntity>): ArrayList<RoomEntity> {
        val newEntities = Gson().toJson(originEntities)
        val typeToken = object : TypeToken<ArrayList<RoomEntity>>() {}
        return Gson().fromJson(newEntities, typeToken.type) as ArrayList<RoomEntity>
    }

    private fun findFirstCurrencyCode(rateFilters: ArrayList<RoomRateFilter>): String? {
        return rateFilters.firstOrNull { it.currencyCode != null && it.currencyCode!!.isNotEmpty() }?.currencyCode
    }

    /**
     * The second step of the award flow, after the account refresh. On success the loading dialog
     * stays up until fetchAwardPayment finishes.
     */
    private fun fetchAwardNights() {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = accountRepository.requestAwardItems()
            if (result is ApiResult.Success) {
                val awardsSummary = result.data as AwardsSummary
                fetchAwardPayment(awardsSummary.freeNights)
            } else {
                dismissLoadingDialog()
                NetworkErrorHandler.showNetworkError(requireContext(), result.getApiErrorOrNull()?.toDto())
            }
        }
    }

    /**
     * Rejects the payment response and shows the award error when its room rate list is null or
     * any entry has an empty list. Otherwise it marks the chosen room as an award booking, clears
     * its cached detail and opens custom payment with only the free nights that are still valid.
     */
    private fun fetchAwardPayment(freeNights:ArrayList<AwardItem>?) {
        viewLifecycleOwner.lifecycleScope.launch {
            val requestBody = BookingUtils.toCustomPaymentRequest(findHotelReqBody, currentChooseRoomEntity)
            val result = awardPaymentRetrofitService
                .fetchAwardAvailability(spiritCode, requestBody)
                .awaitResult()
            if (result is ApiResult.Success) {
                dismissLoadingDialog()
                val payment = result.data as CustomPaymentBean
                val emptyRoomRateList =payment.roomRatesList?.firstOrNull { it.roomRatesList.isNullOrEmpty() }
                if (payment.roomRatesList == null || emptyRoomRateList != null) {
                    showAwardErrorDialog()
                    return@launch
                }
                currentChooseRoomEntity.roomRateDetail = null
                currentChooseRoomEntity.isAwardBooking = true
                // Keeps a free night whose expiration date is strictly after checkout, or whose
                // expiration date does not parse. For example, a night expiring the day after
                // checkout is kept, and one expiring on the checkout day is dropped.
                val freeNightsNotExpired = freeNights?.filter { navItem ->
                    val awardExpiredDate = FormatUtils.parseIsoDate(navItem.awardExpirationDate)
                    val checkoutDate = FormatUtils.parseIsoDate(findHotelReqBody.checkoutDate)
                    awardExpiredDate?.after(checkoutDate) ?: true
                }?.let { ArrayList(it) }
                val args = Bundle().apply {
                    putSerializable("award_night", freeNightsNotExpired)
                    putSerializable("room_entity_data",currentChooseRoomEntity)
                    putSerializable("award_payment",payment)
                    putSerializable("is_force_to_enroll", false)
                    putSerializable("property", propertyDetail)
                    putSerializable("find_request_data",findHotelReqBody)
                    putBoolean("modify_date_and_details", isModifyFlow)
                    if(isModifyFlow) {
                        putSerializable("modify_with_reservation", modifyReservation)
                    }
                }
                val intent = Intent(activity,CustomPaymentActivityV4::class.java)
                intent.putExtras(args)
                startActivity(intent)
            } else if (result is ApiResult.Failure) {
                dismissLoadingDialog()
                showAwardErrorDialog()
            }
        }
    }

    /**
     * Scans the plans for the lowest positive cash rate among those typed NONE and the lowest
     * points value of at least 1 among those typed POINTS_ONLY. The cash rate is parsed from
     * rateCode and its currency is taken from propertyCode. For example, rateCodes "180", "150"
     * and "0" give 150, and 0 is skipped because it is not above 0. Returns null when no cash rate
     * was found, even if a points value was.
     */
    private fun buildRoomRatesSummary(): RoomRates? {
        var taxInclusiveMinPriceSingleDay = Double.MAX_VALUE
        var minPointRate = Long.MAX_VALUE
        val summary = RoomRates()
        rateEntities.forEach { ratePlan ->
            val confirmationType = ratePlan.confirmationNumber
            if ("NONE".equals(confirmationType, true)) {
                val tempRate = ratePlan.rateCode.toDoubleOrDefault(-1.0)
                if (taxInclusiveMinPriceSingleDay > tempRate && tempRate > 0) {
                    taxInclusiveMinPriceSingleDay = tempRate
                    summary.rate = ratePlan.rateCode
                    summary.currencyCode = ratePlan.propertyCode
                    summary.rateMessage = ratePlan.roomEntityArrayList.firstOrNull()?.roomRate?.rateMessage
                }
            }
            if ("POINTS_ONLY".equals(confirmationType, true)) {
                val pointRequired = ratePlan.pointsRequired
                if (1 <= pointRequired && minPointRate > pointRequired) {
                    minPointRate = pointRequired
                    summary.gpPointAward = pointRequired
                }
            }
        }

        return if (summary.rate != null) summary else null
    }

    /**
     * Clears the award state that fetchAwardPayment may have set on the same entity, so a cash
     * booking does not carry it. isEnroll is passed on as is_force_to_enroll.
     */
    private fun openBookingActivity(roomEntity: RoomEntity, isEnroll: Boolean) {
        roomEntity.customPaymentBean = null
        roomEntity.isAwardBooking = false
        val args = Bundle().apply {
            putSerializable("room_entity_data",roomEntity)
            putSerializable("is_force_to_enroll", isEnroll)
            putSerializable("property", propertyDetail)
            putSerializable("find_request_data",findHotelReqBody)
            putBoolean("modify_date_and_details", isModifyFlow)
            if(isModifyFlow) {
                putSerializable("modify_with_reservation", modifyReservation)
            }
        }
        val intent = Intent(activity,BookingActivityV4::class.java)
        intent.putExtras(args)
        startActivity(intent)
    }

    /**
     * Looks up the room content by exact room code among all of the property's rooms, and shows a
     * tip dialog in place of details when there is no match.
     */
    private fun openRoomDetails(roomEntity: RoomEntity) {
        val code = roomEntity.roomCode
        val rooms = propertyDetail.getAllRooms()
        val room = rooms.firstOrNull { it.roomCode == code }
        // No room content for this room code
        if (room == null) {
            HytDialog(
                requireContext(),
                "",
                getString(R.string.no_room_content_tip),
                getString(R.string.dialog_ok),
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
                null,
                null).show()
            return
        }

        val barData = RoomDetailsActivityV4.RequiredV3Data.RoomRateBottomBar(propertyDetail, room.roomCode, roomEntity, findHotelReqBody)
        val optionalParams = Bundle()
        optionalParams.putSerializable("find_request_data",findHotelReqBody)
        optionalParams.putBoolean("modify_date_and_details", isModifyFlow)
        if(isModifyFlow) {
            optionalParams.putSerializable("modify_with_reservation", modifyReservation)
        }

        startActivity(RoomDetailsActivityV4
                .createIntentWithBookingBundle(requireActivity(), barData, optionalParams))
    }

    /**
     * The request code comes from the sign-in type: 1 for booking, 2 for forced sign-in, 3 for
     * sign-in-or-enroll and 4 for anything else. onActivityResult maps 1 and 3 to booking, with 3
     * forcing enrollment, and maps 2 to the points check.
     */
    private fun openSignIn(signInType: String) {
        val intent = Intent(activity, SignInActivityV4::class.java)
        val args = Bundle().apply {
            putString("KEY_SIGN_IN_TYPE",signInType)
            putSerializable("find_request_data",findHotelReqBody)
            putString("product_brand_id", propertyDetail.generalInfo.brand.type.convertName())
        }
        intent.putExtras(args)
        val requestCode = when(signInType) {
            "SIGN_IN_TYPE_IN_BOOKING" -> {
                1
            }
            "SIGN_IN_TYPE_FORCE_SIGN_IN" -> {
                2
            }
            "SIGN_IN_TYPE_SIGN_IN_OR_ENROLL" -> {
                3
            }
            else -> {
                4
            }
        }
        startActivityForResult(intent, requestCode)
    }

    // -------------------
    // points booking
    // -------------------

    private fun hasEnoughPoints(roomEntity: RoomEntity) : Boolean {
        // Returns false when there is no account info or the stay is zero nights. Otherwise it
        // compares the points per night times the nights with the account total. For example,
        // 25000 × 3 = 75000 needs totalPoints of at least 75000.
        val myAccountInfo = HyattAppStateManager.getInstance().accountInfo ?: return false
        val roomRate = roomEntity.roomRate
        val pointsPerNight = roomRate.gpPointsRequiredPerNight
        val numNights = FormatUtils.daysBetweenSafe(findHotelReqBody.checkinDate, findHotelReqBody.checkoutDate)
        if (numNights == 0) {
            return false
        }
        val totalPoint = java.lang.Long.valueOf(myAccountInfo.totalPoints)
        return pointsPerNight * numNights <= totalPoint
    }

    /**
     * 检查积分是否足够并且直接当前房间
     */

    private fun checkPointsThenBook() {
        // Depends on a fresh account refresh from onBookClick, or on a completed forced sign-in,
        // for the point total it checks.
        if (!hasEnoughPoints(currentChooseRoomEntity)) {
            showPointsNotEnoughDialog()
        } else {
            ensureRoomRateDetail(currentChooseRoomEntity)
        }
    }

    /**
     * 切换货币时需要复制rate和room中的数据，如果转换货币对当前列表中的rateEntity和roomEntity
     * 直接生效将无法再次进行货币转换（所有数据都改变了）
     * toOriginCurrency - true 保存当前数据为原始货币的副本，false 从副本恢复原始货币数据
     */
    private fun convertRateCurrency(toOriginCurrency:Boolean) {
        // The backup fields are roomTypeCode for rateCode, currencyCode for propertyCode and
        // hotelCurrencyRoomEntityArrayList for the room list. onRequestCompleted reads the same
        // backups as its conversion source.
        rateEntities.forEach { rateEntity->
            if (toOriginCurrency) {
                rateEntity.roomTypeCode = rateEntity.rateCode // backup
                rateEntity.currencyCode = rateEntity.propertyCode
                rateEntity.hotelCurrencyRoomEntityArrayList = copyRoomEntities(rateEntity.roomEntityArrayList)
            } else {
                rateEntity.rateCode = rateEntity.roomTypeCode
                rateEntity.propertyCode = rateEntity.currencyCode
                rateEntity.roomEntityArrayList = copyRoomEntities(rateEntity.hotelCurrencyRoomEntityArrayList)
            }
        }
    }

    /**
     * The order matters here. The reserved room is matched and moved before the backup is taken,
     * so the backup copy also holds the moved room and its avgRateBefore for onRequestCompleted to
     * convert by position.
     */
    private fun applyPropertyRoomTypes() {
        val roomTypes = propertyDetail.roomTypes()
        BookingUtils.groupRoomRates(propertyDetail.isFSSite(), roomRates, rateEntities, awardRatePlans, roomTypes)
        if (isModifyFlow) {
            matchReservationRoom()
        }
        convertRateCurrency(true)
    }

    /**
     * Mark the reserved room in the matching rate plan and move it to the end of that plan's room list
     */
    private fun matchReservationRoom() {
        // Runs only when every nightly rate of the reservation uses the same plan code.
        // avgRateBefore is the total before tax divided by the number of nightly rates, so 600
        // over 3 nights gives "200.0". The first plan that contains the plan and the first room
        // whose code matches, ignoring case, are used. If nothing matches, reservationRatePlan
        // ends up null.
        val reservationInfo = modifyReservation?.reservationInfo
        if (reservationInfo != null && reservationInfo.rateInfo.roomRates.isNotEmpty()) {
            val rateDetails = reservationInfo.rateInfo.roomRates
            val distinctRatePlan = rateDetails.map { it.ratePlan.code }.distinct()
            if (distinctRatePlan.size == 1) {
                // match ratePlan
                val findRatePlan = RatePlan()
                val reservedRatePlan = rateDetails[0].ratePlan
                findRatePlan.code = reservedRatePlan.code
                findRatePlan.type = reservedRatePlan.type
                for (targetRatePlan in rateEntities) {
                    val ratePlans = targetRatePlan.ratePlans
                    if (ratePlans != null && BookingUtils.containsRatePlan(findRatePlan, ratePlans)) {
                        for (roomIndex in 0 until targetRatePlan.roomEntityArrayList.size) {
                            val targetRoom = targetRatePlan.roomEntityArrayList[roomIndex]
                            if (targetRoom != null && targetRoom.roomCode.equals(reservationInfo.roomInfo.roomType, ignoreCase = true)) {
                                // set confirmed room as previous
                                targetRoom.avgRateBefore = (reservationInfo.rateInfo.total.beforeTax.toDoubleOrDefault() / rateDetails.size).toString()
                                targetRoom.currencyCodeBefore = reservationInfo.rateInfo.total.currencyCode
                                targetRoom.isRoomBefore = true
                                // move confirmed room to the end of the list
                                targetRatePlan.roomEntityArrayList.removeAt(roomIndex)
                                targetRatePlan.roomEntityArrayList.add(targetRoom)
                                reservationRatePlan = targetRatePlan
                                return
                            }
                        }
                    }
                }
            }
        }
        reservationRatePlan = null
    }

    /**
     * Shows the loading dialog around the call and runs action on the view's lifecycle scope. If
     * the view is destroyed first, the coroutine is cancelled and action is not called.
     */
    private fun requestRoomRateDetail(roomEntity: RoomEntity, action:(ApiResult<RoomRateDetail>)->Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            showLoadingDialog()
            val requestBody = BookingUtils.toJsonBody(findHotelReqBody, roomEntity)
            val result = propertiesRepository.getRoomRateDetail(spiritCode, requestBody)
            dismissLoadingDialog()
            action(result)
        }
    }

    /**
     * Only the first message is shown, with an icon only for MEMBER_BREAKFAST. The description
     * block is hidden when the HTML description is empty after trimming.
     */
    private fun updateAdditionalMessage() {
        val messageItems = roomRateResponse.messages
        if (messageItems.isNullOrEmpty()) {
            additionalMessageLay.visibility = View.GONE
        } else {
            additionalMessageLay.visibility = View.VISIBLE
            val iconItem = messageItems[0]
            if ("MEMBER_BREAKFAST".equals(iconItem.iconType, ignoreCase = true)) {
                additionalMessageIcon.visibility = View.VISIBLE
                additionalMessageIcon.setImageResource(R.drawable.v4_ic_brown_breakfast)
            } else {
                additionalMessageIcon.visibility = View.GONE
            }
            additionalMessageTv.text = iconItem.message
        }

        val informationText = FormatUtils.fromHtmlCompat(propertyDetail.generalInfo.description).trim()
        if (informationText.isNotEmpty()) {
            informationLay.visibility = View.VISIBLE
            readMoreView.setContent(informationText)
        } else {
            informationLay.visibility = View.GONE
        }
    }

    /**
     * headerViewsCount includes the fixed header added in onCreateView. A count below 2 therefore
     * means the reserved row is not yet attached, and this check stops rebuilds from adding it
     * twice. The row's buttons act on the reserved entity, and room details are offered only on FS
     * sites.
     */
    private fun updateReservationRoomView() {
        val roomEntity = reservationRatePlan?.roomEntityArrayList?.lastOrNull()
        if (isModifyFlow && roomEntity?.isRoomBefore == true) {
            if (expandableListView.headerViewsCount < 2) {
                expandableListView.addHeaderView(reservationRoomView)
            }
            if (propertyDetail.isFSSite()) {
                roomDetailsBtn.visibility = View.VISIBLE
            } else {
                roomDetailsBtn.visibility = View.GONE
            }
            val borderWidth = FormatUtils.dpToPx(context, 1)
            childItemContainer.setPadding(borderWidth, borderWidth, borderWidth, 0)
            childItemContainer.setBackgroundResource(R.drawable.v4_golden_border_item_bg)
            roomSelectionTip.visibility = View.VISIBLE
            bookBtn.text = getString(R.string.keep)

            roomName.text = FormatUtils.htmlToSpanned(roomEntity.roomTypeName)
            roomDetailsBtn.setOnClickListener { onRoomDetailsClick(roomEntity) }
            bookBtn.setOnClickListener { onBookClick(roomEntity) }
            updateRateChangeTip()
        } else {
            if (expandableListView.headerViewsCount > 1) {
                expandableListView.removeHeaderView(reservationRoomView)
            }
        }
    }

    /**
     * onRateRulesClick stores the plan description in arrivalDate, the penalty text in spiritCode
     * and the payment text in departureDate, and this dialog reads them back from those fields.
     * The payment text and the deposit title are hidden when the payment text is empty.
     */
    private fun showRatePlanRulesDialog(ratePlanEntity: RoomRateFilter) {
        val muchDialogView = LayoutInflater.from(activity).inflate(R.layout.view_v4_rate_rules, null)
        val ratePlanDescTv = muchDialogView.findViewById<TextView>(R.id.ratePlanDescTv)
        ratePlanDescTv.text = FormatUtils.htmlToSpanned(ratePlanEntity.arrivalDate)

        val penaltyDescTv = muchDialogView.findViewById<TextView>(R.id.penaltyDescTv)
        penaltyDescTv.text = FormatUtils.htmlToSpanned(ratePlanEntity.spiritCode)

        if (!ratePlanEntity.departureDate.isNullOrEmpty()) {
            val paymentDescTv = muchDialogView.findViewById<TextView>(R.id.paymentDescTv)
            paymentDescTv.text = FormatUtils.htmlToSpanned(ratePlanEntity.departureDate)
        } else {
            val paymentDescTv = muchDialogView.findViewById<TextView>(R.id.paymentDescTv)
            paymentDescTv.visibility = View.GONE
            val depositPolicyTv = muchDialogView.findViewById<TextView>(R.id.depositPolicyTitleTv)
            depositPolicyTv.visibility = View.GONE
        }
        val hytDialog = HytDialog.createInformational(
            requireContext(),
            InformationalDialogInfo(
                customView = muchDialogView,
                showCloseBtn = true,
            ),
        )
        hytDialog.show()
    }

    /**
     * Reads the same three fields as showRatePlanRulesDialog. The continue button books this room
     * through onBookClick and then closes the dialog.
     */
    private fun showRoomRateRulesDialog(roomEntity: RoomEntity, ratePlanEntity: RoomRateFilter) {
        val ratePlanView = LayoutInflater.from(context).inflate(R.layout.dialog_v4_rate_rules, null)
        val hytDialog = HytDialog.createInformational(
            requireContext(),
            InformationalDialogInfo(
                customView = ratePlanView,
                showCloseBtn = true,
            ),
        )
        ratePlanView.findViewById<MaterialButton>(R.id.continue_bt).setOnClickListener {
            onBookClick(roomEntity)
            hytDialog.dismiss()
        }

        val ratePlanDescTV= ratePlanView.findViewById<TextView>(R.id.rateRulesDetailTV)
        ratePlanDescTV?.text = FormatUtils.htmlToSpanned(ratePlanEntity.arrivalDate)

        val cancellationPoliciesTV = ratePlanView.findViewById<TextView>(R.id.termsConditionsDetailTV)
        cancellationPoliciesTV?.text = FormatUtils.htmlToSpanned(ratePlanEntity.spiritCode)

        val depositPolicyDetailTV = ratePlanView.findViewById<TextView>(R.id.depositPolicyDetailTV)
        depositPolicyDetailTV?.text = FormatUtils.htmlToSpanned(ratePlanEntity.departureDate)

        val depositPolicyTV = ratePlanView.findViewById<TextView>(R.id.depositPolicyTV)
        depositPolicyTV?.visibility = ViewUtils.emptyStringVisibility(ratePlanEntity.departureDate)
        val depositPolicyTitleTV = ratePlanView.findViewById<TextView>(R.id.depositPolicyDetailTV)
        depositPolicyTitleTV?.visibility = ViewUtils.emptyStringVisibility(ratePlanEntity.departureDate)
        hytDialog.show()
    }

    private fun showAccountErrorDialog() {
        val dialog = HytDialog(requireContext(), null, getString(R.string.account_page_error_msg),
            getString(R.string.dismiss), DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() }, null, null)
        dialog.configureError(true, "")
        dialog.show()
    }

    private fun showAwardErrorDialog() {
        // Does nothing when the fragment has no context, because it can be reached from the award
        // coroutines.
        context?.let {
            val dialog = HytDialog(it, null, getString(R.string.award_error_msg),
                getString(R.string.dismiss), DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() }, null, null)
            dialog.configureError(true, "")
            dialog.show()
        }
    }

    private fun showPointsNotEnoughDialog() {
        val dialog = HytDialog(requireContext(), null, getString(R.string.gp_points_not_enough_message),
            getString(R.string.dismiss), DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() }, null, null)
        dialog.configureError(true, "")
        dialog.show()
    }

    private fun trackPageView() {
        // Adds to trackingParams on each call rather than resetting it. product_quantity is rooms
        // times nights, so 2 rooms for 3 nights gives 6.
        SearchParams.addLoyaltyParams(trackingParams)
        SearchParams.addFindHotelDates(trackingParams, findHotelReqBody)
        SearchParams.addSearchTerm(trackingParams, findHotelReqBody)
        SearchParams.addTravelerParams(trackingParams, findHotelReqBody)
        SearchParams.addSpiritCode(trackingParams, propertyDetail.generalInfo.spiritCode)
        if (isModifyFlow) {
            trackingParams["page_name"] = "Modify:Flow1:Corp:Rates:DailyRateDisplay:MobileApp"
        } else {
            trackingParams["page_name"] = "Resv:Flow1:Corp:Rates:DailyRateDisplay:MobileApp"
        }
        val numNights = FormatUtils.daysBetweenSafe(findHotelReqBody.checkinDate, findHotelReqBody.checkoutDate)
        trackingParams["number_of_nights"] = numNights
        trackingParams["number_of_rooms"] = findHotelReqBody.numRooms
        trackingParams["product_quantity"] = findHotelReqBody.numRooms * numNights
        trackingParams["currency_code"] = ""
        trackingParams["product_brand_id"] = propertyDetail.generalInfo.brand.type.convertName()
    }

    private fun trackBookClick() {
        hyattAnalyticsManager.trackActionWithData("book", trackingParams)
    }

    private fun trackCustomizePayment() {
        hyattAnalyticsManager.trackActionWithData("customize_payment", trackingParams)
    }

    private fun trackRateRules() {
        hyattAnalyticsManager.trackActionWithData("rate_rules", trackingParams)
    }

    private fun trackRoomDetails() {
        hyattAnalyticsManager.trackActionWithData("room_details", trackingParams)
    }

    private fun trackScreenView() {
        hyattAnalyticsManager.trackData(trackingParams)
    }

    override fun onRoomDetailsClick(roomEntity: RoomEntity) {
        // Tracking fires even when openRoomDetails shows the no-content dialog in place of
        // details.
        openRoomDetails(roomEntity)
        trackRoomDetails()
    }

    // 点击Customize payment
    override fun onAwardBookClick(roomEntity: RoomEntity) {
        // Stores the choice for sign-in returns and the award steps. The signed-in flow runs an
        // account refresh, then fetchAwardNights, then fetchAwardPayment, then
        // CustomPaymentActivityV4. The loading dialog appears only when a network is connected. A
        // signed-out user goes to sign-in with code 1, and onActivityResult maps that code to the
        // cash booking screen.
        currentChooseRoomEntity = roomEntity
        if (HyattAppStateManager.getInstance().isLoggedIn()) { // 以登陆情况下
            if (FormatUtils.isNetworkConnected()){
                showLoadingDialog()
            }
            // Refresh account info, then load award nights and the award payment before opening custom payment
            viewLifecycleOwner.lifecycleScope.launch {
                accountRepository.requestAccountInfo( object : AccountActionListener {
                    override fun onSuccess() {
                        fetchAwardNights()
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        dismissLoadingDialog()
                        showAccountErrorDialog()
                    }
                })
            }
            trackCustomizePayment()
        } else {
            // not login
            openSignIn("SIGN_IN_TYPE_IN_BOOKING")
        }
    }

    /**
     * isRoomBefore on the plan marks that its rules texts are loaded. When it is false, the detail
     * for the plan's first room is fetched, the texts are stored and the flag is set. A null
     * roomEntity shows the plan dialog. Otherwise the room dialog with a continue button is shown.
     */
    override fun onRateRulesClick(ratePlanEntity: RoomRateFilter, roomEntity: RoomEntity?) {
        if (ratePlanEntity.isRoomBefore) {
            if (roomEntity == null) {
                showRatePlanRulesDialog(ratePlanEntity)
            } else {
                showRoomRateRulesDialog(roomEntity, ratePlanEntity)
            }
        } else {
            val targetRoomEntity = ratePlanEntity.roomEntityArrayList[0]
            requestRoomRateDetail(targetRoomEntity) { apiResult ->
                if (apiResult is ApiResult.Success) {
                    val roomRateDetail: RoomRateDetail = apiResult.data
                    ratePlanEntity.arrivalDate = roomRateDetail.ratePlanDesc
                    ratePlanEntity.departureDate = roomRateDetail.paymentDesc
                    ratePlanEntity.spiritCode = roomRateDetail.penaltyDesc
                    ratePlanEntity.isRoomBefore = true
                    if (roomEntity == null) {
                        showRatePlanRulesDialog(ratePlanEntity)
                    } else {
                        showRoomRateRulesDialog(roomEntity, ratePlanEntity)
                    }
                } else {
                    NetworkErrorHandler.showNetworkError(requireContext(), apiResult.getApiErrorOrNull()?.toDto())
                }
            }
        }
        trackRateRules()
    }

    /**
     * For a points award, a signed-in user gets an account refresh followed by the points check,
     * and a signed-out user goes to forced sign-in with code 2. Cash rates go straight to
     * ensureRoomRateDetail.
     */
    override fun onBookClick(roomEntity: RoomEntity) {
        currentChooseRoomEntity = roomEntity
        if (BookingUtils.isPointsAward(roomEntity.roomRate.ratePlanAward)) {
            if (HyattAppStateManager.getInstance().isLoggedIn()) {
                if (FormatUtils.isNetworkConnected()){
                    showLoadingDialog()
                }
                viewLifecycleOwner.lifecycleScope.launch {
                    accountRepository.requestAccountInfo(object : AccountActionListener {
                        override fun onSuccess() {
                            dismissLoadingDialog()
                            checkPointsThenBook()
                        }

                        override fun onError(errorCode: String?, errorMessage: String?) {
                            dismissLoadingDialog()
                            showAccountErrorDialog()
                        }
                    })
                }
            } else {
                openSignIn("SIGN_IN_TYPE_FORCE_SIGN_IN")
            }
        } else {
            ensureRoomRateDetail(roomEntity)
        }
    }

    /**
     * ExchangeRateCallback outcomes: a failure only closes the loading dialog and leaves the shown
     * values unchanged.
     */
    override fun onRequestFailed() {
        dismissLoadingDialog()
    }

    override fun onRequestStarted() {
        showLoadingDialog()
    }

    /**
     * For each plan with a rateCode whose currency differs from the selected one, the rate and
     * every room are converted from the hotel-currency backups, not from the current values.
     * Converting twice therefore gives the same result. A failure on one entry is logged and
     * leaves that entry unconverted while the loop continues.
     */
    override fun onRequestCompleted() {
        val targetCurrencyCode = currencyRepository.selectedCurrencyCode
        if (rateEntities.size > 0) {
            for (i in 0 until rateEntities.size) {
                if (rateEntities[i].rateCode != null) {
                    if (currencyRepository.matchesSelectedCurrency(rateEntities[i].propertyCode)) {
                        continue
                    }
                    try {
                        rateEntities[i].rateCode = exchangeRateRepository.convertCurrency(rateEntities[i].roomTypeCode!!.toDouble(), rateEntities[i].currencyCode, targetCurrencyCode).toString()
                        rateEntities[i].propertyCode = targetCurrencyCode
                    } catch (e: Exception) {
                        Logger2.error("[onSuccess] convertCurrency error in rateEntityArrayList[$i]")
                        DeviceLoggingService.logMessage(FormatUtils.stackTraceToString(e), "ERROR")
                    }
                    val roomsBefore = rateEntities[i].hotelCurrencyRoomEntityArrayList
                    val roomList = rateEntities[i].roomEntityArrayList
                    if (roomsBefore != null) {
                        for (j in roomsBefore.indices) {
                            try {
                                // roomList is indexed by position in the backup list, so both
                                // lists must have the same order and length.
                                roomList[j].avgRate = exchangeRateRepository.convertCurrency(roomsBefore[j].avgRate!!.toDouble(), roomsBefore[j].currencyCode, targetCurrencyCode).toString()
                                roomList[j].currencyCode = targetCurrencyCode
                                if (roomList[j].isRoomBefore) {
                                    roomList[j].avgRateBefore = exchangeRateRepository.convertCurrency(roomsBefore[j].avgRateBefore!!.toDouble(), roomsBefore[j].currencyCodeBefore, targetCurrencyCode).toString()
                                    roomList[j].currencyCodeBefore = targetCurrencyCode
                                }
                            } catch (e: Exception) {
                                Logger2.error("[onSuccess] convertCurrency error in roomEntityArrayList[$j]")
                                DeviceLoggingService.logMessage(FormatUtils.stackTraceToString(e), "ERROR")
                            }
                        }
                    }
                }
            }
        }
        rateAdapter.notifyDataSetChanged()
        updateRateChangeTip()
        dismissLoadingDialog()
    }

    /**
     * Formats the picked dates in the device's default time zone, writes them into the shared
     * request body and re-fetches rates.
     */
    override fun onDateSelected(datePickerInfo: DatePickerInfo) {
        val zone = TimeZone.getDefault()
        findHotelReqBody.checkinDate = FormatUtils.formatIsoDateInZone(datePickerInfo.checkInDate, zone)
        findHotelReqBody.checkoutDate = FormatUtils.formatIsoDateInZone(datePickerInfo.checkOutDate, zone)
        handleNewIntent()
    }

    /**
     * Clears the lists and notifies the adapter first, so old rates disappear while loading. A
     * sold-out reply keeps the lists empty and removes the reserved header. A success replaces the
     * response and rebuilds. A failure leaves the lists empty and shows the error.
     */
    fun handleNewIntent() {
        // request modify room price here
        viewLifecycleOwner.lifecycleScope.launch {
            roomRates.clear()
            rateEntities.clear()
            awardRatePlans.clear()
            rateAdapter.notifyDataSetChanged()
            updateDateRangeText()
            showLoadingDialog()
            val requestBody = FindHotelResultUtils.toJsonWithoutLocation(findHotelReqBody)
            val result = propertiesRepository.getRoomRateResponse(spiritCode, requestBody)
            dismissLoadingDialog()
            if (result is ApiResult.Success) {
                val rateResult = result.data
                val roomRates = rateResult.roomRates
                if (roomRates == null || roomRates.isEmpty()) {
                    FormatUtils.showAlertDialog(requireContext(), "", getString(R.string.hotel_sold_out),getString(R.string.dialog_ok))
                    this@RoomsRatesFragmentV4.roomRates.clear()
                    rateEntities.clear()
                    awardRatePlans.clear()
                    rateAdapter.notifyDataSetChanged()
                    expandableListView.removeHeaderView(reservationRoomView)
                } else {
                    roomRateResponse = rateResult
                    rebuildRateList()
                }
            } else {
                NetworkErrorHandler.showNetworkError(requireContext(), result.getApiErrorOrNull()?.toDto())
            }
        }
    }

    /**
     * RESULT_OK resumes the choice saved in currentChooseRoomEntity: code 1 goes to cash booking,
     * code 2 to the points check, and codes 3 and 1024 to booking with enrollment forced. Any
     * other code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode) {
                1 -> openBookingActivity(currentChooseRoomEntity, false)
                2 -> checkPointsThenBook()
                3 -> openBookingActivity(currentChooseRoomEntity, true)
                1024 -> openBookingActivity(currentChooseRoomEntity, true)
            }
        } else if (resultCode == 1) {
            if(requestCode == 1024) {
                // 收起所有展开的组
                for (groupPosition in 0 until rateAdapter.groupCount) {
                    expandableListView.collapseGroup(groupPosition)
                }
            }
        }
    }

    /**
     * Arguments are needed. Without them the lateinit request, response, code and adapter are
     * never set, and later use of them throws. The adapter is created here, before any view
     * exists, using the shared list instances.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            findHotelReqBody = args.getSerializable("find_request_data") as FindHotelReqBody
            roomRateResponse = args.getSerializable("get_rates_data") as RoomRateResponse
            // Falls back to the spirit code in the rate response when the arguments carry none.
            spiritCode = args.getString("spiritCode", roomRateResponse.spiritCode)

            isModifyFlow = args.getBoolean("modify_date_and_details")
            if (isModifyFlow) {
                modifyReservation = args.getSerializable("modify_with_reservation") as ReservationV4Item
            }

            rateAdapter = RoomRateAdapter(requireContext(), rateEntities, awardRatePlans, this,
                findHotelReqBody.showGpPoints, isModifyFlow)

            showLoadingDialog()
            val propertyLiveData = propertiesRepository.requestPropertyV4(spiritCode)
            // Takes the first result that has this property's detail and then unregisters, so the
            // list is built once from arguments. Later rebuilds come from handleNewIntent.
            propertyLiveData.observe(this, PropertyDetailObserver(propertyLiveData, this))
        }
        // Restores the chosen room so that a sign-in result arriving after re-creation can still
        // resume the booking.
        if (savedInstanceState?.getSerializable("save_data_current_choose_room_entity") != null) {
            currentChooseRoomEntity = (savedInstanceState.getSerializable("save_data_current_choose_room_entity") as RoomEntity)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_v4_rooms_rates, container, false)

        val headerView = inflater.inflate(R.layout.view_v4_rooms_rates_header, null)
        warningLayout = headerView.findViewById(R.id.warning_layout)
        warningTv = headerView.findViewById(R.id.warning_tv)
        hotelImageView = headerView.findViewById(R.id.hotel_image_view)
        propertyNameTv = headerView.findViewById(R.id.hotel_name_tv)
        hotelDetailsBtn = headerView.findViewById(R.id.hotel_details_btn)
        additionalMessageLay = headerView.findViewById(R.id.additional_message_lay)
        additionalMessageIcon = headerView.findViewById(R.id.additional_message_icon)
        additionalMessageTv = headerView.findViewById(R.id.additional_message)
        informationLay = headerView.findViewById(R.id.information_lay)
        readMoreView = headerView.findViewById(R.id.read_more_view)
        showPointsSwitchLay = headerView.findViewById(R.id.show_points_switch_lay)
        showPointsSwitch = headerView.findViewById(R.id.show_points_switch)
        pointsAwardsNotAvailable = headerView.findViewById(R.id.points_awards_not_available)
        checkDateRange = headerView.findViewById(R.id.tv_check_date)

        reservationRoomView = getLayoutInflater().inflate(R.layout.view_v4_room_rate_child_item, null)
        childItemContainer = reservationRoomView.findViewById(R.id.child_item_container)
        roomSelectionTip = reservationRoomView.findViewById(R.id.room_selection_tip)
        rateChangeTip = reservationRoomView.findViewById(R.id.rate_change_tip)
        roomName = reservationRoomView.findViewById(R.id.room_name)
        roomDetailsBtn = reservationRoomView.findViewById(R.id.room_details_btn)
        ratesPointsView = reservationRoomView.findViewById(R.id.rates_points)
        bookBtn = reservationRoomView.findViewById(R.id.book_button)
        customBtn = reservationRoomView.findViewById(R.id.custom_button)
        dividerView = reservationRoomView.findViewById(R.id.view_divider)

        dividerView.visibility = View.GONE
        customBtn.visibility = View.GONE

        expandableListView = rootView.findViewById(R.id.expandable_list_view)
        // The fixed header cannot be selected. It is the one that headerViewsCount counts in
        // updateReservationRoomView.
        expandableListView.addHeaderView(headerView, null, false)
        // Returning true consumes group clicks, so tapping a group header does not expand or
        // collapse it.
        expandableListView.setOnGroupClickListener { _, _, _, _ -> true }

        // Gives the reserved-room row a 10dp top margin, and its divider and custom payment button
        // are hidden, so it looks apart from the list rows.
        val layoutParams = childItemContainer.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = FormatUtils.dpToPx(context, 10)
        childItemContainer.layoutParams = layoutParams

        isViewCreated = true
        return rootView
    }

    override fun onDestroy() {
        // Dismisses the date picker, if one was opened, along with the fragment.
        datePickerFragment?.dismiss()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Re-runs the currency check each time the screen resumes, so the rates follow the
        // currently selected currency.
        checkExchangeRate()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The check is needed because the choice is set only by a click, and reading an unset
        // lateinit throws.
        if (::currentChooseRoomEntity.isInitialized) {
            outState.putSerializable("save_data_current_choose_room_entity", currentChooseRoomEntity)
        }
    }

    override fun onStart() {
        HyattAppStateManager.getInstance().addRecentQuery("RoomsRatesFragmentV4")
        super.onStart()
    }

    private fun updateDateRangeText() {
        val zone = TimeZone.getDefault()
        val dateRange = "${FormatUtils.formatWeekMonthDay(findHotelReqBody.checkinDate, zone)} - ${FormatUtils.formatWeekMonthDay(findHotelReqBody.checkoutDate, zone)}"
        checkDateRange.text = dateRange
    }

    /**
     * Shows the tip only when the amount from BookingUtils.getDiscountAmount is positive. The
     * amount is rounded up, so 12.3 becomes 13, then prefixed with the currency symbol and
     * inserted into the message, with the inserted part in bold. A formatting error is logged and
     * the tip stays visible with its previous text. The rates view is bound in both cases.
     */
    private fun updateRateChangeTip() {
        val roomEntity = reservationRatePlan?.roomEntityArrayList?.lastOrNull()
        if (isModifyFlow && roomEntity?.isRoomBefore == true) {
            val difference = BookingUtils.getDiscountAmount(roomEntity)
            if (difference > 0) {
                rateChangeTip.visibility = View.VISIBLE
                try {
                    val currencySymbol = FormatUtils.currencySymbol(roomEntity.currencyCodeBefore)
                    var differenceString = FormatUtils.formatLongNumber(ceil(difference).toLong())
                    differenceString = currencySymbol + differenceString
                    val afterTemp = String.format(getString(R.string.rate_change_msg), differenceString, roomEntity.currencyCodeBefore)
                    val builder = SpannableString(getString(R.string.rate_change) + " " + afterTemp)
                    builder.setSpan(StyleSpan(Typeface.BOLD), builder.indexOf(afterTemp), builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    rateChangeTip.text = builder
                } catch (e: Exception) {
                    Logger2.error("[updateReservationRoomView] formatLongNumber error for beforeRate = $difference")
                    DeviceLoggingService.logMessage(FormatUtils.stackTraceToString(e), "ERROR")
                }
            } else {
                rateChangeTip.visibility = View.GONE
            }
            ratesPointsView.setupView(roomEntity)
        }
    }

    /**
     * Binds the header, the list and the switches once the views exist, and otherwise posts a
     * retry every 200 ms until they do. Tracking runs on every call, including each retry.
     */
    private fun refreshRateViews() {
        if (isViewCreated) {
            updateReservationRoomView()
            rateAdapter.showDetails = propertyDetail.isFSSite()
            expandableListView.setAdapter(rateAdapter)
            updateWarningLayout()
            checkExchangeRate()
            updateAdditionalMessage()
            PropertyImageLoader.loadPropertyImage(hotelImageView, propertyDetail.generalInfo.imageUrl, propertyDetail.generalInfo.brand.type, RemoteImageSize.High)
            propertyNameTv.text = propertyDetail.generalInfo.fullName
            val roomRatesSummary = buildRoomRatesSummary()
            hotelDetailsBtn.setOnClickListener {
                val intent = HotelInfoActivityV4.createIntent(requireContext(), spiritCode, true, "", findHotelReqBody, roomRatesSummary, isModifyFlow, modifyReservation)
                activity?.startActivity(intent)
            }

            // The date range row and its picker appear only when the
            // REQUEST_ROOM_RATE_BY_DIFF_DATE feature is on. Picked dates come back through
            // onDateSelected.
            if(settingsRepository.isFeatureEnabled("REQUEST_ROOM_RATE_BY_DIFF_DATE")){
                checkDateRange.visibility = View.VISIBLE
                updateDateRangeText()
                checkDateRange.setOnClickListener {
                    val startDate = FormatUtils.parseIsoDateNullable(findHotelReqBody.checkinDate)
                    val endDate = FormatUtils.parseIsoDateNullable(findHotelReqBody.checkoutDate)
                    val datePickerInfo = DatePickerInfo(startDate, endDate)
                    datePickerFragment = RequestRateDialogFragment.newInstance(datePickerInfo)
                    datePickerFragment?.show(requireFragmentManager(), TAG)
                    datePickerFragment?.setDateSelectedListener(this)
                }
            }else{
                checkDateRange.visibility = View.GONE
            }

            if (awardRatePlans.size == rateEntities.size) {
                pointsAwardsNotAvailable.visibility = View.VISIBLE
                showPointsSwitchLay.visibility = View.GONE
            } else {
                pointsAwardsNotAvailable.visibility = View.GONE
                showPointsSwitchLay.visibility = View.VISIBLE
                showPointsSwitch.isChecked = findHotelReqBody.showGpPoints
                showPointsSwitch.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked && findHotelReqBody.numRooms > 1) {
                        val infoDialog = HytDialog(requireContext(),"",getString(R.string.can_be_redeemed_only_one_room),getString(R.string.dialog_ok),
                            DialogInterface.OnClickListener { dialog, _ ->
                                showPointsSwitch.isChecked = false
                                dialog.dismiss()
                            }, null, null)
                        // Outside touches and key presses cannot close the dialog, so only OK
                        // closes it and the switch is always reset.
                        infoDialog.setCanceledOnTouchOutside(false)
                        infoDialog.setOnKeyListener { _, _, _ -> true }
                        infoDialog.show()
                    } else {
                        rateAdapter.setShowDetailsAndRefresh(isChecked)
                        rateAdapter.notifyDataSetChanged()
                        for (groupPosition in 0 until rateAdapter.groupCount) {
                            expandableListView.collapseGroup(groupPosition)
                        }
                        // The global request and the local body change only when the global
                        // request exists. If it is null, the adapter changes but neither stored
                        // flag does.
                        val findHotelRequest = HyattAppStateManager.getInstance().findHotelRequest
                        if (findHotelRequest != null) {
                            findHotelRequest.showGpPoints = isChecked
                            findHotelReqBody.showGpPoints = isChecked
                        }
                    }
                }
            }
        } else {
            Handler().postDelayed({refreshRateViews()}, 200)
        }
        trackPageView()
        trackScreenView()
    }

    class RoomEntityListToken : TypeToken<ArrayList<RoomEntity>>()
    /**
     * Holds the LiveData so it can unregister itself after the first matching property detail
     * arrives.
     */
    class PropertyDetailObserver internal constructor(
            private val data: LiveData<PropertiesResult>,
            private val fragment: RoomsRatesFragmentV4,
    ) : Observer<PropertiesResult> {
        override fun onChanged(t: PropertiesResult) {
            when (t) {
                is PropertiesResult.PropertiesResponse -> {
                    t.propertyDetailV4?.apply {
                        // Responses for another spirit code, compared ignoring case, are ignored,
                        // and the observer stays registered.
                        if (generalInfo.spiritCode.equals(fragment.spiritCode, ignoreCase = true)) {
                            fragment.setPropertyDetail(this)
                            data.removeObserver(this@PropertyDetailObserver)
                            fragment.refreshRates()
                            fragment.dismissLoadingDialog()
                        }
                    }
                }

                is PropertiesResult.PropertiesError -> {
                    // An error only closes the loading dialog. The observer stays registered and
                    // the list is not built until a matching response arrives.
                    fragment.dismissLoadingDialog()
                }

                else -> {
                }
            }
        }
    }

    private object DismissDialogListener : OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private object DismissDialogButtonListener : OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
    private object DismissDialogOkListener : OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private object DismissDialogCancelListener : OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private object KeyConsumingListener : OnKeyListener {
        override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
            return true
        }
    }

    private object GroupClickBlocker : OnGroupClickListener {
        override fun onGroupClick(parent: ExpandableListView, v: View, groupPosition: Int, id: Long): Boolean {
            return true
        }
    }

    companion object {
        /**
         * Used as the fragment tag when the date picker is shown.
         */
        private val TAG = RoomsRatesFragmentV4::class.java.name

        /**
         * The bundle must carry find_request_data and get_rates_data, and also
         * modify_with_reservation when the modify flag is set.
         */
        fun newInstance(args: Bundle?): RoomsRatesFragmentV4 {
            val fragment = RoomsRatesFragmentV4()
            fragment.arguments = args
            return fragment
        }
    }
}
