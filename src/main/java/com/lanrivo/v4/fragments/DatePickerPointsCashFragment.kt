/*
 * Fills a 12-month points calendar for a hotel. In onCreate it reads the picker info from the
 * arguments. It then builds a list adapter with one row per month offset and sends one
 * award-redemption request per month. Each Success state carries its month index; cheapestByDay
 * reduces that month's room types to the cheapest redemption per day, and the adapter stores it
 * for that month.
 */
package com.lanrivo.v4.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.Ralmemex.hyt.R
import com.lanrivo.v4.adapters.PointsCashCalendarListAdapterV4
import com.lanrivo.v4.models.award.AwardRoomTypeCategory
import com.lanrivo.v4.models.award.AwardRoomTypes
import com.lanrivo.v4.models.award.RedemptionDetail
import com.lanrivo.v4.models.datepicker.DatePickerPointsCash
import com.lanrivo.v4.viewmodels.AwardRedemptionViewModelV4
import com.lanrivo.v4.viewmodels.AwardRedemptionViewModelV4.AwardRedemptionState

/**
 * The points calendar of a hotel: the next [MONTH_COUNT] months, each day with the fewest points a
 * night costs that day (best offers marked), asked from the server month by month.
 */
class DatePickerPointsCashFragment : BaseFragment() {

    private lateinit var viewModel: AwardRedemptionViewModelV4
    private lateinit var info: DatePickerPointsCash
    private var roomTypeCategory: AwardRoomTypeCategory? = null
    private lateinit var adapter: PointsCashCalendarListAdapterV4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(AwardRedemptionViewModelV4::class.java)
        // Without the picker info the fragment cannot work, so it throws at creation.
        info = arguments?.getSerializable("EXTRA_DATE_PICKER_INFO") as? DatePickerPointsCash
            ?: throw IllegalStateException("Required value was null.")
        roomTypeCategory = arguments?.getSerializable("AWARD_ROOM_TYPE_INFO") as? AwardRoomTypeCategory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_v4_points_cash_calendar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Months are passed as offsets 0 through 11, each starting with no redemptions until its
        // answer arrives.
        adapter = PointsCashCalendarListAdapterV4(requireContext(), IntArray(MONTH_COUNT) { it }, HashMap())
        view.findViewById<ListView>(R.id.calendarList)!!.adapter = adapter

        // Only Success states update the calendar; loading and error states leave months empty.
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is AwardRedemptionState.Success -> adapter.setMonthRedemptions(state.index, cheapestByDay(state.awardRoomTypes))
                else -> {}
            }
        })
        // All twelve months are requested at once, each with the same hotel and time zone.
        for (month in 0 until MONTH_COUNT) {
            viewModel.fetchAwardRedemption(month, info.spiritCode, info.timeZone, null)
        }
    }

    companion object {
        const val MONTH_COUNT = 12

        /** Day of month ("1".."31") to the cheapest redemption among the room types that day. */
        fun cheapestByDay(roomTypes: AwardRoomTypes): HashMap<String, RedemptionDetail> {
            val byDay = HashMap<String, RedemptionDetail>()
            // Details from every room type are pooled, so a day's entry can come from any room
            // type.
            roomTypes.awardRoomTypes.flatMap { it.redemptionDetails }.forEach { detail ->
                val points = detail.redemptionPoints ?: return@forEach
                // Missing or zero/negative points never count as the cheapest.
                if (points <= 0) return@forEach
                // The text after the last '-' goes through Int to drop leading zeros, so a date
                // ending "-07" is keyed "7"; an unreadable day is skipped.
                val day = detail.date.substringAfterLast('-').toIntOrNull()?.toString() ?: return@forEach
                val current = byDay[day]?.redemptionPoints
                // Only a strictly lower price replaces the current entry, so on a tie the first
                // detail seen is kept.
                if (current == null || points < current) byDay[day] = detail
            }
            return byDay
        }

        @JvmStatic
        fun newInstance(info: DatePickerPointsCash, awardRoomTypeCategory: AwardRoomTypeCategory?): DatePickerPointsCashFragment =
            DatePickerPointsCashFragment().apply {
                // The same keys that onCreate reads back.
                arguments = Bundle().apply {
                    putSerializable("EXTRA_DATE_PICKER_INFO", info)
                    putSerializable("AWARD_ROOM_TYPE_INFO", awardRoomTypeCategory)
                }
            }
    }
}
