/*
 * Builds a configurable add-on card that shows an image, a title, collapsible selling points, a
 * quantity counter and a list of per-date rows. bindAddOnItem picks one of two modes from the
 * item's detail list: a single date with no real schedule is driven straight from the counter,
 * while any other item uses the counter only to open the per-date list. Selections live in the
 * entity's parallel selectedList and selectedDateList, which every method here edits in step.
 * DateAndQuantityAdapter renders those lists, and removeSelectedAddon and refreshAddonState change
 * them and then refresh the adapter and the visibility of the top block, the list and the
 * additional-order view. Changes are passed to the host through Listener.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.model.reservation.AddonsRequested
import com.Ralmemex.hyt.restservice.model.upgradereservation.AddOnItem
import com.Ralmemex.hyt.restservice.model.upgradereservation.MultiAddonEntity
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.widgets.HyattListView
import com.Ralmemex.hyt.widgets.addons.AddonsItemImageView

import com.lanrivo.v4.models.addon.AddonAnyDateTimeModel
import com.lanrivo.v4.models.addon.AddonDateTimeBean
import com.lanrivo.v4.utils.CollectionUtils

/**
 * A LinearLayout that inflates its own layout in init, so findCachedView can resolve child ids as
 * soon as construction ends.
 */
class MultiAddonsCfgViewV4 @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttr) {

    /**
     * Host callbacks: row quantity changes, row removals and counter changes arrive as
     * onSelectionChanged, a row's details toggle arrives as onDateCleared, and a row's date or
     * time change arrives as onAddonDateTimeChanged.
     */
    interface Listener {
        fun onSelectionChanged()
        fun onDateCleared()
        fun onAddonDateTimeChanged(data: AddonDateTimeBean, model: AddonAnyDateTimeModel)
    }
    /**
     * Stored in each row's tag so a recycled row can reuse its already cast item view.
     */
    class ViewHolder {
        lateinit var itemView: DateAndQuantityItemV4
    }

    /**
     * Created lazily on first lookup; it maps a view id to the view found for it.
     */
    private var cacheViews: HashMap<Int, View?>? = null

    var listener: Listener? = null

    /**
     * Adapts the entity's selections: there is one row per selectedList entry, and each row is
     * matched to its request through selectedDateList at the same position.
     */
    inner class DateAndQuantityAdapter(private val multiAddonEntity: MultiAddonEntity, private val name : String?, private val sellingPoints : List<String>? ) : BaseAdapter() {

        override fun getCount(): Int {
            return multiAddonEntity.selectedList.size
        }

        override fun getItem(position: Int): Any {
            return multiAddonEntity.selectedList[position]
        }

        /**
         * The position serves as the id, so ids move when an earlier row is removed.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Inflates a row only when there is nothing to recycle; otherwise it reuses the holder
         * kept in the tag.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            lateinit var viewHolder: MultiAddonsCfgViewV4.ViewHolder
            val rowView: View
            if (convertView == null) {
                viewHolder = MultiAddonsCfgViewV4.ViewHolder()
                val itemView =
                    LayoutInflater.from(mContext).inflate(
                        R.layout.item_v4_date_and_quantity_item,
                        parent,
                        false
                    ) as DateAndQuantityItemV4
                viewHolder.itemView = itemView
                itemView.tag = viewHolder
                rowView = itemView

            } else {
                viewHolder = convertView.tag as MultiAddonsCfgViewV4.ViewHolder
                rowView = convertView
            }

            val count = count

            // With more than one row, titles are numbered from 1 (rows 0, 1 and 2 pass 1, 2 and
            // 3); a lone row passes 0.
            if (count > 1) {
                viewHolder.itemView.setTitleAndButton(position + 1)
            } else {
                viewHolder.itemView.setTitleAndButton(0)
            }
            // Finds the request whose date, formatted with the entity's time zone, matches the
            // display date at this position, ignoring case.
            val selected = multiAddonEntity.selectedList.firstOrNull {
                FormatUtils.formatWeekMonthDayFromId(it.date, multiAddonEntity.timeZone).equals(multiAddonEntity.selectedDateList[position], true)
            }

            if (selected != null) {

                // The trailing lambda removes this position's selection, so the row can drop
                // itself without knowing the lists.
                viewHolder.itemView.bindData(name, position, selected, multiAddonEntity.dateList, multiAddonEntity.selectedDateList, multiAddonEntity.detailList, sellingPoints) {
                    removeSelectedAddon(position, multiAddonEntity)
                }
                // Set again on each bind because recycled rows carry the listener from their
                // previous position.
                viewHolder.itemView.listener = object : DateAndQuantityItemV4.OnAddonChangeListener {
                    override fun onSelectionChanged(dateTimeBean: AddonDateTimeBean, anyDateTimeModel: AddonAnyDateTimeModel) {
                        listener?.onAddonDateTimeChanged(dateTimeBean, anyDateTimeModel)
                    }
                    override fun onDetailsToggled() {
                        listener?.onDateCleared()
                    }
                    override fun onQuantityChanged() {
                        listener?.onSelectionChanged()
                    }
                }

            }

            return rowView
        }

    }

    /**
     * Inflating with attachToRoot true makes the layout's children part of this view before the
     * counter title is set.
     */
    init {
        LayoutInflater.from(mContext).inflate(R.layout.view_v4_multi_addons_cfg_view, this, true)
        (findCachedView(R.id.plus_minus_view) as PlusMinusViewV4).setTitle(mContext.getString(R.string.quantity))
    }

    // Looks up a child view by id, caching the result
    fun findCachedView(id: Int): View? {
        // A null entry counts as a miss, so an id that findViewById cannot resolve is searched
        // again on every call.
        if (cacheViews == null) {
            cacheViews = HashMap()
        }
        var cacheView: View? = cacheViews?.get(id)
        if (cacheView == null) {
            cacheView = findViewById<View>(id)
            cacheViews!![id] = cacheView
        }
        return cacheView
    }

    /**
     * Removes the selection shown at row idx from both lists. It does nothing if no request
     * matches that row's display date.
     */
    private fun removeSelectedAddon(idx: Int, model: MultiAddonEntity) {

        val foundAddonRequested = model.selectedList.firstOrNull {
            FormatUtils.formatWeekMonthDayFromId(it.date, model.timeZone).equals(model.selectedDateList[idx], true)
        }

        foundAddonRequested?.let {
            // The date is removed by index and the request by identity, which keeps the two lists
            // the same length.
            model.selectedDateList.removeAt(idx)
            model.selectedList.remove(it)

            val adapter = (findCachedView(R.id.addon_list_view) as HyattListView).adapter as? DateAndQuantityAdapter
            adapter?.notifyDataSetChanged()

            // With no rows left, the card returns to its collapsed state: the counter is set to 0,
            // the top block is shown, and the list and the additional-order view are hidden.
            // Otherwise the additional-order view is shown, since a freed date can be ordered
            // again.
            if (model.selectedList.size == 0) {
                (findCachedView(R.id.plus_minus_view) as PlusMinusViewV4).setNumber(0)
                (findCachedView(R.id.ll_top) as LinearLayout).visibility = View.VISIBLE
                (findCachedView(R.id.addon_list_view) as HyattListView).visibility = View.GONE
                (findCachedView(R.id.additional_order) as TextView).visibility = View.GONE
            } else {
                (findCachedView(R.id.additional_order) as TextView).visibility =  View.VISIBLE
            }

            listener?.onSelectionChanged()
        }

    }

    /**
     * Compares raw date strings, unlike the adapter, which compares formatted dates against
     * selectedDateList.
     */
    private fun isAddonSelected(date: String, selectedList: List<AddonsRequested>): Boolean {
        return selectedList.any { it.date == date }
    }

    /**
     * Adds a request for the first detail date that is not yet selected, then refreshes the list
     * and the additional-order view. For dates A, B and C with A selected, it adds B; a later call
     * adds C.
     */
    private fun refreshAddonState(model: MultiAddonEntity) {

        val detailsList = model.detailList
        val detailsCount = model.detailList.size

        for (idx in 0 until detailsCount) {
            val addOnDetails = detailsList[idx]

            // Details without a date are never added.
            val addonDate = addOnDetails.date ?: continue

            // Skip to next till found untracked addon date
            if (isAddonSelected(addonDate, model.selectedList)) continue

            // add new entry
            val addonsRequested = AddonsRequested()
            addonsRequested.date = addonDate
            addonsRequested.id = model.id
            addonsRequested.price = addOnDetails.price
            addonsRequested.quantity = 1
            // Takes its schedule id and description from the first schedule entry, when there is
            // one.
            if (CollectionUtils.isNotEmpty(addOnDetails.schedule)) {
                val scheduleModel = addOnDetails.schedule[0]
                scheduleModel.id?.let {
                    addonsRequested.scheduleId = it
                }
                scheduleModel.description?.let {
                    addonsRequested.schduleDesc = it
                }
            }
            // dateList is read at the same index as detailList, so the two lists are treated as
            // parallel.
            model.selectedDateList.add(model.dateList[idx])
            model.selectedList.add(addonsRequested)
            val adapter = (findCachedView(R.id.addon_list_view) as HyattListView).adapter as? DateAndQuantityAdapter
            adapter?.notifyDataSetChanged()

            // notify and return
            break

        }


        // Runs even when the loop added nothing. With 3 details and 3 selections the
        // additional-order view is hidden; with 2 of 3 it is shown.
        if (model.selectedList.size == model.detailList.size) {
            (findCachedView(R.id.additional_order) as TextView).visibility = View.GONE
        } else {
            (findCachedView(R.id.additional_order) as TextView).visibility = View. VISIBLE
        }

        // Fires even when every date was already selected.
        listener?.onSelectionChanged()
    }

    /**
     * Shows the bulleted selling points when there are any and hides the section when there are
     * none. A click on the header toggles the text and the arrow icon.
     */
    private fun bindSellingPoints(sellPoints: List<String>?) {
        if (!sellPoints.isNullOrEmpty()) {
            val sells = FormatUtils.bulletJoin(sellPoints)
            (findCachedView(R.id.tv_details_value) as TextView).text = sells
            (findCachedView(R.id.ll_details) as LinearLayout).visibility = View.VISIBLE
        } else {
            (findCachedView(R.id.tv_details_value) as TextView).visibility = View.GONE
            (findCachedView(R.id.ll_details) as LinearLayout).visibility = View.GONE
        }
        (findCachedView(R.id.ll_details) as LinearLayout).setOnClickListener(
            object : View.OnClickListener {

                @Override
                override fun onClick(v: View?) {
                    _onClick(v)
                }

                private fun _onClick(v: View?) {
                    // The next state is chosen from the text's current visibility, and the arrow
                    // icon is switched to match it.
                    if ((findCachedView(R.id.tv_details_value) as TextView).visibility == View.VISIBLE) {
                        (findCachedView(R.id.tv_details_value) as TextView).visibility =
                            View.GONE
                        (findCachedView(R.id.iv_arrow) as ImageView).setImageResource(R.drawable.ic_arrow_down_blue)
                    } else {
                        (findCachedView(R.id.tv_details_value) as TextView).visibility =
                            View.VISIBLE
                        (findCachedView(R.id.iv_arrow) as ImageView).setImageResource(R.drawable.ic_arrow_up_blue)
                    }
                }

            })

    }

    /**
     * Rebinds the whole card for an item. The counter listener, the adapter and the click handler
     * all keep the same entity, so their edits show in each other's views.
     */
    fun bindAddOnItem(addOnItem: AddOnItem) {

        //store the multi add on entity instance localy
        val model = addOnItem.multiAddonEntity

        (findCachedView(R.id.addon_image_view) as AddonsItemImageView).showRoomImage(addOnItem.imageUrl, addOnItem.multiAddonEntity.minPrice, addOnItem.convertedCurrencyCode ?: "")
        (findCachedView(R.id.tv_title) as TextView).text = addOnItem.name

        //bind selling points.
        bindSellingPoints(addOnItem.sellPoints)

        //bind plus minus view
        val detailsList = model.detailList

        // True only for exactly one detail whose schedule is null or empty, or whose single entry
        // has id 1 and the description "No Schedule" (case ignored). Two details always give
        // false.
        val hasAddOnWithNoSchedule = if (detailsList.size == 1) {
            val addonWithDate = detailsList[0]

            val scheduleList = addonWithDate.schedule

            if (scheduleList == null || scheduleList.isEmpty()) {
                true
            } else if (scheduleList.size == 1) {
                val scheduleModel = scheduleList[0]
                scheduleModel.id == 1 && scheduleModel.description.equals("No Schedule", true)
            } else {
                false
            }

        } else {
            false
        }

        if (hasAddOnWithNoSchedule) {

            // Single addon entry without schedule
            val selectedList = model.selectedList
            val selectedDateList = model.selectedDateList
            val selected = selectedList.getOrNull(0)

            val selectedQuantity = selected?.quantity ?: 0
            // Clears both lists when the stored quantity is not positive, so the counter starting
            // at 0 matches an empty selection.
            if (selectedQuantity <= 0) {
                selectedList.clear()
                selectedDateList.clear()
            }

            (findCachedView(R.id.plus_minus_view) as PlusMinusViewV4).setup(detailsList[0].quantityAvailable, 0, selectedQuantity, object : PlusMinusViewV4.OnNumberChangeListener {
                override fun onNumberChanged(number: Int, oldNumber: Int) {
                    // A move from 0 to 1 creates the only request and its date; a move from 1 to 0
                    // clears both lists; any other change, such as 2 to 3, sets the first
                    // request's quantity.
                    if (oldNumber == 0 && number == 1) {
                        val addsRequested = AddonsRequested(
                                date = detailsList[0].date,
                                id = model.id,
                                price = detailsList[0].price,
                                quantity = number,
                                scheduleId = 1,
                                schduleDesc = "No Schedule"
                        )

                        selectedDateList.add(model.dateList[0])
                        selectedList.add(addsRequested)


                    } else if (oldNumber == 1 && number == 0) {

                        selectedDateList.clear()
                        selectedList.clear()

                    } else {

                        // Does nothing if the list is empty.
                        selectedList.getOrNull(0)?.quantity = number

                    }

                    listener?.onSelectionChanged()
                }
            })
        } else {

            // or Multi day addon entry or addon with schedule
            (findCachedView(R.id.plus_minus_view) as PlusMinusViewV4).setup(1, 0, 0, object : PlusMinusViewV4.OnNumberChangeListener {
                override fun onNumberChanged(number: Int, oldNumber: Int) {
                    // Here the counter only opens the list: a move from 0 to 1 hides the top block
                    // and shows the rows. Other changes are ignored.
                    if (oldNumber == 0 && number == 1) {
                        (findCachedView(R.id.ll_top) as LinearLayout).visibility = View.GONE
                        // With no details, the list stays hidden and only the listener is
                        // notified.
                        if (detailsList.size > 0) {
                            (findCachedView(R.id.tv_details_value) as TextView).visibility = View.GONE
                            (findCachedView(R.id.iv_arrow) as ImageView).setImageResource(R.drawable.ic_arrow_down_blue)

                            (findCachedView(R.id.addon_list_view) as HyattListView).visibility = View.VISIBLE
                            // Seeds the first unselected date so the list opens with one row.
                            refreshAddonState(model)

                        }
                        // the first order is a selection: reported, as the quantity and removal changes are
                        listener?.onSelectionChanged()
                    }
                }
            })
        }

        //Update datelist
        val adapter = DateAndQuantityAdapter(model, addOnItem.name, addOnItem.sellPoints)
        (findCachedView(R.id.addon_list_view) as HyattListView).adapter = adapter

        //bind add order more date button
        (findCachedView(R.id.additional_order) as TextView).setOnClickListener(object : View.OnClickListener {

            @Override
            override fun onClick(v: View?) {
                _onClick(v)
            }

            private fun _onClick(v: View?) {
                refreshAddonState(model)
            }

        })

        //Update views based on datalist
        if (model.selectedList.size != 0 && !hasAddOnWithNoSchedule) {
            (findCachedView(R.id.ll_top) as LinearLayout).visibility = View.GONE

            (findCachedView(R.id.addon_list_view) as HyattListView).visibility = View.VISIBLE

            // Restores the view state for an existing selection; the additional-order view stays
            // hidden once every detail date has a request.
            if (model.selectedList.size == model.detailList.size){
                (findCachedView(R.id.additional_order) as TextView).visibility = View.GONE
            } else {
                (findCachedView(R.id.additional_order) as TextView).visibility = View.VISIBLE
            }
        } else {
            (findCachedView(R.id.ll_top) as LinearLayout).visibility = View.VISIBLE

            (findCachedView(R.id.addon_list_view) as HyattListView).visibility = View.GONE

            (findCachedView(R.id.additional_order) as TextView).visibility = View.GONE
        }


    }
}
