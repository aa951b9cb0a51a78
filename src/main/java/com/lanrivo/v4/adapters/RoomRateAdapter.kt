/*
 * Shows room rates as an expandable list: each group is one rate filter, and its children are that
 * filter's rooms. Both the counts and the views are read from displayedRates, which is one of the
 * two lists passed in. Group rows toggle their own expansion and raise rate-rules clicks. Child
 * rows send room-details, book and award-book clicks to the RoomClickListener. The views are
 * rebuilt and rebound on each getChildView or getGroupView call, and each gets its holder set as
 * its tag.
 */
package com.lanrivo.v4.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomEntity
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomRateFilter
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.widgets.RatesPointsViewV4

/**
 * showFullRates only picks the starting list. fullRateList is also kept so the book button can
 * check it no matter which list is shown.
 */
class RoomRateAdapter(
    private val context: Context,
    private val fullRateList: ArrayList<RoomRateFilter>,
    private val nonePointsRateList: ArrayList<RoomRateFilter>,
    private val roomClickListener: RoomClickListener,
    showFullRates: Boolean,
    private val awardBookingDisabled: Boolean
) : BaseExpandableListAdapter() {

    interface RoomClickListener {
        /**
         * selectedRoom is null when a group's rate-rules button raises this, and is set when a
         * child's book button raises it.
         */
        fun onRateRulesClick(ratePlan: RoomRateFilter, selectedRoom: RoomEntity? = null)
        fun onRoomDetailsClick(room: RoomEntity)
        fun onBookClick(room: RoomEntity)
        fun onAwardBookClick(room: RoomEntity)
    }

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Holds a reference to one of the constructor lists, not a copy, so changes made to that list
     * outside the adapter show up here.
     */
    private var displayedRates: ArrayList<RoomRateFilter> = if (showFullRates) fullRateList else nonePointsRateList
    /**
     * Read on each getChildView call to show or hide the room-details button; nothing in this
     * adapter sets it.
     */
    var showDetails: Boolean = false

    /**
     * childPosition indexes roomEntityArrayList directly, so it must stay below getChildrenCount
     * for the group.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): RoomEntity {
        return displayedRates[groupPosition].roomEntityArrayList[childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * A trailing room flagged isRoomBefore is hidden by counting one fewer child. For example, 3
     * rooms with the last one flagged gives 2 children, and an empty list gives 0 because
     * lastOrNull returns null.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        val roomRateFilter = displayedRates[groupPosition]
        val rooms = roomRateFilter.roomEntityArrayList
        val lastChild = rooms.lastOrNull()
        return if (lastChild?.isRoomBefore == true) {
            rooms.size - 1
        } else {
            rooms.size
        }
    }

    override fun getGroup(groupPosition: Int): RoomRateFilter {
        return displayedRates[groupPosition]
    }

    /**
     * Ids are just positions and hasStableIds is false, so an id names a row only until the list
     * changes.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupCount(): Int {
        return displayedRates.size
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Returns true if any filter has a rate plan whose code equals "3VNT", ignoring case. A null
     * ratePlans list counts as no match, and an empty input returns false.
     */
    fun containsPointsRatePlan(rateEntityList: ArrayList<RoomRateFilter>): Boolean {
        if (rateEntityList.isEmpty()) return false
        return rateEntityList.any { roomRateFilter ->
            val ratePlan = roomRateFilter.ratePlans?.find { plan -> "3VNT".equals(plan.code, ignoreCase = true) }
            ratePlan != null
        }
    }

    /**
     * Inflates a new child row without a parent and binds it to the room at this position.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val room = getChild(groupPosition, childPosition)
        val inflatedConvertView = layoutInflater.inflate(R.layout.view_v4_room_rate_child_item, null)
        val childViewHolder = ChildViewHolder().apply {
            roomName = inflatedConvertView.findViewById(R.id.room_name)
            roomDetails = inflatedConvertView.findViewById(R.id.room_details_btn)
            ratesPointsView = inflatedConvertView.findViewById(R.id.rates_points)
            bookButton = inflatedConvertView.findViewById(R.id.book_button)
            customButton = inflatedConvertView.findViewById(R.id.custom_button)
        }
        inflatedConvertView.tag = childViewHolder

        // Handle Room Details button display
        if (showDetails) {
            childViewHolder.roomDetails.visibility = View.VISIBLE
        } else {
            childViewHolder.roomDetails.visibility = View.GONE
        }

        childViewHolder.roomName.text = FormatUtils.htmlToSpanned(room.roomTypeName)

        childViewHolder.ratesPointsView.setupView(room)

        childViewHolder.roomDetails.setOnClickListener {
            roomClickListener.onRoomDetailsClick(room)
        }

        // The branch depends on fullRateList, not on the list being shown. If any filter there has
        // a "3VNT" plan, booking goes through rate rules for the tapped room's group instead of
        // booking directly.
        childViewHolder.bookButton.setOnClickListener {
            if (containsPointsRatePlan(fullRateList)) {
                roomClickListener.onRateRulesClick(displayedRates[groupPosition], room)
            } else {
                roomClickListener.onBookClick(room)
            }
        }

        childViewHolder.customButton.setOnClickListener {
            roomClickListener.onAwardBookClick(room)
        }

        // The award button shows only when award booking is enabled for the adapter and the room's
        // rate also supports it.
        childViewHolder.customButton.visibility = if (awardBookingDisabled || !room.roomRate.awardBookingSupported) {
            View.GONE
        } else {
            View.VISIBLE
        }

        return inflatedConvertView
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }

    /**
     * Inflates a new group row; the arrow, font and the choice between the points view and the
     * rate-rules button all follow isExpanded.
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val rateFilter = getGroup(groupPosition)
        val convertViewParent = layoutInflater.inflate(R.layout.view_v4_room_rate_group_item, null)
        val holder = GroupViewHolder().apply {
            ratePlanName = convertViewParent.findViewById(R.id.rate_plan_name)
            roomRateGroup = convertViewParent.findViewById(R.id.room_rate_group)
            groupIndicator = convertViewParent.findViewById(R.id.group_indicator)
            ratesPointsView = convertViewParent.findViewById(R.id.rates_points)
            rateRules = convertViewParent.findViewById(R.id.rate_rules)
            gpRatePlanBar = convertViewParent.findViewById(R.id.gp_rate_plan_bar)
        }
        convertViewParent.tag = holder

        holder.ratePlanName.text = rateFilter.offerCode
        holder.ratesPointsView.setupView(rateFilter)

        // When expanded, the row shows an up arrow, a bold name and the rate-rules button. When
        // collapsed, it shows a down arrow, a medium-weight name and the points summary.
        if (isExpanded) {
            holder.groupIndicator.setImageResource(R.drawable.up_arrow_stayscreen)
            holder.ratesPointsView.visibility = View.GONE
            holder.rateRules.visibility = View.VISIBLE
            val typeface = Typeface.create("sans-serif", Typeface.BOLD)
            holder.ratePlanName.typeface = typeface
        } else {
            holder.groupIndicator.setImageResource(R.drawable.down_arrow_stayscreen)
            holder.ratesPointsView.visibility = View.VISIBLE
            holder.rateRules.visibility = View.GONE
            val typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            holder.ratePlanName.typeface = typeface
        }

        // Handle group expand/collapse toggling
        holder.roomRateGroup.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // isExpanded is the value captured when this row was bound, so a tap flips the
                // group from that state. The visibility is also set right away, without waiting
                // for a rebind. The cast assumes the parent is an ExpandableListView.
                if (isExpanded) {
                    (parent as ExpandableListView).collapseGroup(groupPosition)
                    holder.ratesPointsView.visibility = View.VISIBLE
                    holder.rateRules.visibility = View.GONE
                } else {
                    (parent as ExpandableListView).expandGroup(groupPosition)
                    holder.ratesPointsView.visibility = View.GONE
                    holder.rateRules.visibility = View.VISIBLE
                }
            }
        })

        holder.rateRules.setOnClickListener {
            roomClickListener.onRateRulesClick(rateFilter)
        }

        // The bar appears only for rate filters flagged isRateChanged.
        holder.gpRatePlanBar.visibility = if (rateFilter.isRateChanged) View.VISIBLE else View.GONE

        return convertViewParent
    }

    /**
     * Only swaps the shown list: true picks the full rates and false the list without points. It
     * leaves showDetails unchanged.
     */
    fun setShowDetailsAndRefresh(show: Boolean) {
        displayedRates = if (show) fullRateList else nonePointsRateList
    }

    /**
     * Holds the group row's views and is stored as the row's tag.
     */
    inner class GroupViewHolder {
        lateinit var ratePlanName: TextView
        lateinit var ratesPointsView: RatesPointsViewV4
        lateinit var groupIndicator: ImageView
        lateinit var roomRateGroup: ConstraintLayout
        lateinit var rateRules: Button
        lateinit var gpRatePlanBar: View
    }

    /**
     * Holds the child row's views and is stored as the row's tag.
     */
    inner class ChildViewHolder {
        lateinit var roomName: TextView
        lateinit var ratesPointsView: RatesPointsViewV4
        lateinit var roomDetails: Button
        lateinit var bookButton: Button
        lateinit var customButton: Button
    }
}
