/*
 * Opens a time picker for an add-on. createIntent packs the AddonDateTimeBean's title, default
 * time and time list, plus the selected days and two flags, into extras. On first creation
 * onCreate hands those same extras to TimePickerFragmentV4 and uses the title for the toolbar.
 */
package com.lanrivo.v4.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lanrivo.v4.fragments.TimePickerFragmentV4 as TimePickerFragment
import com.lanrivo.v4.models.addon.AddonDateTimeBean

class TimePickerActivityV4 : BaseActivityV42() {

    companion object {
        fun createIntent(context: Context, addonDateTimeBean: AddonDateTimeBean, selectedDays: ArrayList<String>?, fromAddonScheduleType: Boolean): Intent {
            val bundle =Bundle().apply {
                putString("target_fragment_name", TimePickerFragment::class.java.name)
                putString("time_picker_title", addonDateTimeBean.title)
                putString("default_time", addonDateTimeBean.defaultName)
                putStringArrayList("time_list", addonDateTimeBean.timeList)
                // selectedDays may be null, in which case the key is stored with a null list.
                putStringArrayList("from_addon_select_date", selectedDays)
                putBoolean("from_addon_schedule_type", fromAddonScheduleType)
                putBoolean("from_addon", addonDateTimeBean.fromAddon)
            }
            return Intent(context, TimePickerActivityV4::class.java).putExtras(bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            (intent.extras?: Bundle()).apply {
                getString("time_picker_title")?.let {
                    setToolbarTitle(it)
                }
            }
            // The fragment receives intent.extras itself, which may be null when the activity was
            // started without createIntent.
            showFragment(TimePickerFragment.newInstance(intent.extras), false, 0)
        }
    }
}
