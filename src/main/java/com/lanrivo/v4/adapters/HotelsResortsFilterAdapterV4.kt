/*
 * Feeds an ExpandableListView with hotel filter groups and their options: one header row per
 * HotelFilterBean and one child row per entry of its filterList. Group position decides meaning:
 * group 0 counts from filterBrands, group 1 counts from filterAwards and also shows per-night
 * points and an award-category name, and every later group counts from filterAmenities. Rows are
 * recycled through holders kept in each view's tag, so every bind resets visibility, text and
 * style rather than relying on inflated defaults. Clicking a header toggles its expansion directly
 * on the parent list.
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
import com.lanrivo.v4.utils.toLongOrDefault

/**
 * The three collections are read only for their sizes, to show how many options are chosen in the
 * matching header. They are never compared with the children's selected flags.
 */
class HotelsResortsFilterAdapterV4(
    private val context: Context,
    private val list: List<HotelFilterBean>,
    private val filterBrands: Collection<String>,
    private val filterAwards: Collection<Int>,
    private val filterAmenities: Collection<String>,
) : BaseExpandableListAdapter() {

    /**
     * The cast requires each filterList element to be a HotelFilterItemModel.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): HotelFilterItemModel {
        return list[groupPosition].filterList[childPosition] as HotelFilterItemModel
    }

    /**
     * Only the child index is used, so ids repeat across groups. hasStableIds returns false, so
     * ids are not declared stable.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val item = getChild(groupPosition, childPosition)
        var childView = convertView
        val holder: HolderViewItem
        if (childView == null) {
            // The view is inflated without a parent. Its holder is then kept in the tag, so later
            // binds of this recycled view skip the findViewById lookups.
            childView = LayoutInflater.from(context).inflate(R.layout.view_v4_book_filter_item, null)
            holder = HolderViewItem(childView).apply {
                childView.tag = this
            }
        } else {
            holder = childView.tag as HolderViewItem
        }
        // Only the second group shows points. Other groups must set pointView to GONE, or a
        // recycled row from group 1 would keep its points line. For group 1 the name is formatted
        // through gp_award_category with itemName as its argument.
        if (1 == groupPosition) {
            holder.pointView.visibility = View.VISIBLE
            holder.pointView.text = String.format(
                context.getString(R.string.from_points_per_night),
                FormatUtils.formatLongNumber(item.points.toLongOrDefault())
            )
            holder.nameView.text = String.format(
                context.getString(R.string.gp_award_category),
                item.itemName
            )
        } else {
            holder.pointView.visibility = View.GONE

            holder.nameView.text = item.itemName
        }

        // 是否有可选的
        if (item.itemCount > 0) {
            if (item.selected) { // 选中的
                holder.selectIcon.visibility = View.VISIBLE
                applyBoldStyle(holder)
            } else {
                holder.selectIcon.visibility = View.INVISIBLE
                applyNormalStyle(holder)
            }
        } else {
            holder.selectIcon.visibility = View.INVISIBLE
            applyGrayStyle(holder)
        }
        // The raw count is shown, including 0 for grayed options.
        holder.countView.text = item.itemCount.toString()
        return childView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return list[groupPosition].filterList.size
    }

    override fun getGroup(groupPosition: Int): HotelFilterBean {
        return list[groupPosition]
    }

    override fun getGroupCount(): Int {
        return list.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val item = getGroup(groupPosition)
        var groupView = convertView
        val holder: HolderViewGroupItem
        if (groupView == null) {
            groupView = LayoutInflater.from(context).inflate(R.layout.view_v4_book_filter_group, null)
            holder = HolderViewGroupItem(groupView).apply {
                groupView.tag = this
            }
        } else {
            holder = groupView.tag as HolderViewGroupItem
        }
        // Plus while collapsed, minus while expanded.
        holder.iconView.setImageResource(
            if (isExpanded) R.drawable.ic_minus else R.drawable.ic_plus
        )
        holder.nameView.text = item.name

        // 根据当前的内容，判断选中的内容
        val selectSize = when {
            groupPosition == 0 -> {
                filterBrands.size
            }
            1 == groupPosition -> {
                filterAwards.size
            }
            else -> {
                filterAmenities.size
            }
        }
        if (selectSize > 0) {
            holder.selectView.visibility = View.VISIBLE
            holder.selectView.text = SpannableUtils.toSpannable(
                String.format(context.getString(R.string.select_count), selectSize)
            )
        } else {
            holder.selectView.visibility = View.GONE
        }
        // The divider under the header appears only while the group is expanded.
        holder.dividerView.visibility = if (isExpanded) View.VISIBLE else View.GONE
        // The listener captures isExpanded from this bind, so each click acts on the state as last
        // bound. The cast requires the adapter to be attached to an ExpandableListView.
        groupView.setOnClickListener {
            if (isExpanded) {
                (parent as ExpandableListView).collapseGroup(groupPosition)
            } else {
                (parent as ExpandableListView).expandGroup(groupPosition)
            }
        }
        return groupView
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Every child reports as selectable, including grayed options with itemCount 0.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Caches a header row's views once per inflated view.
     */
    inner class HolderViewGroupItem(holderView: View) {
        val nameView: TextView = holderView.findViewById(R.id.tv_name)
        val selectView: TextView = holderView.findViewById(R.id.tv_select)
        val iconView: ImageView = holderView.findViewById(R.id.iv_show)
        val dividerView: View = holderView.findViewById(R.id.divider)
    }

    /**
     * Caches a child row's views. pointView exists in every row but is shown only for group 1.
     */
    inner class HolderViewItem(holderView: View) {
        val nameView: TextView = holderView.findViewById(R.id.tv_name_item)
        val countView: TextView = holderView.findViewById(R.id.tv_count_item)
        val pointView: TextView = holderView.findViewById(R.id.tv_point)
        val selectIcon: ImageView = holderView.findViewById(R.id.iv_select)
    }

    /**
     * Each style helper sets typeface and color on all three text views, so switching styles on a
     * recycled row leaves nothing from the previous one. Gray marks options whose count is 0.
     */
    private fun applyGrayStyle(holder: HolderViewItem) {
        holder.nameView.typeface = Typeface.SANS_SERIF
        holder.countView.typeface = Typeface.SANS_SERIF
        holder.pointView.typeface = Typeface.SANS_SERIF
        holder.nameView.setTextColor(context.resources.getColor(R.color.gray_d6))
        holder.countView.setTextColor(context.resources.getColor(R.color.gray_d6))
        holder.pointView.setTextColor(context.resources.getColor(R.color.gray_d6))
    }

    /**
     * Bold charcoal text marks a selected option that has a nonzero count.
     */
    private fun applyBoldStyle(holder: HolderViewItem) {
        val boldTypeface = Typeface.create("sans-serif", Typeface.BOLD)
        holder.nameView.typeface = boldTypeface
        holder.countView.typeface = boldTypeface
        holder.pointView.typeface = boldTypeface

        holder.nameView.setTextColor(context.resources.getColor(R.color.charcoal))
        holder.countView.setTextColor(context.resources.getColor(R.color.charcoal))
        holder.pointView.setTextColor(context.resources.getColor(R.color.charcoal))
    }

    /**
     * Same charcoal as the bold style but regular weight, for options that can be picked but are
     * not selected.
     */
    private fun applyNormalStyle(holder: HolderViewItem) {
        holder.nameView.typeface = Typeface.SANS_SERIF
        holder.countView.typeface = Typeface.SANS_SERIF
        holder.pointView.typeface = Typeface.SANS_SERIF

        holder.nameView.setTextColor(context.resources.getColor(R.color.charcoal))
        holder.countView.setTextColor(context.resources.getColor(R.color.charcoal))
        holder.pointView.setTextColor(context.resources.getColor(R.color.charcoal))
    }
}
