/*
 * Loads the meetings and events booked at the stay's hotel for the stay's dates, and lists each
 * one as a row or shows the no-meetings text. onCreate reads the stay from the arguments.
 * onViewCreated sets up the toolbar and calls loadMeetings. That method either renders an empty
 * list at once or fetches from the property repository in a coroutine tied to the view's
 * lifecycle. showMeetings rebuilds the list from scratch each time it runs.
 */
package com.lanrivo.v4.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.ui.base.ScreenHost
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.model.meetingevents.DayMeetingItem
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.repositories.PropertyV4Repository
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The meetings and events booked at the hotel of a stay, from its check-in to its check-out day;
 * "no meetings" shows when there are none or they can't be had.
 */
class MeetingEventsFragmentV4 : BaseFragment() {
    @Inject
    lateinit var propertyRepository: PropertyV4Repository

    /**
     * Null when the arguments lack the key; loadMeetings then shows the empty state without a
     * request.
     */
    private var stayViewInfo: StayViewInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stayViewInfo = arguments?.getSerializable("stayViewInfo") as StayViewInfo?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_v4_meeting_events, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ScreenHost)?.setToolbarTitle(getString(R.string.meetings_and_events))
        (activity as? ScreenHost)?.setBottomNavVisible(false)
        loadMeetings()
    }

    private fun loadMeetings() {
        val stay = stayViewInfo
        val spiritCode = stay?.property?.spiritCode
        val from = stay?.checkInDate
        val to = stay?.checkOutDate
        // A missing hotel code or date skips the request; an empty string counts as missing, as
        // does a null stay.
        if (spiritCode.isNullOrEmpty() || from.isNullOrEmpty() || to.isNullOrEmpty()) {
            showMeetings(emptyList())
            return
        }
        showLoadingDialog()
        // The coroutine is cancelled with the view, so an answer that arrives later never reaches
        // a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = propertyRepository.getMeetings(spiritCode, from, to)
            dismissLoadingDialog()
            // A failed call is shown like an empty result: the no-meetings text appears and no
            // error dialog opens.
            showMeetings(if (result is ApiResult.Success) result.data else emptyList())
        }
    }

    private fun showMeetings(meetings: List<DayMeetingItem>) {
        // With no view there is nothing to fill, so the result is dropped.
        val root = view ?: return
        val list = root.findViewById<LinearLayout>(R.id.meeting_events_list)!!
        val empty = root.findViewById<TextView>(R.id.no_meetings_text)!!
        // Clearing first keeps rows from piling up if the list is filled more than once.
        list.removeAllViews()
        val inflater = LayoutInflater.from(list.context)
        // Each sub-event of a day becomes one row; a day without sub-events adds no row, and a day
        // is never shown on its own.
        for (day in meetings) {
            for (meeting in day.subEventItemList) {
                val item = inflater.inflate(R.layout.view_v4_meeting_item, list, false)
                // A meeting without its own name falls back to the name of its day's event.
                item.findViewById<TextView>(R.id.meeting_name)!!.text = meeting.meetingName ?: day.eventName
                item.findViewById<TextView>(R.id.meeting_room)!!.text = meeting.functionRoom
                // Start and end are formatted in the hotel's time zone and joined by " - ". If
                // only one is present or formats, the text is that single time; if neither does,
                // it is empty.
                item.findViewById<TextView>(R.id.meeting_time)!!.text =
                    listOfNotNull(meeting.startDateTime, meeting.endDateTime)
                        .mapNotNull { FormatUtils.formatTime12h(it, stayViewInfo?.propertyTimeZone) }.joinToString(" - ")
                list.addView(item)
            }
        }
        // The choice goes by rows added, not days received, so days that hold no sub-events still
        // show the empty text.
        empty.visibility = if (list.childCount == 0) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): MeetingEventsFragmentV4 = MeetingEventsFragmentV4().apply { arguments = bundle }
    }
}
