/*
 * A row view for one requested add-on, showing a date field, a time field, a quantity stepper and
 * a collapsible details panel. bindData fills it from an AddonsRequested and a list of Details
 * read at the same index as dateList. It must run before any field is clicked, because it sets the
 * lateinit fields that onTextClicked forwards. The date and time fields report clicks back to this
 * row, which hands the current options and model to OnAddonChangeListener. Quantity changes are
 * written straight into addonsRequested before the owner is notified.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.model.reservation.AddonsRequested
import com.Ralmemex.hyt.restservice.model.upgradereservation.Details
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.models.addon.AddonAnyDateTimeModel
import com.lanrivo.v4.models.addon.AddonDateTimeBean
import com.lanrivo.v4.utils.isNotEmpty
import com.lanrivo.v4.utils.isNotNullOrEmpty
import com.lanrivo.v4.utils.toArrayList
import kotlinx.android.synthetic.main.view_v4_date_and_quantity_layout.view.*
import java.util.ArrayList

class DateAndQuantityItemV4 @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttr), DateOrTimeEditTextV4.OnDateTimeClickListener {
    var listener: OnAddonChangeListener? = null
    /**
     * Copy of dateList from the last bind; stays null until bindData runs, and the date click does
     * nothing until then.
     */
    private var dateOptions: ArrayList<String>? = null
    /**
     * Built from the schedule entries of the selected date's Details entry.
     */
    private var timeOptions: ArrayList<String>? = null
    private var selectedDate: String? = null
    /**
     * Position of the shown date in dateList; detailList is read at this same index, so the two
     * lists must line up.
     */
    private var selectedIndex: Int = 0

    /**
     * Not read here; only passed on inside AddonAnyDateTimeModel.
     */
    private lateinit var selectDateList: ArrayList<String>
    private lateinit var addonsRequested: AddonsRequested
    private lateinit var detailList: List<Details>


    init {
        LayoutInflater.from(mContext).inflate(R.layout.view_v4_date_and_quantity_layout, this, true)
        plus_minus_view.setTitle(mContext.getString(R.string.quantity))
    }

    fun bindData(
        title: String?,
        selectedPosition: Int,
        addonsRequested: AddonsRequested,
        dateList: List<String>,
        selectedDateList: ArrayList<String>,
        detailList: List<Details>,
        selDetailList: List<String>?,
        removeAction: () -> Unit
    ) {
        updateDetails(selDetailList, addonsRequested)
        this.dateOptions = dateList.toArrayList()
        this.selectDateList = selectedDateList
        this.addonsRequested = addonsRequested
        this.detailList = detailList

        // selectedPosition indexes selectedDateList, and the date found there is mapped to its
        // position in dateList. That date must appear in dateList, since a -1 from indexOf would
        // make the detailList lookup below throw.
        val initialDate = selectedDateList[selectedPosition]
        selectedIndex = dateList.indexOf(initialDate)
        // Entries are "<schedule id>@<description>", with -1000 when the id is missing
        val time = detailList[selectedIndex].schedule
            .map { "${it.id ?: -1000}@${it.description.orEmpty()}" }
        timeOptions = time.toArrayList()

        if (title != null) {
            tv_title.text = title
        }

        // A saved schedule description wins. Otherwise the first option string is shown, such as
        // "12@Morning", but it is not written back to addonsRequested. With no options the field
        // is hidden.
        if (addonsRequested.schduleDesc.isNotNullOrEmpty() == true) {
            time_edit.visibility = View.VISIBLE
            time_edit.setDateAndTime(mContext.getString(R.string.addon_time), addonsRequested.schduleDesc, this)
        } else {
            if (timeOptions.isNotEmpty()) {
                val selectedTime = timeOptions!![0]
                time_edit.visibility = View.VISIBLE
                time_edit.setDateAndTime(mContext.getString(R.string.addon_time), selectedTime, this)
            } else {
                time_edit.visibility = View.GONE
            }
        }

        // Shows the date at selectedIndex and keeps it in selectedDate, which the date click sends
        // as the current value.
        if (dateList.isNotEmpty() && dateList.size > selectedIndex) {
            val selectedDate = dateList[selectedIndex]
            date_edit.visibility = View.VISIBLE
            date_edit.setDateAndTime(mContext.getString(R.string.addon_date), selectedDate, this)
            // The local val shadows the field, so the qualified this is needed to store it.
            this@DateAndQuantityItemV4.selectedDate = selectedDate
        } else {
            date_edit.visibility = View.GONE
        }
        // The stepper is set up from the selected date's quantityAvailable, 0 and the saved
        // quantity.
        plus_minus_view.setup(
            detailList[selectedIndex].quantityAvailable,
            0,
            addonsRequested.quantity,
            object : PlusMinusViewV4.OnNumberChangeListener {
                override fun onNumberChanged(newValue: Int, delta: Int) {
                    // The new value is saved before either callback, so removeAction and the
                    // listener both see it.
                    addonsRequested.quantity = newValue
                    // Only this delta and value pair calls removeAction; every other change calls
                    // onQuantityChanged instead.
                    if (delta == 1 && newValue == 0) {
                        removeAction()
                    } else {
                        listener?.onQuantityChanged()
                    }
                }
            }
        )
    }

    /**
     * The field passes back its own title, so the date field is recognised by matching the
     * localized addon_date string, and any other title counts as the time field. The time branch
     * sends schduleDesc as the current value, which can be null even while the first option is on
     * screen.
     */
    override fun onTextClicked(title: String) {
        if (title == mContext.getString(R.string.addon_date)) {
            dateOptions?.let {
                listener?.onSelectionChanged(
                    AddonDateTimeBean(title, selectedDate, it),
                    AddonAnyDateTimeModel(addonsRequested, selectDateList, detailList, selectedIndex)
                )
            }
        } else {
            if (timeOptions.isNotEmpty()) {
                listener?.onSelectionChanged(
                    AddonDateTimeBean(title, addonsRequested.schduleDesc, timeOptions!!),
                    AddonAnyDateTimeModel(addonsRequested, selectDateList, detailList, selectedIndex)
                )
            }
        }
    }

    /**
     * Details start expanded or collapsed from addonsRequested.isShowSellPoint, and each toggle
     * writes the new state back. That lets a rebound row restore its state.
     */
    private fun updateDetails(selDetailList: List<String>?, addonsRequested: AddonsRequested) {
        if (selDetailList.isNullOrEmpty()) {
            tv_details_value.visibility = View.GONE
            ll_details.visibility = View.GONE
        } else {
            tv_details_value.text = FormatUtils.bulletJoin(selDetailList)

            ll_details.visibility = View.VISIBLE
            if (addonsRequested.isShowSellPoint) {
                tv_details_value.visibility = View.VISIBLE
                iv_arrow.setImageResource(R.drawable.ic_arrow_up_blue)
            } else {
                tv_details_value.visibility = View.GONE
                iv_arrow.setImageResource(R.drawable.ic_arrow_down_blue)
            }
        }
        // This is replaced on every bind, so the closure always writes to the addonsRequested just
        // bound. The toggle reads the view's visibility, not the saved flag.
        ll_details.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                if (tv_details_value.visibility == View.VISIBLE) {
                    tv_details_value.visibility = View.GONE
                    iv_arrow.setImageResource(R.drawable.ic_arrow_down_blue)
                    addonsRequested.isShowSellPoint = false
                } else {
                    tv_details_value.visibility = View.VISIBLE
                    iv_arrow.setImageResource(R.drawable.ic_arrow_up_blue)
                    addonsRequested.isShowSellPoint = true
                }
                listener?.onDetailsToggled()
            }
        })
    }

    /**
     * An index of 1 or more shows the order string plus the number, such as "<order> 2" for 2. An
     * index of 0 or less hides the title.
     */
    fun setTitleAndButton(index: Int) {
        if (index > 0) {
            val title = mContext.getString(R.string.order) + " " + index
            tv_order_title.text = title
            tv_order_title.visibility = View.VISIBLE
        } else {
            tv_order_title.visibility = View.GONE
        }
    }

    /**
     * Callbacks to the row's owner. The row only reports changes here and does not open a picker
     * or re-layout itself.
     */
    interface OnAddonChangeListener {
        fun onSelectionChanged(addonBean: AddonDateTimeBean, addonModel: AddonAnyDateTimeModel)
        fun onQuantityChanged()
        fun onDetailsToggled()
    }

}
