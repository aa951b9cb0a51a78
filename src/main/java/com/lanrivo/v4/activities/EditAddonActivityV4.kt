/*
 * Lets the user edit one add-on item and hands it back to the caller. The item and its list
 * position arrive as intent extras, and MultiAddonsCfgViewV4 shows the item and reports changes
 * through its listener. A date or time change launches the time picker and remembers which field
 * it was for. The picked value is then written into the model, the total is refreshed and the view
 * is rebound. Done returns the position and the edited item.
 */
package com.lanrivo.v4.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.repository.ExchangeRateRepository
import com.Ralmemex.hyt.restservice.model.upgradereservation.AddOnItem
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.models.addon.AddonAnyDateTimeModel
import com.lanrivo.v4.models.addon.AddonDateTimeBean
import com.lanrivo.v4.utils.CollectionUtils
import com.lanrivo.v4.utils.equalsIgnoreCase
import com.lanrivo.v4.widgets.MultiAddonsCfgViewV4
import javax.inject.Inject

class EditAddonActivityV4: BaseActivityV42() {
    /**
     * Only echoed back in the result, so the caller knows which list entry to replace.
     */
    private var addonItemPosition: Int = 0
    private lateinit var addonItem: AddOnItem
    /**
     * Set when the time picker is launched and read when its result returns, linking that result
     * to the field it was opened for.
     */
    private var selectedDateTime: AddonDateTimeBean? = null
    private var anyDateTimeModel: AddonAnyDateTimeModel? = null
    private var viewCache: HashMap<Int, View>? = null
    @Inject
    lateinit var exchangeRateRepository: ExchangeRateRepository

    private fun setupAddonsView() {
        findViewCached<MultiAddonsCfgViewV4>(R.id.multi_addons_cfg_view)!!.bindAddOnItem(addonItem)
        findViewCached<MultiAddonsCfgViewV4>(R.id.multi_addons_cfg_view)!!
                .listener = object : MultiAddonsCfgViewV4.Listener {

                    override fun onAddonDateTimeChanged(addonDateTimeBean: AddonDateTimeBean,
                                                        addonAnyDateTimeModel: AddonAnyDateTimeModel) {
                        val isTimeField = addonDateTimeBean.title.equalsIgnoreCase(getString(R.string.addon_time))
                        // Request code 1025 must match the check in onActivityResult, or the
                        // picked value is ignored.
                        this@EditAddonActivityV4.startActivityForResult(
                                TimePickerActivityV4.createIntent(this@EditAddonActivityV4,  addonDateTimeBean, addonAnyDateTimeModel.selectTimeList, isTimeField), 1025)
                        selectedDateTime = addonDateTimeBean
                        anyDateTimeModel = addonAnyDateTimeModel
                    }

                    override fun onDateCleared() {
                        findViewCached<MultiAddonsCfgViewV4>(R.id.multi_addons_cfg_view)?.bindAddOnItem(addonItem)
                    }

                    override fun onSelectionChanged() {
                        updateTotalPrice()
                    }
                }

        updateTotalPrice()
    }

    /**
     * Sums price times quantity over the selected entries, e.g. 20.0×2 plus 5.0×1 gives 45.0. It
     * converts that from the item's currency to the preferred currency and formats the returned
     * pair. An empty selection gives 0.0.
     */
    private fun updateTotalPrice() {
        var total = 0.0
        addonItem.multiAddonEntity.selectedList.forEach {
            total += (it.price * it.quantity)
        }
        val pair = exchangeRateRepository.convertToPreferredCurrency(total, addonItem.currencyCode)
        findViewCached<TextView>(R.id.tv_total_price)!!.text = FormatUtils
                .formatPriceWithAsterisk(pair.first, pair.second, addonItem.taxIncluded)
    }

    override fun onDoneClicked() {
        val intent = Intent().apply {
            putExtra("addon_item_position", addonItemPosition)
            putExtra("addon_item_data", addonItem)
        }
        // Result code 111 is a custom value rather than RESULT_OK, so the caller must check for
        // 111.
        this@EditAddonActivityV4.setResult(111, intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1025 && data != null) {
                val time = data.getStringExtra("default_time")
                val pos = data.getIntExtra("from_addon_select_position", -1)
                val type = data.getIntExtra("from_addon_schedule_type", -1000)
                // A field titled as the date swaps the chosen day into the model; any other title
                // is handled as a time pick.
                selectedDateTime?.run {
                    if (this.title.equals(getString(R.string.addon_date), ignoreCase = true)) {
                        anyDateTimeModel?.run {
                            // Nothing changes when the picker returned no position (-1) or the day
                            // already chosen.
                            if (pos > -1 && datePosition != pos) {
                                val index = selectTimeList.indexOf(timeList[datePosition])
                                selectTimeList[index] = timeList[pos]
                                val detailsV4 = detailList[pos]
                                addonsRequested.date = detailsV4.date
                                addonsRequested.price = detailsV4.price
                                // Quantity is clamped to what the new day offers, e.g. 5 requested
                                // with 3 available becomes 3.
                                if (addonsRequested.quantity > detailsV4.quantityAvailable) {
                                    addonsRequested.quantity = detailsV4.quantityAvailable
                                }
                                val scheduleList = detailsV4.schedule
                                // Only the first schedule of the new day is taken over; with no
                                // schedules the previous id and description remain.
                                if (CollectionUtils.isNotEmpty(scheduleList)) {
                                    addonsRequested.scheduleId = scheduleList[0].id
                                    addonsRequested.schduleDesc = scheduleList[0].description
                                }
                                updateTotalPrice()
                            }
                        }
                    } else {
                        anyDateTimeModel?.run {
                            // -1000 is the default read when the picker sent no schedule type, so
                            // the existing id is kept; the description is replaced by the returned
                            // time either way.
                            if (type != -1000) {
                                addonsRequested.scheduleId = type
                            }
                            addonsRequested.schduleDesc = time
                        }
                    }
                }
                findViewCached<MultiAddonsCfgViewV4>(R.id.multi_addons_cfg_view)?.bindAddOnItem(addonItem)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = this.intent.extras
        // Defaults keep the screen usable without extras: position 0 and an empty AddOnItem.
        addonItemPosition = args?.getInt("addon_item_position") ?: 0
        addonItem = (args?.getSerializable("addon_item_data") as? AddOnItem) ?: AddOnItem()
        LayoutInflater.from(this).inflate(R.layout.activity_edit_addon, null).also {
            setContentLayout(it, null)
        }
        setToolbarTitle(getString(R.string.edit))
        setSubtitle(getString(R.string.done))
        onDone()
        // Must run after the layout is set as content, since it looks up views that only exist
        // from then on.
        setupAddonsView()
    }

    // Finds a view by id and keeps it in a cache for later lookups.
    private fun <T:View> findViewCached(@IdRes id:Int):T? {
        if (viewCache == null) viewCache = HashMap()

        // A cache hit is returned directly. A miss calls findViewById and caches only non-null
        // results, so a view not found yet is looked up again next time.
        return viewCache!![id]?.let { return@let it as T } ?: let {
            val view = findViewById<T>(id)
            if (view != null) {
                viewCache!! [id]= view as View
            }
            view
        }
    }
}
