/*
 * Backs an expandable list of payment choices for a stay. Each group is one day (RoomRateByDay)
 * and its children are that day's rate options (RoomRateItem). Group rows show the date and the
 * chosen payment, and child rows show the rate type and amount, styled as selected, default or
 * greyed out. Binding a group whose paymentSelectedName is empty marks its first rate as selected
 * and copies that rate's cash, points or award into the day, so rendering changes the model.
 * Clicking a group row expands or collapses it through GroupClickListener.
 */
package com.lanrivo.v4.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.model.account.AwardItem
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.models.custompayment.RoomRateByDay
import com.lanrivo.v4.models.custompayment.RoomRateItem
import com.lanrivo.v4.utils.isNotNullOrEmpty

/**
 * awardList and originalAwardList are read only to decide how free-night rows look. categoryRank
 * must parse as an Int whenever a free-night row is greyed out, or toInt throws. selectedRank is
 * the only mutable field and changes only through setSelectedRank.
 */
class CustomPaymentAdapterV4(private val context: Context,
                             private val roomRates: List<RoomRateByDay>,
                             private val awardList: ArrayList<AwardItem>,
                             private val originalAwardList: ArrayList<AwardItem>,
                             private val categoryRank: String,
                             private var selectedRank:Int) : BaseExpandableListAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getChild(groupPosition: Int, childPosition: Int): RoomRateItem? {
        // Returns null when the day has no rate list, and an index past the end throws;
        // getChildrenCount reports 0 for a null list, so such a day has no child positions to ask
        // for.
        return roomRates[groupPosition].roomRatesList?.get(childPosition)
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Ids are plain positions, unique only within one group, which matches hasStableIds
        // returning false.
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?,
                              parent: ViewGroup?): View? {
        var convertView = convertView
        val roomRateItem = getChild(groupPosition, childPosition)
        val holder: ItemViewHolder
        // Reuses the holder stored in the view's tag, so the five view lookups run only when a row
        // is first inflated; inflating with a null root drops the layout's root layout params.
        if (convertView == null) {
            holder = ItemViewHolder()
            convertView = inflater.inflate(R.layout.view_v4_custom_payment_item, null)
            holder.itemNameTv = convertView.findViewById(R.id.tv_name_item)
            holder.itemPaymentTv = convertView.findViewById(R.id.tv_payment_item)
            holder.selectIv = convertView.findViewById(R.id.iv_select)
            holder.itemLl = convertView.findViewById(R.id.ll_item)
            holder.categoryTv = convertView.findViewById(R.id.tv_category)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ItemViewHolder
        }
        // The label and amount come from ratePlanAward: for POINTS_PLUS_CASH with 20000 points and
        // a cash rate, the text is the formatted points, then " + ", then the currency amount.
        if("NONE" == roomRateItem?.ratePlanAward){
            holder.itemNameTv.setText(context.resources.getString(R.string.cash))
            holder.itemPaymentTv.setText(FormatUtils.formatCurrencySymbolAmount(roomRateItem.rateDisplay, roomRateItem.currencyCodeDisplay))
        }else if("POINTS_ONLY" == roomRateItem?.ratePlanAward){
            holder.itemNameTv.setText(context.resources.getString(R.string.points))
            holder.itemPaymentTv.setText(FormatUtils.formatLongNumber(roomRateItem.points.toLong()))
        }else if("POINTS_PLUS_CASH" == roomRateItem?.ratePlanAward){
            holder.itemNameTv.setText(context.resources.getString(R.string.points_and_cash))
            holder.itemPaymentTv.setText(FormatUtils.formatLongNumber(roomRateItem.points.toLong())+" + "+FormatUtils.formatCurrencySymbolAmount(roomRateItem.rateDisplay, roomRateItem.currencyCodeDisplay))
        }else if("PROMOTIONAL_FREE_NIGHT" == roomRateItem?.ratePlanAward){
            holder.itemNameTv.setText(context.resources.getString(R.string.account_awards))
            holder.itemPaymentTv.setText(context.getString(R.string.free_night))
        }

        //change item selected
        if(roomRateItem?.selected == true){
            styleSelectedItem(holder)
        }else if("PROMOTIONAL_FREE_NIGHT" == roomRateItem?.ratePlanAward && awardList.size == 0){
            styleIneligibleItem(holder)
        }else if("PROMOTIONAL_FREE_NIGHT" == roomRateItem?.ratePlanAward && selectedRank == 0){
            styleIneligibleItem(holder)
        }else{
            styleDefaultItem(holder)
        }
        return convertView
    }

    /**
     * Each style method sets every view the others touch, so a recycled row carries nothing over
     * from its previous style.
     */
    private fun styleSelectedItem(holder: ItemViewHolder) {
        holder.selectIv.visibility = View.VISIBLE
        holder.itemLl.setBackgroundColor(context.resources.getColor(R.color.hyatt_blue))
        holder.itemNameTv.typeface = Typeface.SANS_SERIF
        holder.itemPaymentTv.typeface = Typeface.create("sans-serif", Typeface.BOLD)
        holder.itemNameTv.setTextColor(context.resources.getColor(R.color.white))
        holder.itemPaymentTv.setTextColor(context.resources.getColor(R.color.white))
        holder.categoryTv.visibility = View.GONE
    }

    private fun styleIneligibleItem(holder: ItemViewHolder) {
        holder.selectIv.visibility = View.INVISIBLE
        holder.itemLl.setBackgroundColor(context.resources.getColor(R.color.white))
        holder.itemNameTv.typeface = Typeface.SANS_SERIF
        holder.itemPaymentTv.typeface = Typeface.SANS_SERIF
        holder.itemPaymentTv.setTextColor(context.resources.getColor(R.color.greyish))
        holder.itemNameTv.setTextColor(context.resources.getColor(R.color.greyish))

        // Finds the first award in originalAwardList with a rank of 4 or less. The not-eligible
        // note shows only when such an award exists and this adapter's categoryRank is above 4:
        // with ranks "2" and "6" in the list and categoryRank "6", the "2" award matches and the
        // note is formatted with "6".
        var currentAwardCategory : AwardItem? = null;
        for(originalItem in originalAwardList){
            if(originalItem.awardCategoryRank.toInt() <= 4){
                currentAwardCategory = originalItem
                break
            }
        }
        if(currentAwardCategory!=null && categoryRank.toInt()>4){
            holder.categoryTv.setText(String.format(context.getString(R.string.award_not_eligible), categoryRank))
            holder.categoryTv.visibility = View.VISIBLE
        }else{
            holder.categoryTv.visibility = View.GONE
        }
    }

    private fun styleDefaultItem(holder: ItemViewHolder) {
        holder.selectIv.visibility = View.INVISIBLE
        holder.itemLl.setBackgroundColor(context.resources.getColor(R.color.white))
        holder.itemNameTv.typeface = Typeface.SANS_SERIF
        holder.itemPaymentTv.typeface = Typeface.SANS_SERIF
        holder.itemNameTv.setTextColor(context.resources.getColor(R.color.charcoal))
        holder.itemPaymentTv.setTextColor(context.resources.getColor(R.color.charcoal))
        holder.categoryTv.visibility = View.GONE
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A day with a null rate list has no children.
        return (roomRates[groupPosition].roomRatesList?.size ?: 0)
    }

    override fun getGroup(groupPosition: Int): RoomRateByDay {
        return roomRates[groupPosition]
    }

    override fun getGroupCount(): Int {
        return roomRates.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View? {
        var convertView = convertView
        val holder: GroupViewHolder
        if (convertView == null) {
            holder = GroupViewHolder()
            convertView = inflater.inflate(R.layout.view_v4_custom_payment_group, null)
            holder.nameTv = convertView.findViewById(R.id.tv_name)
            holder.selectTv = convertView.findViewById(R.id.tv_select)
            holder.showIv = convertView.findViewById(R.id.iv_show)
            holder.dividerView = convertView.findViewById(R.id.divider)
            convertView.tag = holder
        } else {
            holder = convertView.tag as GroupViewHolder
        }

        // isExpanded switches the icon between minus and plus, and shows the divider only under an
        // open group.
        holder.showIv.setImageResource(if (isExpanded) R.drawable.ic_minus else R.drawable.ic_plus)
        holder.nameTv.setText(FormatUtils.formatWeekMonthDayWithLocale(roomRates[groupPosition].startDate, null))

        // A stored selection name takes priority. Only without one is the first rate picked and
        // written into the day's payment fields, and that repeats on each bind until a name is
        // stored.
        if(isNotNullOrEmpty(roomRates[groupPosition].paymentSelectedName)){
            holder.selectTv.setText(roomRates[groupPosition].paymentSelectedName)
        }else {
            // A null or empty roomRatesList skips the default, and so does a rate type outside the
            // four handled.
            val item = roomRates[groupPosition].roomRatesList?.firstOrNull()
            item?.selected = true
            //自动选择第一个给subtitle赋值
            if("NONE" == item?.ratePlanAward){
                holder.selectTv.setText(FormatUtils.formatCurrencySymbolAmount(item.rateDisplay, item.currencyCodeDisplay))
                roomRates[groupPosition].paymentCash = item.rateDisplay
            }else if("POINTS_ONLY" == item?.ratePlanAward){
                holder.selectTv.setText(item.points.toString())
                roomRates[groupPosition].paymentPoints = item.points
            }else if("POINTS_PLUS_CASH" == item?.ratePlanAward){
                holder.selectTv.setText(item.points.toString()+" + "+FormatUtils.formatCurrencySymbolAmount(item.rateDisplay, item.currencyCodeDisplay))
                roomRates[groupPosition].paymentCash = item.rateDisplay
                roomRates[groupPosition].paymentPoints = item.points
            }else if("PROMOTIONAL_FREE_NIGHT" == item?.ratePlanAward){
                holder.selectTv.setText(context.getString(R.string.free_night))
                roomRates[groupPosition].paymentAward = 1
            }
        }

        holder.dividerView.visibility = if (isExpanded) View.VISIBLE else View.GONE
        // The listener captures isExpanded from this bind, so a click collapses a row drawn open
        // and expands one drawn closed; parent is passed on as the list to act on.
        convertView!!.setOnClickListener(GroupClickListener(isExpanded, parent, groupPosition))
        return convertView
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * The new rank affects only child rows bound after this call; rows already on screen keep
     * their style until they are redrawn.
     */
    fun setSelectedRank(selectedRank : Int){
        this.selectedRank = selectedRank
    }

    /**
     * All lateinit fields are assigned together when the row is inflated, before any bind reads
     * them.
     */
    private inner class GroupViewHolder {
        internal lateinit var nameTv: TextView
        internal lateinit var selectTv: TextView
        internal lateinit var showIv: ImageView
        internal lateinit var dividerView: View
    }

    private inner class ItemViewHolder {
        internal lateinit var itemNameTv: TextView
        internal lateinit var itemPaymentTv: TextView
        internal lateinit var selectIv: ImageView
        internal lateinit var itemLl: LinearLayout
        internal lateinit var categoryTv : TextView
    }
}
