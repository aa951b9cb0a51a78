package com.lanrivo.v4.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.lanrivo.v4.widgets.ValidationEditTextV4
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Test helper for part A's screens: typing into the app's fields and waiting for the stand-in's answers. */
object AccountScreens {

    /** Runs the main looper (the stand-in answers on its own threads) until done() holds or 10 s pass. */
    fun waitUntil(done: () -> Boolean): Boolean = com.lanrivo.v4.stays.StaysScreens.waitUntil(done)

    /** Types into a ValidationEditTextV4 the way the keyboard does: its inner field gets the text. */
    fun type(activity: Activity, fieldId: Int, text: String) {
        activity.findViewById<ValidationEditTextV4>(fieldId).editText.setText(text)
    }

    fun tap(activity: Activity, viewId: Int) {
        activity.findViewById<View>(viewId).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the word as a user does: the shown view with that text, or the row around it that takes the tap. */
    fun tapWord(activity: Activity, text: String) {
        fun find(view: View): View? = if (!view.isShown) null
            else if (view is TextView && view.text.toString() == text) view
            else if (view is ViewGroup) (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else null
        var view: View = find(activity.window.decorView) ?: throw AssertionError("no \"$text\" shows")
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The error a ValidationEditTextV4 shows under its field, or null. */
    fun errorOf(activity: Activity, fieldId: Int): CharSequence? {
        val field = activity.findViewById<ValidationEditTextV4>(fieldId)
        return (field.getChildAt(0) as TextInputLayout).error
    }

    fun nextStartedActivity(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity


    /** The texts the latest dialog shows (title, message, buttons), or null when none is showing. */
    fun latestDialogText(): String? {
        val dialog = ShadowDialog.getLatestDialog() ?: return null
        if (!dialog.isShowing) return null
        val texts = ArrayList<String>()
        fun walk(view: View) {
            if (view is TextView && view.visibility == View.VISIBLE && view.text.isNotEmpty()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(dialog.window!!.decorView)
        return texts.joinToString(" | ")
    }
}
