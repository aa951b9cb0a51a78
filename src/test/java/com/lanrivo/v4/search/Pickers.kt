package com.lanrivo.v4.search

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.lanrivo.v4.stays.StaysScreens
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/**
 * Test helper for the pickers a screen starts for a result (dates, ages, sort): runs the picker the
 * screen started as the system does, and when the user has picked, hands its result back to the screen.
 */
object Pickers {

    /** The picker the screen started for a result, and the picker running. */
    class Opened(val request: ShadowActivity.IntentForResult, val picker: Activity)

    @Suppress("UNCHECKED_CAST")
    fun open(caller: Activity): Opened {
        val request = shadowOf(caller).nextStartedActivityForResult ?: throw AssertionError("nothing started for a result")
        // the same start, as the application's list of started activities holds it: taken here, not followed later
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val type = Class.forName(request.intent.component!!.className) as Class<Activity>
        val picker = Robolectric.buildActivity(type, request.intent).setup().get()
        StaysScreens.idle()
        return Opened(request, picker)
    }

    /** The picker has finished: its result goes back to the screen that started it. */
    fun answer(caller: Activity, opened: Opened) {
        check(opened.picker.isFinishing) { "the picker is still open:\n" + StaysScreens.texts(opened.picker) }
        val result = shadowOf(opened.picker)
        shadowOf(caller).receiveResult(opened.request.intent, result.resultCode, result.resultIntent)
        StaysScreens.idle()
    }

    /** Taps Done (the check) in the picker's toolbar, as the user confirms the choice. */
    fun tapDone(picker: Activity) {
        val done = picker.findViewById<View>(R.id.menu_check)
        check(done?.isShown == true) { "no Done in the toolbar:\n" + StaysScreens.texts(picker) }
        done!!.performClick()
        StaysScreens.idle()
    }

    /** Picks the stay's check-in and check-out days of next month in the form's date picker, as the user does. */
    fun pickNextMonth(form: Activity, checkIn: Int, checkOut: Int) {
        StaysScreens.tap(form, R.id.check_in_date_column)
        val dates = open(form)
        val nextMonth = dates.picker.findViewById<android.widget.ListView>(R.id.calendarList).getChildAt(1)
        tapExact(nextMonth, "$checkIn")
        tapExact(nextMonth, "$checkOut")
        tapDone(dates.picker)
        answer(form, dates)
    }

    /** The shown view whose whole text is the text (a day of a month, an age), or null. */
    fun exactText(root: View, text: String): TextView? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && root.text?.toString()?.trim() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) exactText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps the row or control that shows exactly the text. */
    fun tapExact(root: View, text: String) {
        var target: View? = exactText(root, text) ?: throw AssertionError("no \"$text\" shown")
        while (target != null && !target.isClickable) target = target.parent as? View
        target!!.performClick()
        StaysScreens.idle()
    }
}
