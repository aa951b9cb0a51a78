/*
 * A reservation summary card that inflates its layout into itself; bindDetails fills the views
 * from the property, search request and room. Every input may be null, and null fields pass
 * through to the views and formatters. Stay dates are formatted in the property's time zone. The
 * category and brand logo views are only shown when valid data exists and are never hidden again.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.businesslogic.getBrandLogoId
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomEntity
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.models.display.PropertyImageLoader
import com.lanrivo.v4.models.property.PropertyDetailV4
import com.lanrivo.v4.utils.RemoteImageSize

/**
 * The only constructor takes a context and attributes, as used when the view is inflated from XML.
 */
class ReservationInformationV4(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_v4_reservation_information, this)
    }

    fun bindDetails(
        propertyDetailV4: PropertyDetailV4?,
        findHotelReqBody: FindHotelReqBody?,
        roomEntity: RoomEntity?,
        hotelCategory: Int = 0
    ) {
        // Time zone for the stay dates, taken from the property's location id and passed to
        // getTimeZoneOrDefault.
        val timeZone = FormatUtils.getTimeZoneOrDefault(propertyDetailV4?.generalInfo?.location?.timezone?.id)

        findViewById<TextView>(R.id.propertyNameTv).text = propertyDetailV4?.generalInfo?.fullName

        //Icon Image
        PropertyImageLoader.loadPropertyImage(
            findViewById(R.id.imageHotel),
            propertyDetailV4?.generalInfo?.imageUrl,
            propertyDetailV4?.generalInfo?.brand?.type,
            RemoteImageSize.High
        )

        //Property category
        if (hotelCategory in 1..8) {
            // Shown only for values 1 to 8. For other values the view keeps its current
            // visibility, so a later call with an out-of-range category leaves an earlier category
            // visible.
            findViewById<TextView>(R.id.propertyCategoryTv).apply {
                visibility = View.VISIBLE
                text = "${context.getString(R.string.hotel_category)} $hotelCategory"
            }
        }
        // Check-in and check-out dates are formatted separately and joined with " - ".
        val stayDateRange = FormatUtils.formatWeekMonthDay(findHotelReqBody?.checkinDate, timeZone) + " - " + FormatUtils.formatWeekMonthDay(findHotelReqBody?.checkoutDate,timeZone    )
        findViewById<TextView>(R.id.stayDateRangeTv).text = stayDateRange

        // Room Info
        findViewById<TextView>(R.id.roomTypeTV).text = roomEntity?.roomRate?.roomName

        val nightsRoomsGuests = FormatUtils.formatNightsRoomsGuests(context,findHotelReqBody,2)
        findViewById<TextView>(R.id.nightsRoomsGuestsTV).text = nightsRoomsGuests

        // Brand Logo
        propertyDetailV4?.generalInfo?.let {
            // The logo view is shown only when a logo id is found, and it stays visible on later
            // binds without one.
            it.getBrandLogoId()?.let { logoId ->
                findViewById<ImageView>(R.id.propertyLogo).apply {
                    visibility = View.VISIBLE
                    setImageResource(logoId)
                }
            }
        }
    }
}
