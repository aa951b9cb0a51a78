/*
 * Builds one settings row by inflating its layout into this view, then applies the title,
 * description and initial switch state from XML attributes through the same public setters callers
 * use later. Every method looks the switch and text views up by id on each call rather than
 * caching them. The stored listener lets setTurnOn change the switch without notifying it, but
 * only once setOnCheckedChangeListener has been called; before that, changes go straight to the
 * switch.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.binding.mapper.LayoutIds
import app.binding.mapper.ViewIds
import com.Ralmemex.hyt.StyleableIds

/**
 * Notification setting row: a title, an optional description and a switch.
 */
class NotificationItemViewV4 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    init {
        val root = LayoutInflater.from(context).inflate(LayoutIds.view_v4_notification_item, this, true) as LinearLayout
        val attributes = context.obtainStyledAttributes(attrs, StyleableIds.NotificationItemViewV4)
        val title = attributes.getString(StyleableIds.NotificationItemViewV4_notificationTitle)
        val description = attributes.getString(StyleableIds.NotificationItemViewV4_notificationDesc)
        // The switch starts off when the attribute is absent from the XML.
        val turnOn = attributes.getBoolean(StyleableIds.NotificationItemViewV4_notificationChecked, false)
        setItemTitle(title)
        setItemDescription(description)
        setTurnOn(turnOn)
        // Recycled only after all three values are read; the typed array must not be used after
        // this.
        attributes.recycle()

    }

    fun isSwitchOn(): Boolean {
        return findViewById<SwitchCompat>(ViewIds.itemSwitch).isChecked
    }

    fun setItemDescription(string: String?) {
        // Both null and empty text hide the description, and GONE also removes the space it would
        // take.
        if (string.isNullOrEmpty()) {
            findViewById<TextView>(ViewIds.itemDescriptionTv).visibility = GONE
        } else {
            findViewById<TextView>(ViewIds.itemDescriptionTv).visibility = VISIBLE
            findViewById<TextView>(ViewIds.itemDescriptionTv).text = string
        }
    }

    fun setItemTitle(string: String?) {
        findViewById<TextView>(ViewIds.itemTitleTv).text = string
    }

    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    /**
     * The listener is kept so setTurnOn can detach and reattach it around programmatic changes.
     */
    fun setOnCheckedChangeListener(checkedChangeListener: CompoundButton.OnCheckedChangeListener) {
        this.checkedChangeListener = checkedChangeListener
        findViewById<SwitchCompat>(ViewIds.itemSwitch).setOnCheckedChangeListener(checkedChangeListener)
    }

    /**
     * The position is stored on the switch, not on this row, so a shared listener can read it back
     * from the button it receives.
     */
    fun setTag(position: Int) {
        findViewById<SwitchCompat>(ViewIds.itemSwitch).tag = position
    }


    fun setTurnOn(turnOn: Boolean) {


        // During init no listener is stored yet, so the initial attribute value is set directly.
        if (checkedChangeListener != null) {
            // Detach the listener so that a programmatic change does not notify it
            findViewById<SwitchCompat>(ViewIds.itemSwitch).setOnCheckedChangeListener(null)
            findViewById<SwitchCompat>(ViewIds.itemSwitch).isChecked = turnOn
            findViewById<SwitchCompat>(ViewIds.itemSwitch).setOnCheckedChangeListener(checkedChangeListener)

        } else {
            findViewById<SwitchCompat>(ViewIds.itemSwitch).isChecked = turnOn
        }

    }
}
