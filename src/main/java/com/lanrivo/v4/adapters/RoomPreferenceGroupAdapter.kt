/*
 * Shows room preference options from several groups as one scrolling list, with a sticky header
 * naming each group and a check box or radio button per option. The constructor flattens every
 * group's display items into one list, and each adapter position indexes that list. A tap updates
 * the owning group's selection, rebinds the whole list, reports the selections to the observer and
 * sends an analytics tap event. The groups hold all selection state, and the adapter only reads it
 * when binding.
 */
package com.lanrivo.v4.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.binding.mapper.LayoutIds
import app.binding.mapper.ViewIds
import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.analytics.trackdata.TapEvents
import com.Ralmemex.hyt.restservice.model.roompreference.RoomPreference
import com.Ralmemex.hyt.restservice.model.roompreference.RoomPreferenceDisplayItem
import com.Ralmemex.hyt.restservice.model.roompreference.RoomPreferenceGroup
import com.Ralmemex.hyt.restservice.model.roompreference.SingleCheckPreferenceDisplayItem
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

class RoomPreferenceGroupAdapter(
    private val roomPreferenceGroups: ArrayList<RoomPreferenceGroup>,
    private val tealiumData: HashMap<String, Any>,
    private val analyticsManager: HyattAnalyticsManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    StickyRecyclerHeadersAdapter<RoomPreferenceGroupAdapter.HeaderViewHolder> {
    /**
     * Built once in init, so items added to a group's list afterwards are not shown.
     */
    private val roomPreferenceDisplayItems: ArrayList<RoomPreferenceDisplayItem> = ArrayList()
    /**
     * Stays null until setPreferenceChangeObserver is called. Until then, taps still change group
     * selections, but nothing is reported.
     */
    private var observer: PreferenceChangeObserver? = null

    init {
        // Flatten the items of all groups into a single list
        for (group in roomPreferenceGroups) {
            roomPreferenceDisplayItems.addAll(group.roomPreferenceDisplayItemArrayList)
        }
    }

    /**
     * Consecutive items that return the same group id share one sticky header.
     */
    override fun getHeaderId(position: Int): Long {
        return roomPreferenceDisplayItems[position].groupId
    }

    fun setPreferenceChangeObserver(preferenceChangeObserver: PreferenceChangeObserver) {
        observer = preferenceChangeObserver
    }

    override fun getItemCount(): Int {
        return roomPreferenceDisplayItems.size
    }

    /**
     * Items of type SingleCheckPreferenceDisplayItem get a radio row, and every other item gets a
     * check box row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = roomPreferenceDisplayItems[position]
        return if (item is SingleCheckPreferenceDisplayItem) {
            VIEW_TYPE_RADIO
        } else VIEW_TYPE_CHECK
    }

    /**
     * Returns true as soon as any group reports changes, and false when there are no groups.
     */
    fun hasAnySelection(): Boolean {
        for (group in roomPreferenceGroups) {
            if (group.hasChanges()) {
                return true
            }
        }
        return false
    }

    /**
     * Reports only when an observer is set and not locked. Each group saves its current selection
     * before its preferences are added, so the observer receives one flat list covering all
     * groups.
     */
    fun reportSelectedPreferences() {
        if (observer != null && !observer!!.isLocked()) {
            val roomPreferenceArrayList = ArrayList<RoomPreference>()
            for (roomPreferenceGroup in roomPreferenceGroups) {
                roomPreferenceGroup.saveOldSelection()
                roomPreferenceArrayList.addAll(roomPreferenceGroup.getPreferences())
            }
            observer!!.onPreferencesSelected(roomPreferenceArrayList)
        }
    }

    override fun onBindHeaderViewHolder(holder: HeaderViewHolder, position: Int) {
        val item = roomPreferenceDisplayItems[position]
        val groupId = item.groupId
        // The group id is used as a 1-based index into roomPreferenceGroups, so id 1 reads index
        // 0. Groups must be ordered so that the group with id n sits at index n-1.
        val group = roomPreferenceGroups[groupId.toInt() - 1]
        holder.textView.text = group.groupName
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(LayoutIds.v4_room_preference_header, parent, false)
        return HeaderViewHolder(v)
    }

    /**
     * Each group restores its saved selection, then all rows are rebound to show it.
     */
    fun resetAllGroups() {
        for (group in roomPreferenceGroups) {
            group.restoreSelection()
        }
        this.notifyDataSetChanged()
    }

    /**
     * This only stores each group's selection, without refreshing rows; call resetAllGroups to
     * redraw.
     */
    fun clearAllGroups() {
        for (group in roomPreferenceGroups) {
            group.storeOldSelection()
        }
    }

    override fun onBindViewHolder(
        baseHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = roomPreferenceDisplayItems[position]
        val groupId = item.groupId
        val group = roomPreferenceGroups[groupId.toInt() - 1]
        if (baseHolder is CheckViewHolder) {
            val holder = baseHolder
            // The analytics event name is looked up by adapter position, so tapEventNames needs at
            // least getItemCount entries.
            val tapEventName = TapEvents.tapEventNames[position]
            holder.textView.text = item.itemDisplayName
            // The listener is removed before isChecked is set, so restoring state on a recycled
            // row does not fire the previous item's callback.
            holder.checkBox.setOnCheckedChangeListener(null)
            holder.checkBox.isChecked = group.isSelected(item)
            holder.checkBox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(
                    buttonView: CompoundButton,
                    isChecked: Boolean
                ) {
                    if (observer != null) {
                        // The observer is told it is unlocked before the report below, which skips
                        // reporting while the observer says it is locked.
                        observer!!.onLockChanged(false)
                    }
                    if (isChecked) {
                        group.addItem(item)
                    } else {
                        group.removeItem(item)
                    }
                    // A full refresh rebinds every row, so other rows whose state depends on this
                    // change are redrawn.
                    this@RoomPreferenceGroupAdapter.notifyDataSetChanged()
                    reportSelectedPreferences()
                    analyticsManager.trackActionWithData(tapEventName, tealiumData)
                }
            })
        } else if (baseHolder is RadioViewHolder) {
            val tapEventName = TapEvents.tapEventNames[position]
            val holder = baseHolder
            holder.radioButton.text = item.itemDisplayName
            holder.radioButton.setOnCheckedChangeListener(null)
            holder.radioButton.isChecked = group.isSelected(item)
            holder.radioButton.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(
                    buttonView: CompoundButton,
                    isChecked: Boolean
                ) {
                    if (observer != null) {
                        observer!!.onLockChanged(false)
                    }
                    // Calls chooseItem whatever the value of isChecked is.
                    group.chooseItem(item)
                    this@RoomPreferenceGroupAdapter.notifyDataSetChanged()
                    reportSelectedPreferences()
                    analyticsManager.trackActionWithData(tapEventName, tealiumData)
                }
            })
        }
    }

    /**
     * Any view type other than VIEW_TYPE_RADIO gets the check box layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        var v: View
        if (type == VIEW_TYPE_RADIO) {
            v = inflater.inflate(LayoutIds.item_v4_preference_radio, parent, false)
            return RadioViewHolder(v)
        }
        v = inflater.inflate(LayoutIds.item_v4_preference_check, parent, false)
        return CheckViewHolder(v)
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(ViewIds.tv_header)
    }

    class CheckViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(ViewIds.item_check)
        val checkBox: CheckBox = itemView.findViewById(ViewIds.item_check)
    }

    class RadioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radioButton: RadioButton = itemView.findViewById(ViewIds.radio_item)
    }

    /**
     * Implemented by the screen hosting the list. It receives the flattened preferences after each
     * reported change, and it is asked about the lock state before every report.
     */
    interface PreferenceChangeObserver {
        fun onPreferencesSelected(params: ArrayList<RoomPreference>)
        fun onLockChanged(isLocked: Boolean)
        fun isLocked(): Boolean
    }

    companion object {
        /**
         * View type values returned by getItemViewType and read back in onCreateViewHolder.
         */
        private const val VIEW_TYPE_RADIO = 1

        private const val VIEW_TYPE_CHECK = 2
    }
}
