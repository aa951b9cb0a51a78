/*
 * Fills in the booking confirmation from serialized arguments. The BookResponse's reservation
 * supplies the confirmation number and the dates, which are formatted in the hotel's time zone.
 * The hotel name comes from PropertyDetailV4, or from the reservation when that is missing. The
 * room type and the special requests are shown as they were passed. Any argument may be missing,
 * and the views it feeds then stay blank. The Done button starts the main activity and finishes
 * this host.
 */
package com.lanrivo.v4.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.businesslogic.ReservationActions
import com.Ralmemex.hyt.repository.AddonsRepository
import com.Ralmemex.hyt.repository.CurrencyErrorHandler
import com.Ralmemex.hyt.repository.CurrencyRepository
import com.Ralmemex.hyt.repository.ExchangeRateRepository
import com.Ralmemex.hyt.repository.OverrideCurrencyCodeResetter
import com.Ralmemex.hyt.repository.ReservationsRepository
import com.Ralmemex.hyt.restservice.model.SpecialRequest
import com.Ralmemex.hyt.restservice.model.makereservation.BookResponse
import com.Ralmemex.hyt.utils.FormatUtils
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.activities.MainActivityV4
import com.lanrivo.v4.models.property.PropertyDetailV4
import com.lanrivo.v4.network.addons.AddOnsBookingService
import com.lanrivo.v4.repositories.OffersRepository
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.repositories.SettingsRepository

/**
 * The confirmation of a booking just made (arguments from ReservationDetailsActivityV4's
 * makeArguments): the confirmation number, the hotel, the room type, the dates and the special
 * requests asked for. Done returns to the main screen, whose stays then include the new one.
 */
class ReservationDetailsFragmentV4 : BaseFragment() {

    companion object {
        /**
         * The bundle is taken as it is, so a null bundle leaves arguments null.
         */
        fun newInstance(arguments: Bundle?): ReservationDetailsFragmentV4 =
            ReservationDetailsFragmentV4().apply { this.arguments = arguments }
    }

    // Set by ReservationDetailsFragmentInjector.
    lateinit var addOnsBookingService: AddOnsBookingService
    lateinit var overrideCurrencyCodeResetter: OverrideCurrencyCodeResetter
    lateinit var currencyErrorHandler: CurrencyErrorHandler
    lateinit var currencyRepository: CurrencyRepository
    lateinit var exchangeRateRepository: ExchangeRateRepository
    lateinit var addonsRepository: AddonsRepository
    lateinit var offersRepository: OffersRepository
    lateinit var propertyV4Repository: PropertyV4Repository
    lateinit var reservationActions: ReservationActions
    lateinit var reservationsRepository: ReservationsRepository
    lateinit var settingsRepository: SettingsRepository

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_v4_reservation_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments an empty Bundle is read, so every lookup below returns null instead of
        // failing.
        val args = arguments ?: Bundle()
        // The safe call after the nullable cast turns a missing booking response into a null
        // reservation rather than an exception.
        val reservation = (args.getSerializable("make_reservation_receive_body") as BookResponse?)?.reservationV4Item
        val property = args.getSerializable("make_reservation_property") as PropertyDetailV4?
        @Suppress("UNCHECKED_CAST")
        val specialRequests = args.getSerializable("make_reservation_special_requests") as ArrayList<SpecialRequest>?

        reservation?.let {
            val info = it.reservationInfo
            // Dates are formatted in the hotel's own time zone, which is read from the property
            // location in the reservation.
            val timeZone = it.propertyInfo.location?.timezone
            view.findViewById<TextView>(R.id.tv_confirmation_number).text =
                getString(R.string.confirmation_no) + info.confirmationNumber
            view.findViewById<TextView>(R.id.tv_stay_dates).text = getString(
                R.string.checkin_checkout_date_format,
                FormatUtils.formatMonthDayYear(info.checkinDate, timeZone),
                FormatUtils.formatMonthDayYear(info.checkoutDate, timeZone)
            )
        }
        // The property detail's full name wins; the reservation's name is used only when that is
        // missing, and the text is null when both are.
        view.findViewById<TextView>(R.id.tv_property_name).text =
            property?.generalInfo?.fullName ?: reservation?.propertyInfo?.nameFull
        view.findViewById<TextView>(R.id.tv_room_type).text = args.getString("make_reservation_room_type")
        view.findViewById<TextView>(R.id.tv_special_requests).text =
            specialRequests?.mapNotNull { it.name }?.joinToString("\n")
        view.findViewById<MaterialButton>(R.id.btn_reservation_done).setOnClickListener {
            // Finishing the host removes the confirmation screen, so going back from the main
            // screen does not return to it.
            startActivity(MainActivityV4.createIntent(requireContext(), true, R.string.stays_reservations_menu))
            activity?.finish()
        }
    }
}
