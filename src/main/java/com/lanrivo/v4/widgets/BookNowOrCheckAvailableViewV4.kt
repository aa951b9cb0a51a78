/*
 * Shows a booking bar that either offers a priced "book now" action or a check-availability
 * button, depending on the property's status and whether a booking flow is active. A caller passes
 * a StickyViewInfo to bind, which unpacks it into bindViews; that method picks one of two view
 * groups, fills in the texts and attaches click handlers. Clicks first notify the optional
 * outsideClickListener, then open an external booking URL in a custom tab or start the in-app rate
 * request, hotel search or date picker. Child views are looked up through findCachedView, which
 * keeps a per-id cache for the life of the view.
 */
package com.lanrivo.v4.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.resources.ViewIdResources
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.businesslogic.BookingUtils
import com.Ralmemex.hyt.businesslogic.HotelResultFilters
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.Ralmemex.hyt.restservice.model.findhotel.RoomRates
import com.Ralmemex.hyt.utils.FormatUtils
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.activities.DatePickerActivityV4
import com.lanrivo.v4.activities.FindHotelsActivityV4
import com.lanrivo.v4.businesslogic.RoomRatesUtils
import com.lanrivo.v4.models.datepicker.DatePickerPointsCash
import com.lanrivo.v4.models.reservation.PropertyInfo
import com.lanrivo.v4.models.reservation.ReservationV4Item
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.utils.openCustomTab
import com.lanrivo.v4.utils.isNotNullOrEmpty
import com.lanrivo.v4.utils.setThrottleOnClickListener
import com.lanrivo.v4.utils.toDoubleOrDefault
import java.io.Serializable
import java.util.TimeZone
import kotlin.math.ceil
import org.joda.time.DateTimeZone

class BookNowOrCheckAvailableViewV4(mContext: Context, attrs: AttributeSet? = null, defStyleInt: Int = 0) :
    FrameLayout(mContext, attrs, defStyleInt) {

    // Two-argument constructor used when the view is inflated from XML
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Notified before each click handler navigates anywhere, so the host can react to the tap
     * before the next screen opens.
     */
    var outsideClickListener: OutsideClickListener? = null
    /**
     * onCalendarClick has an empty default body, so implementers only have to provide
     * onBookNowClick.
     */
    interface OutsideClickListener {
        fun onBookNowClick()
        fun onCalendarClick(){}
    }

    /**
     * Bundles every argument bindViews needs into one value; being Serializable, it can be put
     * into a Bundle or Intent extra.
     */
    data class StickyViewInfo(
        val spiritCode:String?,
        val propertyInfo: PropertyInfo?,
        val propertyStatus:String?,
        val hotelBookableDate:String?,
        val timeZone:DateTimeZone?,
        val roomRates: RoomRates?,
        val isBookingFlow:Boolean,
        val findHotelReqBody:FindHotelReqBody?,
        val isModify:Boolean,
        val reservation:ReservationV4Item?,
        val isShow:Boolean,
        val externalBookingUrl: String?
    ): Serializable

    /**
     * Maps view ids to views already found, so repeated binds skip findViewById; it is created on
     * the first lookup.
     */
    private var viewCache: HashMap<Int, View>? = null

    init {
        // Kotlin runs init blocks and property initializers in declaration order, so the layout is
        // inflated here before checkAvailableText reads the button's text below.
        inflate(mContext, LayoutRes.v4_view_book_now_check_available_layout,this)
    }

    // Text the layout gives the check-available button, restored when an available property is bound
    private val checkAvailableText: CharSequence? = findViewById<MaterialButton>(ViewIdResources.btn_check_available)?.text

    /**
     * Formats check-in and check-out as week/month/day strings in the hotel's time zone id; a null
     * formatter result becomes an empty string, so the format string still gets both arguments.
     */
    private fun formatStayDates(findHotelReqBody: FindHotelReqBody, timeZone: DateTimeZone?): String {
        val checkInDate = FormatUtils.formatWeekMonthDayFromId(findHotelReqBody.checkinDate, timeZone?.id) ?: ""
        val checkOutDate = FormatUtils.formatWeekMonthDayFromId(findHotelReqBody.checkoutDate, timeZone?.id) ?: ""
        return resources.getString(StringIds2.checkin_checkout_date_format, checkInDate, checkOutDate)
    }

    /**
     * Chooses between the book-now group and the check-available button, and in the
     * check-available case between three states tested in order: coming soon, sold out, or
     * clickable.
     */
    @SuppressLint("SetTextI18n")
    private fun bindViews(
        propertiesRepository: PropertyV4Repository,
        lifecycleOwner: LifecycleOwner,
        context: Context,
        spiritCode: String?,
        propertyInfo: PropertyInfo?,
        propertyStatus: String?,
        hotelBookableDate: String?,
        timeZone: DateTimeZone?,
        roomRates: RoomRates?,
        isBookingFlow: Boolean,
        findHotelReqBody: FindHotelReqBody?,
        isShow: Boolean,
        isModify: Boolean,
        reservation: ReservationV4Item?,
        externalBookingUrl: String?,
    ) {
        // Only hides the view; binding still continues, so the children are filled in even while
        // hidden.
        if (!isShow) {
            visibility = View.GONE
        }
        // Without a spirit code nothing is bound, and any earlier bind's content stays in place.
        if (spiritCode == null) {
            return
        }
        // Falls back to the device's default zone when the hotel's zone is unknown.
        val tz = timeZone?.toTimeZone() ?: TimeZone.getDefault()
        val datePickerPointsCash = DatePickerPointsCash(spiritCode, tz)
        // Hotels with an external booking URL are booked outside the app and show no rates
        val isMiravalHotels = BookingUtils.isNotEmpty(externalBookingUrl)
        // With an external booking URL the rates are replaced by an empty RoomRates, so the
        // roomRates != null check below passes even when the caller supplied no rates.
        val roomRates = if (isMiravalHotels) RoomRates() else roomRates
        // Book-now is shown only when all three hold: a booking flow, non-null rates, and a status
        // accepted by isFullyBookable.
        if (isBookingFlow && roomRates != null && HotelResultFilters.isFullyBookable(propertyStatus)) {
            findCachedView<RelativeLayout>(ViewIdResources.group_book_now).setVisibility(View.VISIBLE)
            findCachedView<MaterialButton>(ViewIdResources.btn_check_available).visibility = GONE
            // The stay-dates text is set only when a request body exists; otherwise the text from
            // an earlier bind is left as it was.
            findHotelReqBody?.let {
                findCachedView<TextView>(ViewIdResources.tv_check_time).text = formatStayDates(findHotelReqBody,timeZone)
            }

            // In the external-booking case the rate, divider and points rows are all hidden, since
            // the empty rates carry nothing to show.
            if(isMiravalHotels) {
                findCachedView<LinearLayout>(ViewIdResources.ll_rate).visibility = GONE
                findCachedView<View>(ViewIdResources.points_divider).visibility = GONE
                findCachedView<LinearLayout>(ViewIdResources.ll_points).visibility = GONE
            } else {
                findCachedView<TextView>(ViewIdResources.tv_avg_night).text = roomRates.currencyCode + " " + resources.getString(StringIds2.avg_per_night)
                // The rate is parsed with 0.0 passed as the default and rounded up to a whole
                // number, so "129.20" becomes 130 before formatting and gets the currency symbol
                // in front.
                findCachedView<TextView>(ViewIdResources.tv_rate).text = FormatUtils.currencySymbol(roomRates.currencyCode) + FormatUtils.formatLongNumber(ceil(roomRates.rate.toDoubleOrDefault(0.0)).toLong())
                // The tax message row is shown only when rateMessage has content.
                findCachedView<TextView>(ViewIdResources.tv_exclude_tax).visibility = ViewUtils.booleanVisibility(roomRates.rateMessage.isNotNullOrEmpty())
                findCachedView<TextView>(ViewIdResources.tv_exclude_tax).text = roomRates.rateMessage

                // Points appear only when the request asks for them and the award is positive; an
                // award of 0 hides the divider and the points row.
                if (findHotelReqBody?.showGpPoints == true && roomRates.gpPointAward > 0) {
                    findCachedView<View>(ViewIdResources.points_divider).visibility = VISIBLE
                    findCachedView<LinearLayout>(ViewIdResources.ll_points).visibility = View.VISIBLE
                    findCachedView<TextView>(ViewIdResources.tv_points).text = FormatUtils.formatLongNumber(roomRates.gpPointAward)
                } else {
                    findCachedView<View>(ViewIdResources.points_divider).visibility = GONE
                    findCachedView<LinearLayout>(ViewIdResources.ll_points).visibility = GONE
                }
            }
            // The request body is stored in the session cache before the rate request starts;
            // without a request body the tap only notifies the listener.
            findCachedView<MaterialButton>(ViewIdResources.btn_book_now).setThrottleOnClickListener {
                outsideClickListener?.onBookNowClick()

                if(isMiravalHotels){
                    openCustomTab(context,externalBookingUrl)
                }else {
                    findHotelReqBody?.let {
                        HyattAppStateManager.getInstance().setFindHotelRequest(findHotelReqBody)
                        RoomRatesUtils.requestRoomRatesAndNavigateTo(propertiesRepository, lifecycleOwner,context, spiritCode, findHotelReqBody, isModify, reservation)
                    }
                }
            }
        } else {
            // Every case in this branch shows the check-available button and hides the book-now
            // group; the when below then sets its text and state.
            findCachedView<MaterialButton>(ViewIdResources.btn_check_available).visibility = VISIBLE
            findCachedView<RelativeLayout>(ViewIdResources.group_book_now).visibility = GONE
            when {
                // The coming-soon test comes before the sold-out test, so a status that satisfies
                // both is shown as coming soon.
                HotelResultFilters.isPreconstructionBookable(propertyStatus, hotelBookableDate, findHotelReqBody?.checkinDate, isBookingFlow) -> {
                    findCachedView<MaterialButton>(ViewIdResources.btn_check_available).text = resources.getString(StringIds2.hotel_coming_soon)
                    findCachedView<MaterialButton>(ViewIdResources.btn_check_available).isClickable = false
                    // The disabled look is a half-transparent, non-clickable button; no listener
                    // is attached in this case.
                    findCachedView<MaterialButton>(ViewIdResources.btn_check_available).alpha = 0.5f
                    return
                }
                HotelResultFilters.isNotBookable(propertyStatus) -> {
                    findCachedView<MaterialButton>(ViewIdResources.btn_check_available).visibility = VISIBLE
                    findCachedView<RelativeLayout>(ViewIdResources.group_book_now).visibility = GONE
                    findCachedView<MaterialButton>(ViewIdResources.btn_check_available).text = resources.getString(StringIds2.hotel_sold_out)
                    findCachedView<MaterialButton>(ViewIdResources.btn_check_available).isClickable = false
                    findCachedView<MaterialButton>(ViewIdResources.btn_check_available).alpha = 0.5f
                    return
                }
                else -> {
                    // The text, clickability and alpha are restored because the same button may
                    // have been disabled by an earlier bind.
                    findCachedView<MaterialButton>(ViewIdResources.btn_check_available).text = checkAvailableText
                    findCachedView<MaterialButton>(ViewIdResources.btn_check_available).isClickable = true
                    findCachedView<MaterialButton>(ViewIdResources.btn_check_available).alpha = 1f
                    // Only this case attaches listeners, so only this case shows the calendar link.
                    findCachedView<MaterialButton>(ViewIdResources.btn_check_available).setThrottleOnClickListener {
                        outsideClickListener?.onBookNowClick()
                        if(isMiravalHotels){
                            openCustomTab(context,externalBookingUrl)
                        }else {
                            // Opens the hotel search with the request body and property info,
                            // either of which may be null.
                            context.startActivity(FindHotelsActivityV4.createIntent(context, findHotelReqBody, propertyInfo))
                        }
                    }
                    findCachedView<TextView>(ViewIdResources.tv_view_calendar).visibility = VISIBLE
                    findCachedView<TextView>(ViewIdResources.tv_view_calendar).setThrottleOnClickListener {
                        outsideClickListener?.onCalendarClick()
                        // Opens the date picker for this spirit code and time zone; the third
                        // argument is passed as null.
                        context.startActivity(DatePickerActivityV4.createPointsCashIntent(context, datePickerPointsCash, null))
                    }
                }
            }
        }
    }

    /**
     * A null info does nothing, so the view keeps whatever an earlier bind set.
     */
    fun bind(propertiesRepository: PropertyV4Repository, lifecycleOwner: LifecycleOwner,context: Context, info: StickyViewInfo?) {
        info?.run {
            bindViews(propertiesRepository, lifecycleOwner,context, spiritCode, propertyInfo, propertyStatus, hotelBookableDate, timeZone, roomRates, isBookingFlow, findHotelReqBody, isShow, isModify, reservation,externalBookingUrl)
        }
    }

    // Looks up a child view once and reuses it on later calls
    @Suppress("UNCHECKED_CAST")
    private fun <E: View?> findCachedView(id: Int): E {
        // The cache is created on first use rather than at construction.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // The result is cast unchecked to the caller's type, so asking for the wrong view class
        // fails only where the value is used.
        return viewCache!!.getOrPut(id) {
            findViewById<View>(id)
        } as E
    }
}
