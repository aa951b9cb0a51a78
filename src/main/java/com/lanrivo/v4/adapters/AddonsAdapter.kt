/*
 * Shows a RecyclerView list of add-on rows that mixes category titles, single add-on rows and
 * multi-date add-on rows, choosing each row's layout from the item's daysAvailable code. Row views
 * report changes back through AddonsListener. A date or time change on a multi row is first passed
 * to the listener, and the caller then reports the chosen value back through
 * applyDateTimeSelection. The adapter keeps lastClickedPosition between those two steps, so the
 * result is applied to and redraws the row that started the request. applySelections and
 * updateAddons change the shared list and then redraw everything.
 */
package com.lanrivo.v4.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.model.upgradereservation.AddOnItem
import com.Ralmemex.hyt.restservice.model.upgradereservation.AddonItemBean
import com.lanrivo.v4.models.addon.AddonAnyDateTimeModel
import com.lanrivo.v4.models.addon.AddonDateTimeBean
import com.lanrivo.v4.utils.CollectionUtils
import com.lanrivo.v4.widgets.AddonsItemViewV4
import com.lanrivo.v4.widgets.MultiAddonsCfgViewV4

open class AddonsAdapter(
  private val context: Context, addOnItemList: MutableList<AddonItemBean>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * This holds the same list instance the caller passed in, so updateAddons and applySelections
   * also change the caller's list in place.
   */
  private var addons: MutableList<AddonItemBean>
  var listener: AddonsListener? = null
  /**
   * Set when a multi row raises a date/time change, then read by applyDateTimeSelection. It stays
   * 0 until a row sets it.
   */
  private var lastClickedPosition = 0

  init {
    addons = addOnItemList
  }

  fun updateAddons(addOnItemList: List<AddonItemBean>) {
    addons.clear()
    addons.addAll(addOnItemList)
    notifyDataSetChanged()
  }

  override fun getItemCount() = addons.size

  /**
   * Title rows are checked first, so only non-title rows need a non-null addOnItem. For example,
   * "DOD" or "DOA" gives DATE_OF_BASED and "ALL" gives DATE_OF_PERIOD. "ANY" and any other code
   * falls through to MULTI_ADDONS_BASED.
   */
  override fun getItemViewType(position: Int): Int {
    val bean = addons[position]
    return when {
      bean.isTitle -> CATEGORY_TITLE
      else -> when (bean.addOnItem!!.daysAvailable) {
        "DOD", "DOA" -> DATE_OF_BASED
        "ALL" -> DATE_OF_PERIOD
        else -> MULTI_ADDONS_BASED
      }
    }
  }

  /**
   * Applies a picker result to the model of the row last recorded in lastClickedPosition. It does
   * nothing if either model is null or the description is empty.
   */
  fun applyDateTimeSelection(
    addonDateTimeBean: AddonDateTimeBean?,
    addonAnyDateTimeModel: AddonAnyDateTimeModel?,
    scheduleDescription: String?,
    position: Int,
    scheduleId: Int
  ) {
    if (addonDateTimeBean == null || addonAnyDateTimeModel == null ||
      TextUtils.isEmpty(scheduleDescription)
    ) return
    val modelTitle = addonDateTimeBean.title
    // A title equal to the addon_date string, ignoring case, means a date was picked. Any other
    // title is handled as a schedule choice.
    if (modelTitle.equals(context.getString(R.string.addon_date), true)) {
      //Date
      if (position > -1 && addonAnyDateTimeModel.datePosition != position) {
        // Swaps the old date's time entry for the new one at the same index of selectTimeList. For
        // example, with datePosition 0 and position 2, the entry equal to timeList[0] becomes
        // timeList[2].
        val currentTime = addonDateTimeBean.timeList[addonAnyDateTimeModel.datePosition]
        val newTime = addonDateTimeBean.timeList[position]
        addonAnyDateTimeModel.selectTimeList.set(
          addonAnyDateTimeModel.selectTimeList.indexOf(currentTime), newTime
        )

        // The requested add-on takes its date and price from the detail at the newly chosen
        // position.
        val newDetails = addonAnyDateTimeModel.detailList[position]
        val addonsRequested = addonAnyDateTimeModel.addonsRequested
        addonsRequested.date = newDetails.date
        addonsRequested.price = newDetails.price

        // Cap the quantity at what is available for the new date
        if (addonsRequested.quantity > newDetails.quantityAvailable) {
          // For example, a quantity of 5 with 3 available becomes 3.
          addonsRequested.quantity = newDetails.quantityAvailable
        }

        val scheduleList = newDetails.schedule
        // The new date's first schedule becomes the default. If that date has no schedules, the
        // earlier scheduleId and description stay as they were.
        if (CollectionUtils.isNotEmpty(scheduleList)) {
          addonsRequested.scheduleId = scheduleList[0].id
          addonsRequested.schduleDesc = scheduleList[0].description
        }

        // Tells the listener the row's current selection state, judged by a non-empty
        // selectedList, after its date changed. The size check keeps a stale lastClickedPosition
        // from indexing past the list.
        if (CollectionUtils.isNotEmpty(addons) && addons.size > lastClickedPosition) {
          val addonItemBean = addons[lastClickedPosition]
          val selectDetails = addonItemBean.addOnItem!!.multiAddonEntity.selectedList
          listener?.onAddonChanged(
            lastClickedPosition,
            selectDetails.isNotEmpty(),
            addonItemBean.addOnItem!!
          )
        }
      }
    } else {
      //Schedule
      if (scheduleId != -1000) {
        // A scheduleId of -1000 leaves the stored id unchanged, but the description below is still
        // updated.
        addonAnyDateTimeModel.addonsRequested.scheduleId = scheduleId
      }
      addonAnyDateTimeModel.addonsRequested.schduleDesc = scheduleDescription
    }

    // Both the date branch and the schedule branch redraw the row the picker was opened from.
    notifyItemChanged(lastClickedPosition)
  }

  /**
   * Marks each add-on as checked only when its id is a key in selectMap, and replaces its item
   * with the map's instance. An unchecked "ANY" add-on has its multi-date selections cleared.
   * Title rows, which have a null addOnItem, are skipped.
   */
  fun applySelections(selectMap: HashMap<Int, AddOnItem>) {
    for (addon in addons) {
      val addOn = addon.addOnItem
      if (addOn != null) {
        addon.isChecked = selectMap.containsKey(addOn.id)

        when {
          selectMap.containsKey(addOn.id) -> {
            addon.addOnItem = selectMap[addOn.id]
          }
          addOn.daysAvailable.equals("ANY", ignoreCase = true) -> {
            val multiAddonEntity = addOn.multiAddonEntity
            with(multiAddonEntity) {
              selectedList.clear()
              selectedDateList.clear()
            }
          }
        }
      }
    }
    notifyDataSetChanged()
  }

  /**
   * This does not notify the adapter, so the caller must refresh the row for the change to show.
   */
  fun setAddonSelected(position: Int, selected: Boolean) {
    addons[position].isChecked = selected
  }

  /**
   * New listeners are attached on every bind, and each one captures this bind's position and bean.
   * Callbacks therefore report the position the row had when it was last bound.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val bean = addons[position]
    when (holder) {
      is AddonTitleViewHolder -> holder.titleView.text = bean.categoryDesc
      is AddonItemViewHolder -> {
        holder.addonView.mListener = object : AddonsItemViewV4.AddonCheckListener {
          override fun onCheckChanged(selected: Boolean) {
            listener?.onAddonChanged(position, selected, bean.addOnItem!!)
          }
        }
        holder.addonView.bind(bean.addOnItem, bean.isChecked)
      }
      is MultiAddonViewHolder -> {
        holder.multiAddonView.bindAddOnItem(bean.addOnItem!!)
        holder.multiAddonView.listener = object : MultiAddonsCfgViewV4.Listener {
          override fun onDateCleared() {
            notifyItemChanged(position)
          }

          override fun onSelectionChanged() {
            val selectDetails = bean.addOnItem!!.multiAddonEntity.selectedList
            listener?.onAddonChanged(
              position,
              selectDetails.isNotEmpty(),
              bean.addOnItem!!
            )
          }

          override fun onAddonDateTimeChanged(
            addonDateTimeBean: AddonDateTimeBean,
            addonAnyDateTimeModel: AddonAnyDateTimeModel
          ) {
            listener?.onDateTimeChanged(addonDateTimeBean, addonAnyDateTimeModel)
            // Records this row so the later applyDateTimeSelection call updates and redraws it.
            lastClickedPosition = position
          }
        }
      }
    }
  }

  /**
   * Both date-based types share one item layout. MULTI_ADDONS_BASED and any unknown type use the
   * multi add-on layout.
   */
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    return when (viewType) {
      CATEGORY_TITLE -> AddonTitleViewHolder(
        LayoutInflater.from(context).inflate(
          R.layout.item_v4_layout_addon_item_title, parent, false
        )
      )
      DATE_OF_PERIOD, DATE_OF_BASED -> AddonItemViewHolder(
        LayoutInflater.from(context).inflate(
          R.layout.item_v4_layout_addon_item_view, parent, false
        )
      )
      else -> MultiAddonViewHolder(
        LayoutInflater.from(context).inflate(
          R.layout.item_v4_layout_multi_addon_item_view, parent, false
        )
      )
    }
  }

  inner class AddonTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.tv_title)
  }

  inner class AddonItemViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val addonView: AddonsItemViewV4 = itemView.findViewById(R.id.addons_item)
  }

  inner class MultiAddonViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val multiAddonView: MultiAddonsCfgViewV4 = itemView.findViewById(R.id.multi_add_on)
  }

  interface AddonsListener {
    fun onAddonChanged(position: Int, selected: Boolean, addOnItem: AddOnItem)
    fun onDateTimeChanged(
      addonDateTimeBean: AddonDateTimeBean,
      addonAnyDateTimeModel: AddonAnyDateTimeModel
    )
  }

  /**
   * These are the view type codes returned by getItemViewType and matched in onCreateViewHolder.
   */
  companion object {
    const val CATEGORY_TITLE = 0
    const val DATE_OF_BASED = 1
    const val DATE_OF_PERIOD = 2
    const val MULTI_ADDONS_BASED = 3
  }
}
