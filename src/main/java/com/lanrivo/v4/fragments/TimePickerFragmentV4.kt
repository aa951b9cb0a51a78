/*
 * Lists time strings from arguments in a vertical, divided RecyclerView and returns the checked
 * one to the host activity. The arguments are read in onViewCreated and passed to TimeListAdapter
 * together with the default time and addon flags. The adapter calls back onTimeCheckedListener,
 * which packs the time and position into an Intent, sets RESULT_OK and finishes the activity, so
 * one check ends the screen.
 */
package com.lanrivo.v4.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.lanrivo.v4.recyclerviewadapters.TimeListAdapter
import com.lanrivo.v4.utils.substringBeforeOrAfterDelimiter

class TimePickerFragmentV4 : BaseFragment(), TimeListAdapter.OnTimeCheckedListener {
    private var times: java.util.ArrayList<String>? = null
    private var addonDates: java.util.ArrayList<String>? = null
    private var fromAddon = false
    private var scheduleType = false
    /**
     * Two values share a name here: the Boolean field this.scheduleType picks the mode, while the
     * Int parameter is the value sent back. In schedule mode the time string is cut at the @
     * delimiter before being returned; otherwise the raw string is returned. A position outside
     * times throws.
     */
    override fun onTimeCheckedListener(position: Int, scheduleType: Int) {
        val intent = Intent()
        var defaultTime: String? = null
        if (this.scheduleType) {
            intent.putExtra("from_addon_schedule_type", scheduleType)
            times?.get(position)?.let {
                defaultTime = it.substringBeforeOrAfterDelimiter("@")
            }
            intent.putExtra("default_time", defaultTime)
        } else {
            intent.putExtra("default_time", times?.get(position))
        }
        intent.putExtra("from_addon_select_position", position)

        activity?.let {
            it.setResult(Activity.RESULT_OK, intent)
            it.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_v4_time_picker, container, false)
    }

    /**
     * Records this screen as a recent query on every start, before the base class runs.
     */
    override fun onStart() {
        HyattAppStateManager.getInstance().addRecentQuery("TimePickerFragmentV4")
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            times = it.getStringArrayList("time_list")
            fromAddon = it.getBoolean("from_addon")
            addonDates = it.getStringArrayList("from_addon_select_date")
            scheduleType = it.getBoolean("from_addon_schedule_type")
        }

        // Without a time_list argument, no adapter or divider is attached and the list stays
        // empty.
        times?.let {
            val adapter = TimeListAdapter(it, arguments?.getString("default_time"),
                this, fromAddon, addonDates, scheduleType)

            ContextCompat.getDrawable(requireContext(), R.drawable.divider_grey)?.let { divider ->
                val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
                dividerItemDecoration.setDrawable(divider)
                view.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(dividerItemDecoration)
            }
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context,
                LinearLayoutManager.VERTICAL, false
            )
            recyclerView.adapter = adapter
        }

    }

    companion object {
        /**
         * A null bundle is replaced by an empty one, so arguments is never null and every
         * getBoolean read falls back to false.
         */
        fun newInstance(bundle: Bundle?): TimePickerFragmentV4 {
            return TimePickerFragmentV4().apply {
                arguments = bundle?: Bundle()
            }
        }
    }
}
