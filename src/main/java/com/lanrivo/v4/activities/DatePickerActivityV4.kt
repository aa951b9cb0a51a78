/*
 * Opens one of two calendars. The points and cash calendar is shown when "target_fragment_name"
 * holds DatePickerPointsCashFragment's full class name, as createPointsCashIntent sets it, and
 * otherwise the plain date picker that createIntent targets. Both read their model from
 * "EXTRA_DATE_PICKER_INFO", and the points path also reads an optional award room category. Each
 * start records the activity name in the session cache.
 */
package com.lanrivo.v4.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.Ralmemex.resources.DrawableResources
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.lanrivo.v4.fragments.DatePickerFragment
import com.lanrivo.v4.fragments.DatePickerPointsCashFragment
import com.lanrivo.v4.models.award.AwardRoomTypeCategory
import com.lanrivo.v4.models.datepicker.DatePickerInfo
import com.lanrivo.v4.models.datepicker.DatePickerPointsCash

class DatePickerActivityV4 : BaseActivityV42() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCloseIcon(DrawableResources.v4_ab_close_hyatt_blue)
        onDone()
        if (intent?.getStringExtra("target_fragment_name") == DatePickerPointsCashFragment::class.java.name) {
            setToolbarTitle(getString(StringIds2.points_calendar))
            // The model is read and checked on every creation, recreation included, so a missing
            // or wrongly typed value throws IllegalStateException before the saved-state check.
            val datePickerInfo = intent.extras?.getSerializable("EXTRA_DATE_PICKER_INFO") as? DatePickerPointsCash
                ?: throw IllegalStateException("Required value was null.")

            // May be null, and the fragment is then created without a room category.
            val awardRoomTypeInfo = intent.extras?.getSerializable("AWARD_ROOM_TYPE_INFO")
                    as? AwardRoomTypeCategory
            // Like the other activities, the fragment is added only on a first creation; after
            // recreation the fragment manager restores it.
            if (savedInstanceState == null) {
                showFragment(DatePickerPointsCashFragment.newInstance(datePickerInfo, awardRoomTypeInfo), false, 0)
            }
        } else {
            setToolbarTitle(getString(StringIds2.select_dates))
            // A DatePickerPointsCash here fails the cast and throws, so the extra must match the
            // branch chosen by the target name.
            val datePickerInfo = intent.extras?.getSerializable("EXTRA_DATE_PICKER_INFO") as? DatePickerInfo
                ?: throw IllegalStateException("Required value was null.")

            if (savedInstanceState == null) {
                showFragment(DatePickerFragment.newInstance(datePickerInfo), false, 0)
            }
        }
    }

    companion object {

        /**
         * Creates the intent for the date picker.
         */
        @JvmStatic
        fun createIntent(context: Context, datePickerInfo: DatePickerInfo): Intent {
            // No target name is set, so this intent always takes the plain date picker branch.
            return Intent(context, DatePickerActivityV4::class.java).apply {
                putExtra("EXTRA_DATE_PICKER_INFO", datePickerInfo)
            }
        }

        /**
         * Creates the intent for the points and cash calendar.
         */
        fun createPointsCashIntent(context: Context, datePickerInfo: DatePickerPointsCash, awardRoomTypeCategory: AwardRoomTypeCategory?): Intent {
            return Intent(context, DatePickerActivityV4::class.java).apply {
                putExtra("target_fragment_name", DatePickerPointsCashFragment::class.java.name)
                putExtra("EXTRA_DATE_PICKER_INFO", datePickerInfo)
                putExtra("AWARD_ROOM_TYPE_INFO", awardRoomTypeCategory)
            }
        }
    }

    /**
     * The name is recorded before super.onStart runs.
     */
    override fun onStart() {
        val sessionCache = HyattAppStateManager.getInstance()
        sessionCache.addRecentQuery("DatePickerActivityV4")
        super.onStart()
    }
}
