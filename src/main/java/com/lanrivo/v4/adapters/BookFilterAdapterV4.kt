/*
 * Drives an expandable filter list whose groups are HotelFilterBean entries and whose children are
 * each bean's filterList items. Selection comes from three sets matched by group position: group 0
 * is checked against amenity names, group 1 against brand names, and group 2 against integer
 * category ids parsed from item names. Each time a child row is drawn, updateSelection writes the
 * set result into the item's selected flag, and one of three style methods then sets the typeface
 * and colour. Group headers show how many entries their set holds and toggle their own expansion
 * through GroupToggleListener.
 */
package com.lanrivo.v4.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.hotelsresorts.HotelFilterItemModel
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.models.hotelfilter.HotelFilterBean
import com.lanrivo.v4.utils.SpannableUtils
import com.lanrivo.v4.utils.parseLongOrDefault
import com.lanrivo.v4.utils.toIntOrDefault
import java.util.Objects

/**
 * The three sets are only read here, so a changed selection shows only after the caller updates
 * them and the list redraws.
 */
class BookFilterAdapterV4(
    context: Context,
    private val filterAmenitySet: Set<String>,
    private val filterBrandSet: Set<String>,
    private val filterCategorySet: Set<Int>,
    private val list: List<HotelFilterBean>
) : BaseExpandableListAdapter() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    private val context: Context = context

    override fun getGroup(groupPosition: Int): HotelFilterBean = list[groupPosition]

    /**
     * Throws NullPointerException when the group's filterList is null, and getChildrenCount does
     * the same, so every group needs a non-null list.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): HotelFilterItemModel =
        Objects.requireNonNull<ArrayList<HotelFilterItemModel>>(list[groupPosition].filterList)[childPosition]

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    /**
     * Ids are only positions within a group, so two groups can share an id, which matches
     * hasStableIds returning false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun getGroupCount(): Int = list.size

    override fun getChildrenCount(groupPosition: Int): Int =
        Objects.requireNonNull<ArrayList<HotelFilterItemModel>>(list[groupPosition].filterList).size

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, fetchView: View?, viewGroup: ViewGroup): View {
        val name: String = getGroup(groupPosition).name ?: ""
        val holder: HolderViewFather
        val view: View

        // Only a fresh inflation fills the holder, and recycled views bring theirs back through
        // the tag, so the layout must keep these ids.
        if (fetchView == null) {
            holder = HolderViewFather()
            view = this.mInflater.inflate(R.layout.view_v4_book_filter_group, null)
            holder.nameTv = view.findViewById(R.id.tv_name)
            holder.selectTv = view.findViewById(R.id.tv_select)
            holder.showIv = view.findViewById(R.id.iv_show)
            holder.dividerView = view.findViewById(R.id.divider)
            view.tag = holder
        } else {
            view = fetchView
            val tag = view.tag
            holder = tag as HolderViewFather
        }

        val icon = if (isExpanded) {
            R.drawable.ic_minus
        } else {
            R.drawable.ic_plus
        }
        holder.showIv.setImageResource(icon)
        holder.nameTv.text = name

        // Group 0 holds amenities, group 1 brands, every other group award categories
        var selectCount = 0
        when (groupPosition) {
            0 -> {
                selectCount = filterAmenitySet.size
            }
            1 -> {
                selectCount = filterBrandSet.size
            }
            else -> {
                selectCount = filterCategorySet.size
            }
        }
        // For example, two selected amenities give selectCount 2, which is put into select_count
        // before being passed to SpannableUtils; a count of zero hides the label.
        if (selectCount > 0) {
            holder.selectTv.visibility = View.VISIBLE
            holder.selectTv.text = SpannableUtils.buildSpannable(
                String.format(
                this.context.getString(R.string.select_count),
                selectCount
            ))
        } else {
            holder.selectTv.visibility = View.GONE
        }
        holder.dividerView.visibility = if (isExpanded) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // A new listener is set on each bind so it captures the current isExpanded: a click on an
        // expanded group collapses it, and a click on any other group expands it.
        view.setOnClickListener(GroupToggleListener(isExpanded, viewGroup, groupPosition))
        return view
    }

    /**
     * The flag is recomputed from the sets on every bind, so the sets, not the models, decide what
     * looks selected; groups past 2 match no branch and keep their flag as it was.
     */
    private fun updateSelection(itemModel: HotelFilterItemModel, groupPosition: Int) {
        when (groupPosition) {
            0 -> {
                itemModel.selected = filterAmenitySet.contains(itemModel.itemName)
            }
            1 -> {
                itemModel.selected = filterBrandSet.contains(itemModel.itemName)
            }
            2 -> {
                // Category ids are ints, so the name is parsed: "3" matches 3, while a non-numeric
                // name becomes -1 and matches only if the set holds -1.
                itemModel.selected = filterCategorySet.contains(itemModel.itemName.toIntOrDefault(-1))
            }
        }
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, fetchView: View?, viewGroup: ViewGroup): View {
        val itemModel = getChild(groupPosition, childPosition)
        val holder: HolderViewItem
        val view: View

        if (fetchView == null) {
            holder = HolderViewItem()
            view = this.mInflater.inflate(R.layout.view_v4_book_filter_item, null)
            holder.itemNameTv = view.findViewById(R.id.tv_name_item)
            holder.itemCountTv = view.findViewById(R.id.tv_count_item)
            holder.selectIv = view.findViewById(R.id.iv_select)
            holder.pointTv = view.findViewById(R.id.tv_point)
            view.tag = holder
        } else {
            view = fetchView
            val tag = view.tag
            holder = tag as HolderViewItem
        }
        // Only group 2 shows a points line, built from the item's points string, and wraps the
        // name in the award category pattern.
        if (2 == groupPosition) {
            holder.pointTv.setVisibility(View.VISIBLE)
            holder.pointTv.text = String.format(context.getString(R.string.from_points_per_night),
                FormatUtils.formatLongNumber(itemModel.points.parseLongOrDefault()))
            holder.itemNameTv.text = String.format(context.getString(R.string.gp_award_category), itemModel.itemName)
        } else {
            holder.pointTv.setVisibility(View.GONE)
            holder.itemNameTv.text = itemModel.itemName
        }

        updateSelection(itemModel, groupPosition)

        // An item with count 0 is grayed and its tick hidden even if it is in a set; INVISIBLE
        // keeps the tick's space, so the row layout does not shift.
        if (itemModel.itemCount > 0) {
            if (itemModel.selected) {
                holder.selectIv.visibility = View.VISIBLE
                applySelectedStyle(holder)
            } else {
                holder.selectIv.visibility = View.INVISIBLE
                applyPlainStyle(holder)
            }
        } else {
            holder.selectIv.visibility = View.INVISIBLE
            applyGrayStyle(holder)
        }
        holder.itemCountTv.text = itemModel.itemCount.toString()
        return view
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    /**
     * Each style sets the typeface and colour on all three text views, so a recycled row never
     * keeps the look of the row it showed before.
     */
    private fun applySelectedStyle(holder: BookFilterAdapterV4.HolderViewItem) {
        val typeface = Typeface.create("sans-serif", Typeface.BOLD)
        holder.itemCountTv.typeface = typeface
        holder.itemNameTv.typeface = typeface
        holder.pointTv.typeface = typeface
        holder.itemCountTv.setTextColor(this.context.resources.getColor(R.color.charcoal))
        holder.itemNameTv.setTextColor(this.context.resources.getColor(R.color.charcoal))
        holder.pointTv.setTextColor(this.context.resources.getColor(R.color.charcoal))
    }

    private fun applyPlainStyle(holder: BookFilterAdapterV4.HolderViewItem) {
        val typeface2 = Typeface.SANS_SERIF
        holder.itemCountTv.typeface = typeface2
        holder.itemNameTv.typeface = typeface2
        holder.pointTv.typeface = typeface2
        holder.itemCountTv.setTextColor(this.context.resources.getColor(R.color.charcoal))
        holder.itemNameTv.setTextColor(this.context.resources.getColor(R.color.charcoal))
        holder.pointTv.setTextColor(this.context.resources.getColor(R.color.charcoal))
    }

    private fun applyGrayStyle(holder: BookFilterAdapterV4.HolderViewItem) {
        val typeface3 = Typeface.SANS_SERIF
        holder.itemCountTv.typeface = typeface3
        holder.itemNameTv.typeface = typeface3
        holder.pointTv.typeface = typeface3
        holder.itemCountTv.setTextColor(this.context.resources.getColor(R.color.gray_d6))
        holder.itemNameTv.setTextColor(this.context.resources.getColor(R.color.gray_d6))
        holder.pointTv.setTextColor(this.context.resources.getColor(R.color.gray_d6))
    }

    /**
     * Its lateinit fields are assigned only on the inflation path of getGroupView, and reading one
     * before then throws.
     */
    private inner class HolderViewFather {

        lateinit var nameTv: TextView
        lateinit var selectTv: TextView
        lateinit var showIv: ImageView
        lateinit var dividerView: View
    }

    private inner class HolderViewItem {

        lateinit var selectIv: ImageView
        lateinit var itemNameTv: TextView
        lateinit var itemCountTv: TextView
        lateinit var pointTv: TextView
    }

    /**
     * The parent passed to getGroupView must be an ExpandableListView, or the cast throws when the
     * header is clicked.
     */
    private class GroupToggleListener(private val isExpanded: Boolean, private val parent: ViewGroup,
                                      private val groupPosition: Int) : View.OnClickListener {

        private fun toggleGroup(v: View) {
            if (this.isExpanded) {
                (this.parent as ExpandableListView).collapseGroup(this.groupPosition)
            } else {
                (this.parent as ExpandableListView).expandGroup(this.groupPosition)
            }
        }

        override fun onClick(v: View) {
            toggleGroup(v)
        }
    }
}
